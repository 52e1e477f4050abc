package com.faceunity;

public class BackupInfo {

    /**
     * Defaults: every level is 0 except skin detect 1.0, shape level 1.0 and eye enlarging 0.10.
     */
    float mFilterLevel = 0.0F;//滤镜
    float mSkinDetect = 1.0F;//肤色检测
    float mBlurLevel = 0.0F;//磨皮
    float mBlurType = 0.0F;//磨皮类型
    float mColorLevel = 0.0F;//美白
    float mRedLevel = 0.0F;//红润
    float mEyeBright = 0.0F;//亮眼
    float mToothWhiten = 0.0F;//美牙

    int mFaceShape = 4;//FaceShape索引 面部模块
    float mFaceShapeLevel = 1.0F;//美型大模块的总程度
    float mCheekThinning = 0.0F;//瘦脸
    float mCheekV = 0.0F;//V脸
    float mCheekNarrow = 0.0F;//窄脸
    float mCheekSmall = 0.0F;//小脸
    float mEyeEnlarging = 0.10F;//大眼
    float mIntensityChin = 0.0F;//下巴
    float mIntensityForehead = 0.0F;//额头
    float mIntensityMouth = 0.0F;//嘴型
    float mIntensityNose = 0.0F;//鼻子程度

    /**
     * Hair fields are public, unlike the package-private beauty fields above.
     */
    public float mHairColorStrength = 0.0F;
    public int mHairColorType = 2;
    public int mHairColorIndex = 0;


}
