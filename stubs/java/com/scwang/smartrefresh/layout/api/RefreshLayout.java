// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): RefreshLayout, what a refresh or
// load-more listener is handed to finish with.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout finishLoadMore(boolean success);
}
