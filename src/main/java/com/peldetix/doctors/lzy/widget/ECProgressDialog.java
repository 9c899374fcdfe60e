/*
 * A modal "please wait" dialog built entirely in code: a white horizontal row holding an
 * indeterminate spinner and a message label, with no title bar. The label starts with a default
 * text, and callers replace it through setMessage before or while the dialog is shown.
 */
package com.peldetix.doctors.lzy.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框
 */
public class ECProgressDialog extends Dialog {

    private TextView mMessage;

    public ECProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 20dp to pixels for padding, so on a density-3 screen pad is 60px.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));

        mMessage = new TextView(context);
        mMessage.setText("请稍候...");
        mMessage.setTextColor(Color.parseColor("#333333"));
        mMessage.setPadding(pad, 0, 0, 0);
        root.addView(mMessage);

        setContentView(root);
        // Taps outside the dialog no longer dismiss it, but the back key can still cancel it
        // because the dialog stays cancelable.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String msg) {
        mMessage.setText(msg);
    }
}
