/*
 * Holds an activity and a URL and, when run, calls that activity's loadUrl with the URL, so the
 * load can run wherever Runnables are run.
 */
package com.dalvebex.gaodun.base;

/**
 * 在页面中加载url的任务
 */
final class WebViewLoadTask implements Runnable {
    private final BaseWebViewContainsTitleActivity activity;
    private final String url;

    private WebViewLoadTask(BaseWebViewContainsTitleActivity kls, String url) {
        activity = kls;
        this.url = url;
    }

    /**
     * The private constructor leaves of() as the only way to build a task.
     */
    public static Runnable of(BaseWebViewContainsTitleActivity kls, String url) {
        return newTask(kls, url);
    }

    private static Runnable newTask(BaseWebViewContainsTitleActivity kls, String url) {
        return new WebViewLoadTask(kls, url);
    }

    @Override
    public void run() {
        activity.loadUrl(url);
    }
}
