/*
 * Bottom sheet that shows a row of code digits under a 60-second countdown and closes itself when
 * the countdown ends. The constructor inflates the layout, wires the close and confirm buttons and
 * starts the timer at once, so the countdown runs from construction, not from show. A
 * java.util.Timer ticks on its own thread and posts messages to mHandler, which updates the
 * seconds label or dismisses. Detaching from the window cancels the timer.
 */
package com.bratetra.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bratetra.R;
import com.bratetra.listener.OnDialogConfirmListener;

import java.util.Timer;
import java.util.TimerTask;

public class AliveNumBottomDialog extends BottomSheetDialog {
    private ImageView ivClose;
    private TextView tvSecond;
    private LinearLayout lLayoutCodeNum;
    private Button btnRemember;
    private Context mContext;
    private Timer countDownTimer;
    private int CDValue;
    private OnDialogConfirmListener onDialogConfirmListener;

    public void setOnDialogConfirmListener(OnDialogConfirmListener onDialogConfirmListener) {
        this.onDialogConfirmListener = onDialogConfirmListener;
    }

    public AliveNumBottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alive_number, null);
        ivClose = view.findViewById(R.id.AliveNumBottomDialog_ivClose);
        tvSecond = view.findViewById(R.id.AliveNumBottomDialog_tvSecond);
        lLayoutCodeNum = view.findViewById(R.id.AliveNumBottomDialog_lLayoutCodeNum);
        btnRemember = view.findViewById(R.id.AliveNumBottomDialog_btnRemember);

        ivClose.setOnClickListener((v) -> {
            dismiss();
        });

        // Dismisses before reporting 1; the listener is called without a null check, so it must be
        // set before this tap. The close icon only dismisses and reports nothing.
        btnRemember.setOnClickListener(v -> {
            dismiss();
            onDialogConfirmListener.dialogConfirm(1);
        });

        // Only outside taps are blocked; the back key can still cancel the sheet.
        setCanceledOnTouchOutside(false);

        setContentView(view);
        startCountDownTimer();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks once the sheet leaves the window, whether it was closed, confirmed,
        // cancelled with back or ended by the countdown.
        cancelCountDownTimer();
    }

    /**
     * Built during field initialisation, which runs before the rest of the constructor body, so it
     * exists by the time the timer starts; it delivers on the looper of the constructing thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    tvSecond.setText("" + msg.arg1);
                    break;
                case 1002:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private void startCountDownTimer() {
        // Reset on each start. Over the first 60 ticks the label shows 59 down to 0, and the 61st
        // tick, about 61 seconds after construction, dismisses the sheet.
        CDValue = 60;
        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (CDValue > 0) {
                    CDValue--;
                    Message message = new Message();
                    message.what = 1001;
                    message.arg1 = CDValue;
                    mHandler.sendMessage(message);
                } else {
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, 1000, 1000);
    }

    private synchronized void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Appends one 120 by 120 pixel cell per string, so four digits give four cells. Earlier cells
     * are not removed, so a second call adds to the row, and an empty array adds nothing.
     */
    public void setAliveNum(String[] codeNum) {
        for (int i = 0; i < codeNum.length; i++) {
            TextView tvNum = new TextView(mContext);
            tvNum.setText(codeNum[i]);
            LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(120, 120);
            llLayoutParams.setMarginStart(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_10));
            tvNum.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            tvNum.setGravity(Gravity.CENTER);
            tvNum.setLayoutParams(llLayoutParams);
            tvNum.setBackground(mContext.getResources().getDrawable(R.drawable.bg_edit_container));
            tvNum.setTextAppearance(mContext, R.style.body_video_code_cell_txt_1);
            lLayoutCodeNum.addView(tvNum);
        }
    }
}
