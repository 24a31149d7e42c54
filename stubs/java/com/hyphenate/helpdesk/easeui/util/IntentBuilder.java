/*
 * Stand-in for the Easemob/Hyphenate helpdesk UI kit's IntentBuilder (host service, not served; see stubs/ in
 * the README): the Intent that opens the chat screen (BaseChatActivity unless another class is given) for a
 * service number.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;

public class IntentBuilder {

    private final Context context;
    private Class<?> targetClass = BaseChatActivity.class;
    private String serviceIMNumber;
    private boolean showUserNick;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public Intent build() {
        return new Intent(context, targetClass)
                .putExtra(BaseChatActivity.EXTRA_SERVICE_IM_NUMBER, serviceIMNumber)
                .putExtra(BaseChatActivity.EXTRA_SHOW_NICK, showUserNick);
    }
}
