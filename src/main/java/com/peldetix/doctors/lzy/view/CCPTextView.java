/*
 * A TextView that suppresses the click on the finger lift that ends a long press. performLongClick
 * and cancelLongPress set a flag, onTouchEvent clears it on each new ACTION_DOWN, and while it is
 * set the ACTION_UP is rewritten to ACTION_CANCEL before the base class sees it.
 */
package com.peldetix.doctors.lzy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CCPTextView extends TextView {
    /**
     * Decides whether the next ACTION_UP becomes a cancel; it lives until the next ACTION_DOWN.
     */
    private boolean mIgnoreNextActionUp;

    public CCPTextView(Context context) {
        super(context);
    }

    public CCPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCPTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void cancelLongPress() {
        mIgnoreNextActionUp = true;

        super.cancelLongPress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        int action = event.getAction();
        // Resetting per gesture keeps a flag left by an earlier long press from swallowing a later
        // plain tap.
        if (action == MotionEvent.ACTION_DOWN) {
            mIgnoreNextActionUp = false;
        }
        if (action == MotionEvent.ACTION_UP && mIgnoreNextActionUp) {
            event.setAction(MotionEvent.ACTION_CANCEL);// 长按后抬起不再触发点击
            if (!handled) {
                handled = super.onTouchEvent(event);
            }
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    @Override
    public boolean performLongClick() {
        mIgnoreNextActionUp = true;

        return super.performLongClick();
    }
}
