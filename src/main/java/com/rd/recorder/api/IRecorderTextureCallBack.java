package com.rd.recorder.api;

/**
 * 预览纹理回调：可对相机纹理做处理（如美颜、贴纸）
 */
public interface IRecorderTextureCallBack {
    /**
     * @param texture 相机纹理 id
     * @param mtx     纹理变换矩阵
     * @param flag    纹理标记
     * @return 处理后的纹理 id
     */
    int onDrawFrame(int texture, float[] mtx, int flag);
}
