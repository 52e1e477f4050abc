/*
 * Encodes recorder events as Intent extras through static builders and decodes them in onReceive,
 * which routes first by msg_type and then, for recorder messages, by event, source and the sign of
 * result to the abstract callbacks a subclass implements. The builders layer on one another:
 * buildRecorderEvent extends buildResult, which extends buildRecorderIntent, while the text
 * messages share buildText. Builders and receiver must agree on extra keys and on the MSG_, EVENT_
 * and SOURCE_ constants; a mismatch sends a message to the log branch or to the wrong callback.
 */
package com.rd.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The recorder's messages, sent as broadcasts of ACTION by the recording views and the manager and
 * turned back into calls by onReceive. Every message carries "msg_type"; recorder messages also
 * carry "recorderSourceType" (SOURCE_LIVE for a push, anything else for a local file),
 * "record_event", "result" and "result_info".
 */
public abstract class RecorderBroadcasts extends BroadcastReceiver {

    /**
     * Used both as the intent action and for the check in onReceive, which ignores any intent with
     * another action.
     */
    public static final String ACTION = "com.rd.recorder.RECORDER_MESSAGE";

    /**
     * Values of the "msg_type" extra. A missing extra reads as 0, which matches none of them and
     * falls to the log branch.
     */
    static final int MSG_RECORDER = 1;
    static final int MSG_INFO = 2;
    static final int MSG_MESSAGE = 3;
    static final int MSG_ERROR = 4;
    static final int MSG_TOAST = 5;
    static final int MSG_FRAME_SAVED = 6;
    static final int MSG_CAMERA = 7;

    /** a recording began (result >= 0) or failed to begin (result < 0) */
    static final int EVENT_BEGIN = 0;
    /** a result code alone: only a negative one (failure) is reported */
    static final int EVENT_RESULT = 1;
    /** the recording ended; result >= 1 means a finished file */
    static final int EVENT_END = 2;
    /** progress: "result" is the recorded time in ms, "net" the network state */
    static final int EVENT_STATUS = 3;

    /**
     * Only SOURCE_LIVE selects the live callbacks. SOURCE_LOCAL and a missing value (read as 0)
     * both go to the local ones.
     */
    static final int SOURCE_LIVE = 1;
    static final int SOURCE_LOCAL = 2;

    /**
     * Base of every recorder message: the action plus msg_type MSG_RECORDER, with no event yet.
     */
    public static Intent buildRecorderIntent() {
        Intent intent = new Intent(ACTION);
        intent.putExtra("msg_type", MSG_RECORDER);
        return intent;
    }

    /**
     * Without result extras the receiver reads result as 0. For example, EVENT_BEGIN built here
     * alone reaches the begin callback with 0.
     */
    public static Intent buildResult(int recorderSourceType, int event) {
        Intent intent = buildRecorderIntent();
        intent.putExtra("recorderSourceType", recorderSourceType);
        intent.putExtra("record_event", event);
        return intent;
    }

    /**
     * EVENT_STATUS also reads a "net" extra, which this builder does not set, so net arrives as 0
     * unless the caller adds it.
     */
    static Intent buildRecorderEvent(int recorderSourceType, int event, int result, String info) {
        Intent intent = buildResult(recorderSourceType, event);
        intent.putExtra("result", result);
        intent.putExtra("result_info", info);
        return intent;
    }

    /**
     * Text messages carry their payload under result_info, the same key recorder messages use for
     * info.
     */
    private static Intent buildText(int type, String text) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("msg_type", type);
        intent.putExtra("result_info", text);
        return intent;
    }

    public static Intent buildInfo(String info) {
        return buildText(MSG_INFO, info);
    }

    public static Intent buildMessage(String message) {
        return buildText(MSG_MESSAGE, message);
    }

    public static Intent buildToast(String message) {
        return buildText(MSG_TOAST, message);
    }

    /**
     * what goes into "result", which onReceive hands to onError.
     */
    public static Intent buildErrorIntent(int what, String info) {
        Intent intent = buildText(MSG_ERROR, info);
        intent.putExtra("result", what);
        return intent;
    }

    static Intent buildCameraIntent(int what, String info) {
        Intent intent = buildText(MSG_CAMERA, info);
        intent.putExtra("result", what);
        return intent;
    }

    /**
     * The path travels as result_info and the status as result; both are delivered to
     * onScreenShot.
     */
    public static Intent frameSavedIntent(int status, String path) {
        Intent intent = buildText(MSG_FRAME_SAVED, path);
        intent.putExtra("result", status);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and other actions are dropped before any extra is read.
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        // result and info are read once for every branch. Missing extras give 0 and null.
        int result = intent.getIntExtra("result", 0);
        String info = intent.getStringExtra("result_info");
        switch (intent.getIntExtra("msg_type", 0)) {
            case MSG_RECORDER: {
                boolean live = intent.getIntExtra("recorderSourceType", 0) == SOURCE_LIVE;
                // A missing record_event defaults to EVENT_RESULT, which reaches a callback only
                // when result is negative.
                int event = intent.getIntExtra("record_event", EVENT_RESULT);
                // Order matters: status and end are checked before the sign of result, so a
                // negative result on EVENT_END still reaches the end callback, not the failed one.
                if (event == EVENT_STATUS) {
                    onRecordStatus(context, result, intent.getIntExtra("net", 0));
                } else if (event == EVENT_END) {
                    if (live) {
                        onLiveRecordEnd(context, result, info);
                    } else {
                        onLocalRecordEnd(context, result, info);
                    }
                } else if (result < 0) {
                    if (live) {
                        onLiveRecordFailed(context, result, info);
                    } else {
                        onLocalRecordFailed(context, result, info);
                    }
                } else if (event == EVENT_BEGIN) {
                    if (live) {
                        onLiveRecordBegin(context, result, info);
                    } else {
                        onLocalRecordBegin(context, result, info);
                    }
                }
                break;
            }
            case MSG_ERROR:
                onError(result, info);
                break;
            case MSG_CAMERA:
                onCameraEvent(result, info);
                break;
            case MSG_FRAME_SAVED:
                onScreenShot(context, result, info);
                break;
            // MSG_INFO, MSG_MESSAGE, MSG_TOAST and unknown types are only logged with their text.
            default:
                // String.valueOf keeps a null text from reaching Log.i.
                Log.i("RecorderBroadcasts", String.valueOf(info));
                break;
        }
    }

    public abstract void onStart(Context context);

    public abstract void onRecordStart(Context context, int useTimes, String info);

    public abstract void onReset();

    /**
     * useTimes receives the raw result extra, which is the negative code on this path.
     */
    public abstract void onLocalRecordFailed(Context context, int useTimes, String info);

    public abstract void onLocalRecordEnd(Context context, int useTimes, String info);

    public abstract void onLocalRecordBegin(Context context, int useTimes, String info);

    public abstract void onLiveRecordFailed(Context context, int useTimes, String info);

    public abstract void onLiveRecordEnd(Context context, int useTimes, String info);

    public abstract void onLiveRecordBegin(Context context, int useTimes, String info);

    /**
     * time is the "result" extra; net is the "net" extra, 0 when absent.
     */
    public abstract void onRecordStatus(Context context, int time, int net);

    public abstract void onCameraEvent(int what, String info);

    public abstract void onError(int what, String info);

    public abstract void onReconnection(int what, String info);

    /**
     * result and path are the status and result_info set by frameSavedIntent.
     */
    public abstract void onScreenShot(Context context, int result, String path);
}
