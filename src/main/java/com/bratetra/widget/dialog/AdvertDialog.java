/*
 * Shows an advert image in a dialog that either the user closes or that closes itself after a
 * countdown. The Builder inflates the layout in its constructor. The setters load the image, store
 * the callback and store the countdown length, and create wires the clicks. In the countdown case
 * a java.util.Timer ticks on its own thread and posts messages to mHandler, which updates the
 * label or dismisses the dialog on the handler's thread.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.listener.OnDialogConfirmListener;

import java.util.Timer;
import java.util.TimerTask;

public class AdvertDialog extends Dialog {

    public AdvertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private AdvertDialog mDialog;
        private View mLayout;

        private OnDialogConfirmListener onDialogConfirmListener;

        private ImageView ivAdvert, ivClose;
        private TextView tvCounter;

        private Timer countDownTimer;
        /**
         * Seconds left; the timer task reads and decrements it on every tick, so setDuration
         * should come before create for the label and the countdown to agree.
         */
        private int duration;

        public Builder(Context context) {
            mDialog = new AdvertDialog(context, R.style.DialogStyle);
            mLayout = (LayoutInflater.from(context)).inflate(R.layout.dialog_advert, null, false);
            ivAdvert = mLayout.findViewById(R.id.Dialog_Advert_ivPhoto);
            ivClose = mLayout.findViewById(R.id.Dialog_Advert_ivClose);
            tvCounter = mLayout.findViewById(R.id.Dialog_Advert_tvCounter);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }

        // When not closable, the dialog shows a countdown and closes itself when it ends.
        public AdvertDialog create(boolean closable) {
            // Tapping the image reports 1 and leaves the dialog open; the listener is called
            // without a null check, so it must be set first.
            ivAdvert.setOnClickListener(v -> {
                onDialogConfirmListener.dialogConfirm(1);
            });

            ivClose.setOnClickListener(v -> {
                cancelCountDownTimer();
                mDialog.dismiss();
            });

            mDialog.setContentView(mLayout);
            if (!closable) {
                tvCounter.setVisibility(View.VISIBLE);
                // The first tick comes one second after create. With setDuration(3), ticks one to
                // three show 2, 1 and 0, and the fourth tick dismisses, about four seconds in all.
                // A duration of 0 dismisses on the first tick.
                startCountDownTimer(1000);
                ivClose.setVisibility(View.GONE);
                // The close icon is hidden and cancelling is blocked, so only the countdown's 1002
                // message can dismiss the dialog.
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
            }
            return mDialog;
        }

        /**
         * Created while the Builder is constructed, so it delivers on the looper of that thread;
         * 1001 carries the seconds left in arg1, and 1002 means the countdown has ended.
         */
        Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1001:
                        tvCounter.setText(msg.arg1 + "s后自动关闭");
                        break;
                    case 1002:
                        mDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };

        private void startCountDownTimer(int starTime) {
            if (countDownTimer == null) {
                countDownTimer = new Timer();
            }
            countDownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (duration > 0) {
                        duration--;
                        Message message = new Message();
                        message.what = 1001;
                        message.arg1 = duration;
                        mHandler.sendMessage(message);
                    } else {
                        cancelCountDownTimer();
                        mHandler.sendEmptyMessage(1002);
                    }
                }
            }, starTime, 1000);
        }

        /**
         * Synchronized and null-checked because it may run both from the timer thread at the end
         * of the countdown and from the close click on the main thread.
         */
        private synchronized void cancelCountDownTimer() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }

        public Builder setOnDialogConfirmListener(OnDialogConfirmListener onDialogConfirmListener) {
            this.onDialogConfirmListener = onDialogConfirmListener;
            return this;
        }

        public Builder setDuration(int duration) {
            tvCounter.setText(duration + "s后自动关闭");
            this.duration = duration;
            return this;
        }

        public Builder setAdvertPictureURL(String advertPictureURL) {
            Glide.with(App.getContext()).load(advertPictureURL).into(ivAdvert);
            return this;
        }
    }
}
