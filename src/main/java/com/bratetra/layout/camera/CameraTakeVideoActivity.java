/*
 * Runs a Camera2 preview on a texture view. On the record tap it rebuilds the capture session with
 * a MediaRecorder surface added and counts seconds down on the main thread. The recording ends on
 * a second tap or when the time runs out. The camera opens in onResume and everything closes in
 * onPause; camera callbacks run on a background handler thread, and view changes are moved to the
 * UI thread. cameraDevice, captureSession and mediaRecorder are shared by these threads and the
 * lifecycle methods, and finishView sets the result and finishes for every outcome this class
 * handles.
 */
package com.bratetra.layout.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.layout.fragment.AutoFitTextureView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * 录制视频: records a video with the camera (cameraType 1 the front one, 0 the back one) while the
 * text to read (textWaring) is shown, for at most maxRunTime seconds; a second tap on the record
 * button ends it earlier. Like CameraTakePhotoActivity it answers with extra "data": RESULT_OK with
 * {status:1, videoPath}, or RESULT_CANCELED with {status:2, message} when the recording is cancelled
 * or no camera can record.
 */
public class CameraTakeVideoActivity extends BaseActivity implements View.OnClickListener {

    private AutoFitTextureView textureView;
    private TextView txtTime;
    private TextView btnRecord;

    /**
     * Seconds allowed; a positive maxRunTime parameter replaces the default of 30.
     */
    private int maxRunTime = 30;
    /**
     * 1 selects the front lens; anything else selects the back lens.
     */
    private int cameraType = 0;
    private String cameraId;
    private int sensorOrientation;
    private Size videoSize;
    private String videoPath;

    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private MediaRecorder mediaRecorder;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private final Handler timeHandler = new Handler(Looper.getMainLooper());
    /**
     * True only between mediaRecorder.start and the stop or pause that ends it. onClick and
     * onPause branch on it.
     */
    private boolean recording;
    private int runTime;

    public static void show(Activity context, JSONObject initParam, int requestCode) {
        Intent intent = new Intent(context, CameraTakeVideoActivity.class);
        intent.putExtra("initParam", initParam == null ? null : initParam.toJSONString());
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContextLayoutId() {
        // Keeps the screen on and fullscreen for the whole visit, so a long recording is not cut
        // off by the screen timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_camera_take_video;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        textureView = findViewById(R.id.texture_view);
        txtTime = findViewById(R.id.txt_time);
        btnRecord = findViewById(R.id.btn_record);
        TextView txtWarning = findViewById(R.id.txt_warning);

        JSONObject initParam = JSONObject.parseObject(getIntent().getStringExtra("initParam"));
        if (initParam != null) {
            txtWarning.setText(initParam.getString("textWaring"));
            // Zero, negative or missing values keep the default, so the countdown starts from a
            // positive number.
            if (initParam.getInteger("maxRunTime") != null && initParam.getInteger("maxRunTime") > 0) {
                maxRunTime = initParam.getInteger("maxRunTime");
            }
            if (initParam.getInteger("cameraType") != null && initParam.getInteger("cameraType") == 1) {
                cameraType = 1;
            }
        }
        txtTime.setText(maxRunTime + "s");
        btnRecord.setOnClickListener(this);
        findViewById(R.id.img_cancel).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Looked up again on every resume, so the camera is reopened each time the screen
            // comes back.
            cameraId = findCamera(manager);
            if (cameraId == null) {
                finishView(2, "未找到可用的摄像头");
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation == null ? 0 : orientation;
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // A missing stream map or an empty size array throws here, and the catch below turns
            // that into a failed-open result.
            videoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
        } catch (CameraAccessException | RuntimeException e) {
            finishView(2, "相机打开失败");
            return;
        }
        // the preview is laid out upright: the sensor's width is the screen's height
        textureView.setAspectRatio(videoSize.getHeight(), videoSize.getWidth());
        backgroundThread = new HandlerThread("CameraVideo");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        // If the surface already exists, the camera opens at once; otherwise it opens when the
        // surface becomes available.
        if (textureView.isAvailable()) {
            openCamera(manager);
        } else {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    openCamera(manager);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the texture view release the surface itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    @Override
    protected void onPause() {
        // a recording cut off by leaving the screen is dropped
        if (recording) {
            recording = false;
            timeHandler.removeCallbacksAndMessages(null);
            // The partial file is deleted. The recorder itself is released later, in closeCamera,
            // without being stopped.
            new File(videoPath).delete();
            btnRecord.setText("录制");
            txtTime.setText(maxRunTime + "s");
        }
        closeCamera();
        if (backgroundThread != null) {
            // quitSafely lets callbacks already queued run before the thread ends.
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_record) {
            if (recording) {
                stopRecording();
            } else if (cameraDevice != null && mediaRecorder == null) {
                startRecording();
            }
        } else if (view.getId() == R.id.img_cancel) {
            finishView(2, "取消录制");
        }
    }

    private String findCamera(CameraManager manager) throws CameraAccessException {
        String[] ids = manager.getCameraIdList();
        int facing = cameraType == 1 ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        for (String id : ids) {
            Integer lensFacing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (lensFacing != null && lensFacing == facing) {
                return id;
            }
        }
        // Falls back to the first listed camera when none faces the requested way, and to null
        // when the device lists none.
        return ids.length > 0 ? ids[0] : null;
    }

    /**
     * The largest 4:3 size up to 1080 wide, else the first one offered.
     */
    private Size chooseVideoSize(Size[] choices) {
        for (Size size : choices) {
            // Takes the first size in the offered order whose width is four thirds of its height
            // (by integer division) and at most 1080. For example, 1440x1080 fails the width
            // limit, while 960x720 and 1080x810 pass.
            if (size.getWidth() == size.getHeight() * 4 / 3 && size.getWidth() <= 1080) {
                return size;
            }
        }
        // With no matching size, the last offered size is used.
        return choices[choices.length - 1];
    }

    private void openCamera(CameraManager manager) {
        try {
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    // Once the camera is open, a preview-only session starts; this callback runs
                    // on the background thread.
                    startSession(false);
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    // Clearing the field also blocks the start path in onClick until the camera is
                    // opened again.
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    cameraDevice = null;
                    runOnUiThread(() -> finishView(2, "相机打开失败"));
                }
            }, backgroundHandler);
        } catch (CameraAccessException | SecurityException e) {
            finishView(2, "请允许使用相机和麦克风");
        }
    }

    /**
     * The preview alone, or the preview and the recorder; the recording starts once its session is
     * set up.
     */
    private void startSession(boolean record) {
        try {
            // A camera device keeps one active capture session, so the old one is closed before
            // the new one replaces it.
            closeSession();
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The preview buffer takes the video size, so preview and recording use the same frame
            // size.
            texture.setDefaultBufferSize(videoSize.getWidth(), videoSize.getHeight());
            Surface previewSurface = new Surface(texture);
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(record ? CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(previewSurface);
            Surface[] surfaces;
            if (record) {
                // The recorder's input surface exists only after prepare, which startRecording has
                // already called.
                Surface recorderSurface = mediaRecorder.getSurface();
                builder.addTarget(recorderSurface);
                surfaces = new Surface[]{previewSurface, recorderSurface};
            } else {
                surfaces = new Surface[]{previewSurface};
            }
            cameraDevice.createCaptureSession(Arrays.asList(surfaces), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    captureSession = session;
                    try {
                        // No capture callback is passed; the repeating request simply keeps frames
                        // flowing to every target.
                        session.setRepeatingRequest(builder.build(), null, backgroundHandler);
                    } catch (CameraAccessException | IllegalStateException e) {
                        runOnUiThread(() -> finishView(2, "相机打开失败"));
                        return;
                    }
                    if (record) {
                        // The recorder starts only after frames are flowing to its surface, and on
                        // the UI thread, where the timer and the button live.
                        runOnUiThread(() -> beginRecording());
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    runOnUiThread(() -> finishView(2, "相机打开失败"));
                }
            }, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            finishView(2, "相机打开失败");
        }
    }

    private void startRecording() {
        // The file goes in the app's external cache directory and is named by the current time to
        // the second, in the yyyyMMddHHmmss pattern.
        videoPath = getExternalCacheDir().getAbsolutePath() + File.separator
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4";
        try {
            mediaRecorder = new MediaRecorder();
            // MediaRecorder takes its sources, then the format, then output and encoder settings,
            // then prepare, in this order. A failure anywhere in the chain lands in the catch
            // below.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(videoPath);
            // 2,000,000 bit/s is 2 Mbit/s of video at 30 frames per second.
            mediaRecorder.setVideoEncodingBitRate(2000000);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The sensor's rotation, e.g. 90 degrees, is written as a hint so that players show
            // the video upright.
            mediaRecorder.setOrientationHint(sensorOrientation);
            mediaRecorder.prepare();
        } catch (Exception e) {
            finishView(2, "请允许使用相机和麦克风");
            return;
        }
        startSession(true);
    }

    private void beginRecording() {
        // Skips the start when the screen is closing or the camera was lost while the record
        // session was being configured.
        if (isFinishing() || cameraDevice == null) {
            return;
        }
        mediaRecorder.start();
        recording = true;
        runTime = 0;
        btnRecord.setText("完成");
        // Example: with maxRunTime 30 the label shows 29s after the first second and 0s after the
        // thirtieth, when tick stops the recording.
        timeHandler.postDelayed(tick, 1000);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            runTime++;
            txtTime.setText((maxRunTime - runTime) + "s");
            if (runTime >= maxRunTime) {
                stopRecording();
            } else {
                timeHandler.postDelayed(this, 1000);
            }
        }
    };

    private void stopRecording() {
        recording = false;
        timeHandler.removeCallbacks(tick);
        try {
            // The session is closed first so that no more frames reach the recorder before stop.
            closeSession();
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any frame arrived: no usable file
            new File(videoPath).delete();
            finishView(2, "录制时间过短,请重新录制");
            return;
        }
        finishView(1, "录制成功");
    }

    private void closeSession() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
    }

    private void closeCamera() {
        closeSession();
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Status 1 returns RESULT_OK with status and videoPath; any other status shows the message and
     * returns RESULT_CANCELED with status and message.
     */
    private void finishView(int status, String msg) {
        // Later calls, such as an error callback arriving after a cancel, return here, so the
        // first result set is kept.
        if (isFinishing()) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("status", status);
        if (status == 1) {
            object.put("videoPath", videoPath);
            setResult(RESULT_OK, new Intent().putExtra("data", object.toJSONString()));
        } else {
            App.showToast(msg);
            object.put("message", msg);
            setResult(RESULT_CANCELED, new Intent().putExtra("data", object.toJSONString()));
        }
        finish();
    }
}
