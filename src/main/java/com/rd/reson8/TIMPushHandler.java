package com.rd.reson8;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.rd.reson8.receiver.ReceivedInviteCRHandler;
import com.rd.reson8.receiver.ReceivedNotifyHosterHandler;
import com.rd.reson8.receiver.ReceivedOtherHandler;
import com.rd.reson8.tcloud.im.TCUserInfoMgr;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Turns the IM's custom messages (JSON text with "userAction", as TCC2CMessageMgr sends and
 * parses them) into notifications while none of the app's screens is in front. A tap on one
 * opens MainActivity with the extras MainFragment.onIntent reads: the message tab for private
 * letters, likes, @ mentions and comments (actions 1, 4, 7, 8), the finished collage or relay for
 * a host notice (11, posted by ReceivedNotifyHosterHandler after reading the relay), the video for
 * a video check result (12), the invitation page for an invitation to a collage or relay (10, posted
 * by ReceivedInviteCRHandler after reading it).
 */
public class TIMPushHandler {
    private static final String TAG = "TIMPushHandler";

    private static int mResumedActivities = 0;

    public static void setTIMListener(final Application application) {
        mResumedActivities = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                mResumedActivities++;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                mResumedActivities = Math.max(0, mResumedActivities - 1);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                if (mResumedActivities == 0) {
                    for (TIMMessage message : list) {
                        onPush(application, message);
                    }
                }
                // the in-app message manager reads the same messages
                return false;
            }
        });
    }

    private static void onPush(Context context, TIMMessage message) {
        // not isRead(): the in-app message manager may have marked it read already (invitations)
        if (TextUtils.equals(message.getSender(), TCUserInfoMgr.getInstance().getUserId())) {
            return;
        }
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem != null && elem.getType() == TIMElemType.Text) {
                try {
                    onCustomMessage(context, new JSONObject(((TIMTextElem) elem).getText()));
                } catch (JSONException e) {
                    Log.e(TAG, "not a custom message: " + e.getMessage());
                }
            }
        }
    }

    private static void onCustomMessage(Context context, JSONObject json) throws JSONException {
        int action = json.getInt("userAction");
        String name = json.optString("nickName");
        if (TextUtils.isEmpty(name)) {
            name = json.optString("userId");
        }
        String text = json.optString("msg");
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(MainActivity.PARAM_ACITON, action);
        switch (action) {
            case 1:
                new ReceivedOtherHandler(context).onNotify(context.getString(R.string.push_private_letter, name, text), intent);
                break;
            case 4:
                new ReceivedOtherHandler(context).onNotify(context.getString(R.string.push_like_me, name), intent);
                break;
            case 7:
                new ReceivedOtherHandler(context).onNotify(context.getString(R.string.push_at_me, name), intent);
                break;
            case 8:
                new ReceivedOtherHandler(context).onNotify(context.getString(R.string.push_comment, name, text), intent);
                break;
            case 11:
                // msg is a JSON object naming the finished collage or relay by its gid
                if (!TextUtils.isEmpty(text)) {
                    new ReceivedNotifyHosterHandler(context).onNotify(new JSONObject(text).optString("gid"));
                }
                break;
            case 12:
                String vid = json.optString("vid");
                if (!TextUtils.isEmpty(vid)) {
                    intent.putExtra(MainActivity.PARAM_DATA, vid);
                    intent.putExtra(MainActivity.PARAM_ITEM_TYPE, json.optString("type", "video"));
                    new ReceivedOtherHandler(context).onNotify(TextUtils.isEmpty(text)
                            ? context.getString(R.string.push_video_checked) : text, intent);
                }
                break;
            case 10:
                // an invitation: msg is a JSON object naming the collage or relay by its gid
                if (!TextUtils.isEmpty(text)) {
                    new ReceivedInviteCRHandler(context).onInviteCR(new JSONObject(text).optString("gid"), false);
                }
                break;
            default:
                // fans and the rest are counted by TCC2CMessageMgr in the app
                break;
        }
    }
}
