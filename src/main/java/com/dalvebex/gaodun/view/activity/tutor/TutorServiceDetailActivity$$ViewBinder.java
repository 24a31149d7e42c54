/*
 * Connects the views of a TutorServiceDetailActivity layout to the activity's view fields, and
 * later clears them. bind looks up each of seventeen ids in source through the Finder and stores
 * the result in the matching field of target. unbind sets the same seventeen fields back to null.
 * Both methods must stay in step with the fields and ids declared on the activity: adding a bound
 * field means adding a lookup here and a matching null assignment.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

public class TutorServiceDetailActivity$$ViewBinder<T extends TutorServiceDetailActivity> implements ButterKnife.ViewBinder<T>
{
    /**
     * source is the object the views are searched in, and target receives them. Each lookup is
     * independent, so their order carries no meaning, but the first missing id stops the rest from
     * being bound.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // A single scratch variable is reused for every lookup; each found view is stored in its
        // field before the next id overwrites the variable.
        View view;
        // findRequiredView fails with the quoted field description if the id is absent from
        // source, so a layout missing any of these views stops binding instead of leaving a null
        // field. castView then casts the view to the type of the field it is assigned to, and uses
        // the same id and description in its error.
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'");
        target.mIvLogo = finder.castView(view, R.id.iv_logo, "field 'mIvLogo'");
        view = finder.findRequiredView(source, R.id.iv_hot, "field 'mIvHot'");
        target.mIvHot = finder.castView(view, R.id.iv_hot, "field 'mIvHot'");
        view = finder.findRequiredView(source, R.id.fl_logo, "field 'mFlLogo'");
        target.mFlLogo = finder.castView(view, R.id.fl_logo, "field 'mFlLogo'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
        target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.view_line1, "field 'mViewLine1'");
        // mViewLine1 is declared as a plain View, so the found view is stored without a cast.
        target.mViewLine1 = view;
        view = finder.findRequiredView(source, R.id.tv_people, "field 'mTvPeople'");
        target.mTvPeople = finder.castView(view, R.id.tv_people, "field 'mTvPeople'");
        view = finder.findRequiredView(source, R.id.tv_people_desc, "field 'mTvPeopleDesc'");
        target.mTvPeopleDesc = finder.castView(view, R.id.tv_people_desc, "field 'mTvPeopleDesc'");
        view = finder.findRequiredView(source, R.id.tv_gain, "field 'mTvGain'");
        target.mTvGain = finder.castView(view, R.id.tv_gain, "field 'mTvGain'");
        view = finder.findRequiredView(source, R.id.tv_gain_desc, "field 'mTvGainDesc'");
        target.mTvGainDesc = finder.castView(view, R.id.tv_gain_desc, "field 'mTvGainDesc'");
        view = finder.findRequiredView(source, R.id.ll_package_desc, "field 'mLlPackageDesc'");
        target.mLlPackageDesc = finder.castView(view, R.id.ll_package_desc, "field 'mLlPackageDesc'");
        view = finder.findRequiredView(source, R.id.tv_tutor_desc, "field 'mTvTutorDesc'");
        target.mTvTutorDesc = finder.castView(view, R.id.tv_tutor_desc, "field 'mTvTutorDesc'");
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
        target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
        view = finder.findRequiredView(source, R.id.ll_tutor_desc, "field 'mLlTutorDesc'");
        target.mLlTutorDesc = finder.castView(view, R.id.ll_tutor_desc, "field 'mLlTutorDesc'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.recyclerview_package_detail, "field 'mRecyclerviewPackageDetail'");
        target.mRecyclerviewPackageDetail = finder.castView(view, R.id.recyclerview_package_detail, "field 'mRecyclerviewPackageDetail'");
    }

    /**
     * Dropping every reference lets the views be released once the activity is unbound. Any
     * activity code that touches these fields afterwards sees null.
     */
    @Override
    public void unbind(T target)
    {
        target.mIvLogo = null;
        target.mIvHot = null;
        target.mFlLogo = null;
        target.mTvTitle = null;
        target.mTvType = null;
        target.mTvPrice = null;
        target.mViewLine1 = null;
        target.mTvPeople = null;
        target.mTvPeopleDesc = null;
        target.mTvGain = null;
        target.mTvGainDesc = null;
        target.mLlPackageDesc = null;
        target.mTvTutorDesc = null;
        target.mIvArrow = null;
        target.mLlTutorDesc = null;
        target.mRecyclerView = null;
        target.mRecyclerviewPackageDetail = null;
    }
}
