/*
 * Stand-in for FaceUnity nama (com.faceunity, a local nama.jar + its demo module; not served by Maven Central).
 * A renderer stand-in: the licence check refuses every authpack (fuSetup fails), so no effect is ever drawn;
 * frames pass through unchanged and the settings are only kept.
 */
package com.faceunity;

import android.content.Context;

import com.faceunity.entity.Effect;
import com.faceunity.wrapper.faceunity;
import com.rd.recorder.api.IRecorderPreivewCallBack;
import com.rd.recorder.api.IRecorderTextureCallBack;

/**
 * Keeps the beauty/effect settings; the engine is never set up, since its licence is refused. As the
 * camera's frame callbacks it hands frames to the engine, which gives them back unchanged.
 */
public class FURenderer implements OnFUControlListener, IRecorderPreivewCallBack, IRecorderTextureCallBack {
    private static boolean sSetUp = false;
    private static boolean sEnabledBeauty = true;

    public int mFaceShape = 4;
    public float mFaceShapeLevel = 1.0f;
    private float mCheekThinning = 0f;
    private float mEyeEnlarging = 0.1f;
    private int mHairColorType = 2, mHairColorIndex = 0;
    private float mHairColorStrength = 0f;
    private boolean mIsFront = true;
    private String mFaceUItem;
    private Effect mEffect;

    public FURenderer(Context context) {
    }

    /** Sets the engine up with the licence; the licence check refuses it. */
    public static void initFURenderer(Context context) {
        sSetUp = faceunity.fuSetup(new byte[0], null, new byte[0]) != 0;
    }

    public static boolean isEnabledBeauty() {
        return sEnabledBeauty;
    }

    public void setEnabledBeauty(boolean enabled) {
        sEnabledBeauty = enabled;
    }

    /** Whether faces can be processed: only with the engine set up. */
    public boolean isSupportFace() {
        return sSetUp;
    }

    public void onSurfaceCreated() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        faceunity.fuDestroyAllItems();
    }

    public void onSwitchCamareBefore() {
    }

    public void onSwitchCamareAfter(boolean isFront) {
        mIsFront = isFront;
    }

    public void setIsFront(boolean isFront) {
        mIsFront = isFront;
    }

    public void setFaceUItem(String path) {
        mFaceUItem = path;
    }

    public void onEffectSelected(Effect effect) {
        mEffect = effect;
    }

    public void onCheekThinningSelected(float level) {
        mCheekThinning = level;
    }

    public void setEyeLevel(float level) {
        mEyeEnlarging = level;
    }

    public void setFaceShape(int faceShape) {
        mFaceShape = faceShape;
    }

    public void setFaceShapeLevel(float level) {
        mFaceShapeLevel = level;
    }

    @Override
    public void onHairSelected(int type, int hairColorIndex, float hairColorLevel) {
        mHairColorType = type;
        mHairColorIndex = hairColorIndex;
        mHairColorStrength = hairColorLevel;
    }

    private byte[] mLastFrame;
    private int mLastWidth, mLastHeight, mFrameId;

    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        mLastFrame = data;
        mLastWidth = width;
        mLastHeight = height;
    }

    @Override
    public int onDrawFrame(int texture, float[] mtx, int flag) {
        return faceunity.fuDualInputToTexture(mLastFrame, texture, flag | (mIsFront ? 0 : 32), mLastWidth, mLastHeight, mFrameId++, new int[0]);
    }

    public BackupInfo toBackupInfo() {
        BackupInfo info = new BackupInfo();
        info.mFaceShape = mFaceShape;
        info.mFaceShapeLevel = mFaceShapeLevel;
        info.mCheekThinning = mCheekThinning;
        info.mEyeEnlarging = mEyeEnlarging;
        info.mHairColorType = mHairColorType;
        info.mHairColorIndex = mHairColorIndex;
        info.mHairColorStrength = mHairColorStrength;
        return info;
    }

    public void restore(BackupInfo info) {
        if (info == null) return;
        mFaceShape = info.mFaceShape;
        mFaceShapeLevel = info.mFaceShapeLevel;
        mCheekThinning = info.mCheekThinning;
        mEyeEnlarging = info.mEyeEnlarging;
        mHairColorType = info.mHairColorType;
        mHairColorIndex = info.mHairColorIndex;
        mHairColorStrength = info.mHairColorStrength;
    }
}
