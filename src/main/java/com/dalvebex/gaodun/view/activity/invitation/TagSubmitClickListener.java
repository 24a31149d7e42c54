/*
 * Forwards a click to AddInvitationTagsActivity.submit with the clicked view, using the activity
 * given to create. The private constructor leaves create as the only way to build one.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.view.View;

final class TagSubmitClickListener implements View.OnClickListener {
    private final AddInvitationTagsActivity activity;

    private TagSubmitClickListener(AddInvitationTagsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddInvitationTagsActivity activity) {
        return new TagSubmitClickListener(activity);
    }

    @Override public void onClick(View view) {
        activity.submit(view);
    }
}
