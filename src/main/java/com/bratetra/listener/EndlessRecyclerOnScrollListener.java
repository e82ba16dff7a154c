/*
 * Scroll listener for a RecyclerView that calls onLoadMore when a scroll toward the end settles
 * with the final item fully shown. onScrolled records the direction of the latest movement, and
 * onScrollStateChanged checks it when the list comes to rest.
 */
package com.bratetra.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * 上次是否是向上滚动
     */
    private boolean isSlidingUpward = false;

    /**
     * 监听滚动状态
     *
     * @param recyclerView
     * @param newState
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Requires a LinearLayoutManager or a subclass; any other layout manager fails this cast.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
        int itemCount = manager.getItemCount();
        // Example: with 20 items, position 19 completely visible and an upward swipe, one load
        // fires. An empty list gives -1 on both sides, so only the direction flag decides.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastCompletelyVisibleItemPosition == (itemCount - 1) && isSlidingUpward) {
            //加载更多
            onLoadMore();
        }
    }

    /**
     * 监听滚动产生的 x , y 的值
     *
     * @param recyclerView
     * @param dx
     * @param dy
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
         // A positive dy means the content moved toward later items; any call with a dy of 0 or
         // less clears the flag.
         isSlidingUpward = (dy > 0);
    }

    /**
     * 执行加载更多
     */
    public abstract void onLoadMore();
}
