// Stand-in for a NetEase SDK type that can't be had (one full-text search record of a message).
package com.netease.nimlib.search.model;

public class SearchRecord {
    public long messageId;
    public String sessionKey;
    public long time;
    public String text;
    public int hitCount;

    @Override
    public String toString() {
        return "SearchRecord{" + sessionKey + ", " + messageId + ", " + time + ", " + text + ", " + hitCount + "}";
    }
}
