/*
 * Holds the start and end indexes of one highlighted keyword match in a result's text.
 */
package com.netease.nimlib.sdk.search.result;

/**
 * <H1>搜索结果高亮匹配区间</H1>
 *
 */
public class MatchRange {
    /**
     * 开始高亮下标
     */
    public int start;
    /**
     * 结束高亮下标
     */
    public int end;

    public MatchRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
