/*
 * Stand-in for Umeng socialize's UMShareListener (sharing service not served; see stubs/ in the README):
 * only the type is named (an unused field of CollectedResumeAdapter).
 */
package com.umeng.socialize;

public interface UMShareListener {
}
