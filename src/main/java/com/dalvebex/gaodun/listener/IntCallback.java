package com.dalvebex.gaodun.listener;

/**
 * 整数结果回调（如 ViewPager 选中的页码）
 */
public interface IntCallback {

    void onIntResult(int value);
}
