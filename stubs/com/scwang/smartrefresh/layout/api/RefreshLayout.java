package com.scwang.smartrefresh.layout.api;

/**
 * Replacement for SmartRefreshLayout 1.0.x (not served): a layout that refreshes and loads more.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
