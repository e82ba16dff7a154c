/*
 * Builds a confirm dialog whose confirm button only becomes usable after a countdown. The Builder
 * inflates the layout and takes a message, a duration and a listener. create() wires both buttons
 * and starts a java.util.Timer. Each tick runs on the timer's thread and posts a message to
 * mHandler, which updates the button on the handler's thread. Whichever button is clicked stops
 * the timer, dismisses the dialog and reports 0 for cancel or 1 for confirm to the listener.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bratetra.R;
import com.bratetra.listener.OnDialogConfirmListener;

import java.util.Timer;
import java.util.TimerTask;

public class TimerMessageDialog extends Dialog {

    public TimerMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the dialog and its views from construction on, so setters change the views directly
     * and create() only wires behaviour.
     */
    public static class Builder {

        private TimerMessageDialog mDialog;
        private View mLayout;

        private TextView tvMessage;
        private Button btnSure;
        private Button btnCancel;

        // 定时计时
        private Timer countDownTimer;
        /**
         * Seconds left on the countdown; the starting value is replaced by duration / 1000 when
         * the countdown starts.
         */
        private int CDValue = 4;
        // 显示时间
        private int duration;
        // 颜色值
        private int colorY = 0;

        /**
         * Gets dialogConfirm(0) from the cancel button and dialogConfirm(1) from the confirm
         * button.
         */
        private OnDialogConfirmListener onDialogConfirmListener;

        public Builder(Context context) {
            // The colour is read here but applied only when the countdown finishes.
            colorY = context.getResources().getColor(R.color.sms_y_text_color);
            mDialog = new TimerMessageDialog(context, R.style.DialogStyle);
            mLayout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_timermessage, null, false);

            tvMessage = mLayout.findViewById(R.id.Layout_CornerDialog_tvMessage);
            btnCancel = mLayout.findViewById(R.id.Layout_CornerDialog_btnCancel);
            btnSure = mLayout.findViewById(R.id.Layout_CornerDialog_btnBeSure);
            // Plain text until the first tick, one second after start, adds the seconds count.
            btnSure.setText("确认");

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        /**
         * Reuses an existing Timer and schedules a task that first fires after one second and then
         * repeats every second.
         */
        private void startCountDownTimer() {
            if (null == countDownTimer) {
                countDownTimer = new Timer();
            }
            // Integer division drops the remainder; for example, 5000 gives 5 and 5999 also gives
            // 5.
            CDValue = duration /1000;
            countDownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // With CDValue 5, the ticks at seconds 1 to 4 show 4, 3, 2 and 1, and the tick
                    // at second 5 ends the countdown. A duration under 2000 ends it on the first
                    // tick.
                    if (CDValue > 1) {
                        CDValue--;
                        Message message = new Message();
                        message.what = 1001;
                        message.arg1 = CDValue;
                        mHandler.sendMessage(message);
                    } else {
                        // Stops further ticks before the finish message is sent, so no later 1001
                        // arrives and overwrites the restored text.
                        cancelCountDownTimer();
                        mHandler.sendEmptyMessage(1002);
                    }
                }
            }, 1000, 1000);
        }

        /**
         * Called from the timer thread and from the button clicks on the UI thread; synchronized
         * so the null check and the reset happen together. Later calls do nothing.
         */
        private synchronized void cancelCountDownTimer() {
            if (null != countDownTimer) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }

        // 1001: 倒计时刷新按钮文字；1002: 倒计时结束，恢复按钮
        Handler mHandler = new Handler() {
            // The Handler is bound to the looper of the thread that built the Builder, so the
            // button changes run there rather than on the timer thread.
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1001:
                        btnSure.setText("确认[" + msg.arg1 + "s]");
                        break;
                    case 1002:
                        btnSure.setText("确认");
                        // The confirm button (disabled in the layout) is enabled and coloured
                        // only when the countdown finishes.
                        btnSure.setTextColor(colorY);
                        btnSure.setEnabled(true);
                        break;
                }
            }
        };

        public Builder setOnDialogConfirmListener(OnDialogConfirmListener listener) {
            this.onDialogConfirmListener = listener;
            return this;
        }

        /**
         * The message needs at least two characters, because the first two are covered by a
         * transparent colour span.
         */
        public Builder setMessage(String message) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvMessage.setText(spannableStringBuilder);
            return this;
        }

        /**
         * Duration is in milliseconds and must be set before create(), which reads it when the
         * countdown starts.
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Both listeners stop the countdown before dismissing, so no later tick posts to the
         * dialog after a click.
         */
        public TimerMessageDialog create() {
            btnCancel.setOnClickListener(v -> {
                cancelCountDownTimer();
                mDialog.dismiss();
                onDialogConfirmListener.dialogConfirm(0);
            });
            btnSure.setOnClickListener(v -> {
                cancelCountDownTimer();
                mDialog.dismiss();
                onDialogConfirmListener.dialogConfirm(1);
            });
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            // The countdown starts at create() time, not when the dialog is shown.
            startCountDownTimer();
            return mDialog;
        }

    }
}
