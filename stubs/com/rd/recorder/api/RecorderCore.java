package com.rd.recorder.api;

import android.content.Context;
import android.widget.RelativeLayout;

import com.rd.recorder.ICameraZoomHandler;
import com.rd.recorder.OSDBuilder;
import com.rd.recorder.RecorderManager;

/**
 * Stand-in for the camera recorder's static entry (part of the SDK's native recorder, which can't
 * be had): it hands every call to the recorder manager of the tree (RecorderManager), whose camera
 * view is the device stand-in (BaseCameraView / CameraViewBase).
 */
public class RecorderCore {

    /** the noise suppression levels run 0..3 */
    private static final int AUDIO_NS_MAX_LEVEL = 3;

    private static RecorderManager manager() {
        return RecorderManager.getInstance();
    }

    /**
     * @param licenseKey  handed to the licence check (RdAuth) with the key and secret
     * @param localRecord true: record to local files only (no live push libraries)
     */
    public static void initialize(Context context, String appKey, String appSecret, String licenseKey,
                                  String rootPath, boolean localRecord) {
        manager().initialize(context, appKey, appSecret, rootPath, licenseKey, localRecord);
    }

    public static void setDebugable(boolean debug) {
        manager().setDebugable(debug);
    }

    public static void onPrepare(RelativeLayout parent, IRecorderCallBack callBack) {
        manager().onPrepare(parent, callBack);
    }

    public static void setEncoderConfig(RecorderConfig config) {
        manager().setEncoderConfig(config);
    }

    /** records the video to videoPath and its sound to audioPath */
    public static void startRecord(String videoPath, String audioPath, double recordSpeed) {
        manager().startRecord(videoPath, null, null, audioPath, recordSpeed);
    }

    public static void stopRecord() {
        manager().stopRecord();
    }

    public static boolean isRecording() {
        return manager().isRecording();
    }

    public static boolean isPreparing() {
        return manager().isPreparing();
    }

    public static void recycleCameraView() {
        manager().recycleCameraView();
    }

    public static void unRegisterReceiver() {
        manager().unRegisterReceiver();
    }

    public static void onDestory() {
        manager().onDestroy();
    }

    public static boolean isFaceFront() {
        return manager().isFaceFront();
    }

    public static void switchCamera() {
        manager().switchCamera();
    }

    public static boolean getFlashMode() {
        return manager().getFlashMode();
    }

    public static void setFlashMode(boolean on) {
        manager().setFlashMode(on);
    }

    public static void setLookupFilter(String startFilterPath, String toFilterPath, double proportion) {
        manager().setLookupFilter(startFilterPath, toFilterPath, proportion);
    }

    public static void enableFaceU(boolean enable) {
        manager().enableFaceUnity(enable);
    }

    public static boolean isRegistedOsd() {
        return manager().isRegistedOsd();
    }

    public static void registerOSD(OSDBuilder osd) {
        manager().registerOSD(osd);
    }

    public static void setAudioFilter(AudioFilter filter) {
        manager().setAudioFilter(filter);
    }

    public static int getAudioNsMaxLevel() {
        return AUDIO_NS_MAX_LEVEL;
    }

    public static void setAudioNsLevel(int level) {
        manager().setAudioNsLevel(Math.max(-1, Math.min(level, AUDIO_NS_MAX_LEVEL)));
    }

    public static void UnnableOrientation() {
        manager().enableOrientation(false);
    }

    public static void cameraAutoFocus() {
        manager().cameraAutoFocus();
    }

    public static void cameraFocus(int x, int y, AutoFocusCallback callback) {
        manager().cameraFocus(x, y, callback);
    }

    public static void setCameraZoomHandler(ICameraZoomHandler handler) {
        manager().setCameraZoomHandler(handler);
    }

    public static void setPreviewCallBack(IRecorderPreivewCallBack callBack) {
        manager().setPreviewCallBack(callBack);
    }

    public static void setTextureCallBack(IRecorderTextureCallBack callBack) {
        manager().setTextureCallBack(callBack);
    }
}
