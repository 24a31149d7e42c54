/*
 * Interface for views that accept an empty-state view and a header view.
 */
package com.dalvebex.gaodun.libpull;

import android.view.View;

public interface RefreshViewHost {
    
    /**
     * 空视图设置，针对各种列表
     */
    void setEmptyView(View emptyView);
    
    /**
     * header 设置
     */
    void setHeaderView(View headerView);
}
