/*
 * Connects InnerRecommendActivity's view fields to the views of its layout and later disconnects
 * them. bind looks up each id in the source through the Finder, requires the view to be present,
 * casts it to the field's declared type and assigns it to the target. unbind sets the same thirty
 * fields back to null. bind must run after the layout is in place, and the ids and fields here
 * have to match the activity's @Bind fields one for one.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

/**
 * T is bounded to InnerRecommendActivity so that bind and unbind can write its package-private
 * view fields directly; this class lives in the same package for the same reason.
 */
public class InnerRecommendActivity$$ViewBinder<T extends InnerRecommendActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws as soon as an id is missing from the source, and castView throws when
   * the found view is not of the field's type. Assignments run top to bottom, so on such a failure
   * the fields above the failing line are already set and the rest stay untouched.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The quoted field description is used only to build the error message when the lookup or the
    // cast fails.
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvInfo = finder.castView(finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'"), R.id.tv_info, "field 'tvInfo'");
    target.ivMoreInfo = finder.castView(finder.findRequiredView(source, R.id.iv_more_info, "field 'ivMoreInfo'"), R.id.iv_more_info, "field 'ivMoreInfo'");
    target.rlBlock1 = finder.castView(finder.findRequiredView(source, R.id.rl_block1, "field 'rlBlock1'"), R.id.rl_block1, "field 'rlBlock1'");
    // The field is declared as an ImageView despite its tv prefix, so the view under this id must
    // be an ImageView for the cast to pass; the same holds for the other tv fields bound to
    // ImageView.
    target.tvInnerRecommandJob = finder.castView(finder.findRequiredView(source, R.id.tv_inner_recommand_job, "field 'tvInnerRecommandJob'"), R.id.tv_inner_recommand_job, "field 'tvInnerRecommandJob'");
    target.flInnerRecommandJob = finder.castView(finder.findRequiredView(source, R.id.fl_inner_recommand_job, "field 'flInnerRecommandJob'"), R.id.fl_inner_recommand_job, "field 'flInnerRecommandJob'");
    target.tvInnerRecommandJobTomore = finder.castView(finder.findRequiredView(source, R.id.tv_inner_recommand_job_tomore, "field 'tvInnerRecommandJobTomore'"), R.id.tv_inner_recommand_job_tomore, "field 'tvInnerRecommandJobTomore'");
    target.rlInnerRecommandJob = finder.castView(finder.findRequiredView(source, R.id.rl_inner_recommand_job, "field 'rlInnerRecommandJob'"), R.id.rl_inner_recommand_job, "field 'rlInnerRecommandJob'");
    target.tvDataForJob = finder.castView(finder.findRequiredView(source, R.id.tv_data_for_job, "field 'tvDataForJob'"), R.id.tv_data_for_job, "field 'tvDataForJob'");
    target.flDataForJob = finder.castView(finder.findRequiredView(source, R.id.fl_data_for_job, "field 'flDataForJob'"), R.id.fl_data_for_job, "field 'flDataForJob'");
    target.tvDataForJobTomore = finder.castView(finder.findRequiredView(source, R.id.tv_data_for_job_tomore, "field 'tvDataForJobTomore'"), R.id.tv_data_for_job_tomore, "field 'tvDataForJobTomore'");
    target.rlDataForJob = finder.castView(finder.findRequiredView(source, R.id.rl_data_for_job, "field 'rlDataForJob'"), R.id.rl_data_for_job, "field 'rlDataForJob'");
    target.tvAnswerForJob = finder.castView(finder.findRequiredView(source, R.id.tv_answer_for_job, "field 'tvAnswerForJob'"), R.id.tv_answer_for_job, "field 'tvAnswerForJob'");
    target.flAnswerForJob = finder.castView(finder.findRequiredView(source, R.id.fl_answer_for_job, "field 'flAnswerForJob'"), R.id.fl_answer_for_job, "field 'flAnswerForJob'");
    target.tvAnswerForJobTomore = finder.castView(finder.findRequiredView(source, R.id.tv_answer_for_job_tomore, "field 'tvAnswerForJobTomore'"), R.id.tv_answer_for_job_tomore, "field 'tvAnswerForJobTomore'");
    target.rlAnswerForJob = finder.castView(finder.findRequiredView(source, R.id.rl_answer_for_job, "field 'rlAnswerForJob'"), R.id.rl_answer_for_job, "field 'rlAnswerForJob'");
    target.tvHelpForResume = finder.castView(finder.findRequiredView(source, R.id.tv_help_for_resume, "field 'tvHelpForResume'"), R.id.tv_help_for_resume, "field 'tvHelpForResume'");
    target.flHelpForResume = finder.castView(finder.findRequiredView(source, R.id.fl_help_for_resume, "field 'flHelpForResume'"), R.id.fl_help_for_resume, "field 'flHelpForResume'");
    target.tvHelpForResumeTomore = finder.castView(finder.findRequiredView(source, R.id.tv_help_for_resume_tomore, "field 'tvHelpForResumeTomore'"), R.id.tv_help_for_resume_tomore, "field 'tvHelpForResumeTomore'");
    target.rlHelpForResume = finder.castView(finder.findRequiredView(source, R.id.rl_help_for_resume, "field 'rlHelpForResume'"), R.id.rl_help_for_resume, "field 'rlHelpForResume'");
    target.tvHelpForInterview = finder.castView(finder.findRequiredView(source, R.id.tv_help_for_interview, "field 'tvHelpForInterview'"), R.id.tv_help_for_interview, "field 'tvHelpForInterview'");
    target.flHelpForInterview = finder.castView(finder.findRequiredView(source, R.id.fl_help_for_interview, "field 'flHelpForInterview'"), R.id.fl_help_for_interview, "field 'flHelpForInterview'");
    target.tvHelpForInterviewTomore = finder.castView(finder.findRequiredView(source, R.id.tv_help_for_interview_tomore, "field 'tvHelpForInterviewTomore'"), R.id.tv_help_for_interview_tomore, "field 'tvHelpForInterviewTomore'");
    target.rlHelpForInterview = finder.castView(finder.findRequiredView(source, R.id.rl_help_for_interview, "field 'rlHelpForInterview'"), R.id.rl_help_for_interview, "field 'rlHelpForInterview'");
    target.llBlock2 = finder.castView(finder.findRequiredView(source, R.id.ll_block2, "field 'llBlock2'"), R.id.ll_block2, "field 'llBlock2'");
    target.tvOnline = finder.castView(finder.findRequiredView(source, R.id.tv_online, "field 'tvOnline'"), R.id.tv_online, "field 'tvOnline'");
    target.flOnline = finder.castView(finder.findRequiredView(source, R.id.fl_online, "field 'flOnline'"), R.id.fl_online, "field 'flOnline'");
    target.tvOnlineTomore = finder.castView(finder.findRequiredView(source, R.id.tv_online_tomore, "field 'tvOnlineTomore'"), R.id.tv_online_tomore, "field 'tvOnlineTomore'");
    // The red-point view is bound like the others and is required too, although the activity only
    // toggles its visibility in onResume.
    target.ivRedPoint = finder.castView(finder.findRequiredView(source, R.id.iv_red_point, "field 'ivRedPoint'"), R.id.iv_red_point, "field 'ivRedPoint'");
    target.rlOnline = finder.castView(finder.findRequiredView(source, R.id.rl_online, "field 'rlOnline'"), R.id.rl_online, "field 'rlOnline'");
  }

  /**
   * unbind only drops the field references. Click listeners already set on the views are not
   * removed, and any code that reads these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvInfo = null;
    target.ivMoreInfo = null;
    target.rlBlock1 = null;
    target.tvInnerRecommandJob = null;
    target.flInnerRecommandJob = null;
    target.tvInnerRecommandJobTomore = null;
    target.rlInnerRecommandJob = null;
    target.tvDataForJob = null;
    target.flDataForJob = null;
    target.tvDataForJobTomore = null;
    target.rlDataForJob = null;
    target.tvAnswerForJob = null;
    target.flAnswerForJob = null;
    target.tvAnswerForJobTomore = null;
    target.rlAnswerForJob = null;
    target.tvHelpForResume = null;
    target.flHelpForResume = null;
    target.tvHelpForResumeTomore = null;
    target.rlHelpForResume = null;
    target.tvHelpForInterview = null;
    target.flHelpForInterview = null;
    target.tvHelpForInterviewTomore = null;
    target.rlHelpForInterview = null;
    target.llBlock2 = null;
    target.tvOnline = null;
    target.flOnline = null;
    target.tvOnlineTomore = null;
    target.ivRedPoint = null;
    target.rlOnline = null;
  }
}
