package com.dalvebex.gaodun.custom.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog for downloads: a message and a 0..max bar (setProgressStyle(0) = spinner,
 * 1 = horizontal bar).
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }
}
