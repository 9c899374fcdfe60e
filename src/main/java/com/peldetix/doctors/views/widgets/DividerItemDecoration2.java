/*
 * A RecyclerView decoration that draws a 1px #e5e5e5 line after each item. getItemOffsets reserves
 * a 1px gap below each item, or to its right when the orientation is horizontal, and onDraw paints
 * the line into that gap so it never covers the next item.
 */
package com.peldetix.doctors.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 1px 分割线, orientation 同 LinearLayoutManager (1 竖向列表: 画在每项下方)
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Paint mPaint = new Paint();

    public DividerItemDecoration2(Context context, int orientation) {
        mOrientation = orientation;
        mPaint.setColor(Color.parseColor("#e5e5e5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than LinearLayoutManager.VERTICAL is treated as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs only over the children currently laid out and paints before they are drawn, so the
        // lines sit beneath the item views.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line spans the width inside the parent's left and right padding and fills
                // the 1px row directly under the child's bottom edge.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + 1, mPaint);
            } else {
                // The horizontal case mirrors this: a 1px column to the right of each child,
                // inside the top and bottom padding.
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + 1,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
