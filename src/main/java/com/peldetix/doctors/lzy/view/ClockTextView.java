/*
 * Countdown that drives a TextView: the constructor saves the view's text and disables the view,
 * each tick shows the remaining whole seconds, and onFinish restores the text and re-enables the
 * view. Listening for detach lets it cancel itself when the view leaves its window, so ticks stop
 * reaching a closed screen.
 */
package com.peldetix.doctors.lzy.view;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时, 结束后恢复按钮; 页面关闭(按钮离开窗口)时停止
 */
public class ClockTextView extends CountDownTimer implements View.OnAttachStateChangeListener {

    private TextView mTextView;
    private CharSequence mText;

    public ClockTextView(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mText = textView.getText();
        //创建后立即 start(), 先禁用避免重复点击
        mTextView.setEnabled(false);
        mTextView.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Rounds up: 59001 ms left shows 60秒, and 1000 ms left shows 1秒.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        mTextView.setEnabled(true);
        mTextView.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        cancel();
        view.removeOnAttachStateChangeListener(this);
    }
}
