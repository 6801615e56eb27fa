package com.example.dc.zupubao.view.diy.countdowntimer;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "get code" label: while it runs the label shows the seconds left and can't be
 * clicked; at the end it reads "获取验证码" again and can be clicked.
 */
public class MyCountDownTimer extends CountDownTimer {

    private final TextView label;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView label) {
        super(millisInFuture, countDownInterval);
        this.label = label;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        label.setClickable(false);
        label.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        label.setText("获取验证码");
        label.setClickable(true);
    }
}
