package com.rd.reson8.live.utils;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.rtmp.TXLivePusher;

/**
 * Pauses the live push while a phone call rings or is taken, and resumes it when the call ends.
 */
public class TXPhoneStateListener extends PhoneStateListener {

    private final TXLivePusher mPusher;

    public TXPhoneStateListener(TXLivePusher pusher) {
        mPusher = pusher;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        if (mPusher == null) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                mPusher.pausePusher();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                mPusher.resumePusher();
                break;
            default:
                break;
        }
    }
}
