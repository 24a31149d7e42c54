/*
 * Holds one activity and, when run, passes it to the static
 * BaseRecyclerViewActivity.httpToPageOneAndRefresh.
 */
package com.dalvebex.gaodun.base;

/**
 * 回到第一页并刷新列表的任务
 */
final class BaseRecyclerViewTask implements Runnable {
    private final BaseRecyclerViewActivity activity;

    /**
     * The constructor is private, so of() is the only way to build a task.
     */
    private BaseRecyclerViewTask(BaseRecyclerViewActivity kls) {
        activity = kls;
    }

    public static Runnable of(BaseRecyclerViewActivity kls) {
        return newTask(kls);
    }

    private static Runnable newTask(BaseRecyclerViewActivity kls) {
        return new BaseRecyclerViewTask(kls);
    }

    @Override
    public void run() {
        BaseRecyclerViewActivity.httpToPageOneAndRefresh(activity);
    }
}
