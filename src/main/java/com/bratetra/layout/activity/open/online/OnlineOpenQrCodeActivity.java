/*
 * Shows the QR code image for one online card-sale order and lets the user save it to the gallery
 * or leave the screen. initWidget reads the orderCode and showBtnBack extras set by show(),
 * chooses which of two exit controls is visible, and starts loadQrCode. The fetched image is
 * decoded into qrBitMap and posted to mHandler, which puts it on screen and only then enables the
 * save button. Saving goes through checkUserPermissions, which either saves at once or asks for
 * write-storage permission and resumes in onRequestPermissionsResult.
 */
package com.bratetra.layout.activity.open.online;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONException;
import com.bratetra.App;
import com.bratetra.MainActivity;
import com.bratetra.Manager.PermissionManager;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.utils.ImageUtils;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.widget.RadiusCornersButton;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 线上售卡二维码
 */
public class OnlineOpenQrCodeActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.img_sale_qr_code)
    ImageView imgSaleQrCode;
    @BindView(R.id.btn_save_qr_code)
    RadiusCornersButton btnSaveQrCode;
    @BindView(R.id.btn_back_to_index)
    RadiusCornersButton btnBackToIndex;

    /**
     * Order number from the launching intent, appended to the image request's query string;
     * getStringExtra gives null if the extra was never set.
     */
    String orderCode;
    /**
     * Decoded QR image, assigned in onResponse before the message carrying it is posted, and read
     * later by saveQrCode.
     */
    Bitmap qrBitMap;

    @Override
    protected void initWidget() {
        super.initWidget();

        txtBarTitle.setText("订单二维码");
        linearBarBack.setOnClickListener(this::onClick);
        btnSaveQrCode.setOnClickListener(this::onClick);
        btnBackToIndex.setOnClickListener(this::onClick);

        // Stays disabled until mHandler receives the image, so saving cannot start before qrBitMap
        // has been assigned.
        btnSaveQrCode.setEnabled(false);

        orderCode = getIntent().getStringExtra("orderCode");

        // Example: show(ctx, code, true) shows the title-bar back arrow and hides the back-to-home
        // button; false or a missing extra does the opposite, with the arrow INVISIBLE so it still
        // keeps its space in the bar.
        if (getIntent().getBooleanExtra("showBtnBack", false)) {

            linearBarBack.setVisibility(View.VISIBLE);
            btnBackToIndex.setVisibility(View.GONE);
        } else {
            linearBarBack.setVisibility(View.INVISIBLE);
            btnBackToIndex.setVisibility(View.VISIBLE);
        }
        // Must come after orderCode is read, because the request URL is built from it.
        loadQrCode();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_online_open_qr_code;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the three controls registered above; any other id does
        // nothing.
        switch (v.getId()) {

            case R.id.linear_bar_back:

                finish();
                break;
            case R.id.btn_save_qr_code:

                // Saving always passes through the permission check rather than calling saveQrCode
                // directly.
                checkUserPermissions();
                break;
            case R.id.btn_back_to_index:

                // Opens the main screen, then finishes this one so it does not stay in the back
                // stack.
                MainActivity.show(this);
                finish();
                break;
        }
    }

    /**
     * Created when the activity is constructed, so it is bound to the main thread's looper; the
     * network callback hands the image here instead of touching views itself.
     */
    android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Only message code 293 is handled, the same value set in onResponse; any other
            // message just goes to the default handling.
            if (msg.what == 293) {

                imgSaleQrCode.setImageBitmap((Bitmap) msg.obj);
                btnSaveQrCode.setEnabled(true);
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Ties the request made in checkUserPermissions to its answer in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;

    /**
     * Everything runs in one runnable on the UI thread: show the progress dialog, write qrBitMap
     * through ImageUtils.saveImageToGallery, toast according to its boolean result, then dismiss
     * the dialog.
     */
    private void saveQrCode() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                loadProgressDialog.setMessage("下载中");
                loadProgressDialog.show();
                if (ImageUtils.saveImageToGallery(OnlineOpenQrCodeActivity.this, qrBitMap)) {

                    App.showToast("成功保存到相册");
                } else {
                    App.showToast("保存失败");
                }
                loadProgressDialog.dismiss();
            }
        });
    }

    /**
     * If write-storage access is already granted the save happens immediately; otherwise the
     * system prompt is shown and the save continues only from onRequestPermissionsResult.
     */
    private void checkUserPermissions() {
        if (!PermissionManager.checkUserPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } else {

            saveQrCode();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Answers for any other request code are ignored.
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // An empty result array is treated like an explicit denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                saveQrCode();
            } else {

                // On denial the user is warned, then sent to the app's settings through
                // PermissionManager.goDefaultSetting.
                Toast.makeText(this, "拒绝文件访问权限申请会导致相关功能无法正常工作！", Toast.LENGTH_SHORT).show();
                //拒绝权限申请
                PermissionManager.goDefaultSetting(this);
            }
        }
    }

    /**
     * Builds the image URL from a fixed base, the qrCode path and ?orderCode=<orderCode>, and
     * passes it with an okhttp Callback to commonPresenter.requestImageCode.
     */
    private void loadQrCode() {

        try {

            StringBuffer buffer = new StringBuffer();
            buffer.append("https://portal.example").append("/app/onlineSale/qrCode").append("?orderCode=").append(orderCode);

            commonPresenter.requestImageCode(buffer.toString(), new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    // On failure only a toast is shown; the save button stays disabled.
                    App.showToast("获取二维码失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    try {

                        Message msg = new Message();
                        msg.what = 293;
                        // Decodes the response body stream; storing it in the field as well as the
                        // message means saveQrCode writes the same bitmap the view shows.
                        qrBitMap = BitmapFactory.decodeStream(response.body().byteStream());
                        msg.obj = qrBitMap;
                        mHandler.sendMessage(msg);

                    } catch (JSONException e) {

                        e.printStackTrace();
                    } finally {

                        // Closes the response in every case, whether decoding finished or threw.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 展示订单二维码
     *
     * @param context
     * @param orderCode 订单编号
     * @param showBtn   是否显示返回按钮
     */
    public static void show(Context context, String orderCode, boolean showBtn) {

        Intent intent = new Intent(context, OnlineOpenQrCodeActivity.class);

        // An order code that StringUtil.isEmpty rejects stops here with a toast, so this helper
        // never starts the screen without one.
        if (StringUtil.isEmpty(orderCode)) {

            App.showToast("参数传递错误");
            return;
        }
        intent.putExtra("orderCode", orderCode);
        // Read in initWidget to decide which exit control is shown.
        intent.putExtra("showBtnBack", showBtn);
        context.startActivity(intent);
    }
}
