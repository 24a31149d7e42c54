// Stand-in for a NetEase SDK type that can't be had (obfuscated NOS file-transfer service interface).
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.nos.model.NosThumbParam;

import java.io.File;

public interface a_2 {
    com.netease.nimlib.sdk.a_2 a(File file, String extension);

    com.netease.nimlib.sdk.a_2<Void> a(String url, NosThumbParam thumbParam, String path);
}
