/*
 * Wraps the Android camera2 API to show a live preview in a TextureView and save single JPEG
 * stills to one file path, reporting outcomes through a CameraPhotoListener: code 1 on success and
 * 2 on each failure. The constructor picks a camera by facing, sizes the preview and ImageReader
 * from the display, and builds the callbacks. Opening is a callback chain: the texture becomes
 * available, openCamera runs, onOpened creates a session over the preview surface and the reader
 * surface, and onConfigured starts the repeating preview. takePic sends one still request to the
 * reader, whose listener writes the file on the background handler thread. releaseCamera,
 * releaseThread and releaseAll tear this down, and openCamera rebuilds the thread and reader if
 * they were released.
 */
package com.bratetra.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.bratetra.mstx.listener.CameraPhotoListener;
import com.bratetra.mstx.utils.PermissionUtil;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class CameraHelper {

    /**
     * Codes passed in by callers; initSelectCamera maps each to the matching
     * CameraCharacteristics.LENS_FACING value instead of comparing the numbers directly.
     */
    public static final int FACING_BACK = 1;    //后置
    public static final int FACING_FRONT = 2;    //前置
    public static final int FACING_EXTERNAL = 3;   //外接

    /**
     * Starts as "0"; initSelectCamera replaces it with the first matching id and puts the previous
     * value back when nothing matches.
     */
    private String mCameraId = "0";    //相机编号
    /**
     * Holds a FACING_* code as passed to the constructor; exchangeCamera later stores
     * CameraCharacteristics.LENS_FACING_* values here instead, and initCameraInfo compares those
     * against the raw lens facing.
     */
    private int mCameraFacing = FACING_BACK;    //默认后置

    /**
     * Set only by stopPreview and not cleared anywhere in this class.
     */
    public boolean isStopPreview = false;     //是否被取消了相机预览

    private Activity mActivity;
    private CameraManager mCameraManager; //管理相机

    private String saveImgPath = null;  //图片保存路径
    private CameraDevice mCameraDevice;
    /**
     * Handler on the CameraThread looper; camera open, session, capture and ImageReader callbacks
     * are all delivered on it.
     */
    private Handler mCameraHandler;   //子线程Handler
    private ImageReader mImageReader;
    private Surface mSurface;

    private TextureView mTextureView;

    private CaptureRequest.Builder mCaptureRequest;     //请求
    private CameraCaptureSession mCameraCaptureSession;

    /**
     * JPEG output size chosen by initHandlerMatchingSize and reused for the ImageReader, the
     * preview buffer size and the TextureView height.
     */
    private Size mCurrentSelectSize;

    /**
     * Both flags become true on each onCaptureStarted of the preview; releaseCamera resets only
     * canExchangeCamera.
     */
    private boolean canTakePic = true;      //是否能拍照
    private boolean canExchangeCamera = false;      //是否能切换摄像头

    private HandlerThread handlerThread = null;

    /**
     * Makes releaseAll run its teardown at most once per instance.
     */
    private boolean isRelease = false;

    private CameraPhotoListener cameraPhotoListener = null;

    private TextureView.SurfaceTextureListener mSurfaceTextureListener;    //texture监听回调
    private CameraDevice.StateCallback mCameraDeviceStateCallback;   //开启相机状态回调
    private CameraCaptureSession.StateCallback mCameraCaptureSessionStateCallback;     //相机会话状态回调
    private CameraCaptureSession.CaptureCallback mCameraCaptureSessionCaptureCallback;   //内部拍照状态回调

    /**
     * All setup runs here, so the TextureView listener is installed at construction time; the
     * camera itself opens only once the surface texture reports it is available.
     */
    public CameraHelper(Activity activity, TextureView textureView, String saveImgPath, int cameraFacing, CameraPhotoListener cameraPhotoListener) {
        this.mActivity = activity;
        this.mTextureView = textureView;
        this.saveImgPath = saveImgPath;
        this.mCameraFacing = cameraFacing;
        this.cameraPhotoListener = cameraPhotoListener;
        init();
    }

    /**
     * 1.开启子线程
     * 2.开启相机管理器
     * 3.使用所选中的摄像头
     * 4.寻找合适的预览尺寸
     * 5.开启ImageReader
     * 6.TextureView监听
     * 7.开启相机回调
     * 8.开启相机会话状态回调
     * 9.开启相机内部状态回调监听
     */
    private void init() {
        initChildThread();
        initCameraManager();
        // With no camera of the requested facing, the listener gets a failure and the rest of
        // setup is skipped, leaving the reader, callbacks and texture listener unset.
        if (!initSelectCamera()) {
            cameraPhotoListener.takeResult(2, "相机初始化失败");
            return;
        }
        initHandlerMatchingSize();
        initImageReader();
        initTextureViewListener();
        initCameraDeviceStateCallbackListener();
        initCameraCaptureSessionStateCallbackListener();
        initCameraCaptureSessionCaptureCallbackListener();
    }

    private void initChildThread() {
        // start must come before getLooper, which returns null for a thread that has not been
        // started.
        handlerThread = new HandlerThread("CameraThread");
        handlerThread.start();
        mCameraHandler = new Handler(handlerThread.getLooper());
    }

    private void initCameraManager() {
        mCameraManager = (CameraManager) mActivity.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Walks the camera ids in the order the system lists them and keeps the first whose
     * LENS_FACING matches the requested code; with FACING_FRONT it stops at the first id reporting
     * LENS_FACING_FRONT. A mCameraFacing value outside the three FACING_* codes matches nothing.
     * Returns whether a camera was found; on no match or CameraAccessException the previous id is
     * restored so mCameraId is not left null.
     */
    private boolean initSelectCamera() {
        String previousId = mCameraId;
        mCameraId = null;
        try {
            // The label lets a match leave the for loop; a plain break would only leave the
            // switch.
            loop:
            for (String cameraId : mCameraManager.getCameraIdList()) {
                CameraCharacteristics mCameraCharacteristics = mCameraManager.getCameraCharacteristics(cameraId);
                Integer integer = mCameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                switch (mCameraFacing) {
                    case FACING_FRONT:
                        if (integer.intValue() == CameraCharacteristics.LENS_FACING_FRONT) {
                            mCameraId = cameraId;
                            break loop;
                        }
                        break;
                    case FACING_BACK:
                        if (integer.intValue() == CameraCharacteristics.LENS_FACING_BACK) {
                            mCameraId = cameraId;
                            break loop;
                        }
                        break;
                    case FACING_EXTERNAL:
                        if (integer.intValue() == CameraCharacteristics.LENS_FACING_EXTERNAL) {
                            mCameraId = cameraId;
                            break loop;
                        }
                        break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        boolean found = mCameraId != null;
        if (!found) {
            mCameraId = previousId;
        }
        return found;
    }

    /**
     * Picks the JPEG output size whose height lies strictly within 400 px of the screen width and
     * whose width is closest to the screen height; ties keep the size found first. Example: a
     * 1080x2340 screen with sizes 1920x1080, 1440x1080 and 1280x720 admits all three (heights 1080
     * and 720 fall between 680 and 1480) and keeps 1920x1080, which is 420 from 2340. The
     * TextureView height is then set to that width.
     */
    private void initHandlerMatchingSize() {
        try {
            CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(mCameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] outputSizes = map.getOutputSizes(ImageFormat.JPEG);
            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            // num is the step in pixels; i runs from 1 to 80, widening the accepted window to
            // width ± 5·i, reaching ± 400 on the last pass.
            int width = dm.widthPixels, height = dm.heightPixels, num = 5;
            for (int i = 1; i < 16 * num + 1; i++) {
                for (int j = 0; j < outputSizes.length; j++) {
                    Size size = outputSizes[j];
                    // Sizes are compared rotated: a size's height against the screen width and its
                    // width against the screen height, matching landscape sensor sizes to a
                    // portrait screen.
                    if (size.getHeight() < width + i * num && size.getHeight() > width - i * num) {
                        if (mCurrentSelectSize != null) {
                            // Replacement needs a strictly smaller distance, so later passes over
                            // the same sizes never change an earlier pick that is equally close.
                            if (Math.abs(height - size.getWidth()) < Math.abs(height - mCurrentSelectSize.getWidth())) {
                                mCurrentSelectSize = size;
                            }
                        } else {
                            mCurrentSelectSize = size;
                        }
                    }
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        ViewGroup.LayoutParams videoParams = mTextureView.getLayoutParams();
        // Only the height changes, set to the chosen size's long side; the view width keeps its
        // layout value.
        videoParams.height = mCurrentSelectSize.getWidth();
        mTextureView.setLayoutParams(videoParams);
    }

    private void initImageReader() {
        // maxImages is 1, so each image must be closed before the next still can be acquired.
        mImageReader = ImageReader.newInstance(mCurrentSelectSize.getWidth(), mCurrentSelectSize.getHeight(), ImageFormat.JPEG, 1);
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // For JPEG the whole compressed file sits in the first plane, so its bytes are
                // copied out in one piece before writing.
                Image image = reader.acquireLatestImage();
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);
                // Opening the stream truncates the file, so each new photo replaces the previous
                // one at saveImgPath.
                try (FileOutputStream fileOutputStream = new FileOutputStream(saveImgPath)) {
                    fileOutputStream.write(data);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    image.close();
                    // Success is posted to the UI thread, while the failure callback in the catch
                    // runs on the camera thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cameraPhotoListener.takeResult(1, "拍照成功");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    cameraPhotoListener.takeResult(2, "照片保存失败");
                } finally {
                    image.close();
                }
            }
        }, mCameraHandler);
    }

    /**
     * Used after a camera switch: takes the first id whose raw LENS_FACING equals mCameraFacing,
     * which exchangeCamera has set to a LENS_FACING_* value, then opens it at the TextureView's
     * current size. With no match, mCameraId keeps its old value.
     */
    private void initCameraInfo() {
        try {
            for (String cameraId : mCameraManager.getCameraIdList()) {
                CameraCharacteristics mCameraCharacteristics = mCameraManager.getCameraCharacteristics(cameraId);
                Integer integer = mCameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (integer == mCameraFacing) {
                    mCameraId = cameraId;
                    break;
                }
            }
            //Texture加载完成
            openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    //TextureView加载成功监听
    public void initTextureViewListener() {
        // onSurfaceTextureAvailable is the normal point where the camera opens; when the texture
        // is destroyed the session, device and reader are released, and returning true lets the
        // TextureView release the SurfaceTexture itself.
        mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                openCamera(width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                releaseCamera();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        };
        mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
    }

    /**
     * 打开相机
     */
    @SuppressLint({"MissingPermission"})
    public void openCamera(int width, int height) {
        try {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            // A missing CAMERA permission is also requested from the user here, and the listener
            // gets a failure for this attempt.
            if (!PermissionUtil.checkSelfPermissions(mActivity.getBaseContext(), mActivity, permissions)) {
                cameraPhotoListener.takeResult(2, "无拍照权限,请打开手机应用授权");
                return;
            }
            // A pause closed the reader and stopped the thread; both are built again here.
            if (handlerThread == null) {
                initChildThread();
            }
            if (mImageReader == null) {
                initImageReader();
            }
            // The open is asynchronous; its outcome arrives in mCameraDeviceStateCallback on the
            // camera handler.
            mCameraManager.openCamera(mCameraId, mCameraDeviceStateCallback, mCameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void initCameraDeviceStateCallbackListener() {
        mCameraDeviceStateCallback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                // Keeps the device, sizes the texture buffer to mCurrentSelectSize, releases any
                // Surface left from an earlier open and wraps the texture in a new one; the
                // preview request targets only that surface.
                mCameraDevice = camera;
                try {
                    SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
                    surfaceTexture.setDefaultBufferSize(mCurrentSelectSize.getWidth(), mCurrentSelectSize.getHeight());
                    if (mSurface != null) {
                        mSurface.release();
                    }
                    mSurface = new Surface(surfaceTexture);
                    mCaptureRequest = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                    mCaptureRequest.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, getRange());    //自动曝光帧率范围
                    mCaptureRequest.set(CaptureRequest.CONTROL_AE_LOCK, false);     //不锁定自动曝光
                    mCaptureRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);  //自动聚焦
                    mCaptureRequest.addTarget(mSurface);
                    // Both the preview surface and the reader surface go into the session, because
                    // a request can only target surfaces configured in it; takePic depends on the
                    // reader being included.
                    mCameraDevice.createCaptureSession(Arrays.asList(mSurface, mImageReader.getSurface()), mCameraCaptureSessionStateCallback, mCameraHandler);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDisconnected(CameraDevice camera) {

            }

            @Override
            public void onError(CameraDevice camera, int error) {
                cameraPhotoListener.takeResult(2, "相机打开失败");
            }
        };
    }

    private void initCameraCaptureSessionStateCallbackListener() {
        mCameraCaptureSessionStateCallback = new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
                // The session is stored only once configured, and startPreview then begins the
                // repeating request that drives the preview.
                mCameraCaptureSession = session;
                startPreview();
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
                cameraPhotoListener.takeResult(2, "相机打开失败");
            }
        };
    }

    private void initCameraCaptureSessionCaptureCallbackListener() {
        mCameraCaptureSessionCaptureCallback = new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
                super.onCaptureStarted(session, request, timestamp, frameNumber);
                // Fires for every frame of the repeating preview, re-enabling switching after a
                // release.
                canExchangeCamera = true;
                canTakePic = true;
            }

            @Override
            public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
                super.onCaptureProgressed(session, request, partialResult);
            }

            @Override
            public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                super.onCaptureCompleted(session, request, result);
            }

            @Override
            public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                super.onCaptureFailed(session, request, failure);
            }
        };
    }

    //开启预览
    public void startPreview() {
        try {
            // Needs the session stored by onConfigured; the builder from onOpened is built again,
            // so a preview halted by stopPreview can be resumed by calling this.
            mCameraCaptureSession.setRepeatingRequest(mCaptureRequest.build(), mCameraCaptureSessionCaptureCallback, mCameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when a session exists and isReprocessable reports false.
     */
    public boolean isCanPreView() {
        if (mCameraCaptureSession == null) {
            return false;
        }
        if (mCameraCaptureSession.isReprocessable()) {
            return false;
        }
        return true;
    }

    //停止预览
    public void stopPreview() {
        try {
            isStopPreview = true;
            if (mCameraCaptureSession != null) {
                mCameraCaptureSession.stopRepeating();
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing but log unless a device, an available texture and canTakePic are all present.
     * Builds a one-shot still request that targets only the ImageReader, so the repeating preview
     * keeps running and the JPEG arrives through the reader listener.
     */
    public void takePic() {
        if (mCameraDevice == null || !mTextureView.isAvailable() || !canTakePic) {
            Log.e("tag", "err");
            return;
        }
        try {
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mImageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE); //自动对焦
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
            CameraCharacteristics mCameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
            // getRotation counts quarter turns 0 to 3; the value passed is (360 - rotation·90) %
            // 360, so ROTATION_90 gives 270 and ROTATION_0 gives 0.
            int jpegOrientation = getJpegOrientation(mCameraCharacteristics, (360 - rotation * 90) % 360);
            builder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);
            if (mCameraCaptureSession != null) {
                // startTake fires before the capture is queued; the outcome comes later as
                // takeResult from the reader listener.
                cameraPhotoListener.startTake();
                mCameraCaptureSession.capture(builder.build(), null, mCameraHandler);
            } else {
                cameraPhotoListener.takeResult(2, "拍照异常");
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a back camera with sensor orientation 90 and device orientation 270 rounds to 270
     * and gives (90 + 270 + 360) % 360 = 0; a front camera with sensor 270 and device 270 negates
     * to -270 and gives (270 - 270 + 360) % 360 = 0.
     */
    private int getJpegOrientation(CameraCharacteristics c, int deviceOrientation) {
        if (deviceOrientation == android.view.OrientationEventListener.ORIENTATION_UNKNOWN)
            return 0;
        int sensorOrientation = c.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // Round device orientation to a multiple of 90
        deviceOrientation = (deviceOrientation + 45) / 90 * 90;
        // Reverse device orientation for front-facing cameras
        boolean facingFront = c.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT;
        if (facingFront) deviceOrientation = -deviceOrientation;
        // Calculate desired JPEG orientation relative to camera orientation to make
        // the image upright relative to the device orientation
        return (sensorOrientation + deviceOrientation + 360) % 360;
    }

    /**
     * Keeps AE target ranges with a lower bound of at least 10: the first such range is taken,
     * then replaced by any later one whose lower bound is at most 15 and whose span is strictly
     * wider. From [7,30], [15,15], [15,30], [24,30] it skips [7,30], takes [15,15], replaces it
     * with [15,30] (span 15 > 0) and skips [24,30] since 24 exceeds 15.
     */
    private Range<Integer> getRange() {
        CameraCharacteristics mCameraCharacteristics = null;
        try {
            mCameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        Range<Integer>[] ranges = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        Range<Integer> result = null;
        for (Range<Integer> range : ranges) {
            int upper = range.getUpper();
            if (range.getLower() >= 10) {
                if (result == null || (
                        range.getLower() <= 15 &&
                                (upper - range.getLower()) > (
                                        /** result调用getUpper方法要注意下，避免出现空指针**/
                                        result.getUpper() - result.getLower()
                                )
                )) {
                    result = range;
                }
            }
        }
        return result;
    }

    /**
     * Ignored until a device and texture exist and a preview frame has started since the last
     * release. Toggles the facing, tears down session, device and reader, builds a new reader and
     * reopens through initCameraInfo; the handler thread and mCurrentSelectSize are kept, so the
     * new camera reuses the size chosen for the first one.
     */
    public void exchangeCamera() {
        if (mCameraDevice == null || !canExchangeCamera || !mTextureView.isAvailable()) {
            return;
        }
        // 此处按镜头朝向取值切换，供initCameraInfo直接比较
        // A front camera chosen at the start still holds FACING_FRONT.
        if (mCameraFacing == CameraCharacteristics.LENS_FACING_FRONT || mCameraFacing == FACING_FRONT) {
            mCameraFacing = CameraCharacteristics.LENS_FACING_BACK;
        } else {
            mCameraFacing = CameraCharacteristics.LENS_FACING_FRONT;
        }
        releaseCamera();
        initImageReader();
        initCameraInfo();
    }

    /**
     * Closes the session first, then the device it runs on, then the reader; each field is nulled
     * so a repeat call skips it and openCamera knows to rebuild the reader.
     */
    private void releaseCamera() {
        if (mCameraCaptureSession != null) {
            mCameraCaptureSession.close();
            mCameraCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        // Switching stays blocked until the next preview frame after a reopen.
        canExchangeCamera = false;
    }

    /**
     * Runs once: releases the camera objects and handler thread, detaches and releases the preview
     * Surface, then calls the texture listener's onSurfaceTextureDestroyed directly, which runs
     * releaseCamera again on the already-null fields, before dropping the callbacks and the
     * manager.
     */
    public void releaseAll() {
        if (isRelease) {
            return;
        }
        releaseCamera();
        releaseThread();
        if (mCaptureRequest != null) {
            mCaptureRequest.removeTarget(mSurface);
            mCaptureRequest = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mTextureView.getSurfaceTextureListener() != null) {
            mTextureView.getSurfaceTextureListener().onSurfaceTextureDestroyed(mTextureView.getSurfaceTexture());
        }
        mCameraDeviceStateCallback = null;
        mCameraCaptureSessionStateCallback = null;
        mCameraCaptureSessionCaptureCallback = null;
        mCameraManager = null;
        mSurfaceTextureListener = null;
        isRelease = true;
    }

    public void releaseThread() {
        if (handlerThread != null) {
            // quitSafely lets messages already due finish before the looper stops; the pending
            // ones are then removed and the handler dropped, so initChildThread must run before
            // the next open, as openCamera does.
            handlerThread.quitSafely();
            handlerThread = null;
        }
        if (mCameraHandler != null) {
            mCameraHandler.removeCallbacksAndMessages(null);
            mCameraHandler = null;
        }
    }

    /**
     * Public alias of releaseCamera for pausing without the one-time teardown of releaseAll.
     */
    public void closeCamera() {
        releaseCamera();
    }

    /**
     * Public alias of releaseThread; openCamera starts a new thread when it finds none.
     */
    public void stopBackgroundThread() {
        releaseThread();
    }
}
