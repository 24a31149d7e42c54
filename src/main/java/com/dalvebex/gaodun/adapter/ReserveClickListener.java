/*
 * Click listener bound to one reservation row. It keeps the adapter and that row's entity, and
 * onClick hands the entity and the clicked view to adapter.onBeginClassClick. Instances come only
 * from create, since the constructor is private.
 */
package com.dalvebex.gaodun.adapter;

import android.view.View;

import com.dalvebex.gaodun.model.domain.StudentReserveBean;

final
class ReserveClickListener implements View.OnClickListener {
    private final StudentReserveAdapter adapter;
    private final StudentReserveBean.ListEntity entity;

    private ReserveClickListener(StudentReserveAdapter adapter, StudentReserveBean.ListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    public static View.OnClickListener create(StudentReserveAdapter adapter, StudentReserveBean.ListEntity entity) {
        return new ReserveClickListener(adapter, entity);
    }

    @Override
    public void onClick(View view) {
        adapter.onBeginClassClick(entity, view);
    }
}
