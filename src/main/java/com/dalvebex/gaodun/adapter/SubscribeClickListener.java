/*
 * Click listener bound to one service row. It keeps the adapter and that row's entity, and onClick
 * hands the entity and the clicked view to adapter.onSubscribe. Instances come only from create,
 * since the constructor is private.
 */
package com.dalvebex.gaodun.adapter;

import android.view.View;

import com.dalvebex.gaodun.model.domain.TutorDetailBean;

final
class SubscribeClickListener implements View.OnClickListener {
    private final TutorServiceAdapter adapter;
    private final TutorDetailBean.ServiceEntity entity;

    private SubscribeClickListener(TutorServiceAdapter adapter, TutorDetailBean.ServiceEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    public static View.OnClickListener create(TutorServiceAdapter adapter, TutorDetailBean.ServiceEntity entity) {
        return new SubscribeClickListener(adapter, entity);
    }

    @Override
    public void onClick(View view) {
        adapter.onSubscribe(entity, view);
    }
}
