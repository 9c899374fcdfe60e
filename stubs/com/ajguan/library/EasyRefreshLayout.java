// Stand-in for anzaizai's EasyRefreshLayout (not served): a SwipeRefreshLayout around one list; a pull fires
// onRefreshing() and spins until refreshComplete(), scrolling a RecyclerView child to its end fires onLoadMore()
// unless the model is NONE.
package com.ajguan.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EasyRefreshLayout extends SwipeRefreshLayout {

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    public interface Event {
        void complete();
    }

    private EasyEvent easyEvent;
    private LoadModel loadModel = LoadModel.COMMON_MODEL;
    private boolean loading;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (easyEvent != null) {
                    easyEvent.onRefreshing();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1) && loadModel != LoadModel.NONE
                                && !loading && easyEvent != null) {
                            loading = true;
                            easyEvent.onLoadMore();
                        }
                    }
                });
            }
        }
    }

    public void addEasyEvent(EasyEvent event) {
        this.easyEvent = event;
    }

    public void setLoadMoreModel(LoadModel model) {
        this.loadModel = model;
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete(final Event event, long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                event.complete();
            }
        }, delay);
    }
}
