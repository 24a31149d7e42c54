// Stand-in for a NetEase SDK type that can't be had (one NOS upload or download).
package com.netease.nimlib.sdk.nos.model;

import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;

public class NosTransferInfo {
    public enum TransferType {
        UPLOAD, DOWNLOAD
    }

    private String path;
    private String url;
    private String md5;
    private String extension;
    private long size;
    private TransferType transferType;
    private NosTransferStatus status;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMd5() { return md5; }
    public void setExtension(String extension) { this.extension = extension; }
    public void setSize(long size) { this.size = size; }
    public void setTransferType(TransferType transferType) { this.transferType = transferType; }
    public void setStatus(NosTransferStatus status) { this.status = status; }
}
