/*
 * Shows one school per list row, reading the school name from the graduate_school field of each
 * SchoolBean.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.SchoolBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;

import java.util.List;

/**
 * Schools found by GraduatedSchoolSetActivity's search, one name a row.
 */
public class SchoolListAdapter extends BaseListAdapter<SchoolBean> {

    public SchoolListAdapter(Activity activity, List<SchoolBean> schools, int layoutRes) {
        super(activity, schools, layoutRes);
    }

    @Override
    public void convert(ViewHolder holder, SchoolBean item, int position) {
        // Only this one text view is bound, so the name is the whole row content.
        holder.setText(R.id.tv_school, item.graduate_school);
    }
}
