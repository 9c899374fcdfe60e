/*
 * Draws the scan frame over a camera preview: a centred square two thirds of the shorter side,
 * four mask bands around it, a thin outline and eight short bars that form its corners. All
 * geometry is worked out again from the view's size on each draw, while the three paints are set
 * up once in the constructor.
 */
package com.peldetix.doctors.lzy.qrcodescan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码框: 相机预览上画一个方框, 框外半透明遮罩
 */
public class ScanBoxView extends View {

    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint();
    private final Paint mCornerPaint = new Paint();

    public ScanBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mMaskPaint.setColor(Color.parseColor("#60000000"));
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        // One dp wide, so the outline has the same apparent thickness on any screen density.
        mFramePaint.setStrokeWidth(density);
        mCornerPaint.setColor(Color.parseColor("#1AAD8D"));
        mCornerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // For a 1080x1920 view this gives size 720, left 180, top 600, right 900 and bottom 1320.
        int size = Math.min(w, h) * 2 / 3;
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        int right = left + size;
        int bottom = top + size;

        // Top band, left strip, right strip and bottom band tile everything outside the box
        // without overlapping, so no area is masked twice.
        canvas.drawRect(0, 0, w, top, mMaskPaint);
        canvas.drawRect(0, top, left, bottom, mMaskPaint);
        canvas.drawRect(right, top, w, bottom, mMaskPaint);
        canvas.drawRect(0, bottom, w, h, mMaskPaint);
        canvas.drawRect(left, top, right, bottom, mFramePaint);

        //四个角
        float len = size / 10f;
        // Each corner is an L of two bars, size/10 long and 3dp thick, drawn inside the box; a 720
        // px box gets 72 px arms.
        float t = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, top, left + len, top + t, mCornerPaint);
        canvas.drawRect(left, top, left + t, top + len, mCornerPaint);
        canvas.drawRect(right - len, top, right, top + t, mCornerPaint);
        canvas.drawRect(right - t, top, right, top + len, mCornerPaint);
        canvas.drawRect(left, bottom - t, left + len, bottom, mCornerPaint);
        canvas.drawRect(left, bottom - len, left + t, bottom, mCornerPaint);
        canvas.drawRect(right - len, bottom - t, right, bottom, mCornerPaint);
        canvas.drawRect(right - t, bottom - len, right, bottom, mCornerPaint);
    }
}
