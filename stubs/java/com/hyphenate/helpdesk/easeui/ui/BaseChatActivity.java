/*
 * Stand-in for the Easemob/Hyphenate helpdesk UI kit's chat screen (host service, not served; see stubs/ in
 * the README): a plain screen naming the customer-service number the chat would be with.
 * Declared in AndroidManifest.xml.
 */
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class BaseChatActivity extends Activity {

    public static final String EXTRA_SERVICE_IM_NUMBER = "im_number";
    public static final String EXTRA_SHOW_NICK = "show_nick";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Customer service: " + getIntent().getStringExtra(EXTRA_SERVICE_IM_NUMBER));
        setContentView(text);
    }
}
