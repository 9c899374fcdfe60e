/*
 * One bottom-bar tab built in code as a vertical stack. On top sits a 24dp icon in a 36x26dp box,
 * with a red unread badge pinned to the box's top-end corner; below it is the label. The normal
 * icon and the label come from the layout's android:src and android:text. Callers register a
 * selected icon with setIconSelectedResourceId, then switch the look with setStatus and show
 * counts with setUnreadNum. The constructor ends in the unselected state.
 */
package com.peldetix.doctors.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetix.doctors.R;

/**
 * 底部栏的一项: 图标 + 文字 (+ 未读角标), 图标和文字取自布局的 android:src / android:text
 */
public class BottomBarItem extends LinearLayout {

    private ImageView mImageView;
    private TextView mTextView;
    private TextView mBadge;
    private int mIconNormalResourceId;
    private int mIconSelectedResourceId;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        //obtainStyledAttributes 要求属性 id 升序: src(0x01010119) < text(0x0101014f)
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        // With no android:src the id is 0, and setStatus then leaves the ImageView empty.
        mIconNormalResourceId = ta.getResourceId(0, 0);
        // getText gives null when android:text is absent, so the label starts blank.
        CharSequence text = ta.getText(1);
        ta.recycle();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        FrameLayout iconBox = new FrameLayout(context);
        mImageView = new ImageView(context);
        int size = dp(24);
        // The 36dp-wide box leaves 6dp on each side of the 24dp icon, which gives the badge room
        // to overlap the icon's corner.
        iconBox.addView(mImageView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        mBadge = new TextView(context);
        mBadge.setTextColor(Color.WHITE);
        mBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        mBadge.setGravity(Gravity.CENTER);
        mBadge.setMinWidth(dp(14));
        mBadge.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(dp(7));
        mBadge.setBackground(bg);
        mBadge.setVisibility(GONE);
        // The badge has a fixed 14dp height, a 14dp minimum width and a 7dp corner radius. One
        // digit therefore gives a circle, and longer text stretches it into a pill.
        iconBox.addView(mBadge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(14), Gravity.TOP | Gravity.END));
        addView(iconBox, new LayoutParams(dp(36), dp(26)));

        mTextView = new TextView(context);
        mTextView.setText(text);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Applies the normal icon and grey text before the view is first shown.
        setStatus(false);
    }

    private int dp(int v) {
        // Rounds to the nearest pixel: 7dp at density 2.625 is 18.375, plus 0.5 gives 18.875,
        // which truncates to 18.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Only stores the id; the new icon appears on the next setStatus(true) call.
     */
    public void setIconSelectedResourceId(int resId) {
        mIconSelectedResourceId = resId;
    }

    /**
     * 切换选中/未选中: 图标和文字颜色
     */
    public void setStatus(boolean selected) {
        // Falls back to the normal icon when no selected icon was registered; for example,
        // selected=true with the id still 0 shows the normal icon.
        int icon = selected && mIconSelectedResourceId != 0 ? mIconSelectedResourceId : mIconNormalResourceId;
        // When both ids are 0 the current image is kept as it is.
        if (icon != 0) {
            mImageView.setImageResource(icon);
        }
        mTextView.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.gray_9));
    }

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * 未读数角标, count<=0 时隐藏
     */
    public void setUnreadNum(int count) {
        if (count <= 0) {
            mBadge.setVisibility(GONE);
        } else {
            // Caps the text at three characters: 42 shows "42", and 100 or more shows "99+".
            mBadge.setText(count > 99 ? "99+" : String.valueOf(count));
            mBadge.setVisibility(VISIBLE);
        }
    }
}
