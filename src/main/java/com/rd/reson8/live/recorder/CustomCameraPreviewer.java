/*
 * Runs the live host's camera as a process-wide singleton. initialize stores the config, callback
 * and surface, and startPreview opens the camera whose facing is wanted. Each NV21 preview frame
 * is forwarded to the preview callback and the previewer callback. switchCamera and stopPreview
 * release and reopen the same camera field. Flash, beautify and colour-filter values are held as
 * state. Flash is applied to the open camera; the others are only stored and read back.
 */
package com.rd.reson8.live.recorder;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rd.recorder.ICameraZoomHandler;
import com.rd.recorder.api.ICameraPreviewer;
import com.rd.recorder.api.IRecorderPreivewCallBack;
import com.rd.recorder.api.IRecorderTextureCallBack;

import java.io.IOException;
import java.util.List;

/**
 * The live host's camera: previews into a SurfaceView and hands every preview frame (NV21) to the
 * previewer callback (which pushes it) and to the preview callback (the face renderer). Filters and
 * beautify are kept as settings for the renderer.
 */
public class CustomCameraPreviewer implements ICameraPreviewer {

    private static CustomCameraPreviewer mInstance;

    private Camera mCamera;
    private PreviewerConfig mConfig;
    private ICameraPreviewerCallback mCallback;
    private SurfaceView mSurfaceView;
    private IRecorderPreivewCallBack mPreviewCallBack;
    private IRecorderTextureCallBack mTextureCallBack;
    private ICameraZoomHandler mZoomHandler;
    private boolean mFacingFront = true;
    private boolean mFlashOn;
    private boolean mBeautifyEnabled;
    /**
     * True between a successful startPreview and stopPreview. It stops startPreview from opening
     * twice and tells switchCamera whether to reopen.
     */
    private boolean mPreviewing;
    private String mLookup;
    private String mLookupTo;
    private double mLookupProportion;

    public static synchronized CustomCameraPreviewer getInstance() {
        if (mInstance == null) {
            mInstance = new CustomCameraPreviewer();
        }
        return mInstance;
    }

    /**
     * This must run before startPreview. Without a config, startPreview returns without opening
     * the camera or calling back.
     */
    public void initialize(Activity activity, PreviewerConfig config, ICameraPreviewerCallback callback, SurfaceView surfaceView) {
        mConfig = config;
        mCallback = callback;
        mSurfaceView = surfaceView;
        mFacingFront = config.isEnableFront();
    }

    /**
     * The callback receives onPrepared with 1 on success, or 0 with a message when no camera could
     * be opened.
     */
    public void startPreview() {
        if (mPreviewing || mConfig == null) {
            return;
        }
        if (!openCamera()) {
            if (mCallback != null) {
                mCallback.onPrepared(this, 0, "camera unavailable");
            }
            return;
        }
        mPreviewing = true;
        if (mCallback != null) {
            mCallback.onPrepared(this, 1, "");
        }
    }

    /**
     * It takes the first camera with the wanted facing. If none matches, it falls back to camera 0
     * and corrects mFacingFront to that camera's real facing. For example, a device with only a
     * back camera asked for the front ends with mFacingFront false. False is returned when the
     * device has no camera or opening fails.
     */
    private boolean openCamera() {
        int facing = mFacingFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        if (id < 0 && Camera.getNumberOfCameras() > 0) {
            id = 0;
            Camera.getCameraInfo(0, info);
            mFacingFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        if (id < 0) {
            return false;
        }
        try {
            mCamera = Camera.open(id);
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            // An unsupported size makes setParameters throw a RuntimeException. The catch below
            // then releases the camera and reports failure.
            parameters.setPreviewSize(mConfig.getWidth(), mConfig.getHeight());
            mCamera.setParameters(parameters);
            if (mSurfaceView != null) {
                SurfaceHolder holder = mSurfaceView.getHolder();
                mCamera.setPreviewDisplay(holder);
            }
            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // The size is read from the camera on every frame, so consumers get the actual
                    // preview dimensions.
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    if (mPreviewCallBack != null) {
                        mPreviewCallBack.onPreviewFrame(data, size.width, size.height);
                    }
                    if (mCallback != null) {
                        mCallback.onPreviewFrame(CustomCameraPreviewer.this, ImageFormat.NV21, data, size.width, size.height);
                    }
                }
            });
            // This is applied before the preview starts, so a torch setting made earlier carries
            // over to a reopened back camera after a switch.
            applyFlash();
            mCamera.startPreview();
            if (mCallback != null) {
                mCallback.onCamera(this, 1, "");
            }
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releasing here keeps a partly configured camera from being left open in mCamera.
            releaseCamera();
            return false;
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The frame callback is cleared before stopping and releasing, so no frame is
            // delivered for a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void stopPreview() {
        mPreviewing = false;
        releaseCamera();
    }

    /**
     * All callbacks and the surface view are dropped, so the singleton does not keep the screen's
     * objects after it is gone.
     */
    public void onDestroy() {
        stopPreview();
        mCallback = null;
        mSurfaceView = null;
        mPreviewCallBack = null;
        mTextureCallBack = null;
        mZoomHandler = null;
    }

    public void switchCamera() {
        // When not previewing, only the wanted facing changes, and it is used by the next
        // startPreview.
        mFacingFront = !mFacingFront;
        if (mPreviewing) {
            releaseCamera();
            openCamera();
        }
    }

    public boolean isFacingFront() {
        return mFacingFront;
    }

    public boolean getFlashMode() {
        return mFlashOn;
    }

    /**
     * Turns the torch on or off; false when the camera cannot (front camera or no flash).
     */
    public boolean setFlashMode(boolean on) {
        if (mFacingFront) {
            return false;
        }
        mFlashOn = on;
        return applyFlash() || mCamera == null;
    }

    private boolean applyFlash() {
        if (mCamera == null) {
            return false;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // Torch is chosen only for the back camera with flash on; every other case asks for OFF. A
        // null list of supported modes, meaning no flash unit, makes this return false.
        String mode = mFlashOn && !mFacingFront ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes == null || !modes.contains(mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        mCamera.setParameters(parameters);
        return true;
    }

    public void cameraAutoFocus() {
        if (mCamera != null) {
            try {
                // A null callback starts focusing without waiting for the result. Camera.autoFocus
                // throws a RuntimeException when it cannot focus, and that is logged.
                mCamera.autoFocus(null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isBeautifyEnabled() {
        return mBeautifyEnabled;
    }

    public void enableBeautify(boolean enable) {
        mBeautifyEnabled = enable;
    }

    /**
     * The colour filter (a lookup image path; null for none).
     */
    public void setColorEffect(String lookup) {
        // A single filter is stored as a blend of the filter with itself at proportion 1.0.
        setColorEffect(lookup, lookup, 1.0);
    }

    /**
     * A blend of two colour filters while the user swipes from one to the other.
     */
    public void setColorEffect(String lookup, String lookupTo, double proportion) {
        mLookup = lookup;
        mLookupTo = lookupTo;
        mLookupProportion = proportion;
    }

    public void setCameraZoomHandler(ICameraZoomHandler zoomHandler) {
        mZoomHandler = zoomHandler;
    }

    public void setPreviewCallBack(IRecorderPreivewCallBack previewCallBack) {
        mPreviewCallBack = previewCallBack;
    }

    public void setTextureCallBack(IRecorderTextureCallBack textureCallBack) {
        mTextureCallBack = textureCallBack;
    }
}
