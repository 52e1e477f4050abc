/*
 * Wraps a native M3U8 downloader behind the RdVECoreHelper.M3U8Downloader interface. The
 * constructor gets a native context handle from nativeInit, and each public method passes that
 * handle to a static native method of the same name. The native side reports download state
 * through the static notifyFromNative, which resolves the weak reference given at init and
 * forwards the state to the current listener. finalize frees the handle once and then clears it.
 */
package com.rd.vecore;

import java.lang.ref.WeakReference;

class M3U8DownloaderImpl implements RdVECoreHelper.M3U8Downloader {
    /**
     * Handle returned by nativeInit and passed to every native call; finalize sets it to zero
     * after freeing it.
     */
    private long m_lNativeContext;

    private RdVECoreHelper.DownloadListener mListener;

    public M3U8DownloaderImpl() {
        // Only a weak reference is handed to native code, so it does not keep this object
        // reachable; once the object is collected, later callbacks find the reference cleared and
        // are dropped.
        m_lNativeContext = nativeInit(new WeakReference<>(this));
    }

    /**
     * 设置当前视频流信息
     *
     * @param filePath M3U8媒体链接
     * @return bool 是否设置成功
     */
    @Override
    public boolean OpenM3U8(String filePath) {
        return OpenM3U8(m_lNativeContext, filePath);
    }

    /**
     * 关闭当前资源
     */
    @Override
    public void CloseM3U8() {
        CloseM3U8(m_lNativeContext);
    }

    /**
     * 是否已经设置流对象
     *
     * @return bool
     */
    @Override
    public boolean IsOpened() {
        return IsOpened(m_lNativeContext);
    }


    /**
     * @return 播放列表结束
     */
    @Override
    public boolean PlaylistEof() {
        return PlaylistEof(m_lNativeContext);
    }


    /**
     * 获取总时长
     *
     * @param type 时长类型
     */
    @Override
    public double Duration(int type) {
        return Duration(m_lNativeContext, type);
    }

    /**
     * @param filePath  导出文件路径
     * @param starttime 导出文件起始时间
     * @param duration  导出时长
     * @return bool
     */
    @Override
    public boolean StartDownload(String filePath, double starttime, double duration) {
        return StartDownload(m_lNativeContext, filePath, starttime, duration);
    }


    @Override
    public void setOnDownloadListener(RdVECoreHelper.DownloadListener listener) {
        // Only one listener is held, so a later call replaces the earlier one. Passing null stops
        // notifications, because notifyFromNative skips a null listener.
        mListener = listener;
    }

    /**
     * 停止下载
     */
    @Override
    public void StopDownload() {
        StopDownload(m_lNativeContext);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // The zero check together with the reset below makes nativeFinalize run at most once
            // for this handle.
            if (m_lNativeContext != 0) {
                nativeFinalize(m_lNativeContext);
                m_lNativeContext = 0;
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * 由native层回调下载状态
     *
     * @param object 外部对象的weak reference
     * @param state  下载状态
     */
    public static void notifyFromNative(Object object, int state) {
        // The object must be the WeakReference passed to nativeInit; anything else makes this
        // unchecked cast throw ClassCastException.
        WeakReference<M3U8DownloaderImpl> weak_thiz = (WeakReference<M3U8DownloaderImpl>) object;
        M3U8DownloaderImpl thiz = weak_thiz == null ? null : weak_thiz.get();
        // A null reference, or one whose target has already been collected, ends the callback
        // silently.
        if (thiz == null) {
            return;
        }
        if (null != thiz.mListener) {
            thiz.mListener.onDownload(state);
        }
    }

    /**
     * 为M3U8 Downloader分配一个jni对象
     *
     * @param ref 外部对象的weak reference
     * @return jni对象句柄
     */
    private static native long nativeInit(Object ref);


    /**
     * @param pURL M3U8媒体链接
     */
    private static native boolean OpenM3U8(long nativeContext, String pURL);

    /**
     * 关闭当前资源
     */
    private static native void CloseM3U8(long nativeContext);

    /**
     * @return 是否已经设置流对象
     */
    private static native boolean IsOpened(long nativeContext);


    /**
     * @return 播放列表结束
     */
    private static native boolean PlaylistEof(long nativeContext);

    /**
     * @param type 时长类型
     */
    private static native double Duration(long nativeContext, int type);


    private static native boolean StartDownload(long nativeContext, String fileurl, double starttime, double duration);


    /**
     * 停止下载
     */
    private static native void StopDownload(long nativeContext);

    private static native void nativeFinalize(long nativeContext);
}
