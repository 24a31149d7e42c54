// Stand-in for a NetEase SDK type that can't be had (NOS transfer states).
package com.netease.nimlib.sdk.nos.constant;

public enum NosTransferStatus {
    transferring
}
