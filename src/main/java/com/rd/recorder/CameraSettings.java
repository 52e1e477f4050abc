package com.rd.recorder;

/**
 * Camera sizes used by the camera view: preview size from the camera and the video size recorded.
 */
public class CameraSettings {

    public static class VideoConfig2 {
        private int previewWidth = 1280;
        private int previewHeight = 720;
        private int videoWidth = 720;
        private int videoHeight = 1280;

        public VideoConfig2 setPreviewSize(int width, int height) {
            previewWidth = width;
            previewHeight = height;
            return this;
        }

        public VideoConfig2 setVideoSize(int width, int height) {
            videoWidth = width;
            videoHeight = height;
            return this;
        }

        public int getPreviewWidth() {
            return previewWidth;
        }

        public int getPreviewHeight() {
            return previewHeight;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        /** preview width and height, as the renderer takes them */
        public int[] getPreviewParams() {
            return new int[]{previewWidth, previewHeight};
        }
    }
}
