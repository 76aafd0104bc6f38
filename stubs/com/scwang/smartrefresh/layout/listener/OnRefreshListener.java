package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Replacement for SmartRefreshLayout 1.0.x (not served): a pull down at the top of the list.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
