/*
 * Fills and clears the view fields of EditExpectInternshipActivity for ButterKnife. bind looks up
 * sixteen layout ids in the given source and stores each cast view in the matching field of the
 * target. unbind sets the same sixteen fields back to null. The activity calls
 * ButterKnife.bind(this) after setting its layout, so every id looked up here must exist in that
 * layout, or bind throws before the activity can use the views. Field names and ids here must stay
 * in step with the @Bind annotations in the activity.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

/**
 * Generic over T, so the same binder also serves subclasses of the activity. It writes the
 * target's fields directly, which is why those fields cannot be private.
 */
public class EditExpectInternshipActivity$$ViewBinder<T extends EditExpectInternshipActivity>
    implements butterknife.ButterKnife.ViewBinder<T>
{

    /**
     * Looks up every view by id in source. findRequiredView throws when an id is missing, and the
     * message names the field so the faulty binding is easy to find. castView then checks that the
     * view has the field's type.
     */
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source)
    {
        // Views come in threes, one set per row: a key label, a value text that the activity
        // writes to, and the RelativeLayout row whose id onClick switches on. For example, the
        // area row binds tv_expect_intern_area_key, tv_expect_intern_area_value and
        // rl_expect_intern_area_layout to the three fields that follow.
        target.tvExpectInternAreaKey = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_expect_intern_area_key, "field 'tvExpectInternAreaKey'"), R.id.tv_expect_intern_area_key, "field 'tvExpectInternAreaKey'");
        target.mExpectInternshipAreaText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_expect_intern_area_value, "field 'mExpectInternshipAreaText'"), R.id.tv_expect_intern_area_value, "field 'mExpectInternshipAreaText'");
        target.rlExpectInternAreaLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_expect_intern_area_layout, "field 'rlExpectInternAreaLayout'"), R.id.rl_expect_intern_area_layout, "field 'rlExpectInternAreaLayout'");
        target.tvEveryweekCanexpectdayKey = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_everyweek_canexpectday_key, "field 'tvEveryweekCanexpectdayKey'"), R.id.tv_everyweek_canexpectday_key, "field 'tvEveryweekCanexpectdayKey'");
        target.mEveryweekDayText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_everyweek_canexpectday_value, "field 'mEveryweekDayText'"), R.id.tv_everyweek_canexpectday_value, "field 'mEveryweekDayText'");
        target.rlEveryweekCanexpectdayLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_everyweek_canexpectday_layout, "field 'rlEveryweekCanexpectdayLayout'"), R.id.rl_everyweek_canexpectday_layout, "field 'rlEveryweekCanexpectdayLayout'");
        target.tvExpectDailyWageKey = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_expect_daily_wage_key, "field 'tvExpectDailyWageKey'"), R.id.tv_expect_daily_wage_key, "field 'tvExpectDailyWageKey'");
        target.mExpectDailywageText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_expect_daily_wage_value, "field 'mExpectDailywageText'"), R.id.tv_expect_daily_wage_value, "field 'mExpectDailywageText'");
        target.rlExpectDailyWageLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_expect_daily_wage_layout, "field 'rlExpectDailyWageLayout'"), R.id.rl_expect_daily_wage_layout, "field 'rlExpectDailyWageLayout'");
        target.tvExpectInternshipPositionKey = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_expect_internship_position_key, "field 'tvExpectInternshipPositionKey'"), R.id.tv_expect_internship_position_key, "field 'tvExpectInternshipPositionKey'");
        target.mExpectInternshipPositionText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_expect_internship_position_value, "field 'mExpectInternshipPositionText'"), R.id.tv_expect_internship_position_value, "field 'mExpectInternshipPositionText'");
        target.rlExpectInternshipPositionLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_expect_internship_position_layout, "field 'rlExpectInternshipPositionLayout'"), R.id.rl_expect_internship_position_layout, "field 'rlExpectInternshipPositionLayout'");
        target.tvCanInternshipStageKey = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_can_internship_stage_key, "field 'tvCanInternshipStageKey'"), R.id.tv_can_internship_stage_key, "field 'tvCanInternshipStageKey'");
        target.mCanInternshipStage = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_can_internship_stage_value, "field 'mCanInternshipStage'"), R.id.tv_can_internship_stage_value, "field 'mCanInternshipStage'");
        target.rlCanInternshipStageLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_can_internship_stage_layout, "field 'rlCanInternshipStageLayout'"), R.id.rl_can_internship_stage_layout, "field 'rlCanInternshipStageLayout'");
        // The card container is bound last. setupCardShadow in the activity draws its shadow on
        // this field, so bind must have run before that call.
        target.rlResumeBasicinfoLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_resume_basicinfo_layout, "field 'rlResumeBasicinfoLayout'"), R.id.rl_resume_basicinfo_layout, "field 'rlResumeBasicinfoLayout'");
    }

    /**
     * Nulls the same sixteen fields that bind sets, so the target no longer holds references to
     * the released layout's views. A field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target)
    {
        target.tvExpectInternAreaKey = null;
        target.mExpectInternshipAreaText = null;
        target.rlExpectInternAreaLayout = null;
        target.tvEveryweekCanexpectdayKey = null;
        target.mEveryweekDayText = null;
        target.rlEveryweekCanexpectdayLayout = null;
        target.tvExpectDailyWageKey = null;
        target.mExpectDailywageText = null;
        target.rlExpectDailyWageLayout = null;
        target.tvExpectInternshipPositionKey = null;
        target.mExpectInternshipPositionText = null;
        target.rlExpectInternshipPositionLayout = null;
        target.tvCanInternshipStageKey = null;
        target.mCanInternshipStage = null;
        target.rlCanInternshipStageLayout = null;
        target.rlResumeBasicinfoLayout = null;
    }
}
