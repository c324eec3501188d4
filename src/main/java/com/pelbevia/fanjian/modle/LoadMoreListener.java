/*
 * Single callback that AutoLoadMoreRecyclerView calls when a downward scroll nears the list end.
 */
package com.pelbevia.fanjian.modle;

/**
 * 外部实现的监听器
 * 加载更多后的处理，全部交给服务提供者处理
 */
public interface LoadMoreListener {
    void loadMore();
}
