/*
 * Participant roles as integers: none at 0, then host and guest.
 */
package com.netease.nrtc.engine.rawapi;

public interface RoleType
{
    public static final int ROLE_NONE = 0;
    
    public static final int ROLE_HOST = 1;
    
    public static final int ROLE_GUEST = 2;
}
