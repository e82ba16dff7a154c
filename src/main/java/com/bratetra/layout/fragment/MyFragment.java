/*
 * Runs the account page: it shows or hides login-dependent rows from App.isLogin and sends each
 * row click through onClick to an activity, a dialog, the dialer or one of two multi-step flows.
 * The certificate flow checks storage permission, requests a relative image path, downloads the
 * file, then copies it into the public Downloads collection off the main thread and reports where
 * it went. The log flow confirms with the user, uploads a local log file as a multipart form,
 * reports the returned path to the backend, and then deletes the local file. mHandler carries each
 * hand-off between steps as a numbered message, and every step shares the one loadProgressDialog.
 * initWidget must run before initData, because registerReceiver uses the broadcast manager that
 * initWidget obtains.
 */
package com.bratetra.layout.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.bratetra.App;
import com.bratetra.Manager.MediaScanner;
import com.bratetra.Manager.PermissionManager;
import com.bratetra.R;
import com.bratetra.common.utils.ThirdPlatform;
import com.bratetra.layout.activity.delivery.DeliveryListActivity;
import com.bratetra.layout.activity.finance.log.FianceOrderLogActivity;
import com.bratetra.layout.activity.open.log.OpenUserLogActivity;
import com.bratetra.layout.activity.recharge.RechargeLogActivity;
import com.bratetra.layout.activity.system.AboutActivity;
import com.bratetra.layout.activity.system.HelpAndAdviseActivity;
import com.bratetra.layout.activity.system.LoginActivityAN;
import com.bratetra.layout.activity.user.ModifyPwdActivity;
import com.bratetra.layout.activity.user.UserInfoActivity;
import com.bratetra.layout.base.BaseFragment;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.DownloadUtil;
import com.bratetra.role.user.layout.activity.MainActivity;
import com.bratetra.role.user.layout.activity.PhotoViewActivity;
import com.bratetra.widget.dialog.MessageDialog;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.dialog.MyConfirmNDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in initWidget; onDestroy checks it and the receiver for null because the receiver exists
     * only once initData has registered it.
     */
    private LocalBroadcastManager localBroadcastManager;
    private MyLoginFinishReceiver actionFinishReceiver;
    @BindView(R.id.relative_user_info)
    RelativeLayout relativeUserInfo;
    @BindView(R.id.layout_open_order)
    LinearLayout layoutOpenOrder;
    @BindView(R.id.layout_recharge_order)
    LinearLayout layoutRechargeOrder;
    @BindView(R.id.layout_fiance_order)
    LinearLayout layoutFianceOrder;
    @BindView(R.id.layout_logout)
    LinearLayout layoutLogout;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.txt_role_desc)
    TextView txtRoleDesc;
    @BindView(R.id.txt_go_login)
    TextView txtGoLogin;
    @BindView(R.id.relative_delivery_info)
    RelativeLayout relativeDeliveryInfo;
    @BindView(R.id.relative_layout_about)
    RelativeLayout relativeLayoutAbout;
    @BindView(R.id.relative_layout_rLayoutELicensePlate)
    RelativeLayout rLayoutELicensePlate;
    @BindView(R.id.relative_layout_modify_pwd)
    RelativeLayout relativeLayoutModifyPwd;
    @BindView(R.id.relative_layout_rLayoutServiceHotLine)
    RelativeLayout rLayoutServiceHotLine;
    @BindView(R.id.relative_layout_share_app)
    RelativeLayout relativeLayoutShareApp;

    @BindView(R.id.relative_layout_help_and_advise)
    RelativeLayout relativeLayoutHelpAndAdvise;
    @BindView(R.id.txt_role)
    TextView txtRole;
    /**
     * Created lazily on the first share click and reused by later clicks.
     */
    ThirdPlatform thirdPlatform;

    /**
     * taskComplete shows this value in its dialog and passes it to PhotoViewActivity.
     */
    String promiseFileSavePath = "";
    private MyConfirmNDialog permissionDialog;
    private Context mContext;
    private MyConfirmNDialog completeDialog;
    /**
     * Holds the relative image path from the server, then the full URL built from it; onPre and
     * taskComplete act only on tasks whose key equals this value.
     */
    private String eLicensePlateURL = "";
    /**
     * onRequestPermissionsResult handles results carrying this code and ignores any other code.
     */
    private static final int PERMISSION_STORAGE_CODE = 1002;// 权限申请码（0-65535）
    /**
     * App-specific external Downloads directory, resolved through App.getInstance() when the
     * fragment is constructed; from Android 10 it is the save location for the certificate and the
     * log file.
     */
    private String promiseFileSaveDirectory = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
    @BindView(R.id.relative_layout_LogFile_Upload)
    RelativeLayout rLayoutLogFileUpload;
    private MyConfirmDialog confirmDialog;

    /**
     * Numbered hand-offs: 1003 starts the certificate request, 1005 starts the move task with the
     * downloaded path in obj, 1006 reports a failed download, and 1001 deletes the log file after
     * the backend accepts it. The no-argument Handler uses the looper of the thread that builds
     * the fragment, so these steps run there rather than on callback threads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1003:
                    requestELicensePlateURL();
                    break;
                case 1005:
                    // obj is always set to file.getPath() by downloadFile before message 1005 is
                    // sent.
                    new MoveFileAsyncTask().execute(msg.obj.toString());
                    break;
                case 1006:
                    App.showToast("文件下载失败");
                    break;
                case 1001:
                    deleteKEARLogFile();
                    break;
            }
        }
    };

    /**
     * Shows the progress dialog, then lets the DownloadUtil callbacks dismiss it and forward the
     * outcome through mHandler: success sends 1005 with the saved path, failure sends 1006, and
     * progress updates are ignored.
     */
    public void downloadFile(String url, String savePath) {
        loadProgressDialog.setMessage("下载中...");
        loadProgressDialog.show();
        DownloadUtil.get().download(url, savePath, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                loadProgressDialog.dismiss();
                Message message = new Message();
                message.what = 1005;
                message.obj = file.getPath();
                mHandler.sendMessage(message);
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                loadProgressDialog.dismiss();
                mHandler.sendEmptyMessage(1006);
            }
        });
    }

    /**
     * 提示用户文件下载完成
     *
     * @param message 提示信息
     */
    private void showDownLoadCompleteDialog(String message) {
        // The confirm listener is empty, so the button starts no further step.
        completeDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage(message, "我已知晓")
                .setOnDialogConfirmListener(which -> {
                }).create(true);
        completeDialog.show();
    }

    /**
     * 判断是否已拥有文件写入权限
     */
    private void checkUserPermissions() {
        // If the permission is already granted, the request starts at once through message 1003;
        // otherwise the explanation dialog appears, and the system request happens only if the
        // user confirms there.
        boolean checkPermissionResult = PermissionManager.checkUserPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkPermissionResult) {
            mHandler.sendEmptyMessage(1003);
        } else {
            showPermissionDialog("我们将申请您的\"存储权限\"，用于将电子授权证书到本地。");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_STORAGE_CODE) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial:
            // a toast appears and PermissionManager.goDefaultSetting is called.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mHandler.sendEmptyMessage(1003);
            } else {
                Toast.makeText(mContext, "拒绝文件访问权限申请会导致相关功能无法正常工作！", Toast.LENGTH_SHORT).show();
                PermissionManager.goDefaultSetting(mContext);
            }
        }
    }

    private void showPermissionDialog(String message) {
        permissionDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage(message, "去开启")
                .setOnDialogConfirmListener(which -> {
                    // Only which == 1 (the confirm button) asks for the permission; any other
                    // value leaves it ungranted until the row is clicked again.
                    if (which == 1) {
                        // 请求文件权限
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PERMISSION_STORAGE_CODE);
                    }
                }).create(true);
        permissionDialog.show();
    }

    /**
     * 请求电子工牌下载链接
     */
    private void requestELicensePlateURL() {
        // Sends an empty JSON body; afterFirstExecute dismisses the dialog when the request
        // returns, and doSuccess continues the download only if a non-empty imagePath arrives.
        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        JSONObject jsonObject = new JSONObject();
        commonPresenter.requestPost("/app/channeleauth/downloadEauth", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> jsonObjectAppData) {
                super.doSuccess(context, jsonObjectAppData);
                JSONObject data = jsonObjectAppData.getData();
                // A null data object or a missing imagePath key gives an empty string, which the
                // check below turns into the bad-link toast.
                eLicensePlateURL = data != null && data.containsKey("imagePath") ? data.getString("imagePath") : "";
                if (!eLicensePlateURL.equals("")) {
                    // Below Android 10 the file goes to the external storage root; from Android 10
                    // it goes to promiseFileSaveDirectory.
                    String savePath = Environment.getExternalStorageDirectory().getPath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android10及以上使用应用专属目录
                        savePath = promiseFileSaveDirectory;
                    }
                    // The relative path is appended to a fixed resource base, so from here on the
                    // field holds the full URL passed to downloadFile.
                    eLicensePlateURL = "https://crmimage.company.example/resources/" + eLicensePlateURL;
                    downloadFile(eLicensePlateURL, savePath);
                } else {
                    App.showToast("下载链接不正确");
                }
            }
        });
    }

    /**
     * doInBackground runs moveFile on a background thread and returns a map holding a boolean
     * under status and the downloaded path under filePath; onPostExecute reads both on the UI
     * thread.
     */
    private class MoveFileAsyncTask extends AsyncTask<String, String, HashMap<String, Object>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // downloadFile dismisses the dialog before sending 1005, so the saving message is
            // normally shown here; an already visible dialog is left as it is.
            if (!loadProgressDialog.isShowing()) {
                loadProgressDialog.setMessage("保存中...");
                loadProgressDialog.show();
            }
        }

        @Override
        protected HashMap<String, Object> doInBackground(String... strings) {
            String filePath = strings[0];
            HashMap<String, Object> param = new HashMap<>();
            boolean moveStatus = moveFile(new File(filePath));
            param.put("status", moveStatus);
            param.put("filePath", filePath);
            return param;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> moveStatus) {
            loadProgressDialog.dismiss();
            // 提示用户文件已保存到共有空间，不作回调处理
            boolean status = (boolean) moveStatus.get("status");
            String filePath = (String) moveStatus.get("filePath");
            if (status) {
                showDownLoadCompleteDialog("文件下载成功，保存位置如下：\r\n" + filePath);
            } else {
                App.showToast("保存失败");
            }
        }
    }

    /**
     * Below Android 10 the destination is a file URI with the same name in the public Downloads
     * directory. From Android 10 a MediaStore Files row is inserted with that display name and a
     * relative path of Downloads, and the returned content URI is the destination. For example, a
     * source named cert.png becomes Downloads/cert.png either way.
     */
    private boolean moveFile(File sourceFile) {
        Uri destinationUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            String destinationFilePath = externalStoragePublicDirectory + File.separator + sourceFile.getName();
            destinationUri = Uri.fromFile(new File(destinationFilePath));
        } else {
            ContentResolver resolver = getActivity().getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, sourceFile.getName());
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            destinationUri = resolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
        }
        return copySandFileToExternalUri(mContext, sourceFile.getAbsolutePath(), destinationUri);
    }

    /**
     * Opens the destination through the ContentResolver, which accepts file and content URIs
     * alike, and copies in 1024-byte chunks: a 2500-byte file is read as 1024, 1024 and 452 bytes,
     * then -1 ends the loop. Any exception makes the result false.
     */
    private boolean copySandFileToExternalUri(Context context, String filePath, Uri externalUri) {
        ContentResolver resolver = context.getContentResolver();
        FileInputStream input = null;
        OutputStream output = null;
        try {
            output = resolver.openOutputStream(externalUri);
            File path = new File(filePath);
            if (path.exists()) {
                input = new FileInputStream(path);
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    output.flush();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Closes output before input; a failure while closing is only logged and does not
            // change the value already returned.
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the directory and any missing parents when the path does not exist; an existing path
     * is left as it is, and the result of mkdirs is not checked.
     */
    private void fileDirectoryInit(String directoryPath) {
        File faFile = new File(directoryPath);
        if (!faFile.exists()) faFile.mkdirs();
    }

    /**
     * Builds a client with a 30-second connect timeout and a 300-second read timeout, posts a
     * multipart form with category 1 and the log file under file, and enqueues the call. OkHttp
     * runs both callbacks on its own background threads.
     */
    private void uploadLogFile(File logFile) {
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .build();
            //创建MultipartBody.Builder，用于添加请求的数据
            RequestBody multipartBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM) //表单类型,和普通的Form表单有区别，但是可以有Form表单的功能
                    .addFormDataPart("category", "1")
                    .addFormDataPart("file", logFile.getName(), // 文件名称.后缀名
                            RequestBody.create(MediaType.parse("file/txt"), logFile))// 文件本身
                    .build();
            Request request = new Request.Builder()
                    .url("https://agent.company.example/upload/uploadfile")
                    .post(multipartBody)
                    .build();
            Call call = client.newCall(request);
            loadProgressDialog.setMessage("上传中...");
            loadProgressDialog.show();
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    loadProgressDialog.dismiss();
                    App.showToast("上传失败");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        loadProgressDialog.dismiss();
                        // A null body or unparsable JSON throws inside this try and ends in the
                        // connection-error toast.
                        JSONObject jsonObject = JSONObject.parseObject(response.body().string());
                        // getJsonValue returns an empty string rather than null, so this
                        // comparison is safe when result is missing.
                        if (getJsonValue(jsonObject, "result").equals("succ")) {
                            String filePath = getJsonValue(jsonObject, "imagePath");
                            // Posting to mHandler moves the backend report off OkHttp's callback
                            // thread onto the handler's thread.
                            mHandler.post(() -> submitLogFileURL(filePath));
                        } else {
                            String errmsg = unicode2Utf8(getJsonValue(jsonObject, "errmsg"));
                            App.showToast(errmsg.equals("") ? "上传失败" : errmsg);
                        }
                    } catch (Exception e) {
                        App.showToast("连接服务异常");
                    }
                }
            });
        } catch (Exception e) {
            loadProgressDialog.dismiss();
            App.showToast("连接服务异常");
        }

    }

    /**
     * Reports the uploaded path to the backend. The local log is deleted, through message 1001,
     * only after this request succeeds, so a failure at either step keeps the file for another
     * try.
     */
    private void submitLogFileURL(String filePath) {
        loadProgressDialog.setMessage("上传中...");
        loadProgressDialog.show();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("filePath", filePath);
        commonPresenter.requestPost("/app/writecard/log", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> jsonObjectAppData) {
                super.doSuccess(context, jsonObjectAppData);
                mHandler.sendEmptyMessage(1001);
                App.showToast("上传成功");
            }
        });
    }

    private String unicode2Utf8(String dataStr) {
        if (null == dataStr) {
            return null;
        } else {
            int len = dataStr.length();
            StringBuilder buffer = new StringBuilder(len);
            for(int i = 0; i < len; ++i) {
                char aChar = dataStr.charAt(i);
                if (aChar != '\\') {
                    buffer.append(aChar);
                } else if (++i != len) {
                    aChar = dataStr.charAt(i);
                    if (aChar == 'u') {
                        // i points at the u, so the four hex digits need indexes i+1 to i+4 to
                        // exist, which means i+5 must not exceed len.
                        if (i + 5 > len) {
                            buffer.append(dataStr.substring(i - 1));
                        } else {
                            String hex = dataStr.substring(i + 1, i + 5);
                            try {
                                int ivalue = Integer.parseInt(hex, 16);
                                buffer.append((char)ivalue);
                            } catch (NumberFormatException e) {
                                buffer.append(dataStr.substring(i - 1, i + 5));
                            }
                        }
                        // This moves i onto the last hex digit, and the loop increment then steps
                        // past it.
                        i += 4;
                    } else {
                        buffer.append(aChar);
                    }
                }
            }
            return buffer.toString();
        }
    }


    @Override
    public void onDestroy() {
        // Both must be non-null because the receiver is registered only in initData, which may not
        // have run.
        if (localBroadcastManager != null && actionFinishReceiver != null) {
            localBroadcastManager.unregisterReceiver(actionFinishReceiver);
        }
        // Pairs with the register call in initWidget, so the proxy stops forwarding callbacks to
        // this fragment.
        Aria.download(this).unRegister();
        super.onDestroy();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // mContext feeds the dialogs, the permission check and the copy step, so it must be set
        // before any click can reach them.
        mContext = getActivity();
        // Registering lets download callbacks reach onPre, running and taskComplete through the
        // listener proxy.
        Aria.download(this).register();
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        txtRole.setText("切换到用户角色");
        txtRole.setOnClickListener(this);
        layoutOpenOrder.setOnClickListener(this);
        layoutRechargeOrder.setOnClickListener(this);
        layoutFianceOrder.setOnClickListener(this);
        relativeUserInfo.setOnClickListener(this);
        relativeDeliveryInfo.setOnClickListener(this);
        layoutLogout.setOnClickListener(this);
        relativeLayoutAbout.setOnClickListener(this);
        // this::onClick behaves the same as passing this; every row ends in the one switch below.
        rLayoutELicensePlate.setOnClickListener(this::onClick);
        relativeLayoutModifyPwd.setOnClickListener(this);
        rLayoutServiceHotLine.setOnClickListener(this::onClick);
        relativeLayoutShareApp.setOnClickListener(this);
        relativeLayoutHelpAndAdvise.setOnClickListener(this);
        rLayoutLogFileUpload.setOnClickListener(this::onClick);
        txtGoLogin.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshViewsData();
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter receiverFilter = new IntentFilter();
        // MyLoginFinishReceiver.onReceive compares against the same action string, so the two must
        // change together.
        receiverFilter.addAction("com.bratetra.RECEIVER_LOGIN_FINISH");
        actionFinishReceiver = new MyLoginFinishReceiver();
        localBroadcastManager.registerReceiver(actionFinishReceiver, receiverFilter);
    }

    /**
     * Only the rows listed here follow the login state; the order rows stay visible, and showView
     * handles a click on them while logged out. The user name comes from preferences and defaults
     * to an empty string.
     */
    private void refreshViewsData() {
        if (App.isLogin) {
            String loginUserName = (String) sharePreferenceHelper.readData("loginUserName", "");
            txtUserName.setText(loginUserName);
            txtUserName.setVisibility(View.VISIBLE);
            txtRoleDesc.setVisibility(View.VISIBLE);
            txtRoleDesc.setText("撸起袖子加油干...");
            // 显示用户相关信息
            txtGoLogin.setVisibility(View.GONE);
            relativeUserInfo.setVisibility(View.VISIBLE);
            relativeLayoutModifyPwd.setVisibility(View.VISIBLE);
            layoutLogout.setVisibility(View.VISIBLE);
            relativeLayoutHelpAndAdvise.setVisibility(View.VISIBLE);
        } else {
            txtRoleDesc.setVisibility(View.GONE);
            txtUserName.setVisibility(View.GONE);
            // 隐藏用户相关信息
            txtGoLogin.setVisibility(View.VISIBLE);
            relativeUserInfo.setVisibility(View.GONE);
            relativeLayoutModifyPwd.setVisibility(View.GONE);
            layoutLogout.setVisibility(View.GONE);
            relativeLayoutHelpAndAdvise.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_user_info:
                UserInfoActivity.show(getActivity());
                break;
            case R.id.layout_open_order:
                showView(1);
                break;
            case R.id.layout_recharge_order:
                showView(2);
                break;
            case R.id.layout_fiance_order:
                showView(3);
                break;
            case R.id.layout_logout:
                doLogout();
                break;
            case R.id.txt_go_login:
                LoginActivityAN.actionStart(getActivity());
                // The current activity is finished after the login screen starts, so pressing back
                // does not return here.
                getActivity().finish();
                break;
            case R.id.txt_role:
                new MessageDialog.Builder(getActivity()).setMessage("确定切换到示例用户版本吗?").setSureButton("确定", view -> {
                    // The new role is written to preferences before MainActivity starts, so it is
                    // already saved when that activity runs.
                    sharePreferenceHelper.writeData("role", LoginRole.MS_USER_2.getKey());
                    ActivityUtils.startActivity(MainActivity.class);
                    getActivity().finish();
                }).create().show();
                break;
            case R.id.relative_delivery_info:
                DeliveryListActivity.show(getActivity());
                break;
            case R.id.relative_layout_about:
                AboutActivity.show(getActivity());
                break;
            case R.id.relative_layout_modify_pwd:
                ModifyPwdActivity.show(getActivity());
                break;
            case R.id.relative_layout_share_app:
                if (thirdPlatform == null) {
                    thirdPlatform = new ThirdPlatform(getActivity(), getContext());
                }
                thirdPlatform.showChoiceView("https://www.company.example/choiceNumber/barImage", "https://www.company.example/fileupload?path=crmAppLogo", getResources().getString(R.string.label_company_desc));
                break;
            case R.id.relative_layout_rLayoutServiceHotLine:
                callPhone("5550100");
                break;
            case R.id.relative_layout_help_and_advise:
                HelpAndAdviseActivity.show(getActivity());
                break;
            case R.id.relative_layout_rLayoutELicensePlate:
                checkUserPermissions();// 请求下载电子工牌链接
                break;
            case R.id.relative_layout_LogFile_Upload:
                showLogUploadConfirmDialog();// 弹窗让用户确定是否要上传日志文件
                break;
            default:
                break;
        }
    }

    /**
     * Logged-out users get a toast and the login screen whatever viewId is; once logged in, values
     * other than 1, 2 and 3 do nothing.
     */
    private void showView(int viewId) {
        if (!App.isLogin) {
            App.showToast(R.string.warning_un_login);
            LoginActivityAN.actionStart(getActivity());
            return;
        }
        if (1 == viewId) {
            OpenUserLogActivity.show(getActivity());
        } else if (2 == viewId) {
            RechargeLogActivity.show(getActivity());
        } else if (3 == viewId) {
            FianceOrderLogActivity.show(getActivity());
        }
    }

    private void doLogout() {
        new MessageDialog.Builder(getActivity()).setTitle("友情提示").setMessage("确定退出登录?")
                .setSureButton("确定", view -> logout()).create().show();
    }

    private void logout() {
        // On success, three preference keys (login info, cookie key and user name) are removed
        // before the login screen opens and the hosting activity finishes.
        commonPresenter.requestPost("/app/logout", new BaseNetworkCallBack() {
            @Override
            public void requestSuccess(Context context, ResponseBody response, SharePreferenceHelper sharePreferenceHelper) {
                super.requestSuccess(context, response, sharePreferenceHelper);
                App.showToast("退出登录成功");
                sharePreferenceHelper.remove("loginInfo");
                sharePreferenceHelper.remove("cookieKey");
                sharePreferenceHelper.remove("loginUserName");
                LoginActivityAN.actionStart(getActivity());
                getActivity().finish();
            }
        });
    }

    protected void onPre(DownloadTask task) {
        // Reacts only to the task whose key equals eLicensePlateURL; other Aria tasks pass through
        // unchanged.
        if (task.getKey().equals(eLicensePlateURL)) {
            loadProgressDialog.setMessage("文件下载中...");
            loadProgressDialog.show();
        }
    }

    protected void running(DownloadTask task) {

    }

    void taskComplete(DownloadTask task) {
        if (task.getKey().equals(eLicensePlateURL)) {
            String saveDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";
            refreshMediaScanner(getActivity(), saveDirectory);
            loadProgressDialog.dismiss();
            MessageDialog dialog = new MessageDialog.Builder(getContext()).hideBtnCancel().setMessage("文件成功保存在" + promiseFileSavePath).setSureButton("去查看", (view) -> {
                PhotoViewActivity.actionStart(getActivity(), promiseFileSavePath);
            }).create();
            // The dialog hides its cancel button and cannot be cancelled, so it closes only
            // through the view button, which opens PhotoViewActivity.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Queues an Aria download of url into filePath; its callbacks reach this fragment only while
     * it is registered, that is between initWidget and onDestroy.
     */
    public void downFile(String url, String filePath) {
        Aria.download(this)
                .load(url) // 下载连接
                .setFilePath(filePath) // 下载的路径
                .create();
    }

    /**
     * 刷新系统相册
     */
    private void refreshMediaScanner(Context context, String filePath) {
        MediaScanner.getInstanc(context).scanFile(filePath,
                "media/*");
    }

    /**
     * An inner class, so onReceive can call refreshViewsData on the fragment that registered it.
     */
    public class MyLoginFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.bratetra.RECEIVER_LOGIN_FINISH")) {
                refreshViewsData();
            }
        }
    }

    /**
     * 调用电话功能
     *
     * @param phoneNumber 电话号码
     */
    public void callPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Returns an empty string when external storage is not mounted; callers then build a File from
     * it that does not exist, so the upload shows the missing-file toast and the delete does
     * nothing. Otherwise the root or, from Android 10, promiseFileSaveDirectory is joined with a
     * fixed file name.
     */
    private String getKEARLogFilePath() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return "";
        }
        String savePath = Environment.getExternalStorageDirectory().getPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android10及以上使用应用专属目录
            savePath = promiseFileSaveDirectory;
        }
        return savePath + "/kaerlog.txt";
    }

    private void deleteKEARLogFile() {
        String filePath = getKEARLogFilePath();
        File logFile = new File(filePath);
        if (logFile.exists()) {
            // The result of delete is ignored, so a failed delete is not reported.
            logFile.delete();
        }
    }

    private void showLogUploadConfirmDialog() {
        // 添加询问弹窗
        confirmDialog = new MyConfirmDialog.Builder(getActivity())
                .setMessage("您确定要上传日志文件？", "取消", "确定上传")
                .setOnDialogConfirmListener(which -> {
                    // which == 1 is the confirm-upload button; the file's existence is checked
                    // here so uploadLogFile always gets an existing file.
                    if (which == 1) {
                        // 确定后的操作
                        String filePath = getKEARLogFilePath();
                        File logFile = new File(filePath);
                        if (logFile.exists()) {
                            uploadLogFile(logFile);
                        } else {
                            App.showToast("日志文件不存在");
                        }
                    }
                })
                .create(true);
        confirmDialog.show();
    }

    /**
     * Returns an empty string for a null object, a missing key or a null value, so {"result":null}
     * gives an empty string and callers can call equals without null checks.
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.containsKey(key)) return "";
        if (jsonObject.getString(key) == null) return "";
        return jsonObject.getString(key);
    }
}
