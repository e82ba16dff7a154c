/*
 * Launch screen that shows a privacy agreement on first run and otherwise moves on to
 * WelcomeActivity after a delay. initWidget reads the isReLaunch flag: 0 shows the agreement
 * dialog, and any other value goes straight to checkUserPermissions, which starts X5 web-core
 * setup and then calls showLoad. Accepting the agreement stores 1, so later launches skip the
 * dialog; declining closes the app. showLoad switches to WelcomeActivity three seconds later on a
 * Timer, and onDestroy cancels that Timer.
 */
package com.bratetra.layout.activity.system;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.widget.dialog.PrivacyAgreementDialog;
import com.tencent.smtt.sdk.QbSdk;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {
    private Context mContext;
    private PrivacyAgreementDialog agreementDialog;
    private static final int PERMISSION_REQUEST_CODE = 1000;
    /**
     * Stays 0 until the privacy agreement is accepted; the value is saved under the same key
     * through SPUtils.
     */
    private int isReLaunch = 0;
    private Timer mTimer;

    /*
     * @Description TBS_X5内核初始化
     */
    private void checkUserPermissions() {
        // The callback only logs the outcome; showLoad is called right away and does not wait for
        // X5 to finish.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            public void onViewInitFinished(boolean isSuccess) {
                // x5内核初始化完成的回调
                Log.i("X5", "X5 init: " + isSuccess);
            }

            public void onCoreInitFinished() {
            }
        });

        showLoad();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Restarts the delay for this request code; showLoad cancels any earlier timer, so only
        // one switch is ever pending.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            showLoad();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        StatusBarUtil.setTransparentForImageView(this, null);

        mContext = this;

        isReLaunch = (int) SPUtils.get(this, "isReLaunch", 0);
        if (isReLaunch == 0) {
            showPrivacyAgreementDialog();
        } else {
            checkUserPermissions();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending switch if the activity is destroyed first, for example when back is
        // pressed within the three seconds.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    private void showPrivacyAgreementDialog() {
        agreementDialog = new PrivacyAgreementDialog.Builder(this)
                .setOnDialogConfirmListener(which -> {
                    // Button 0 declines: the activity finishes and the process exits, so the flag
                    // stays 0 and the dialog shows again on the next launch.
                    if (which == 0) {
                        this.finish();
                        System.exit(0);
                    } else {
                        SPUtils.put(this, "isReLaunch", 1);
                        checkUserPermissions();
                    }
                }).create();
        agreementDialog.show();
    }

    private void showLoad() {
        // Cancels the previous timer so that two calls do not open WelcomeActivity twice.
        if (mTimer != null) {
            mTimer.cancel();
        }
        final Timer timer = new Timer();
        mTimer = timer;
        TimerTask task = new TimerTask() {
            // Runs on the Timer's own thread 3000 ms after scheduling; it opens WelcomeActivity,
            // finishes this screen and stops its own timer, since the task runs only once.
            public void run() {
                WelcomeActivity.show(SplashActivity.this);
                finish();
                timer.cancel();
            }
        };
        timer.schedule(task, 3000);
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_splash;
    }
}
