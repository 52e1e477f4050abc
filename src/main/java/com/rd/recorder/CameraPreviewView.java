/*
 * Shows the camera preview through a GLSurfaceView driven by a GL2Renderer, and passes each drawn
 * frame to an encoder and, on request, to a one-shot frame capture. When the renderer reports its
 * surface is created, SetCameraTextureTask opens the legacy Camera, queues a preview buffer,
 * attaches the renderer's SurfaceTexture and starts preview. onFrameAvailable then requests a
 * render, and onFrameDrawn encodes while recording and captures a frame when saveAllowed is set.
 * The flags cameraChanging, switching, pendingRestart and previewing coordinate switching,
 * restarting and reopening across tasks posted to a main-looper handler. Filters reach the
 * renderer as int id arrays, with an extra id 65538 appended when beautify is on and faceUnity is
 * off.
 */
package com.rd.recorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.recorder.CameraSettings.VideoConfig2;
import com.rd.recorder.api.IRecorderPreivewCallBack;
import com.rd.recorder.api.IRecorderTextureCallBack;
import com.rd.recorder.widget.GLSurfaceView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Implements three callback roles: the SurfaceTexture frame listener, the Camera buffered preview
 * callback, and the GL2Renderer callback for surface and frame events.
 */
class CameraPreviewView extends CameraViewBase implements
        SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback, GL2Renderer.Callback {

    private GLSurfaceView glSurfaceView;
    private GL2Renderer renderer;
    private ArrayList<String> filterNames;
    /**
     * Log tag used only by switchCamera.
     */
    final String tag = "CameraCoderTextureView";

    public CameraPreviewView(Context context, String path) {
        super(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        glSurfaceView = new GLSurfaceView(context, !TextUtils.isEmpty(path) && path.startsWith("/"));
        renderer = new GL2Renderer(this, path);
        glSurfaceView.setRenderer(renderer);
        addView(glSurfaceView, layoutParams);
    }

    /**
     * Stores the path and hands it to the renderer, then applies filter "256", which applyFilter
     * parses to id 256, the same id applyFilterFiles uses for an existing first filter file.
     */
    public void setFilterPath(String int_path) {
        this.filterPath = int_path;
        renderer.setFilterPath(int_path);
        applyFilter("256");
    }

    @Override
    public void setCustomData(ICustomData customDate) {
        this.customData = customDate;
        renderer.setCustomData(this.customData);
    }


    @Override
    protected void onViewCreated() {
    }

    @Override
    public void recycleFrameBitmap() {
        // Recycles only a bitmap not already recycled, then drops the reference so
        // getCurrentBitmap returns null until a new frame bitmap is set.
        if (frameBitmap != null) {
            if (!frameBitmap.isRecycled()) {
                frameBitmap.recycle();
            }
            frameBitmap = null;
        }
    }

    @Override
    public InputStream openStream(String source) throws IOException {
        if (source.startsWith("filter")) {
            return getResources().getAssets().open(source);
        } else if (source.startsWith("asset://")) {
            String path;
            if (source.startsWith("asset:///")) {
                path = source.replace("asset:///", "");
            } else {
                path = source.replace("asset://", "");
            }
            return getResources().getAssets().open(path);

        } else {
            return new FileInputStream(source);
        }
    }

    @Override
    public Map<String, String> getFilterParams() {
        return RecorderManager.getInstance().getColorEffectMap();
    }

    @Override
    public String[] listFilterAssets() throws IOException {
        return getResources().getAssets().list("filter");
    }

    /****
     * 创建 camera ,准备预览
     *****/
    @Override
    protected void prepareCamera() {
        // Each call cancels and reschedules both tasks, so repeated calls leave a single pending
        // renderer reset at 50 ms and a single camera open at 300 ms, timed from the latest call.
        recycleFrameBitmap();
        resetCameraState();
        viewPrepared = true;
        handler.removeCallbacks(this.prepareTask);
        handler.postDelayed(this.prepareTask, 50);
        handler.removeCallbacks(openCameraRunnable);
        handler.postDelayed(openCameraRunnable, 300);
    }

    @Override
    protected void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Defers the refresh by 50 ms on the view's own message queue rather than running it
        // inside the configuration callback.
        postDelayed(refreshConfigRunnable, 50);
    }

    @Override
    protected void refreshCameraConfig() {
        // Pushes the new preview parameters to the renderer and reconfigures the camera. It then
        // reallocates the buffer, because onPreviewFrame forwards a frame only when its length
        // equals previewBuffer.length.
        super.refreshCameraConfig();
        VideoConfig2 cameraConfig = currentCameraConfig();
        renderer.setPreviewParams(cameraConfig.getPreviewParams());
        resetCamera();
        allocatePreviewBuffer();
    }

    private void allocatePreviewBuffer() {
        VideoConfig2 cameraConfig = currentCameraConfig();
        // For a 1280x720 preview, 1280 * 720 * 1.5 = 1382400 bytes.
        int width = cameraConfig.getPreviewWidth();
        int height = cameraConfig.getPreviewHeight();
        // one NV21 frame: width * height * 3 / 2 bytes
        previewBuffer = new byte[(int) (width * height * 1.5)];
    }

    @Override
    public void refreshRenderer() {
        if (renderer != null) {
            renderer.refresh();
        }
    }

    @Override
    public RecorderManager.Size getOutputSize() {
        VideoConfig2 cameraConfig = currentCameraConfig();
        int rotation = getDisplayRotation();
        if (rotation % 180 != 0) {
            return new RecorderManager.Size(cameraConfig.getVideoHeight(), cameraConfig.getVideoWidth());
        }
        return new RecorderManager.Size(cameraConfig.getVideoWidth(), cameraConfig.getVideoHeight());
    }

    @Override
    public IRecorderTextureCallBack getTextureCallBack() {
        return RecorderManager.getInstance().getTextureCallBack();
    }

    public IRecorderPreivewCallBack getPreviewCallBack() {
        return RecorderManager.getInstance().getPreviewCallBack();
    }

    @Override
    public boolean isReadyToRecord() {
        // Recording is reported ready only when the faceUnity flag is set and both the texture and
        // preview callbacks are registered.
        return RecorderManager.getInstance().faceUnity && getTextureCallBack() != null && getPreviewCallBack() != null;
    }

    @Override
    public Object getRenderTarget() {
        return encoder.renderTarget;
    }

    @Override
    public boolean isSwitching() {
        return this.switching;
    }

    @Override
    public int getBeautifyLevel2() {
        return RecorderManager.getInstance().getBeautifyLevel();
    }

    @Override
    public float getFilterValue2() {
        return RecorderManager.getInstance().getFilterValue();
    }

    @Override
    public float[] getFilterMatrix() {
        return RecorderManager.getInstance().showList;
    }

    @Override
    public Bitmap getCurrentBitmap() {
        return frameBitmap;
    }

    /**
     * Order matters: orientation and preview size are applied to the camera before the renderer
     * resets, and effects are applied last.
     */
    public void resetCamera() {
        updateDisplayOrientation();
        applyPreviewSize();
        resetRenderer();
        applyCameraEffects();
    }

    public void resetRenderer() {
        renderer.reset();
    }

    @Override
    protected boolean isFlashEnabled() {
        return flashEnabled;
    }

    @Override
    public List<String> getSortedFilterNames() {
        // Sorts a copy so filterNames keeps its insertion order for addFilterName. Returns null
        // when no names have been initialised yet.
        if (filterNames != null) {
            List<String> newList = new ArrayList<>();
            newList.addAll(filterNames);
            Collections.sort(newList, new NumericStringComparator(false));
            return newList;
        } else {
            return null;
        }
    }

    /**
     * Orders strings by their integer value. Ascending, "9" sorts before "10", unlike plain string
     * order. Any non-numeric name makes Integer.parseInt throw NumberFormatException during the
     * sort.
     */
    static class NumericStringComparator implements Comparator {
        private boolean descending;

        NumericStringComparator(boolean descending) {
            this.descending = descending;
        }


        @Override
        public int compare(Object o1, Object o2) {
            return compareNumeric((String) o1, (String) o2);
        }

        public int compareNumeric(String o1, String o2) {
            // Descending order swaps the operands, so "10" versus "9" gives -1 and "10" comes
            // first.
            return descending ? Integer.parseInt(o2) - Integer.parseInt(o1) : Integer.parseInt(o1) - Integer.parseInt(o2);
        }
    }

    public void onRendererPause() {
        if (renderer != null) {
            renderer.pause();
        }
    }

    @Override
    public void postCameraRestart() {
        if (stopCameraTask == null) {
            stopCameraTask = new Runnable() {
                public void run() {
                    stopCamera();
                }
            };
        }
        handler.postDelayed(stopCameraTask, 300);
    }

    @Override
    public void pausePreview() {
        // Drops any pending delayed prepare or open, then posts openCameraRunnable to run as soon
        // as the main looper reaches it.
        handler.removeCallbacks(this.prepareTask);
        handler.removeCallbacks(openCameraRunnable);
        handler.post(openCameraRunnable);
    }

    @Override
    public void resumePreview() {
        // Acts only after reopenCamera set pendingRestart. It runs previewRestartTask now instead
        // of waiting out its 500 ms delay, and clearing the flag keeps a second call from running
        // it twice.
        if (pendingRestart) {
            pendingRestart = false;
            handler.removeCallbacks(previewRestartTask);
            handler.post(previewRestartTask);
        }
    }

    @Override
    public RdMediaPlayer[] getMediaPlayers() {
        return RecorderManager.getInstance().getMediaPlayerArray();
    }

    @Override
    public int getDisplayRotation() {
        return super.getDisplayRotation();
    }

    @Override
    public void onSurfaceDestroyed(GL2Renderer renderer) {
        // The camera teardown goes through RESTART_MESSAGE, so handleRendererDestroyed runs later
        // on the main looper, while the encoder transmit is uninitialised right away on the
        // calling thread.
        handler.removeCallbacks(this.previewRestartTask);
        switching = false;
        handler.obtainMessage(RESTART_MESSAGE).sendToTarget();
        encoder.uninitializeTransmit();
    }

    @Override
    public RectF getCropRect() {
        return RecorderManager.getInstance().cameraTarget;
    }

    @Override
    public float getCropRatio() {
        return RecorderManager.getInstance().cameraTargetOffset;
    }

    @Override
    public void cancelStopCamera() {
        // Removing the task and nulling it lets postCameraRestart build a fresh one next time.
        if (this.stopCameraTask != null) {
            handler.removeCallbacks(this.stopCameraTask);
            this.stopCameraTask = null;
        }
    }

    @Override
    public List<String> addFilterName(int pos, boolean clear) {
        // The first call creates the list seeded with "0" to "4", and clear=true reseeds it. pos
        // is then appended without a duplicate check. For example, addFilterName(7, false) on a
        // null list gives [0,1,2,3,4,7].
        if (filterNames == null) {
            filterNames = new ArrayList<>();
            initFilterNames();
        } else if (clear) {
            filterNames.clear();
            initFilterNames();
        }
        filterNames.add(pos + "");
        return filterNames;
    }

    @Override
    public void initFilterNames() {
        // Appends rather than replaces, so calling it on a non-empty list repeats "0" to "4".
        if (filterNames == null) {
            filterNames = new ArrayList<>();
        }
        filterNames.add("0");
        filterNames.add("1");
        filterNames.add("2");
        filterNames.add("3");
        filterNames.add("4");
    }

    @Override
    public void applyFilter(String path) {
        // A null or empty path does nothing. A non-numeric path falls back to id 0. "256" gives
        // [256], or [256, 65538] when beautify is on without faceUnity.
        if (!TextUtils.isEmpty(path)) {
            int resId = 0;
            try {
                resId = Integer.parseInt(path);
            } catch (Exception e) {
            }
            int[] itemid = null;
            if (RecorderManager.getInstance().isBeautifyEnabled()
                    && !RecorderManager.getInstance().faceUnity)
                itemid = new int[]{resId, 65538};
            else
                itemid = new int[]{resId};
            if (renderer != null) {
                renderer.setFilter(itemid);
            }
        }
    }

    public void applyFilters(final int r_id1, final int r_id2, double v) {
        // Applies two filters only when both ids are non-negative. v is passed to the renderer
        // unchanged.
        if (r_id1 >= 0 && r_id2 >= 0) {
            int[] itemid1 = null;
            if (RecorderManager.getInstance().isBeautifyEnabled()
                    && !RecorderManager.getInstance().faceUnity)
                itemid1 = new int[]{r_id1, 65538};
            else
                itemid1 = new int[]{r_id1};

            int[] itemid2 = null;
            if (RecorderManager.getInstance().isBeautifyEnabled()
                    && !RecorderManager.getInstance().faceUnity)
                itemid2 = new int[]{r_id2, 65538};
            else
                itemid2 = new int[]{r_id2};
            if (renderer != null) {
                renderer.setFilters(itemid1, itemid2, v);
            }
        }
    }


    public void applyFilterFiles(String path1, String path2, double v) {

        // An existing path1 maps to id 256 and an existing path2 to id 257; a missing or empty
        // path maps to 0. Both paths reach the renderer whatever their ids.
        int resId = 0; //filter 1
        if (!TextUtils.isEmpty(path1)) {
            if (FileUtils.isExist(path1)) {
                resId = 256;
            }
        }
        int[] itemid1 = null;
        if (RecorderManager.getInstance().isBeautifyEnabled()
                && !RecorderManager.getInstance().faceUnity)
            itemid1 = new int[]{resId, 65538};
        else
            itemid1 = new int[]{resId};

        int[] itemid2 = null;//filter 2
        resId = 0;
        if (!TextUtils.isEmpty(path2)) {
            if (FileUtils.isExist(path2)) {
                resId = 257;
            }
        }

        if (RecorderManager.getInstance().isBeautifyEnabled()
                && !RecorderManager.getInstance().faceUnity)
            itemid2 = new int[]{resId, 65538};
        else
            itemid2 = new int[]{resId};
        if (renderer != null) {
            renderer.setFilterFiles(path1, itemid1, path2, itemid2, v);
        }
    }

    @Override
    public void release() {
        // The base class releases first. After this, renderer is null, so methods that check it
        // become no-ops.
        super.release();
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (filterNames != null) {
            filterNames.clear();
            filterNames = null;
        }

        previewBuffer = null;
    }

    public void updateDisplayOrientation() {
        // Keeps displayOrientation in step with what was applied, since frame capture later
        // rotates with it.
        if (camera != null) {
            displayOrientation = this.getDisplayRotation();
            camera.setDisplayOrientation(displayOrientation);
        }
    }

    @Override
    public boolean isBeautifyEnabled() {
        return RecorderManager.getInstance().isBeautifyEnabled();
    }

    @Override
    public void onRenderModeChanged(GL2Renderer renderer, int showFaceunity) {
        // The int from the renderer is passed straight through as the GLSurfaceView render mode.
        glSurfaceView.setRenderMode(showFaceunity);
    }

    @Override
    public VideoConfig2 getCameraConfig() {
        return currentCameraConfig();
    }

    /**
     * Runs 50 ms after prepareCamera, before the 300 ms camera open.
     */
    private Runnable prepareTask = new Runnable() {
        public void run() {
            resetRenderer();
            updateDisplayOrientation();
        }
    };

    @Override
    protected void prepareFrameCapture() {
        // Builds a FrameCapture whose callback rotates, saves and reports the bitmap, then arms
        // saveAllowed after 300 ms so the next onFrameDrawn captures exactly one frame.
        if (isCaptureRequested() && canCapture()) {
            frameSaver = new FrameCapture(new FrameCapture.Callback() {
                @Override
                public void onFrameCaptured(Bitmap b) {
                    String path = null;
                    int status = -1;
                    if (b != null) {
                        // Rotation uses the flip state recorded in onFrameDrawn at capture time,
                        // not the renderer's current state.
                        Bitmap orientationBitmap = FrameBitmapUtils.rotate(b,
                                getCaptureOrientation(), displayOrientation,
                                lastFrameFlipped,
                                captureConfig.transformMode);
                        // rotate may return the same bitmap, so the input is recycled only when a
                        // new one was produced; otherwise the bitmap about to be saved would be
                        // destroyed.
                        if (b != orientationBitmap) {
                            b.recycle();
                        }
                        b = orientationBitmap;

                        FrameBitmapUtils.save(b, frameSaver.getDirectory(),
                                frameSaver.getPath(), captureConfig);
                        path = frameSaver.getPath();
                        status = 1;
                    }
                    // Broadcasts status 1 with the path, or -1 with a null path when no bitmap
                    // arrived. The flag is cleared so the result is sent once.
                    if (captureConfig.broadcastResult) {
                        Context context = getContext();
                        context.sendBroadcast(RecorderBroadcasts.frameSavedIntent(status, path));
                        captureConfig.broadcastResult = false;
                    }
                    // Quality returns to 80 after every capture, so any custom quality applies to
                    // one capture only.
                    captureConfig.quality = 80;
                }
            });

            postDelayed(new Runnable() {
                public void run() {
                    saveAllowed = true;
                }
            }, 300);
        }
    }

    @Override
    public void onFrameDrawn(GL2Renderer renderer, EGLContext sharedEGLContext, SurfaceTexture videoSurface, RecordTarget video_recorder_) {
        // A zero SurfaceTexture timestamp is replaced with System.nanoTime so the encoder still
        // receives an increasing time.
        if (encoder.isPrepared() && encoder.isRecording()) {
            long timestamp = videoSurface.getTimestamp();
            if (timestamp == 0) {
                timestamp = System.nanoTime();
            }
            encoder.encodeFrame(timestamp, video_recorder_);
        }

        if (saveAllowed) {
            // Cleared before capturing, so each prepareFrameCapture yields at most one frame.
            saveAllowed = false;
            if (camera != null) {
                lastFrameFlipped = this.renderer.frameFlipped;
                if (frameSaver != null) {
                    frameSaver.capture(sharedEGLContext,
                            this.renderer.outputWidth,
                            this.renderer.outputHeight,
                            captureConfig.outputFormat,
                            captureConfig.quality,
                            video_recorder_);
                }
            }
        }
    }


    /**
     * Message code that routes renderer surface destruction onto the main looper.
     */
    final int RESTART_MESSAGE = 566;
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESTART_MESSAGE: {
                    handleRendererDestroyed();
                    break;
                }
            }
        }
    };

    private void releaseCameraTexture() {
        // Also cancels a SetCameraTextureTask still waiting in the view's queue, so a camera is
        // not opened after the surface is gone; the close itself runs on the main-looper handler.
        cancelStopCamera();
        if (cameraTextureTask != null) {
            this.removeCallbacks(cameraTextureTask);
            cameraTextureTask = null;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                closeCamera();
            }
        });
    }

    @Override
    public void handleRendererDestroyed() {
        // surfaceReady goes false first, so a SetCameraTextureTask that runs anyway skips opening
        // the camera.
        this.surfaceReady = false;
        releaseCameraTexture();
        releaseEncoder();
        notifyCameraClosed();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The first frame after a switch or restart tells the renderer the camera changed and
        // clears cameraChanging, which lets switchCamera, restartPreview and reopenCamera run
        // again.
        if (cameraChanging) {
            renderer.setCameraChanged(true);
            cameraChanging = false;
        }
        glSurfaceView.requestRender();
    }

    /**
     * Runs on the view's queue 100 ms after the surface is created. The buffer and callback are
     * queued before the texture is set and preview starts.
     */
    private class SetCameraTextureTask implements Runnable {

        public SetCameraTextureTask(SurfaceTexture texture) {
            this.texture = texture;
        }

        SurfaceTexture texture;

        @Override
        public void run() {
            if (surfaceReady) {
                openCamera();
                if (camera != null) {
                    texture.setOnFrameAvailableListener(CameraPreviewView.this);
                    try {
                        allocatePreviewBuffer();
                        camera.addCallbackBuffer(previewBuffer);
                        camera.setPreviewCallbackWithBuffer(CameraPreviewView.this);
                        camera.setPreviewTexture(texture);
                        displayOrientation = getDisplayRotation();
                        camera.setDisplayOrientation(displayOrientation);
                        camera.startPreview();
                        previewing = true;
                        callbackHandler.post(previewReadyRunnable);

                        RecorderManager.getInstance().notifyPrepared(1, "打开预览成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(RecorderManager.getInstance().TAG, "onSetCameraTexture->-2-msg:->" + e.getMessage() + "------viewPrepared:" + surfaceReady);
                        if (surfaceReady) {
                            RecorderStateException exception = new RecorderStateException(-2, e.getMessage());
                            RecorderManager.getInstance().sendErrorBroadcast(getContext(), 0, exception);
                        }
                        release();
                    }
                }
            }
            // Cleared on every path so releaseCameraTexture has no stale task to remove.
            cameraTextureTask = null;
        }
    }

    boolean viewPrepared = false;

    @Override
    public void setViewPrepared(boolean viewPrepared) {
        this.viewPrepared = viewPrepared;
    }

    @Override
    public boolean isViewPrepared() {
        return this.viewPrepared;
    }

    private SetCameraTextureTask cameraTextureTask;

    @Override
    @SuppressLint("NewApi")
    public void onSurfaceCreated(GL2Renderer renderer, SurfaceTexture surfaceTexture, EGLContext sharedEGLContext, int textureId) {
        surfaceReady = true;
        encoder.setMode(-1);
        encoder.setEnableHW(RecorderManager.getInstance().getEncoderConfig().isEnableHW());
        encoder.setSharedContext(sharedEGLContext);
        cameraTextureTask = new SetCameraTextureTask(surfaceTexture);
        postDelayed(cameraTextureTask, 100);
    }

    private FrameCapture frameSaver;
    /**
     * Set 300 ms after prepareFrameCapture and consumed by the next onFrameDrawn.
     */
    private boolean saveAllowed = false;
    private boolean lastFrameFlipped = false;

    /**
     * 重启camera
     */
    public void restartPreview() {
        // If camera is null, cameraChanging stays set until a frame arrives in onFrameAvailable.
        if (!cameraChanging) {
            cameraChanging = true;
            try {
                if (camera != null) {
                    camera.stopPreview();
                    previewing = false;
                    updateCameraOrientation();

                    resetCamera();
                    camera.startPreview();
                    previewing = true;
                    notifyPreviewStarted();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void reopenCamera() {
        // Skipped while a change is in progress, while recording or while the encoder is stopping.
        // pendingRestart lets resumePreview start the preview before the 500 ms delay.
        if ((!cameraChanging) && (!encoder.isRecording())) {
            if (!encoder.isStopping()) {
                pendingRestart = true;
                cameraChanging = true;
                try {
                    if (camera != null) {
                        switching = true;
                        camera.stopPreview();
                        onPreviewStopped();
                        previewing = false;

                        // refreshCameraConfig already resets the camera and reallocates the
                        // buffer; resetCamera then runs a second time.
                        refreshCameraConfig();

                        resetCamera();
                        handler.removeCallbacks(previewRestartTask);
                        handler.postDelayed(previewRestartTask, 500);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private boolean pendingRestart = false;
    private Runnable stopCameraTask = null;
    private boolean switching;
    private Runnable previewRestartTask = new Runnable() {
        @Override
        public void run() {
            // Reallocated first so the queued buffer matches the preview size chosen during
            // reopen.
            allocatePreviewBuffer();
            if (camera != null) {
                camera.addCallbackBuffer(previewBuffer);
                camera.setPreviewCallbackWithBuffer(CameraPreviewView.this);
                camera.startPreview();
            }

            switching = false;
            previewing = true;
        }
    };

    @Override
    protected void refreshFilter(boolean isBack) {
        if (renderer != null) {
            int[] itemid = null;
            if (RecorderManager.getInstance().isBeautifyEnabled()
                    && !RecorderManager.getInstance().faceUnity) {
                itemid = new int[]{renderer.getFilterId(), 65538};
            } else {
                itemid = new int[]{renderer.getFilterId()};
            }
            renderer.setFilter(itemid);
        }
    }

    @Override
    public boolean switchCamera() {
        // cameraChanging is set here and in restartPreview and reopenCamera. It is cleared in
        // onFrameAvailable, or here when opening the camera fails, so a second switch is ignored
        // until a frame arrives.
        if (!cameraChanging) {
            cameraChanging = true;
            // The old camera is fully detached (callbacks, preview, texture) and released before
            // the next one is opened.
            if (camera != null) {
                cancelAutoFocus();
                camera.setPreviewCallback(null);
                camera.setPreviewCallbackWithBuffer(null);
                camera.stopPreview();
                previewing = false;

                try {
                    camera.setPreviewTexture(null);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                camera.release();
                camera = null;
                LogUtil.i(tag, "switchCamera released ..");
            }
            int numberOfCameras = getCameraCount();
            // Cycles through the cameras. With 2 cameras, id 0 becomes 1 and id 1 becomes 0.
            cameraId = (cameraId + 1) % numberOfCameras;

            try {
                // Opens by id when hasFroyo is true, and otherwise opens the default camera.
                if (CoreUtils.hasFroyo()) {
                    camera = Camera.open(cameraId);
                } else {
                    camera = Camera.open();
                }
                if (camera != null) {
                    if (cameraController != null) {
                        cameraController.setMainCamera(camera);
                    }
                    updateCameraOrientation();
                    encoder.setEnableHW(useHardwareEncoder());
                    applyCameraParameters();
                    if (cameraController != null) {
                        cameraController.initializeZoom();
                    }
                    renderer.setPreviewParams(currentCameraConfig().getPreviewParams());
                    displayOrientation = getDisplayRotation();
                    camera.setDisplayOrientation(displayOrientation);

                    try {
                        allocatePreviewBuffer();
                        camera.addCallbackBuffer(previewBuffer);
                        camera.setPreviewCallbackWithBuffer(this);
                        // Reuses the renderer's existing SurfaceTexture, so the GL surface is kept
                        // across the switch.
                        camera.setPreviewTexture(renderer.getSurfaceTexture());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    renderer.setCameraChanged(true);
                    camera.startPreview();
                    LogUtil.i(tag, "switchCamera startPreview ed ..");
                    previewing = true;
                    notifyPreviewStarted();

                    // Posted after 1000 ms here, while SetCameraTextureTask posts it with no
                    // delay.
                    callbackHandler.postDelayed(previewReadyRunnable, 1000);
                    if (flashEnabled == true) {
                        applyFlash();
                    }
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Clearing the flag on failure lets a later switch retry; the method then returns
                // false.
                cameraChanging = false;
            }
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message message) {
        super.handleMessage(message);
        // Reports the message as handled only when its what is 1.
        return message.what == 1;
    }

    private byte[] previewBuffer;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (null != this.camera) {
            if (RecorderManager.getInstance().faceUnity && null != RecorderManager.getInstance().getPreviewCallBack()) {
                VideoConfig2 cameraConfig = currentCameraConfig();
                if (data != null && data.length == previewBuffer.length) {
                    RecorderManager.getInstance().getPreviewCallBack().onPreviewFrame(data,
                            cameraConfig.getPreviewWidth(), cameraConfig.getPreviewHeight());
                } else {
                    RecorderManager.getInstance().getPreviewCallBack().onPreviewFrame(null, 0, 0);
                }
            }
            this.camera.addCallbackBuffer(previewBuffer);
        }
    }
}
