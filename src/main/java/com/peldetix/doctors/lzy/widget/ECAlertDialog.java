/*
 * Builds a dialog's views in code: an optional title, a padded content frame and a bar of three
 * equal-width button slots that stay hidden until set. The static buildAlert methods fill the
 * content with message text and set up one or two slots, and callers can still replace the
 * content, set a title or add buttons before showing it. Each button click calls its listener with
 * the slot index and then dismisses the dialog.
 */
package com.peldetix.doctors.lzy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetix.doctors.R;

/**
 * 通用对话框: 标题 + 内容区 + 最多三个按钮 (0 左, 1 中, 2 右)
 */
public class ECAlertDialog extends Dialog {

    private TextView mTitle;
    private FrameLayout mContent;
    private LinearLayout mButtonBar;
    /**
     * Slots 0, 1 and 2, created once in the constructor and made visible only by setButton.
     */
    private TextView[] mButtons = new TextView[3];

    public ECAlertDialog(Context context) {
        super(context);
        // Has to come before any content is set; the window then has no system title, and mTitle
        // is used in its place.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(dp(280));

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setPadding(dp(20), dp(16), dp(20), 0);
        // Hidden until setTitle gets non-empty text.
        mTitle.setVisibility(View.GONE);
        root.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mContent = new FrameLayout(context);
        mContent.setPadding(dp(20), dp(20), dp(20), dp(20));
        root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //按钮栏: 分隔线 + 一排按钮, 设置了按钮才显示
        mButtonBar = new LinearLayout(context);
        mButtonBar.setOrientation(LinearLayout.VERTICAL);
        // Stays hidden, divider included, until setButton is first called, so a dialog without
        // buttons shows no empty bar.
        mButtonBar.setVisibility(View.GONE);
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        mButtonBar.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        mButtonBar.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < mButtons.length; i++) {
            TextView b = new TextView(context);
            b.setGravity(Gravity.CENTER);
            b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The right-hand slot takes R.color.colorPrimary, while the other two share one fixed
            // text colour.
            b.setTextColor(i == 2 ? ContextCompat.getColor(context, R.color.colorPrimary) : Color.parseColor("#666666"));
            b.setVisibility(View.GONE);
            // Zero width and weight 1, so the visible buttons split the row evenly; GONE slots
            // take no space, so two shown buttons get half each.
            row.addView(b, new LinearLayout.LayoutParams(0, dp(48), 1));
            mButtons[i] = b;
        }
        root.addView(mButtonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Calls the base version, because this class overrides setContentView to fill only
        // mContent.
        super.setContentView(root);
    }

    private int dp(int v) {
        // Rounds to the nearest pixel: dp(20) at density 2.625 is 52.5, plus 0.5 gives 53.
        return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 提问框: 取消 + 确定 (确定回调 listener)
     */
    public static ECAlertDialog buildAlert(Context context, String message, DialogInterface.OnClickListener listener) {
        // The cancel slot gets no listener, so it only dismisses.
        return buildAlert(context, message, "取消", "确定", null, listener);
    }

    /**
     * 提示框: 一个按钮
     */
    public static ECAlertDialog buildAlert(Context context, String message, String button, DialogInterface.OnClickListener listener) {
        ECAlertDialog dialog = new ECAlertDialog(context);
        dialog.setMessage(message);
        // A single button goes in the middle slot and so fills the whole row.
        dialog.setButton(1, button, listener);
        return dialog;
    }

    public static ECAlertDialog buildAlert(Context context, String message, String negativeText, String positiveText,
                                          DialogInterface.OnClickListener negative, DialogInterface.OnClickListener positive) {
        ECAlertDialog dialog = new ECAlertDialog(context);
        dialog.setMessage(message);
        // Negative goes in the left slot and positive in the right; either listener may be null.
        dialog.setButton(0, negativeText, negative);
        dialog.setButton(2, positiveText, positive);
        return dialog;
    }

    private void setMessage(CharSequence message) {
        TextView tv = new TextView(getContext());
        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.parseColor("#333333"));
        // Goes through the overridden setContentView, so the text lands in the content frame and
        // replaces any earlier content.
        setContentView(tv);
    }

    /**
     * 替换内容区, 标题和按钮保留
     */
    @Override
    public void setContentView(View view) {
        mContent.removeAllViews();
        // The view fills the frame's width and wraps its height; the frame's padding stays around
        // it.
        mContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        // Null or empty text hides the title row again.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * which: 0 左, 1 中, 2 右; 点击先回调 listener 再关闭对话框
     */
    public void setButton(final int which, String text, final DialogInterface.OnClickListener listener) {
        // which has to be 0, 1 or 2, or the array lookup throws; calling again for the same slot
        // replaces its text and listener.
        TextView b = mButtons[which];
        b.setText(text);
        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets the slot index 0 to 2 as which, not the
                    // DialogInterface.BUTTON_ constants.
                    listener.onClick(ECAlertDialog.this, which);
                }
                dismiss();
            }
        });
        mButtonBar.setVisibility(View.VISIBLE);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        // Replaces the default 20dp content padding; the values are in pixels.
        mContent.setPadding(left, top, right, bottom);
    }
}
