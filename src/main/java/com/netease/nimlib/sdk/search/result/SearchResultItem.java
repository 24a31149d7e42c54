/*
 * Wraps one SearchRecord together with the keyword that found it, exposing the record's text,
 * time, hit count and session, and orders items newest first. The message and the highlight ranges
 * are computed on first request and cached in fields, so later calls reuse the same objects.
 * loadHits returns the cached list itself, while copyHits hands out fresh MatchRange copies.
 */
package com.netease.nimlib.sdk.search.result;

import com.netease.nimlib.message.MessageQuery;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.search.helper.SessionKeyHelper;
import com.netease.nimlib.search.match.SearchMatcher;
import com.netease.nimlib.search.model.SearchRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * <H1>检索结果对象封装</H1>
 *
 */
public class SearchResultItem implements Comparable {

    private final SearchRecord record;

    private final String keyword; // 搜索关键字

    private IMMessage message;

    private List<MatchRange> hits;

    /**
     * 构造实例
     *
     * @param record 检索记录
     * @param keyword 高亮关键字
     */
    public SearchResultItem(SearchRecord record, String keyword) {
        this.record = record;
        this.keyword = keyword;
    }

    /**
     * 客户端按时间降序排序
     *
     * @param another 比较对象
     * @return 如果参数 another 等于此对象，则返回值为 0；如果此对象排在参数 another 对象前面（即参数 another 排在此对象后面），
     * 则返回值小于 0；如果此对象排在参数 another 对象后面，则返回值大于 0
     */
    public int compareByTime(SearchResultItem another) {
        // The arguments are swapped so that later times sort first: this item at 200 and another
        // at 100 gives a negative result, placing this item earlier.
        return Long.compare(another.record.time, this.record.time);
    }

    /**
     * 获取检索文本
     *
     * @return 检索文本
     */
    public String getText() {
        return record.text;
    }

    /**
     * SessionTypeEnum
     */
    public SessionTypeEnum getSessionType() {
        // The session type and id are both derived from the record's sessionKey by
        // SessionKeyHelper.
        return SessionKeyHelper.getSessionType(record.sessionKey);
    }

    /**
     * 会话标签
     */
    public String getSessionId() {
        return SessionKeyHelper.getSessionId(record.sessionKey);
    }

    @Override
    public int compareTo(Object another) {
        // The unchecked cast throws ClassCastException when compared with any other type.
        return compareByTime((SearchResultItem) another);
    }

    /**
     * 获取消息时间（ms）
     *
     * @return 消息时间（ms）
     */
    public long getTime() {
        return record.time;
    }

    /**
     * 获取匹配数目（文本消息中匹配关键字的数量）
     *
     * @return 匹配数目
     */
    public int getHitCount() {
        return record.hitCount;
    }

    /**
     * 获取关键字
     *
     * @return 关键字
     */
    public String getKeyword() {
        return keyword;
    }

    // get record
    public SearchRecord getRecord() {
        return record;
    }

    /**
     * 获取检索结果对应的消息
     *
     * @return 消息记录
     */
    public IMMessage getMessage() {
        // Queried lazily by messageId; a null result is not cached, so the next call queries
        // again.
        if (message == null) {
            message = MessageQuery.queryMessage(record.messageId);
        }
        return message;
    }

    /**
     * 加载高亮命中区间
     *
     * @return 区间
     */
    public List<MatchRange> loadHits() {
        if (hits == null) {
            // The first pass calls match with false; the second pass, with true, runs only when
            // the first finds nothing.
            ArrayList<SearchMatcher.Hit> ranges = SearchMatcher.InstanceHolder.INSTANCE.match(getText(), keyword, false);

            if (ranges == null || ranges.isEmpty()) {
                ranges = SearchMatcher.InstanceHolder.INSTANCE.match(getText(), keyword, true);
            }

            // Matcher hits are converted into MatchRange objects and cached; the cached list is
            // returned, so a caller that edits it changes later results.
            hits = new ArrayList<>(ranges.size());
            for (SearchMatcher.Hit range : ranges) {
                hits.add(new MatchRange(range.start, range.end));
            }
        }

        return hits;
    }

    /**
     * 返回拷贝
     *
     * @return 拷贝
     */
    public List<MatchRange> copyHits() {
        // Fills the cache if needed, then copies each range so callers can modify the copy without
        // touching the cache.
        loadHits();
        List<MatchRange> copy = new ArrayList<>(hits.size());
        for (MatchRange range : hits) {
            copy.add(new MatchRange(range.start, range.end));
        }
        return copy;
    }

    @Override
    public String toString() {
        return record.toString();
    }
}
