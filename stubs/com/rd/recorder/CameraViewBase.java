/*
 * Keeps the camera and encoder state a GL camera view subclass reads, but its hardware steps are
 * inert. Nothing in this class assigns camera, so canCapture is false and closeCamera only clears
 * previewing. The apply*, cancelAutoFocus and releaseEncoder hooks have empty bodies,
 * handleMessage returns false, getCameraCount is fixed at 2, and captureRequested is never set, so
 * isCaptureRequested stays false. refreshCameraConfig copies only the video size from
 * getVideoConfig into the config that currentCameraConfig returns. setBeautifyEnabled ignores its
 * argument and only calls refreshFilter(false).
 */
package com.rd.recorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.opengl.EGLContext;
import android.os.Message;

import com.rd.recorder.api.IRecorderTextureCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the camera base of the recorder's GL camera view (CameraPreviewView). There is no
 * camera hardware behind it: camera stays null, so the subclass's camera steps are skipped, and
 * the recording itself is BaseCameraView's. It keeps the camera state the subclass reads
 * (camera id, orientation, flash, capture settings).
 */
public abstract class CameraViewBase extends BaseCameraView {

    /** the open camera; none in the stand-in */
    protected Camera camera;
    protected final Encoder encoder = new Encoder();
    protected CameraController cameraController;
    protected final CaptureConfig captureConfig = new CaptureConfig();
    protected int cameraId = 0;
    protected int displayOrientation = 0;
    protected boolean cameraChanging = false;
    protected boolean previewing = false;
    protected boolean surfaceReady = false;
    protected boolean flashEnabled = false;
    protected Bitmap frameBitmap;
    protected String filterPath;
    private final CameraSettings.VideoConfig2 cameraConfig = new CameraSettings.VideoConfig2();
    private boolean captureRequested = false;
    private double[] colorEffect;

    protected final Runnable refreshConfigRunnable = new Runnable() {
        @Override
        public void run() {
            refreshCameraConfig();
        }
    };

    /** the recorder's encoder: records while the view records; frames are not encoded */
    public class Encoder {
        public Object renderTarget;
        private boolean enableHW;

        public void setMode(int mode) {
        }

        public void setEnableHW(boolean enable) {
            enableHW = enable;
        }

        public void setSharedContext(EGLContext context) {
        }

        public boolean isPrepared() {
            return isRecording();
        }

        public boolean isRecording() {
            return CameraViewBase.this.isRecording();
        }

        public boolean isStopping() {
            return false;
        }

        public void encodeFrame(long timestampNs, RecordTarget target) {
        }

        public void uninitializeTransmit() {
        }
    }

    /** zoom of the open camera */
    public static class CameraController {
        private Camera mainCamera;

        public void setMainCamera(Camera camera) {
            mainCamera = camera;
        }

        public void initializeZoom() {
        }
    }

    /** how a captured frame is turned and saved */
    public static class CaptureConfig {
        public int transformMode = 0;
        public boolean broadcastResult = false;
        public int quality = 80;
        public int outputFormat = 0;
    }

    public CameraViewBase(Context context) {
        super(context);
    }

    protected CameraSettings.VideoConfig2 currentCameraConfig() {
        return cameraConfig;
    }

    protected void refreshCameraConfig() {
        cameraConfig.setVideoSize(getVideoConfig().getWidth(), getVideoConfig().getHeight());
    }

    public boolean handleMessage(Message message) {
        return false;
    }

    /** the device orientation the frames are captured in */
    protected int getCaptureOrientation() {
        return getOrientation();
    }

    /** beautify is read from the recorder's settings: re-applies the filters */
    public void setBeautifyEnabled(boolean enabled) {
        refreshFilter(false);
    }

    /** the renderer's colour effect (direction, angle, acuteness); no GL drawing here */
    public void setColorEffectValue(int direction, int angle, double acuteness) {
        colorEffect = new double[]{direction, angle, acuteness};
    }

    protected int getCameraCount() {
        return 2;
    }

    protected void notifyPreviewStarted() {
        previewing = true;
    }

    protected void notifyCameraClosed() {
        previewing = false;
    }

    protected void onPreviewStopped() {
        previewing = false;
    }

    protected void updateCameraOrientation() {
        displayOrientation = getDisplayRotation();
    }

    protected void applyCameraEffects() {
    }

    protected void applyCameraParameters() {
    }

    protected void applyFlash() {
    }

    protected void applyPreviewSize() {
    }

    protected boolean canCapture() {
        return camera != null;
    }

    protected boolean isCaptureRequested() {
        return captureRequested;
    }

    protected void cancelAutoFocus() {
    }

    protected void closeCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    protected void stopCamera() {
        closeCamera();
    }

    protected void releaseEncoder() {
    }

    protected void resetCameraState() {
        cameraChanging = false;
        previewing = false;
    }

    protected boolean useHardwareEncoder() {
        return RecorderManager.getInstance().getEncoderConfig().isEnableHW();
    }

    protected abstract boolean isFlashEnabled();

    protected abstract void onViewCreated();

    protected abstract void prepareFrameCapture();

    protected abstract void refreshFilter(boolean isBack);

    public abstract Bitmap getCurrentBitmap();

    public abstract IRecorderTextureCallBack getTextureCallBack();

    public abstract InputStream openStream(String path) throws IOException;

    public abstract List<String> addFilterName(int pos, boolean clear);

    public abstract List<String> getSortedFilterNames();

    public abstract Map<String, String> getFilterParams();

    public abstract Object getRenderTarget();

    public abstract RdMediaPlayer[] getMediaPlayers();

    public abstract RecorderManager.Size getOutputSize();

    public abstract RectF getCropRect();

    public abstract float getCropRatio();

    public abstract String[] listFilterAssets() throws IOException;

    public abstract CameraSettings.VideoConfig2 getCameraConfig();

    public abstract boolean isBeautifyEnabled();

    public abstract boolean isReadyToRecord();

    public abstract boolean isSwitching();

    public abstract boolean isViewPrepared();

    public abstract void setViewPrepared(boolean prepared);

    public abstract float getFilterValue2();

    public abstract float[] getFilterMatrix();

    public abstract int getBeautifyLevel2();

    public abstract void applyFilter(String path);

    public abstract void cancelStopCamera();

    public abstract void handleRendererDestroyed();

    public abstract void initFilterNames();

    public abstract void pausePreview();

    public abstract void postCameraRestart();

    public abstract void recycleFrameBitmap();

    public abstract void refreshRenderer();

    public abstract void reopenCamera();

    public abstract void resumePreview();
}
