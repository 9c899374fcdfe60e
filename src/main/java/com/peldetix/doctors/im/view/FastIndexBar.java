/*
 * A vertical strip that draws '#' and A to Z in equal-height cells and reports which cell a finger
 * is on. onDraw recomputes cellHeight from the current size. onTouchEvent divides the touch y by
 * that cellHeight, so touches map to the cells as last drawn. updateTouchIndex stores the touched
 * cell, repaints to highlight it, and calls the listener only when the cell changes.
 */
package com.peldetix.doctors.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peldetix.doctors.R;

public class FastIndexBar extends View {

	public interface OnCharSelectedListener{
		void onCharSelected(char c);
	}

	OnCharSelectedListener ocsl;

	public void setOnCharSelectedListener(OnCharSelectedListener ocsl){
		this.ocsl = ocsl;
	}

	/**
	 * There are 27 characters; this order is both the top-to-bottom drawing order and the index a
	 * touch resolves to.
	 */
	private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final char[] CHARS = LETTERS.toCharArray();

	private Rect textRect;
	private Paint darkGrayPaint;
	private Paint grayPaint;
	private float cellHeight;
	private int myWidth;
	/**
	 * -1 means no cell is touched; onDraw highlights only the cell whose index equals this value.
	 */
	int touchIndex = -1;

	public FastIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public FastIndexBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FastIndexBar(Context context) {
		this(context, null);
	}

	private void init() {
		darkGrayPaint = getTextPaint(Color.DKGRAY);
		grayPaint = getTextPaint(getResources().getColor(R.color.gray_9));
		textRect = new Rect();
	}

	private Paint getTextPaint(int color) {

		Paint result = new Paint(Paint.ANTI_ALIAS_FLAG);
		result.setColor(color);
		result.setTextSize(getResources().getDimensionPixelSize(R.dimen.little_text_size));
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		initValue();
		canvas.drawColor(Color.TRANSPARENT);
		for (int i = 0; i < CHARS.length; i++) {
			// 抗锯齿画笔
			Paint textPaint;
			if (i == touchIndex) {
				textPaint = grayPaint;
			} else {
				textPaint = darkGrayPaint;
			}
			// 获取文字的宽度和高度
			textPaint.getTextBounds(CHARS, i, 1, textRect);
			// Integer halves center the glyph horizontally. The y value puts the baseline half a
			// glyph height below the cell's middle, so glyph i sits centered in the band from
			// i*cellHeight to (i+1)*cellHeight.
			float textX = myWidth / 2 - textRect.width() / 2;
			float textY = cellHeight / 2 + textRect.height() / 2 + i
					* cellHeight;
			canvas.drawText(CHARS, i, 1, textX, textY, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			updateTouchIndex(-1);
			break;
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Example: a height of 540 gives a cellHeight of 20, so y = 45 maps to index 2, which
			// is 'B'. A drag well past either end gives an index outside 0..26, which is stored
			// but not reported.
			updateTouchIndex((int) (event.getY() / cellHeight));
			break;
		}
		// Returning true keeps the MOVE and UP events coming after DOWN.
		return true;
	}

	/**
	 * Lifting the finger resets the index to -1, which repaints the strip but never calls the
	 * listener.
	 */
	private void updateTouchIndex(int index) {
		if (touchIndex != index) {
			touchIndex = index;
			invalidate();
			if (ocsl!= null && touchIndex>=0 && touchIndex<CHARS.length) {
				ocsl.onCharSelected(CHARS[touchIndex]);
			}
		}
	}

	private void initValue() {
		// 初始化cell的高度
		cellHeight = 1f * getHeight() / CHARS.length;
		// 初始化当前控件的宽度
		myWidth = getWidth();
	}
}
