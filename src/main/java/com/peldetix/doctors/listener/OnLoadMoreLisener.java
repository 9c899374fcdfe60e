/*
 * Paired callbacks marking the start and end of a load-more operation.
 */
package com.peldetix.doctors.listener;

/**
 * 加载更多监听器
 */
public interface OnLoadMoreLisener {

    void onLoadStart();

    void onLoadFinish();
}
