/*
 * Static helpers that each inflate a layout, fill in its texts, attach click handlers, size and
 * position the dialog window and show it, returning the visible Dialog. Where a caller-supplied
 * listener is attached to buttons, those taps never dismiss the dialog here, so the listener must
 * tell the buttons apart by view id and close the dialog itself. Content width is usually the
 * screen width minus 90 dp, and most windows are vertically centred. The class also holds two
 * slide animations for plain views and a shortcut that opens the login screen.
 */
package com.dalvebex.gaodun.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseMainActivity;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.account.LoginActivity;

import java.util.ArrayList;

/**
 * 对话框辅助类
 */
@SuppressLint("InflateParams")
public class DialogHelper {

	/**
	 * Two-button confirm box with no title. Both buttons share onClickListener, so it should
	 * switch on R.id.tv_confrim_btn versus R.id.tv_cancel_btn and dismiss the returned dialog. An
	 * outside tap closes the dialog without calling the listener.
	 */
	@SuppressLint("InflateParams")
    public static Dialog showConfirmDialog(String confirmDes, String confrimTxt,String cancelTxt,
                                           Context context, android.view.View.OnClickListener onClickListener) {

		final Dialog dialog = new Dialog(context,R.style.CancelTheme_DataSheet);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.dialog_notitle_base, null);

        // Example: a 1080 px screen where dpToPx(context, 90) returns 270 gives 810 px of content
        // width, and the height follows the text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth()-AppUtils.dpToPx(context, 90), LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView des = (TextView)layout.findViewById(R.id.tv_confirm_des);
        des.setText(confirmDes);

        TextView btn = (TextView)layout.findViewById(R.id.tv_confrim_btn);
        btn.setText(confrimTxt);

        TextView cancel = (TextView)layout.findViewById(R.id.tv_cancel_btn);
        cancel.setText(cancelTxt);

        cancel.setOnClickListener(onClickListener);
        btn.setOnClickListener(onClickListener);


        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_VERTICAL;
        dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		
		dialog.setContentView(layout, layoutParams);

		dialog.show();

		return dialog;
	}

    /**
     * Same dialog as showConfirmDialog, but the description keeps its spans and the button texts
     * come in the opposite order: cancel text first, then confirm text.
     */
    @SuppressLint("InflateParams")
    public static Dialog showSpannableConfirmDialog(SpannableString confirmDes, String cancelTxt,String confrimTxt,
                                           Context context, android.view.View.OnClickListener onClickListener) {

        final Dialog dialog = new Dialog(context,R.style.CancelTheme_DataSheet);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_notitle_base, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth()-AppUtils.dpToPx(context, 90), LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView des = (TextView)layout.findViewById(R.id.tv_confirm_des);
        des.setText(confirmDes);

        TextView btn = (TextView)layout.findViewById(R.id.tv_confrim_btn);
        btn.setText(confrimTxt);

        TextView cancel = (TextView)layout.findViewById(R.id.tv_cancel_btn);
        cancel.setText(cancelTxt);

        cancel.setOnClickListener(onClickListener);
        btn.setOnClickListener(onClickListener);


        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_VERTICAL;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(layout, layoutParams);

        dialog.show();

        return dialog;
    }

    /**
     * Shows no dialog: it replaces BaseApplication.mApp.mCenterTaskActivitys with an empty list,
     * starts LoginActivity and returns null. context must be a BaseMainActivity, or the cast
     * throws ClassCastException.
     */
    @SuppressLint("InflateParams")
    public static Dialog startLogin(
            Context context, android.view.View.OnClickListener onClickListener) {

        if(!UserUtils.isLoggedIn(context)){

        }
        BaseApplication.mApp.mCenterTaskActivitys = new ArrayList<>();
        LoginActivity.start((BaseMainActivity)context,1,false);
        return null;
    }


    /**
     * Slides the view down by its own height over 200 ms, then sets its visibility to state (for
     * example View.GONE) when the slide ends. The change waits for the end so that the view stays
     * visible while it moves.
     */
    public static void hideViewAnimated(View view,int state) {

        TranslateAnimation taAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        taAnimation.setDuration(200);
        view.startAnimation(taAnimation);
        final View fview = view;
        final int fstate = state;
        taAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation does not keep its end position, so without a hiding state the view
                // would jump back to its original place.
                fview.setVisibility(fstate);
            }
        });
    }

    /**
     * Reverse of hideViewAnimated: the view starts one of its own heights below its place and
     * slides up over 200 ms. Visibility is not changed, so a hidden view must be made visible for
     * the slide to be seen.
     */
    public static void showViewAnimated(View view) {

        TranslateAnimation taAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        taAnimation.setDuration(200);
        view.startAnimation(taAnimation);
    }

    /**
     * Titled two-button dialog. An empty title falls back to a fixed default text. btnOne goes on
     * the cancel-styled view and btnTwo on the confirm-styled view, and both reach
     * onClickListener. Outside taps do not close it, so it stays until the listener or a back
     * press dismisses it.
     */
    public static Dialog showTitledDialog(String title,String content,String btnOne,String btnTwo,
                                          android.view.View.OnClickListener onClickListener,Context mcontext){
        final Dialog dialog = new Dialog(mcontext,R.style.CancelTheme_DataSheet);

        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_base, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth()-AppUtils.dpToPx(mcontext, 90), LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView tittleView = (TextView)layout.findViewById(R.id.tv_dialog_title);
        if(StringUtils2.isEmpty(title)){
            tittleView.setText("温馨提示");
        }else{
            tittleView.setText(title);
        }

        TextView contentView = (TextView)layout.findViewById(R.id.tv_confirm_des);
        contentView.setText(content);

        TextView btnTwoView = (TextView)layout.findViewById(R.id.tv_title_confrim_btn);
        btnTwoView.setText(btnTwo);

        TextView btnOneView = (TextView)layout.findViewById(R.id.tv_title_cancel_btn);
        btnOneView.setText(btnOne);

        btnOneView.setOnClickListener(onClickListener);
        btnTwoView.setOnClickListener(onClickListener);


        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_VERTICAL;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(layout, layoutParams);

        dialog.show();

        return dialog;
    }

    /**
     * Like showTitledDialog, but with its own layout and a close image button that dismisses
     * without calling the listener. The title is set as given with no default, outside taps do
     * close it, and context comes before the listener in the parameter list.
     */
    public static Dialog showIntegrityDialog(String title,String content,String btnOne,String btnTwo,Context mcontext,
                                            android.view.View.OnClickListener onClickListener){
        final Dialog dialog = new Dialog(mcontext,R.style.CancelTheme_DataSheet);

        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout layout = (FrameLayout) inflater.inflate(
                R.layout.integrity_dialog_layout, null);

        // The 20 here is subtracted as raw pixels, not through dpToPx as in the other dialogs.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils.getScreenWidth()-20, FrameLayout.LayoutParams.WRAP_CONTENT);

        ImageButton cancel = (ImageButton) layout.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tittleView = (TextView)layout.findViewById(R.id.tv_dialog_title);
        tittleView.setText(title);

        TextView contentView = (TextView)layout.findViewById(R.id.tv_confirm_des);
        contentView.setText(content);

        TextView btnOneView = (TextView)layout.findViewById(R.id.tv_title_cancel_btn);
        btnOneView.setText(btnOne);

        TextView btnTwoView = (TextView)layout.findViewById(R.id.tv_title_confrim_btn);
        btnTwoView.setText(btnTwo);


        btnOneView.setOnClickListener(onClickListener);
        btnTwoView.setOnClickListener(onClickListener);


        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_VERTICAL;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(layout, layoutParams);

        dialog.show();

        return dialog;
    }

    /**
     * Full-screen overlay: the content is sized to the whole screen and any tap on it dismisses
     * the dialog. It has no buttons or callbacks.
     */
    public static Dialog showSupernatantDialog(Context mcontext){

        final Dialog dialog = new Dialog(mcontext, R.style.Supernatant_Theme);

        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.tab_mine_supernatant_layout, null);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(),
                AppUtils.getScreenHeight());

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Unlike the other helpers, no gravity is set before the attributes are applied again.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(layout, layoutParams);

        dialog.show();

        return dialog;
    }


    /**
     * Resume picker with three entries. type 1 hides the attachment entry, type 2 hides the
     * English entry, and any other type shows all three. selectPosition 1, 2 or 3 colours the
     * Chinese, English or attachment entry with nomal_btn_color, and other values colour none. All
     * entries share onClickListener, which must tell them apart by id and dismiss the dialog.
     */
    public static Dialog showResumeSelectDialog(Context context,int type,android.view.View.OnClickListener
            onClickListener, int selectPosition){

        final Dialog dialog = new Dialog(context,R.style.Supernatant_Theme);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_select_resume, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth()-AppUtils.dpToPx(context, 90),
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView ch_resume = (TextView)layout.findViewById(R.id.tv_ch_resume);
        TextView en_resume = (TextView)layout.findViewById(R.id.tv_en_resume);
        TextView at_resume = (TextView)layout.findViewById(R.id.tv_attachment_resume);

        if(type==1) {
            at_resume.setVisibility(View.GONE);
        }else if(type == 2){
            en_resume.setVisibility(View.GONE);
        }

        if(selectPosition == 1){
            ch_resume.setTextColor(context.getResources().getColor(R.color.nomal_btn_color));
        }else if (selectPosition == 2){
            en_resume.setTextColor(context.getResources().getColor(R.color.nomal_btn_color));
        }else if (selectPosition == 3){

            at_resume.setTextColor(context.getResources().getColor(R.color.nomal_btn_color));
        }

        ch_resume.setOnClickListener(onClickListener);
        en_resume.setOnClickListener(onClickListener);
        at_resume.setOnClickListener(onClickListener);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_VERTICAL;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(layout, layoutParams);

        dialog.show();

        return dialog;
    }

    /**
     * Single-button tip: only btn_confirm gets the listener and nothing here dismisses on that
     * tap, so the listener must close the returned dialog. An outside tap also closes it.
     */
    public static Dialog showOneButtonDialog(Context mcontext,String content,View.OnClickListener onClickListener){
        final Dialog dialog = new Dialog(mcontext,R.style.Supernatant_Theme);

        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_onebtn_tips, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth()-AppUtils.dpToPx(mcontext, 90), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tips = (TextView)layout.findViewById(R.id.tv_tips);
        tips.setText(content);
        TextView confirm = (TextView)layout.findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(onClickListener);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_VERTICAL;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(layout, layoutParams);

        dialog.show();
        return dialog;
    }

    /**
     * tipsText is shown in tv_tips, not on a button. The only button has fixed text and
     * reaches the listener.
     */
    public static Dialog showGoSettingDialog(Context mcontext,String title,SpannableString content,String tipsText,View.OnClickListener onClickListener){
        final Dialog dialog = new Dialog(mcontext,R.style.Supernatant_Theme);

        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_onebtn_two_content, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth()-AppUtils.dpToPx(mcontext, 90), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tip_tittle = (TextView)layout.findViewById(R.id.tv_tittle);
        tip_tittle.setText(title);
        TextView tips = (TextView)layout.findViewById(R.id.tv_tips);
        tips.setText(tipsText);
        TextView contentTextView = (TextView)layout.findViewById(R.id.tv_content);
        contentTextView.setText(content);
        TextView confirm = (TextView)layout.findViewById(R.id.btn_confirm);
        // The button's text, white colour and background are set here at runtime, overriding
        // whatever dialog_onebtn_two_content defines for them.
        confirm.setText("去设置");
        confirm.setTextColor(Color.parseColor("#ffffff"));
        confirm.setBackgroundResource(R.drawable.shape_toudi_btn);
        confirm.setOnClickListener(onClickListener);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_VERTICAL;
        dialog.onWindowAttributesChanged(lp);
        // Outside taps are ignored, so the dialog closes only through the button's listener or a
        // back press.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(layout, layoutParams);

        dialog.show();
        return dialog;
    }
}
