/*
 * Shows a camera barcode scanner and returns the decoded text to the activity that started it. A
 * caller uses show, which puts the wanted BarcodeType in the intent. initWidget asks for the
 * camera permission, and once it is granted (here or in onRequestPermissionsResult) initBarType
 * starts the camera with that type and registers this class as the scan delegate. A decoded code
 * opens a confirmation dialog: confirming calls finishView with the success status, while
 * cancelling restarts recognition. The back row finishes with RESULT_CANCELED, and onStop and
 * onRestart stop and restart the camera while the activity is hidden.
 */
package com.bratetra.layout.activity.system;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.widget.dialog.MessageDialog;

public class ScanBarActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener {
    /**
     * Request code for the camera permission; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    static final int CAMERA_REQUEST_CODE = 2;
    /**
     * Internal status passed to finishView only and never sent to the caller, which sees RESULT_OK
     * or RESULT_CANCELED instead.
     */
    int SCAN_RESULT_SUCCESS_CODE = 2;
    int SCAN_RESULT_FAILURE_CODE = 3;
    // 扫描控件
    @BindView(R.id.zxing_view)
    ZXingView zxingView;

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.txt_bar_more)
    TextView txtBarMore;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_scan_bar;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        linearBarBack.setOnClickListener(this);
        txtBarTitle.setText(R.string.title_decode_bar_img);

        // 权限判断
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The camera is not started on this branch; initBarType runs only after the user
            // grants access in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        } else {
            initBarType();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            // 判断用户是否允许使用相机
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //调用相关方法
                initBarType();
            } else {
                Toast.makeText(this, "扫描二维码需要打开相机和散光灯的权限", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 设置扫码类型
    private void initBarType() {
        // Order matters: the camera is started and the type is set before startSpotAndShowRect
        // begins recognition, and the delegate is registered last so it receives the results.
        zxingView.startCamera();

        // 条码扫描框样式
        zxingView.changeToScanBarcodeStyle();
        // 设置接收的扫描类型
        if (getIntent().getExtras().containsKey(Contant.SCAN_BAR_TYPE.getKey())) {
            zxingView.setType((BarcodeType) getIntent().getExtras().get(Contant.SCAN_BAR_TYPE.getKey()), null);
        } else {
            zxingView.setType(BarcodeType.ALL, null);
        }
        zxingView.startSpotAndShowRect();// 显示扫描框，并开始识别

        zxingView.setDelegate(this);

    }

    @Override
    protected void onStop() {
        // Releases the camera whenever the activity is hidden; onRestart opens it again.
        zxingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Checks the permission again because it may have changed while the activity was stopped;
        // without the grant the camera is left off.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            zxingView.startCamera();
            zxingView.startSpotAndShowRect();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 识别扫描二维码回调
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        // 开启震动
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration as feedback that a code was read.
        vibrator.vibrate(200);

        // Confirming passes the text to finishView for the caller; cancelling calls startSpot, so
        // scanning resumes and a later success opens a new dialog.
        new MessageDialog.Builder(this)
                .setTitle("确认扫描结果是否正确?")
                .setMessage(result)
                .setSureButton("确定", view -> finishView(SCAN_RESULT_SUCCESS_CODE, result))    // 确定按钮文本
                .setCancelButton("取消", view -> zxingView.startSpot())                // 设置取消按钮的文本和点击监听
                .create().show();

    }

    /**
     * 检查环境过暗
     *
     * @param isDark 环境是否过暗
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        /**
         * 这里是通过修改提示文案来展示环境是否过暗的状态
         */
        String tipText = zxingView.getScanBoxView().getTipText();
        // The leading newline puts the warning on its own line under the existing tip.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            // The contains check keeps repeated dark callbacks from appending the warning more
            // than once.
            if (!tipText.contains(ambientBrightnessTip)) {
                zxingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts the text where the warning starts, so "Scan" plus the warning becomes
                // "Scan" again; anything after the warning is dropped as well.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                zxingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        App.showToast("识别错误");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linear_bar_back) {
            finishView(SCAN_RESULT_FAILURE_CODE, null);
        }
    }

    // 接收扫描的结果
    private void finishView(int status, String result) {
        // Reuses the launching intent as the result data, so the caller also gets back the
        // SCAN_BAR_TYPE extra it sent.
        Intent intent = getIntent();
        if (status == SCAN_RESULT_SUCCESS_CODE) {
            intent.putExtra(Contant.SCAN_BAR_RESULT_INFO.getKey(), result);
            setResult(RESULT_OK, intent);
        } else {
            // Any status other than success, such as the back-row failure code, reports
            // RESULT_CANCELED with no result text.
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }


    /**
     * 展示扫描Activity
     *
     * @param activity 当前activity
     * @param barType  扫描类型，为 null 时使用全部类型
     * @param code     请求码
     */
    public static void show(Activity activity, BarcodeType barType, int code) {
        Intent intent = new Intent();
        intent.setClass(activity, ScanBarActivity.class);
        // A null barType produces the same extra as BarcodeType.ALL, so initBarType always finds
        // the key; code comes back to the caller's onActivityResult.
        if (barType == null) {
            // 如果没指定, 那么默认使用全部类型
            intent.putExtra(Contant.SCAN_BAR_TYPE.getKey(), BarcodeType.ALL);
        } else {
            intent.putExtra(Contant.SCAN_BAR_TYPE.getKey(), barType);
        }
        activity.startActivityForResult(intent, code);
    }
}
