/*
 * RecyclerView that asks a LoadMoreListener for more data once a downward scroll brings the last
 * items into view. Every constructor chains to the three-argument one, which registers the scroll
 * listener a single time. After a request fires, isLoadingMore blocks further ones until the owner
 * calls setLoadingMoreFinish(false) once the new items are in. That call must follow every load,
 * or no more requests fire. An adapter and a layout manager must be set before scrolling, because
 * onScrolled reads both.
 */
package com.pelbevia.fanjian.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.pelbevia.fanjian.modle.LoadMoreListener;

public class AutoLoadMoreRecyclerView extends RecyclerView {

    private LoadMoreListener loadMoreListener;
    private boolean isLoadingMore = false;

    private String TAG = "AutoLoadMoreRecyclerView";

    public AutoLoadMoreRecyclerView(Context context) {
       this(context,null);
    }

    public AutoLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AutoLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isLoadingMore = false;
        addOnScrollListener(new AutoLoadScrollListener());

    }

    class AutoLoadScrollListener extends OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int totalCount = getAdapter().getItemCount();
            if (getLayoutManager() instanceof LinearLayoutManager) {

                int lastItem = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                // Worked example: with 20 items at positions 0 to 19, a last visible position of
                // 18 meets 18 >= 20-2 and fires. This happens only when dy is positive (scrolling
                // down) and no load is pending.
                if (loadMoreListener != null && !isLoadingMore && lastItem >= totalCount-2&& dy >0) {
                    // The flag is set before loadMore is called, so a scroll event during that
                    // call cannot fire a second request.
                    isLoadingMore = true;
                    loadMoreListener.loadMore();
                }
            } else if (getLayoutManager() instanceof GridLayoutManager){
                int visibleLastIndex = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                if (dy > 0 && visibleLastIndex > totalCount-2&&!isLoadingMore){
                    isLoadingMore = true;
                    loadMoreListener.loadMore();
                }
            }
        }
    }

    /**
     * 当item加载完毕的时候，设置为false
     */
    public void setLoadingMoreFinish(boolean loadingMore) {
        // Passing true blocks further requests, just as a pending load does.
        this.isLoadingMore = loadingMore;
    }
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


}
