/*
 * Collects a phone number, card ICCID, real name and ID number to restore service after a card
 * reissue, then hands them as a JSON string to the credentials screen. The ICCID can be typed or
 * scanned. A scan tap checks the camera permission, asks through a dialog and then the system
 * prompt when it is missing, and the barcode result comes back through onActivityResult into the
 * ICCID field. On start the presenter is asked for a pop-up advert, and its first entry is shown
 * in a dialog. Of the presenter contract, only the advert callback does any work here.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.listener.OnDialogConfirmListener;
import com.bratetra.App;
import com.bratetra.Manager.PermissionManager;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.layout.activity.system.ScanBarActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ReapplyCardContract;
import com.bratetra.role.user.mvp.presenter.ReapplyCardPresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.widget.dialog.MyConfirmNDialog;

import java.util.List;

/**
* 补卡申请复机
*/

public class ReapplyCardRecoveryActivity extends BaseMvpActivity<ReapplyCardPresenter> implements ReapplyCardContract.IView, View.OnClickListener {
   /**
    * These request codes match each launch to its callback: 1010 for the camera permission in
    * onRequestPermissionsResult, and 1001 for the scanner in onActivityResult.
    */
   private final int PERMISSION_REQUEST_CODE = 1010;
   private static final int REQUEST_SCAN_CODE = 1001;
   @BindView(R.id.Layout_Nav_Title_ivGoBack)
   ImageView ivGoBack;
   @BindView(R.id.Layout_Nav_Title_tvTitle)
   TextView tvTitle;
   @BindView(R.id.Reapply_Card_Recovery_etPhoneNumber)
   MyEditText etPhoneNumber;//手机号码
   @BindView(R.id.Reapply_Card_Recovery_etCardNO)
   MyEditText etCardNO;//ICCID
   @BindView(R.id.Reapply_Card_Recovery_ivScanCardNO)
   ImageView ivScanCardNO;//扫描
   @BindView(R.id.Reapply_Card_Recovery_etRealName)
   MyEditText etRealName;//真实姓名
   @BindView(R.id.Reapply_Card_Recovery_etCertificationNO)
   MyEditText etCertificationNO;//身份证件号
   @BindView(R.id.Reapply_Card_Recovery_btnSubmit)
   Button btnSubmit;
   private Context mContext;
   private MyConfirmNDialog permissionDialog;
   public static void actionStart(Context mContext) {
      Intent intent = new Intent(mContext, ReapplyCardRecoveryActivity.class);
      mContext.startActivity(intent);
   }

   /**
    * 去扫描条形码
    */
   private void goScanActivity() {
      // Limits the scanner to one-dimensional barcodes; the result comes back under
      // REQUEST_SCAN_CODE.
      ScanBarActivity.show(this, BarcodeType.ONE_DIMENSION, REQUEST_SCAN_CODE);
   }

   /**
    * 去证明材料
    */
   private void goRCRCredentialsActivity() {
      // Field values are read at tap time and sent under the keys msisdn, iccid, name and idcard.
      // The name and ID number are passed on without any check here.
      JSONObject postObject = new JSONObject();
      postObject.put("msisdn", etPhoneNumber.getEditText());
      postObject.put("iccid", etCardNO.getEditText());
      postObject.put("name", etRealName.getEditText());
      postObject.put("idcard", etCertificationNO.getEditText());
      ReapplyCardRecoveryCredentialsActivity.actionStart(mContext, JSON.toJSONString(postObject));
   }
   private void goNext() {
      // These exact-length checks match the input caps set in initWidget. A 10-digit phone or an
      // 18-character ICCID stops here with a toast, and the first failing field ends the check.
      if (etPhoneNumber.getEditText().length() != 11) {
         App.showToast("请输入正确的手机号码");
         return;
      }
      if (etCardNO.getEditText().length() != 19) {
         App.showToast("请输入正确的卡板ICCID");
         return;
      }
      goRCRCredentialsActivity();
   }
   private void requestPopAdvertInfo() {
      // No placement key is passed here, unlike on the notice screen; the result arrives in
      // requestPopAdvertInfoSuccess.
      mPresenter.requestPopAdvertInfo();
   }
   @Override
   protected void initWidget() {
      super.initWidget();
      mContext = this;

      ivGoBack.setOnClickListener(this::onClick);
      ivScanCardNO.setOnClickListener(this::onClick);
      btnSubmit.setOnClickListener(this::onClick);

      // All four fields align their text to the right and centre it vertically.
      etPhoneNumber.setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
      etCardNO.setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
      etRealName.setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
      etCertificationNO.setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

      etPhoneNumber.setEditTextHint("请输入手机号");
      etCardNO.setEditTextHint("请输入卡板ICCID");
      etRealName.setEditTextHint("请输入姓名");
      etCertificationNO.setEditTextHint("请输入身份证号码");

      // The caps are 11, 19, 100 and 18 characters, and only the phone field is switched to
      // numeric input.
      etPhoneNumber.setInputLength(11);
      etPhoneNumber.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false);
      etCardNO.setInputLength(19);
      etRealName.setInputLength(100);
      etCertificationNO.setInputLength(18);
   }
   @Override
   protected void initData() {
      super.initData();
      tvTitle.setText("补卡复机");
      requestPopAdvertInfo();
   }
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only the scanner's request code is handled. A null scan text becomes empty, so the ICCID
      // field is cleared rather than set to null. Result codes other than OK and cancelled pass
      // silently.
      if (requestCode == REQUEST_SCAN_CODE) {
         if (resultCode == RESULT_OK) {
            String tmpString = data.getStringExtra(Contant.SCAN_BAR_RESULT_INFO.getKey());
            tmpString = tmpString != null ? tmpString : "";
            etCardNO.setEditText(tmpString);
         } else if (resultCode == RESULT_CANCELED) {
            App.showToast("取消扫码");
         }
      }
   }
   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.Layout_Nav_Title_ivGoBack://返回
            finish();
            break;
         case R.id.Reapply_Card_Recovery_ivScanCardNO://扫描
            checkUserPermissions();
            break;
         case R.id.Reapply_Card_Recovery_btnSubmit://下一步
            goNext();
            break;
      }
   }
   @Override
   protected ReapplyCardPresenter createPresenter() {
      return new ReapplyCardPresenter();
   }
   @Override
   protected int getContextLayoutId() {
      // From API 21 on, content draws under a transparent status bar with dark icons before the
      // layout is returned.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0及以上
         View decorView = getWindow().getDecorView();
         int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
         decorView.setSystemUiVisibility(option);
         getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
      }
      return R.layout.activity_reapply_card_recovery;
   }
   @Override
   public void requestPopAdvertInfoSuccess(List<JSONObject> arrayJSONInfo) {
      // Only the first advert is shown; a null or empty list shows nothing.
      if (arrayJSONInfo != null && arrayJSONInfo.size() > 0) {
         showPopAdvertDialog(arrayJSONInfo.get(0));
      }
   }
   private void showPopAdvertDialog(JSONObject advertObject) {
      if (advertObject != null) {
         // closeAble is true only for 1. A loadTime of 0 or below, as when the key is absent,
         // becomes 5.
         boolean closeAble = advertObject.getIntValue("closeAble") == 1;
         int loadTime = advertObject.getIntValue("loadTime");
         loadTime = loadTime <= 0 ? 5 : advertObject.getIntValue("loadTime");
         // The image address is a fixed base plus adimgFile, and it is the bare base if that key
         // is missing.
         final String imageURL = "https://crmimage.example/resources/" + getJsonValue(advertObject, "adimgFile");

         final String targetURL = getJsonValue(advertObject, "targetUrl");
         new AdvertDialog.Builder(mContext)
                 .setAdvertPictureURL(imageURL)
                 .setDuration(loadTime)
                 .setOnDialogConfirmListener(new OnDialogConfirmListener() {
                    @Override
                    public void dialogConfirm(int ConfirmType) {
                       // Confirm type 1 opens the target only when targetUrl is non-empty.
                       if (ConfirmType == 1 && !targetURL.equals("")) {
                          AdvertJumpActivity.actionStart(mContext, targetURL);
                       }
                    }
                 })
                 .create(closeAble)
                 .show();
      }
   }

   /**
    * 相机权限检查
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      // Goes on to the scanner only for this request code with the first result granted. A denial,
      // an empty result array or any other request code all lead to the refusal toast.
      if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
         goScanActivity();
      } else {
         showToast("拒绝权限将无法使用扫码功能");
      }
   }
   /**
    * With camera access already granted, the scanner opens at once. Otherwise an explanation
    * dialog comes first, and the system request is made only from its confirm button.
    */
   private void checkUserPermissions() {
      if (PermissionManager.checkUserPermission(mContext, Manifest.permission.CAMERA)) {
         goScanActivity();
      } else {
         showPermissionDialog("我们将申请您的\"相机权限\"，用于卡号条形码扫码功能，方便用户操作。");
      }
   }

   private void showPermissionDialog(String message) {
      // The dialog is kept in permissionDialog. Confirm type 1 makes the system camera request
      // with PERMISSION_REQUEST_CODE, and any other type makes no request.
      permissionDialog = new MyConfirmNDialog.Builder(mContext)
              .setTitle("温馨提示")
              .setMessage(message, "去开启")
              .setOnDialogConfirmListener(new OnDialogConfirmListener() {
                 @Override
                 public void dialogConfirm(int ConfirmType) {
                    if (ConfirmType == 1) {
                       //申请拍照权限
                       ActivityCompat.requestPermissions(ReapplyCardRecoveryActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
                    }
                 }
              }).create(true);
      permissionDialog.show();

   }
   /**
    * Returns the string under key, or an empty string when the object is null, the key is absent
    * or the value is null, so the URL building above never meets null.
    */
   private String getJsonValue(JSONObject object, String key) {
      String value = "";
      if (object != null
              && object.containsKey(key)
              && object.getString(key) != null) {
         value = object.getString(key);
      }
      return value;
   }
   /**
    * The remaining contract callbacks have empty bodies, so any of these results reaching this
    * screen is ignored.
    */
   @Override
   public void requestSSQListSuccess(JSONArray arrayJSONInfo) {

   }
   @Override
   public void imageUploadSuccess(String Url, JSONObject jsonObject) {

   }
   @Override
   public void imageUploadFailed(String failed) {

   }
   @Override
   public void agreementVideoUploadSuccess(JSONObject jsonObject) {

   }
   @Override
   public void requestOrderPaySignInfoSuccess(JSONObject jsonObject) {

   }
   @Override
   public void submitRecoveryApplicationSuccess(JSONObject jsonObject) {

   }
   @Override
   public void requestReapplyCardStatusSuccess(JSONObject jsonObject) {
   }
   @Override
   public void requestReapplyCardOrderSuccess(JSONObject jsonObject) {

   }
   @Override
   public void orderSubmitSuccess(JSONObject jsonObject) {

   }
   @Override
   public void requestOrderPayResultSuccess(JSONObject jsonObject, String order_id) {

   }

}
