/*
 * Stand-in for Umeng socialize's obfuscated media type h (sharing service not served; see stubs/ in the
 * README): only the type is named (an unused field of CollectedResumeAdapter); what it was can't be told.
 */
package com.umeng.socialize.media;

public class h {
}
