/*
 * Shows a resend countdown on a TextView: each tick disables clicks and shows the whole seconds
 * left, with the first two characters in red. onFinish restores the resend prompt and makes the
 * view clickable again. Nothing runs until the caller invokes start().
 */
package com.selvimex.app.market.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.selvimex.app.market.R;

/**
 * 类描述：  倒计时类  实现扩展到CountDownTimer的子类
 */
public class CountDownTimerUtils extends CountDownTimer{
    private TextView mTextView;

    /**
     *
     * @param textview  传入TextView，及时更改TextView状态
     * @param millisInFuture  倒计时毫秒数
     * @param countDownInterval  时间间隔
     */
    public CountDownTimerUtils(TextView textview, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textview;
    }

    /**
     * 计时过程显示
     */
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); //设置不可点击
        // Integer division truncates, so 59999 ms left shows as 59.
        mTextView.setText(millisUntilFinished/1000+" 秒后可重新发送");  //设置倒计时时间
        mTextView.setBackgroundResource(R.drawable.detail_button_bg);  //设置按钮背景

        //设置倒计时时间的颜色
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
        ForegroundColorSpan  span = new ForegroundColorSpan (Color.RED);
        // Only characters 0 and 1 are covered: "59 秒…" reddens both digits, while "9 秒…" reddens
        // the digit and the space after it.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    /**
     * 计时完成
     */
    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);  //重新获得点击
        mTextView.setBackgroundResource(R.drawable.detail_button_bg);  //还原背景
    }
}
