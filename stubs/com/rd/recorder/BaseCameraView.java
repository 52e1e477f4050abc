package com.rd.recorder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.rd.recorder.api.AudioFilter;
import com.rd.recorder.api.AutoFocusCallback;
import com.rd.recorder.config.VideoConfig2;
import com.rd.recorder.utils.RotationUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera recorder's device view (camera + encoder, which can't be had here).
 * Once attached it reports the preview as ready (RecorderManager.notifyPrepared(1, ..)). A
 * recording creates the video file (and the audio file, when one is asked for) at the paths given,
 * then reports to the recorder's broadcasts what a camera recording reports: begun (result 1), the recorded
 * time every PROGRESS_MS, and ended (result 1, info = the video path) when it is paused or
 * stopped. No frame is captured or encoded: at the end the files get only an MP4 header with the
 * recorded length (times the speed), the picture size and the sound format (RecordedFile).
 */
public abstract class BaseCameraView extends FrameLayout {

    static final int PROGRESS_MS = 100;

    protected final Handler callbackHandler = new Handler(Looper.getMainLooper());
    private final VideoConfig2 videoConfig = new VideoConfig2();
    private boolean previewReady = false;
    private boolean recording = false;
    private boolean pausing = false;
    private boolean shooting = false;
    private boolean mute = false;
    private boolean facing = false;
    private boolean osdEnabled = false;
    private boolean flashMode = false;
    private boolean faceFront = true;
    private boolean mixAudio = false;
    private int mixFactor = 50;
    private int orientation = 0;
    private int exposureCompensation = 0;
    private int recordType;
    private String recordPath;
    private String recordAudioPath;
    private long recordStart;
    private long recordedBefore;
    private double recordSpeed = 1.0;
    private String colorEffect;
    private String shotPath;
    private boolean shotFront;
    private boolean shotMode;
    private AudioFilter audioFilter;
    private int audioNsLevel = -1;
    private ICameraZoomHandler zoomHandler;
    protected ICustomData customData;

    /** opens the (absent) camera and reports the preview ready */
    protected final Runnable openCameraRunnable = new Runnable() {
        @Override
        public void run() {
            openCamera();
            callbackHandler.post(previewReadyRunnable);
        }
    };

    protected final Runnable previewReadyRunnable = new Runnable() {
        @Override
        public void run() {
            if (!previewReady) {
                previewReady = true;
                RecorderManager.getInstance().notifyPrepared(1, "preview ready");
            }
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                Intent intent = RecorderBroadcasts.buildRecorderEvent(sourceType(),
                        RecorderBroadcasts.EVENT_STATUS, getRecordedTime(), recordPath);
                intent.putExtra("net", 0);
                getContext().sendBroadcast(intent);
                callbackHandler.postDelayed(this, PROGRESS_MS);
            }
        }
    };

    public BaseCameraView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!previewReady) {
            prepareCamera();
        }
    }

    /** opens the camera for preview; the stand-in has none and only reports it ready */
    protected void prepareCamera() {
        callbackHandler.removeCallbacks(openCameraRunnable);
        callbackHandler.post(openCameraRunnable);
    }

    /** the device has no camera to open */
    protected void openCamera() {
    }

    private int sourceType() {
        return recordType == 1 ? RecorderBroadcasts.SOURCE_LIVE : RecorderBroadcasts.SOURCE_LOCAL;
    }

    /** ms recorded so far (all segments since the last start) */
    private int getRecordedTime() {
        long now = recording ? SystemClock.uptimeMillis() - recordStart : 0;
        return (int) (recordedBefore + now);
    }

    private static void createFile(String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("can't create " + path);
        }
    }

    /**
     * @param recordType 1 push, 2 local file
     * @param path       the video file (or push address)
     * @param audioPath  the audio track file; empty for none
     * @param speed      the recording speed
     */
    public void startRecord(int recordType, String path, String audioPath, double speed)
            throws RecorderStateException {
        if (!previewReady) {
            throw new RecorderStateException(-6, "camera not ready");
        }
        if (recording) {
            throw new RecorderStateException(-5, "already recording");
        }
        this.recordType = recordType;
        if (recordType == 2) {
            try {
                createFile(path);
                if (!TextUtils.isEmpty(audioPath)) {
                    createFile(audioPath);
                }
            } catch (IOException e) {
                throw new RecorderStateException(-4, e.getMessage());
            }
        }
        recordPath = path;
        recordAudioPath = audioPath;
        recordSpeed = speed;
        recordedBefore = 0;
        recordStart = SystemClock.uptimeMillis();
        recording = true;
        pausing = false;
        getContext().sendBroadcast(RecorderBroadcasts.buildRecorderEvent(sourceType(),
                RecorderBroadcasts.EVENT_BEGIN, 1, path));
        callbackHandler.postDelayed(progressRunnable, PROGRESS_MS);
    }

    /** ends the recording: reports end (1, path); false when nothing was recording */
    public boolean pauseRecording() {
        if (!recording) {
            return false;
        }
        int length = (int) ((pausing ? recordedBefore : getRecordedTime()) * recordSpeed);
        recording = false;
        pausing = false;
        callbackHandler.removeCallbacks(progressRunnable);
        if (recordType == 2) {
            try {
                RecorderSettings settings = RecorderManager.getInstance().getEncoderConfig();
                boolean ownAudio = !TextUtils.isEmpty(recordAudioPath);
                int channels = ownAudio || mute ? 0 : settings.getAudioConfig().getNumChannels();
                RecorderManager.Size size = getOutSize();
                RecordedFile.write(recordPath, length, size.width, size.height, channels, settings.getAudioConfig().getInSamplerate());
                if (ownAudio) {
                    RecordedFile.write(recordAudioPath, length, 0, 0, settings.getAudioConfig().getNumChannels(),
                            settings.getAudioConfig().getInSamplerate());
                }
            } catch (IOException e) {
                // the end is reported all the same; the file keeps no header
            }
        }
        getContext().sendBroadcast(RecorderBroadcasts.buildRecorderEvent(sourceType(),
                RecorderBroadcasts.EVENT_END, 1, recordPath));
        return true;
    }

    /** pauses a local recording: 0 done, -1 nothing recording */
    public int pauseLocalRecord() {
        if (!recording || pausing) {
            return -1;
        }
        recordedBefore = getRecordedTime();
        pausing = true;
        callbackHandler.removeCallbacks(progressRunnable);
        return 0;
    }

    /** continues a paused local recording: 0 done, -1 not paused */
    public int continueLocalRecord() {
        if (!recording || !pausing) {
            return -1;
        }
        pausing = false;
        recordStart = SystemClock.uptimeMillis();
        callbackHandler.postDelayed(progressRunnable, PROGRESS_MS);
        return 0;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isPausing() {
        return pausing;
    }

    /** the preview is still being opened */
    public boolean isPreparing() {
        return !previewReady;
    }

    public void release() {
        if (recording) {
            pauseRecording();
        }
        callbackHandler.removeCallbacksAndMessages(null);
        previewReady = false;
    }

    public VideoConfig2 getVideoConfig() {
        return videoConfig;
    }

    public void applyEncoderConfig() {
        VideoConfig2 vc = RecorderManager.getInstance().getEncoderConfig().getVideoConfig();
        videoConfig.setSize(vc.getWidth(), vc.getHeight());
        videoConfig.setSourceSize(vc.getSourceWidth(), vc.getSourceHeight());
        videoConfig.setFps(vc.getFps());
        videoConfig.setBitrate(vc.getBitrate());
    }

    /** the recorded size as seen on the screen: sides swapped when the display is turned */
    public RecorderManager.Size getOutSize() {
        if (getDisplayRotation() % 180 != 0) {
            return new RecorderManager.Size(videoConfig.getHeight(), videoConfig.getWidth());
        }
        return new RecorderManager.Size(videoConfig.getWidth(), videoConfig.getHeight());
    }

    public int getDisplayRotation() {
        return RotationUtils.getDisplayRotation(getContext());
    }

    public int getScreenRotation() {
        return getDisplayRotation();
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void updateOrientation() {
        orientation = getDisplayRotation();
    }

    public boolean switchCamera() {
        faceFront = !faceFront;
        return true;
    }

    public boolean isFaceFront() {
        return faceFront;
    }

    public boolean isFaceShow() {
        return false;
    }

    public boolean startFacing() {
        facing = true;
        return true;
    }

    public boolean stopFacing() {
        facing = false;
        return true;
    }

    public boolean isFacing() {
        return facing;
    }

    public boolean getFlashMode() {
        return flashMode;
    }

    /** the front camera has no flash */
    public boolean setFlashMode(boolean on) {
        if (faceFront && on) {
            return false;
        }
        flashMode = on;
        return true;
    }

    public void autoFocus() {
    }

    public void focus(int x, int y, AutoFocusCallback callback) {
        if (callback != null) {
            callback.onAutoFocus(false);
        }
    }

    public List<String> getSupportedColorEffects() {
        return new ArrayList<>();
    }

    public void setColorEffect(String effect) {
        colorEffect = effect;
    }

    public int getMinExposureCompensation() {
        return 0;
    }

    public int getMaxExposureCompensation() {
        return 0;
    }

    public int getExposureCompensation() {
        return exposureCompensation;
    }

    /** only 0 fits the absent camera's range */
    public boolean setExposureCompensation(int value) {
        if (value < getMinExposureCompensation() || value > getMaxExposureCompensation()) {
            return false;
        }
        exposureCompensation = value;
        return true;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setMixAudio(boolean mixAudio) {
        this.mixAudio = mixAudio;
    }

    public void setMixFactor(int factor) {
        mixFactor = factor;
    }

    public void setAudioFilter(AudioFilter filter) {
        audioFilter = filter;
    }

    public boolean setAudioNsLevel(int level) {
        audioNsLevel = level;
        return true;
    }

    public void setCameraZoomHandler(ICameraZoomHandler handler) {
        zoomHandler = handler;
    }

    public void setCustomData(ICustomData data) {
        customData = data;
    }

    public void setOsdEnabled(boolean enabled) {
        osdEnabled = enabled;
    }

    public void applyMediaPlayers() {
    }

    public void updateMediaPlayers() {
    }

    public boolean isShooting() {
        return shooting;
    }

    public void setShotFront(boolean front) {
        shotFront = front;
    }

    public void setShotPath(String path) {
        shotPath = path;
    }

    public void setShotMode(boolean mode) {
        shotMode = mode;
        shooting = mode;
    }

    /** no frame to save: reports the shot as failed (-1) */
    public void shot(int width, int height, int quality, boolean onlyShot) {
        getContext().sendBroadcast(RecorderBroadcasts.frameSavedIntent(-1, shotPath));
    }

    public void finishShot() {
        shooting = false;
        shotMode = false;
    }
}
