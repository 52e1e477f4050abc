/*
 * Declares a preview-only camera source. PreviewerConfig carries the requested size and camera
 * side, and ICameraPreviewerCallback receives the prepare result, camera events and raw frames,
 * each along with the previewer that raised it.
 */
package com.rd.recorder.api;

/**
 * 相机预览器（只预览，输出预览帧）
 */
public interface ICameraPreviewer {

    /**
     * 预览器回调
     */
    interface ICameraPreviewerCallback {
        void onPrepared(ICameraPreviewer previewer, int nResult, String strResultInfo);

        void onCamera(ICameraPreviewer previewer, int nResult, String strResultInfo);

        void onPreviewFrame(ICameraPreviewer previewer, int pixelFormat, byte[] data, int width, int height);
    }

    /**
     * 预览参数
     */
    class PreviewerConfig {
        /**
         * The size is fixed at construction; only the camera side can change afterwards.
         */
        private final int mWidth;
        private final int mHeight;
        private boolean mEnableFront = true;

        public PreviewerConfig(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }

        /**
         * Returns this so the call can be chained onto the constructor.
         */
        public PreviewerConfig setEnableFront(boolean enableFront) {
            mEnableFront = enableFront;
            return this;
        }

        public boolean isEnableFront() {
            return mEnableFront;
        }
    }
}
