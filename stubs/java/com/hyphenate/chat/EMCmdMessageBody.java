/*
 * Stand-in for the Easemob/Hyphenate helpdesk SDK's EMCmdMessageBody (host service, not served; see stubs/ in
 * the README): the body of a command message.
 */
package com.hyphenate.chat;

public class EMCmdMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
