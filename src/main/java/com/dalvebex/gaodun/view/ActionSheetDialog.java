/*
 * Builds and shows bottom-anchored action sheets whose choice buttons report a tap to a
 * CountCallback by passing the tapped button's view id, then dismiss the sheet. Each call inflates
 * a fresh layout, wires its buttons, anchors the window to the bottom edge and sizes the content
 * to the screen width minus 20 dp. The dialog is shown before it is returned, so callers get a
 * sheet that is already visible and may dismiss it themselves.
 */
package com.dalvebex.gaodun.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.listener.CountCallback;
import com.dalvebex.gaodun.model.utils.AppUtils;

public class ActionSheetDialog {

    /**
     * Single-choice sheet. The cancel button and outside taps only dismiss it. countCallback is
     * called only from the select button, so a null callback fails only when that button is
     * tapped.
     */
    @SuppressLint("InflateParams")
    public static Dialog showActionSheet(Context context,final CountCallback countCallback,String text,int textColor) {
        final Dialog dialog = new Dialog(context, R.style.MMTheme);
        LinearLayout view = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.invitation_actionsheet_dialog, null);

        view.setMinimumWidth(10000);
        Button cancle = (Button) view.findViewById(R.id.btn_select_cancel);
        Button select = (Button) view.findViewById(R.id.btn_select);
        select.setText(text);
        select.setTextColor(textColor);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it still sees the dialog showing. It gets
                // the view id R.id.btn_select, which is how a caller tells this button apart from
                // btn_select1 in the two-choice sheet.
                countCallback.onCountChanged(R.id.btn_select);
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // With BOTTOM gravity the y offset counts from the bottom edge. The same x, y and gravity
        // values are used in showTwoChoiceActionSheet and in DateWheelDialog.
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        // Example: on a 1080 px wide screen where dpToPx(context, 20) returns 60, the sheet
        // content is 1020 px wide and as tall as its buttons need.
        int width = AppUtils.getScreenWidth() - AppUtils.dpToPx(context, 20);
        dialog.setContentView(view, new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
        return dialog;
    }

    /**
     * The pairing is crossed: select1Text goes on btn_select1 with textColor2, and selectText goes on
     * btn_select with textColor1.
     */
    public static Dialog showTwoChoiceActionSheet(Context context, final CountCallback countCallback, String select1Text, String selectText, int textColor1, int textColor2){
        final Dialog dialog = new Dialog(context, R.style.MMTheme);
        LinearLayout view = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.invitation_actionsheet_dialog2, null);

        view.setMinimumWidth(10000);
        Button cancle = (Button) view.findViewById(R.id.btn_select_cancel);
        // The ll_select1 row that holds the second choice is set visible before its button is
        // configured.
        View selectView1 = (View)view.findViewById(R.id.ll_select1);
        selectView1.setVisibility(View.VISIBLE);
        Button select1 = (Button) view.findViewById(R.id.btn_select1);
        Button select = (Button) view.findViewById(R.id.btn_select);
        select.setText(selectText);
        select1.setText(select1Text);
        select.setTextColor(textColor1);
        select1.setTextColor(textColor2);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes are possible: btn_select1 reports R.id.btn_select1, btn_select
                // reports R.id.btn_select, and cancel or an outside tap reports nothing.
                countCallback.onCountChanged(R.id.btn_select1);
                dialog.dismiss();
            }
        });
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countCallback.onCountChanged(R.id.btn_select);
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        int width = AppUtils.getScreenWidth() - AppUtils.dpToPx(context, 20);
        dialog.setContentView(view, new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
        return dialog;


    }
}
