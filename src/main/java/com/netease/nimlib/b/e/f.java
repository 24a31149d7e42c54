/*
 * Starts uploads and downloads and returns a handle for each. An upload fills a NosTransferInfo
 * from the file, publishes it through h.b.a, and gives its path, md5, callback and an f$3 to the
 * a_2 singleton, which returns a Runnable. A download resolves the URL, may rewrite it for a
 * thumbnail, and queues a request with an f$4 listener on the k.a.a.f singleton. Each handle's a()
 * passes its wrapped object back to the same singleton and returns false.
 */
package com.netease.nimlib.b.e;

import android.text.TextUtils;

import com.netease.nimlib.r.l;
import com.netease.nimlib.sdk.nos.a_2;
import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

import java.io.File;

/**
 * 文件传输服务(上传、下载)
 */
public class f extends com.netease.nimlib.h.i implements a_2 {

    /**
     * Completes the given callback with code 415.
     */
    static void completeWith415(com.netease.nimlib.h.j callback) {
        // With a null callback this does nothing.
        if (callback != null) {
            callback.a(415).a();
        }
    }

    @Override
    public com.netease.nimlib.sdk.a_2 a(final File file, String extension) {
        final NosTransferInfo transferInfo = new NosTransferInfo();
        transferInfo.setPath(file.getPath());
        transferInfo.setSize(file.length());
        transferInfo.setTransferType(NosTransferInfo.TransferType.UPLOAD);
        // A null or empty extension falls back to the one l.a derives from the file name.
        if (TextUtils.isEmpty(extension)) {
            transferInfo.setExtension(l.a(file.getName()));
        } else {
            transferInfo.setExtension(extension);
        }
        final com.netease.nimlib.h.j callback = g();
        // The status is set before h.b.a, so the published info already reads transferring.
        transferInfo.setStatus(NosTransferStatus.transferring);
        com.netease.nimlib.h.b.a(transferInfo);
        final Runnable runnable = com.netease.nimlib.k.a.b.a_2.a().a(transferInfo.getPath(), transferInfo.getMd5(), callback, new f$3(this, transferInfo, callback));
        return new com.netease.nimlib.h.g<Runnable>(runnable) {
            @Override
            public boolean a() {
                com.netease.nimlib.k.a.b.a_2.a().a(runnable);
                return false;
            }
        };
    }

    @Override
    public com.netease.nimlib.sdk.a_2<Void> a(String url, NosThumbParam thumbParam, String path) {
        final NosTransferInfo transferInfo = new NosTransferInfo();
        transferInfo.setUrl(url);
        transferInfo.setPath(path);
        transferInfo.setTransferType(NosTransferInfo.TransferType.DOWNLOAD);
        final com.netease.nimlib.h.j callback = g();
        com.netease.nimlib.k.a.a.d downloadRequest = null;
        // The URL stored on transferInfo is resolved with d.c.e(), and the result is checked
        // below.
        String targetUrl = com.netease.nimlib.k.a.c.c.a(transferInfo.getUrl(), com.netease.nimlib.d.c.e());
        String filePath = transferInfo.getPath();
        // With no resolved URL or no path, nothing is queued, the callback is completed with
        // code 415, and null is returned.
        if (!TextUtils.isEmpty(targetUrl) && !TextUtils.isEmpty(filePath)) {
            // If the target file already exists, the callback succeeds at once with null. No
            // request is queued, so the method returns null.
            if (new File(filePath).exists()) {
                callback.b(null).a();
            } else {
                if (thumbParam != null) {
                    com.netease.nimlib.k.a.c.d thumbType;
                    // Internal and External map across by name. Any other thumb value falls back
                    // to Crop.
                    switch (thumbParam.thumb) {
                        case Internal:
                            thumbType = com.netease.nimlib.k.a.c.d.Internal;
                            break;
                        case External:
                            thumbType = com.netease.nimlib.k.a.c.d.External;
                            break;
                        default:
                            thumbType = com.netease.nimlib.k.a.c.d.Crop;
                            break;
                    }
                    targetUrl = com.netease.nimlib.k.a.c.c.a(targetUrl, thumbType, thumbParam.width, thumbParam.height);
                    // The thumbnail URL is stored back so transferInfo and the listener both carry
                    // the URL actually fetched.
                    transferInfo.setUrl(targetUrl);
                }
                f$4 listener = new f$4(this, transferInfo, callback, targetUrl);
                downloadRequest = new com.netease.nimlib.k.a.a.d(targetUrl, filePath, listener);
                com.netease.nimlib.k.a.a.f.a().a(downloadRequest);
            }
        } else {
            completeWith415(callback);
        }
        // Both the existing-file path and the 415 path leave this null.
        if (downloadRequest == null) {
            return null;
        }
        final com.netease.nimlib.k.a.a.d finalDownloadRequest = downloadRequest;
        return new com.netease.nimlib.h.g<com.netease.nimlib.k.a.a.d>(finalDownloadRequest) {
            @Override
            public boolean a() {
                com.netease.nimlib.k.a.a.f.a().b(c);
                return false;
            }
        };
    }

}
