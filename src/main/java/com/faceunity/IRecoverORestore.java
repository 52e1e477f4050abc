package com.faceunity;

/**
 * 重置 和 复位 特效参数
 */
public interface IRecoverORestore {
    /**
     * please override this method for restore default parameters
     */
    void onRestoreParam();
    /**
     * please override this method for recover default parameters
     */
    void onRecoverParam();
}
