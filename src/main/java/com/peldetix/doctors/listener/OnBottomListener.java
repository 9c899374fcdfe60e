/*
 * Single callback hook for code to run when scrolling reaches the bottom.
 */
package com.peldetix.doctors.listener;

/**
 * 滑动到底的监听
 */
public interface OnBottomListener {

	 void onBottom();

}
