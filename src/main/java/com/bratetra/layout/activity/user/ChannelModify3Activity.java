/*
 * Takes one picture through three stages: taking, preview and upload. A tap opens the camera
 * screen for a result, and the returned file is shown with retake and upload buttons. The upload
 * posts the file as a multipart form and, on success, returns the server's path and closes. The
 * "type" parameter read at start sets the title, which camera is used and the type field sent with
 * the file. A failure leaves the screen open with the message in the result text, so the user can
 * retake or retry.
 */
package com.bratetra.layout.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.layout.camera.CameraTakePhotoActivity;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 工号资料照片: takes one of the four pictures of the channel's details (param "type" "1" to "4":
 * ID front, ID back, half-length photo, business licence or shop front), shows it for a retake,
 * uploads it and returns the uploaded file's path as extra "data" = {imagePath}.
 */
public class ChannelModify3Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.btn_go_take)
    Button btnGoTake;
    @BindView(R.id.btn_reset_take)
    Button btnResetTake;
    @BindView(R.id.btn_go_upload)
    Button btnGoUpload;
    @BindView(R.id.linear_layout_result_btn_view)
    LinearLayout linearLayoutResultBtnView;
    @BindView(R.id.txt_result)
    TextView txtResult;

    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final String[] PIC_TITLES = {"证件正面照", "证件反面照", "半身照", "营业执照/门头照"};

    /**
     * Defaults to "1" when no parameter or no type is given. It stays the raw string because it is
     * sent unchanged in the upload form.
     */
    private String type = "1";
    private String imgPath;

    public static void show(Activity context, JSONObject param, int requestCode) {
        Intent intent = new Intent(context, ChannelModify3Activity.class);
        // A null parameter travels as a null extra. initWidget checks for a null result and keeps
        // the default type.
        intent.putExtra("param", param == null ? null : param.toJSONString());
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_channel_modify3;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        JSONObject param = JSONObject.parseObject(getIntent().getStringExtra("param"));
        if (param != null && param.getString("type") != null) {
            type = param.getString("type");
        }
        // indexOf maps "1" to "4" onto 0 to 3, and the clamp keeps any other text in range. For
        // example, "3" gives 2 (the half-length title), while "9" gives -1 and so the first title.
        int index = Math.max(0, Math.min(PIC_TITLES.length - 1, "1234".indexOf(type)));
        txtBarTitle.setText(PIC_TITLES[index]);
        linearBarBack.setOnClickListener(this);
        btnGoTake.setOnClickListener(this);
        btnResetTake.setOnClickListener(this);
        btnGoUpload.setOnClickListener(this);
        // Retake and upload stay hidden until a photo comes back, so upload never runs with
        // imgPath unset.
        linearLayoutResultBtnView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linear_bar_back) {
            finish();
        } else if (id == R.id.btn_go_take || id == R.id.btn_reset_take) {
            JSONObject cameraParam = new JSONObject();
            cameraParam.put("showShadeModel", false);
            // the half-length photo is of the person (camera 1), the others of a document (camera 0)
            cameraParam.put("cameraType", "3".equals(type) ? 1 : 0);
            CameraTakePhotoActivity.show(this, cameraParam, REQUEST_TAKE_PHOTO);
        } else if (id == R.id.btn_go_upload) {
            upload(new File(imgPath));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty camera answer changes nothing, leaving any earlier photo and
        // buttons as they were.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && data != null) {
            imgPath = JSONObject.parseObject(data.getStringExtra("data")).getString("imgPath");
            // Memory and disk caches are skipped, so the image shown is read from the file each
            // time.
            Glide.with(this).load(new File(imgPath)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgView);
            btnGoTake.setVisibility(View.GONE);
            linearLayoutResultBtnView.setVisibility(View.VISIBLE);
            // Clears any earlier upload message when a new photo arrives.
            txtResult.setText("");
        }
    }

    /**
     * The agent upload service answers {result:"succ", imagePath}; category 2 is a picture (1 is the
     * write-card log of the "my" tab), of this type, sent with the agent's session (as the app's other
     * direct requests send it) so the picture is filed on the agent's channel details.
     */
    private void upload(File file) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("category", "2")
                .addFormDataPart("type", type)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file))
                .build();
        Request request = new Request.Builder().url("https://agent.company.example/upload/uploadfile")
                .header("Cookie", (String) sharePreferenceHelper.readData("cookieKey", "")).post(body).build();
        // A new client is built for each upload, with a 30-second connect timeout and a 300-second
        // read timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();
        loadProgressDialog.setMessage("上传中...");
        loadProgressDialog.show();
        // enqueue runs its callbacks off the main thread, so each callback moves to the UI thread
        // before touching views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showUploadResult(null, "上传失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject result = null;
                try {
                    result = JSONObject.parseObject(response.body().string());
                } catch (RuntimeException | IOException e) {
                    // not JSON or not readable: reported below as a failed upload
                }
                // Copied into an effectively final local so the lambda below can capture it.
                JSONObject answer = result;
                runOnUiThread(() -> {
                    if (answer != null && "succ".equals(answer.getString("result"))) {
                        showUploadResult(answer.getString("imagePath"), null);
                    } else {
                        // Shows the server's errmsg when present. When errmsg is absent, or the
                        // body was not JSON, it shows the generic failure text instead.
                        showUploadResult(null, answer == null || answer.getString("errmsg") == null ? "上传失败" : answer.getString("errmsg"));
                    }
                });
            }
        });
    }

    /**
     * Exactly one of imagePath and error is non-null. The dialog is dismissed in both cases.
     */
    private void showUploadResult(String imagePath, String error) {
        loadProgressDialog.dismiss();
        if (imagePath == null) {
            txtResult.setText(error);
            return;
        }
        txtResult.setText("上传成功");
        JSONObject data = new JSONObject();
        data.put("imagePath", imagePath);
        // The caller receives the path as JSON text under extra "data", the same form in which the
        // camera screen answered this one.
        setResult(RESULT_OK, new Intent().putExtra("data", data.toJSONString()));
        finish();
    }
}
