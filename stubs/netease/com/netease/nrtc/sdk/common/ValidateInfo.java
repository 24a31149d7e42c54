// Stand-in for a NetEase SDK type that can't be had (validation info handed to EngineCallback.onValidate).
package com.netease.nrtc.sdk.common;

public class ValidateInfo {
}
