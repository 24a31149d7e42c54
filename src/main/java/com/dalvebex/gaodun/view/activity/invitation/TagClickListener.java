/*
 * Turns a click on a tag view into a call to AddInvitationTagsActivity.selectTag with that view.
 * Instances come only from create, which keeps the activity reference.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
    private final AddInvitationTagsActivity activity;

    private TagClickListener(AddInvitationTagsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddInvitationTagsActivity activity) {
        return new TagClickListener(activity);
    }

    @Override public void onClick(View view) {
        activity.selectTag(view);
    }
}
