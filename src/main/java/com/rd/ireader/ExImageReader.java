/*
 * Wraps an ImageReader whose input surface is handed to native code, which drives it through
 * postEventFromNative (surface and release requests) and receives acquired frames through
 * native_encodedata. Before the real reader is built, ImageReaderChecker probes the requested
 * pixel format by rendering one cleared frame into a temporary reader with EGL, blocking until it
 * arrives, and turning the outcome into a usable format or -1. Frame callbacks run on a private
 * HandlerThread, and onImageAvailable and release share this object's monitor, so no frame is
 * handled while the reader and native context are torn down.
 */
package com.rd.ireader;

import android.annotation.TargetApi;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Surface;

import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.DeviceSupportUtils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

@TargetApi(19)
public final class ExImageReader implements ImageReader.OnImageAvailableListener {

    private static final String TAG = "ExImageReader";
    /**
     * Event codes from native code; SR_NOP or any unknown code makes postEventFromNative return
     * null without acting.
     */
    private static final int SR_NOP = 0;
    private static final int EST_GET_SURFACE = 1;
    private static final int EST_RELEASE = 2;

    public static final int ERROR_SURFACE_FORMAT = -201;
    public static final int ERROR_IMAGE_READER_OTHER = -401;

    private ImageReader mImageReader;
    private HandlerThread mImageReaderThread;
    /**
     * Owned by native code: the Java code never assigns it and only tests it for zero before
     * calling native_encodedata or native_release.
     */
    @SuppressWarnings("unused")
    private long m_lNativeContext;

    public ExImageReader(int width, int height, int format, int maxImages) {
        // A format of -1 asks DeviceSupportUtils for the device default; the checker may still
        // swap it for RGBA_8888 or RGBX_8888, or reject it with -1.
        int checkedFormat = format == -1 ? DeviceSupportUtils.getImageReaderFormat() : format;
        ImageReaderChecker imageReaderChecker = new ImageReaderChecker();
        // check() blocks this thread until the probe frame arrives on the checker's own handler
        // thread; EGL setup errors propagate from here as RuntimeException.
        checkedFormat = imageReaderChecker.check(width, height, checkedFormat, maxImages);
        if (checkedFormat == -1)
            throw new UnsupportedOperationException("Image reader check failed.");
        mImageReader = ImageReader.newInstance(width, height, checkedFormat, maxImages);
        mImageReaderThread = new HandlerThread("HandlerThread");
        mImageReaderThread.start();
        mImageReader.setOnImageAvailableListener(this, new Handler(mImageReaderThread.getLooper()));
        // Native code keeps only a weak reference, so postEventFromNative does nothing once this
        // object has been collected.
        native_setup(new WeakReference<ExImageReader>(this), checkedFormat);
    }

    private synchronized Surface getSurface() {
        return mImageReader != null ? mImageReader.getSurface() : null;
    }

    /**
     * Reached from native code via EST_RELEASE. The reader is closed before its thread quits and
     * the native context goes last; callbacks still queued afterwards find mImageReader null and
     * skip work.
     */
    private synchronized void release() {
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }

        if (mImageReaderThread != null) {
            if (CoreUtils.hasJELLY_BEAN_MR2()) {
                mImageReaderThread.quitSafely();
            } else {
                mImageReaderThread.quit();
            }
            mImageReaderThread = null;
        }

        if (m_lNativeContext != 0) native_release();
    }

    public static final native void native_init();

    private final native void native_setup(
            Object encoder_this, int format);

    private native void native_release();

    private native void native_encodedata(long timestamp, ByteBuffer data, int pixelStride, int rowStride);

    private native void native_error(int error);

    /**
     * renderer_ref must be the WeakReference given to native_setup. EST_GET_SURFACE returns the
     * Surface (null after release), EST_RELEASE returns null; arg1, arg2 and obj are not read.
     */
    @SuppressWarnings("unchecked")
    private static Object postEventFromNative(Object renderer_ref, int what, int arg1,
                                              int arg2, Object obj) {
        Object result = null;
        ExImageReader renderer = (ExImageReader) ((WeakReference) renderer_ref).get();
        if (renderer != null) {
            if (what == EST_GET_SURFACE) {
                result = renderer.getSurface();
            } else if (what == EST_RELEASE) {
                renderer.release();
            }
        }
        return result;
    }

    @Override
    public synchronized void onImageAvailable(ImageReader reader) {
        if (mImageReader != null && m_lNativeContext != 0 && mImageReaderThread != null) {
            Image image = null;
            try {
                image = reader.acquireNextImage();
                if (image != null) {
                    Image.Plane[] planes = image.getPlanes();
                    int width = image.getWidth();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Bytes past the visible pixels of each row, e.g. width 720, pixelStride 4,
                    // rowStride 2944 gives 2944 - 2880 = 64; this padding, not rowStride, is the
                    // last argument native_encodedata receives.
                    int rowPadding = rowStride - pixelStride * width;
                    long timestamp = image.getTimestamp();
                    ByteBuffer buffer = planes[0].getBuffer();
                    // Only plane 0 is sent, and its buffer is valid only until image.close(), so
                    // native code has to finish with it during this call.
                    native_encodedata(timestamp, buffer, pixelStride, rowPadding);
                    image.close();
                }
            } catch (Exception e) {
                if (image != null) image.close();
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("format")) {
                    native_error(ERROR_SURFACE_FORMAT);
                } else {
                    native_error(ERROR_IMAGE_READER_OTHER);
                }
            }
        }
    }

    /**
     * Used once per constructor call. mCheckedFormat is written by check() on the caller's thread
     * and by onImageAvailable on the probe thread, with this object's monitor carrying the
     * wait/notifyAll handshake.
     */
    private static class ImageReaderChecker implements ImageReader.OnImageAvailableListener {

        private int mCheckedFormat = -1;
        private ImageReader mImageReader;
        private HandlerThread mImageReaderThread;

        private EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        private EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
        private EGLConfig mEGLConfig = null;
        private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;

        /**
         * Sets up the probe reader and EGL, clears the window surface and swaps once so exactly
         * one frame is queued to the reader, then waits for onImageAvailable to record the
         * outcome.
         */
        public int check(int width, int height, int checkFormat, int maxImages) {
            synchronized (this) {
                mCheckedFormat = checkFormat;
                mImageReader = ImageReader.newInstance(width, height, checkFormat, maxImages);
                mImageReaderThread = new HandlerThread("HandlerThread");
                mImageReaderThread.start();
                mImageReader.setOnImageAvailableListener(this, new Handler(mImageReaderThread.getLooper()));
                try {
                    createEgl();
                    createWindowSurface(mImageReader.getSurface());
                    makeCurrent();
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                    // A failed swap means no frame will ever arrive, so the code reports -1
                    // instead of waiting.
                    boolean swapped = swapBuffers();
                    try {
                        // wait() gives up the monitor, and once a frame was swapped check()
                        // continues only after onImageAvailable calls notifyAll. There is no timeout.
                        if (swapped) {
                            wait();
                        } else {
                            mCheckedFormat = -1;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    makeNothingCurrent();
                } finally {
                    // Runs even when EGL setup throws, so reader, EGL objects and thread are freed
                    // before the exception leaves check().
                    release();
                }
            }
            return mCheckedFormat;
        }

        private void release() {
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }

            releaseEGL();
            if (mImageReaderThread != null) {
                if (CoreUtils.hasJELLY_BEAN_MR2()) {
                    mImageReaderThread.quitSafely();
                } else {
                    mImageReaderThread.quit();
                }
                mImageReaderThread = null;
            }
        }

        /**
         * Keeps the format if the frame can be acquired. An exception mentioning "format" switches
         * RGBA_8888 to RGBX_8888 and any other format to RGBA_8888, which is returned without a
         * second probe; other exceptions or a released probe give -1.
         */
        @Override
        public void onImageAvailable(ImageReader reader) {
            if (mImageReader != null && mImageReaderThread != null) {
                try {
                    reader.acquireNextImage().close();
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("format")) {
                        if (mCheckedFormat == PixelFormat.RGBA_8888) {
                            mCheckedFormat = PixelFormat.RGBX_8888;
                        } else {
                            mCheckedFormat = PixelFormat.RGBA_8888;
                        }
                    } else {
                        mCheckedFormat = -1;
                    }
                }
            } else {
                mCheckedFormat = -1;
            }

            // notifyAll is reached on every path, so a waiting check() resumes once any frame
            // arrives.
            synchronized (this) {
                notifyAll();
            }
        }

        /**
         * Throws instead of reusing a display set up earlier; the context is OpenGL ES 2 with no
         * shared context.
         */
        private void createEgl() {
            if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
                throw new RuntimeException("EGL already set up");
            }

            mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            if (mEGLDisplay == EGL14.EGL_NO_DISPLAY) {
                throw new RuntimeException("unable to get EGL14 display");
            }

            int[] version = new int[2];
            if (!EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1)) {
                mEGLDisplay = EGL14.EGL_NO_DISPLAY;
                throw new RuntimeException("unable to initialize EGL14");
            }

            if (mEGLContext == EGL14.EGL_NO_CONTEXT) {
                EGLConfig config = getConfig(0, 2);
                if (config == null) {
                    throw new RuntimeException("Unable to find a suitable EGLConfig");
                }
                int[] attrib2_list = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
                EGLContext context = EGL14.eglCreateContext(mEGLDisplay, config, EGL14.EGL_NO_CONTEXT, attrib2_list, 0);
                checkEglError("eglCreateContext");
                mEGLConfig = config;
                mEGLContext = context;
            }
        }

        /**
         * Asks for one config with 8-bit red, green and blue and zero alpha. If eglChooseConfig
         * succeeds but matches nothing, configs[0] stays null and createEgl throws.
         */
        private EGLConfig getConfig(int flags, int version) {
            int renderableType = EGL14.EGL_OPENGL_ES2_BIT;
            if (version >= 3) {
                renderableType |= EGLExt.EGL_OPENGL_ES3_BIT_KHR;
            }
            int[] attribList = {
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 0,
                    EGL14.EGL_RENDERABLE_TYPE, renderableType,
                    EGL14.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            if (!EGL14.eglChooseConfig(mEGLDisplay, attribList, 0, configs, 0, configs.length, numConfigs, 0)) {
                return null;
            }
            return configs[0];
        }

        /**
         * Destroys surface, unbinds, destroys context, releases the thread and terminates the
         * display; the cached handles are reset even when no display was set up.
         */
        private void releaseEGL() {
            if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
                EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
                EGL14.eglReleaseThread();
                EGL14.eglTerminate(mEGLDisplay);
            }
            mEGLDisplay = EGL14.EGL_NO_DISPLAY;
            mEGLContext = EGL14.EGL_NO_CONTEXT;
            mEGLConfig = null;
        }

        private void createWindowSurface(Object surface) {
            if (!(surface instanceof Surface) && !(surface instanceof SurfaceTexture)) {
                throw new RuntimeException("invalid surface: " + surface);
            }
            int[] surfaceAttribs = {
                    EGL14.EGL_NONE
            };
            mEGLSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, mEGLConfig, surface, surfaceAttribs, 0);
            // A pending EGL error becomes a RuntimeException before the null check.
            checkEglError("eglCreateWindowSurface");
            if (mEGLSurface == null) {
                throw new RuntimeException("surface was null");
            }
        }

        private void makeCurrent() {
            if (!EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext)) {
                throw new RuntimeException("eglMakeCurrent failed");
            }
        }

        private void makeNothingCurrent() {
            if (!EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)) {
                throw new RuntimeException("eglMakeCurrent failed");
            }
        }

        private boolean swapBuffers() {
            return EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);
        }

        /**
         * Reading the error also clears it; the value goes into the message in hex, e.g. 12291
         * appears as 0x3003.
         */
        private void checkEglError(String msg) {
            int error = EGL14.eglGetError();
            if (error != EGL14.EGL_SUCCESS) {
                throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
            }
        }
    }
}
