/*
 * Runs camera preview frames through the faceunity native library to apply beauty settings and an
 * optional effect item, as a single shared instance registered as both the preview callback and
 * the texture callback of RecorderCore. onPreviewFrame stores the latest NV21 frame and its size.
 * onDrawFrame, called with the camera texture, pushes the current beauty parameters and returns
 * the processed texture, or the input texture when processing is not ready. Effect items are
 * loaded on a private HandlerThread by ReadItemEffectRunnable and swapped into itemsArray, the
 * list of handles passed to every render. init must run before frames arrive; onPause schedules a
 * delayed native teardown that onResume or a new init cancels, and onDestory tears down at once.
 */
package com.rd.reson8.shoot.faceu;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.faceunity.wrapper.faceunity;
import com.rd.lib.utils.CoreUtils;
import com.rd.recorder.api.IRecorderPreivewCallBack;
import com.rd.recorder.api.IRecorderTextureCallBack;
import com.rd.recorder.api.RecorderCore;
import com.rd.reson8.common.authpack;
import com.rd.reson8.shoot.adapter.FaceUEffectAdapter;
import com.rd.reson8.shoot.fragment.FaceuFilterHandler;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FaceUHandler  implements IRecorderTextureCallBack, IRecorderPreivewCallBack {
    private String TAG = "FaceUHandler";
    public final static float MAX_FACESHAPE_LEVEL = 1f;
    public final static int FACESHAPE_NETHOT = 1;
    public final static float MAX_FACELIFT_LEVEL = 2f;
    public static final float MAX_EYE_LEVEL = 1f;
    /**
     * Frame counter passed to each render. It is reset to 0 on setup and on camera switch, and
     * incremented once per processed frame.
     */
    private int m_frame_id;
    private byte[] nv21Image;// 前置的nv21
    private int previewWidth, previewHeight;
    private String itemEffectPath = "";
    private Context mContext;
    private boolean mFuNotifyPause = false;
    private int mFacebeautyItem = 0;// 美颜道具句柄
    /**
     * Handles passed to each render: slot 0 is the beauty item and slot 1 the effect item, with 0
     * meaning none. The initializer copies the value 0 from mFacebeautyItem, so slot 0 must be
     * reassigned whenever mFacebeautyItem changes.
     */
    private int[] itemsArray = {mFacebeautyItem, 0};
    private boolean inited;
    /**
     * Set when the effect path changes. onDrawFrame consumes it on the next processed frame to
     * destroy the old effect and start loading the new one.
     */
    private boolean needRead = false;
    private boolean enabledBeauty = true;
    /**
     * Replaced in init. This first instance is never started, so joining it in init returns at
     * once.
     */
    private  HandlerThread mThread = new HandlerThread("FaceUHandler");
    private Handler mhandler = null;
    private boolean isFront = true;
    private static FaceUHandler instance;
    private int rotationAngle = 90;
    private int mEffectItem = 0;
    private boolean isReadingEffectItem = false;// 当前是否正在读取特效道具
    private int mFaceShape;
    private float mFaceShapeLevel = 0.5f;
    public void setFaceShape(int mFaceShape) {
        // Clamped to 0..3, so 5 becomes 3 and -1 becomes 0.
        this.mFaceShape = Math.max(0, Math.min(3, mFaceShape));
    }

    public void setFaceShapeLevel(float level) {
        // Clamped to 0..MAX_FACESHAPE_LEVEL, so 1.4 becomes 1.
        mFaceShapeLevel = Math.min(MAX_FACESHAPE_LEVEL, Math.max(0.0f, level));
    }

    /**
     * Created lazily on first call; later calls return the same object, so settings carry over
     * across init calls except those reset by initValue and onInitFaceunity.
     */
    public static FaceUHandler getInstance(){
        if(instance==null){
            instance = new FaceUHandler();
        }
        return instance;
    }

    private FaceUHandler(){

    }
    // faceceauty parm
    private float mBlurLevel;
    public static final int FACESHAPE_NVSHENG = 0;
    public static final int FACESHAPE_NATURAL = 2;
    public static final int FACESHAPE_DEFAULT = 3;

    public void init(Context context) {
        this.mContext = context;
        // Blur level is 1 when CoreUtils.hasM() is true and 0 otherwise. onDrawFrame applies it
        // only while beauty is on and no effect item sits in slot 1.
        this.mBlurLevel = CoreUtils.hasM() ? 1 : 0;
        initValue();
        // onDestory posts removeData to the old handler and quits the old thread. On the
        // quitSafely path the queued teardown still runs, and the join waits for it, so native
        // items are cleared before onInitFaceunity sets up again.
        HandlerThread oldThread = mThread;
        onDestory();
        if (oldThread != null) {
            try {
                oldThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        registerCallBack();   // 录制注册回调
        mThread = new HandlerThread(TAG);
        mThread.start();
        // Messages are consumed without action; the handler is used only to run posted Runnables.
        mhandler = new Handler(mThread.getLooper(),new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return true;
            }
        });
        mhandler.removeCallbacks(removeData);
        // An effect path kept from before init is loaded again on the first processed frame.
        if (hasEffect()) {
            needRead = true;
        }
        FaceUEffectAdapter.resetLastClick();
        FaceuFilterHandler.resetLastChecked();
        onInitFaceunity();
    }

    private void initValue() {
        mFaceShape = FACESHAPE_DEFAULT;
        mFaceShapeLevel = 0.5f;
        mFaceLift = 0.1f;
    }

    /**
     * Only records the path. The item is loaded on the next processed frame through needRead.
     */
    public void setFaceUItem(String item) {
        this.itemEffectPath = item;
        this.needRead = true;
    }

    // 清除特效道具路径
    public void recycleEffect(){
        // Clears only the path. A loaded effect stays in itemsArray until needRead is next
        // handled, and at that point the empty path means nothing is loaded in its place.
        this.itemEffectPath = "";
    }

    public boolean isEnabledBeauty() {
        return enabledBeauty;
    }

    public void setEnabledBeauty(boolean enabledBeauty) {
        this.enabledBeauty = enabledBeauty;
    }

    // 初始化 faceunity sdk
    private void onInitFaceunity() {
        if (!isSupportFace())
            return;
        // While setup runs, inited is false and mFuNotifyPause is true, so onDrawFrame passes the
        // texture through unchanged.
        inited = false;
        enabledBeauty = true;
        InputStream is;
        try {
            mFuNotifyPause = true;
            m_frame_id = 0;
            nv21Image = null;
            AssetManager ast = mContext.getAssets();

            is = ast.open("faceu/v3.bundle");
            // The buffer is sized from available() and filled with a single read; each bundle is
            // loaded this way.
            byte[] v3data = new byte[is.available()];
            is.read(v3data);
            is.close();
            // Sets up the library with the core bundle and the key block in pack, and limits
            // tracking to one face.
            faceunity.fuSetup(v3data, null, pack);
            faceunity.fuSetMaxFaces(1);

            // This inner try means a missing beauty bundle leaves mFacebeautyItem at 0, so beauty
            // parameters are skipped, but setup continues.
            try {
                is = ast.open("faceu/face_beautification.bundle");
                byte[] item_data = new byte[is.available()];
                is.read(item_data);
                is.close();
                mFacebeautyItem = faceunity.fuCreateItemFromPackage(item_data);
                itemsArray[0] = mFacebeautyItem;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The animation model is loaded only when CoreUtils.hasM() is true.
            if (CoreUtils.hasM()) {
                is = ast.open("faceu/anim_model.bundle");
                byte[] animModelData = new byte[is.available()];
                is.read(animModelData);
                is.close();
                faceunity.fuLoadAnimModel(animModelData);
                faceunity.fuSetExpressionCalibration(1);
            }

            // Reached only when the core bundle and the animation bundle both load. An IOException
            // from either leaves inited false, so frames pass through unchanged.
            inited = true;
            // The effect slot starts empty; any effect is loaded later through needRead.
            itemsArray[1] = 0;
            mFuNotifyPause = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(byte[] nv21data, int width, int height) {
        // Keeps only the latest frame reference, which onDrawFrame passes in alongside the
        // texture. Each arriving frame also clears mFuNotifyPause, so a frame that comes after
        // onSwitchCamareBefore resumes processing.
        previewWidth = width;
        previewHeight = height;
        nv21Image = nv21data;
        mFuNotifyPause = false;
    }

    private boolean hasEffect() {
        // True for a non-empty path other than the single fixed name compared here.
        return !TextUtils.isEmpty(itemEffectPath) && !TextUtils.equals(itemEffectPath, "无")  ;
    }

    /**
     * Key block passed to fuSetup in onInitFaceunity.
     */
    private byte[] pack = authpack.buildKeyBlock();

    private float mEyeLevel = 0.1f;

    public void setEyeLevel(float mEyeLevel) {
        // Clamped to 0..MAX_EYE_LEVEL.
        this.mEyeLevel = Math.min(MAX_EYE_LEVEL, Math.max(0.0f, mEyeLevel));
    }
    //当前的脸瘦的强度
    private float mFaceLift = 0.5f;
    public void setFaceLift(float level) {
        // Clamped to 0..MAX_FACELIFT_LEVEL, so 2.5 becomes 2.
        mFaceLift = Math.min(MAX_FACELIFT_LEVEL, Math.max(0.0f, level));
    }

    @Override
    public int onDrawFrame(int texture, float[] mtx, int flag) {
        // Processes a frame only when setup succeeded, processing is not paused, and a preview
        // frame has arrived. Otherwise it returns the input texture unchanged.
        if (inited && !mFuNotifyPause) {
            // The old effect handle is destroyed and slot 1 is cleared on the render thread before
            // the new item is read on the handler thread. Frames rendered in between have no
            // effect item.
            if (needRead) {
                needRead = false;
                if (itemsArray[1] != 0) {
                    faceunity.fuDestroyItem(itemsArray[1]);
                }
                itemsArray[1] = 0;
                mEffectItem = 0;
                if (!TextUtils.isEmpty(itemEffectPath)) {
                    mhandler.post(new ReadItemEffectRunnable(mContext));
                }
            }
            if (nv21Image != null) {
                // Parameters are pushed on every frame, so setter changes show on the next frame.
                // With beauty off, the four level parameters and blur are 0, while shape, lift and
                // eye values still apply.
                if (mFacebeautyItem != 0) {
                    // 单独修改某个美颜参数的值
                    faceunity.fuItemSetParam(mFacebeautyItem, "skin_detect", enabledBeauty ? 1 : 0);
                    faceunity.fuItemSetParam(mFacebeautyItem, "filter_level", enabledBeauty ? 1 : 0);
                    faceunity.fuItemSetParam(mFacebeautyItem, "red_level", enabledBeauty ? 1 : 0);
                    faceunity.fuItemSetParam(mFacebeautyItem, "color_level",
                            enabledBeauty ? 1 : 0);
                    // Blur is 0 while an effect item occupies slot 1.
                    faceunity.fuItemSetParam(mFacebeautyItem, "blur_level",
                            enabledBeauty && itemsArray[1] == 0 ? mBlurLevel : 0);
                    faceunity.fuItemSetParam(mFacebeautyItem, "cheek_thinning", mFaceLift);
                    faceunity.fuItemSetParam(mFacebeautyItem, "eye_enlarging", mEyeLevel);
                    faceunity.fuItemSetParam(mFacebeautyItem, "face_shape", mFaceShape);
                    faceunity.fuItemSetParam(mFacebeautyItem, "face_shape_level", mFaceShapeLevel);
                }
                // flag 1 sets bit 0 and a back camera sets bit 5. For example, back camera with
                // flag 1 gives 1 | 32 = 33, and front camera with flag 0 gives 0.
                int flags = flag == 1 ? 1 : 0;
                flags = flags | (isFront ? 0 : (1 << 5));
                int value0;

                // While the effect is being read, slot 1 of itemsArray has not been filled yet, so
                // a separate array holding mEffectItem is passed instead.
                if (!isReadingEffectItem) {
                    value0 = faceunity.fuDualInputToTexture(nv21Image, texture, flags,
                            previewWidth, previewHeight, m_frame_id++, itemsArray);
                } else {
                    value0 = faceunity.fuDualInputToTexture(nv21Image, texture, flags,
                            previewWidth, previewHeight, m_frame_id++,
                            new int[]{mFacebeautyItem, mEffectItem});
                }

                return value0;
            }
        }
        return texture;
    }


    public void setIsFront(boolean isFrontCamera) {
        isFront = isFrontCamera;
    }

    /**
     * Pauses processing during the switch. onSwitchCamareAfter or the next preview frame resumes
     * it.
     */
    public void onSwitchCamareBefore() {
        mFuNotifyPause = true;
    }
    /**
     * Resets the frame counter and sends the Android flag and rotation again to the current effect
     * handle: 90 for the front camera, 270 for the back.
     */
    public void onSwitchCamareAfter(boolean isFront) {
        m_frame_id = 0;
        setIsFront(isFront);
        mFuNotifyPause = false;

        faceunity.fuOnCameraChange();

        faceunity.fuItemSetParam(itemsArray[1], "isAndroid", 1.0);
        rotationAngle = isFront ? 90 : 270;
        faceunity.fuItemSetParam(itemsArray[1], "rotationAngle", rotationAngle);
    }

    /** 判断手机是否支持Faceunity */
    public boolean isSupportFace() {
        // Returns true, so every check on it passes.
        return true;
    }

        /** 恢复 faceunity 相芯sdk */
    public void onResume() {
        // Also cancels a teardown that onPause scheduled but that has not run yet.
        mFuNotifyPause = false;
        if (mhandler != null) {
            mhandler.removeCallbacks(removeData);
        }
    }

    public void onPause() {
        mFuNotifyPause = true;
        if(isSupportFace() && mhandler!=null){


            // Removing before posting keeps at most one teardown pending. If onResume arrives
            // within 850 ms, the native state is kept.
            mhandler.removeCallbacks(removeData);
            mhandler.postDelayed(removeData,850);

        }
    }


    private void clearFu(){
        // Destroys all items and resets the library's device state. removeData has already cleared
        // inited, so frames pass through until init runs again.
        faceunity.fuDestroyAllItems();
        faceunity.fuOnDeviceLost();
    }



    /**
     * Runs on the handler thread. It resets inited and both handles before clearing native state,
     * so onDrawFrame stops using them.
     */
    private Runnable removeData = new Runnable() {
        @Override
        public void run() {

            inited = false;
            itemsArray[1] = 0;
            itemsArray[0] = mFacebeautyItem = 0;
            clearFu();
        }
    };

    /**
     * Posts the teardown at once, then unregisters the callbacks and quits the thread. recycle
     * sets mhandler to null, so later onPause and onResume calls skip their handler work.
     */
    public void onDestory(){
        mFuNotifyPause = true;
        nv21Image = null;


        if(mhandler!=null){
            mhandler.removeCallbacks(removeData);

            mhandler.post(removeData);
        }
        unRegister();
        recycle();
    }
    private void recycle(){
        if(mThread!=null){
            // Where quitSafely is used, messages already posted, such as the teardown from
            // onDestory, run before the looper ends; otherwise quit is called.
            if(CoreUtils.hasJELLY_BEAN_MR2()){
                mThread.quitSafely();
            }else{
                mThread.quit();
            }
            mThread = null;
        }
        mhandler = null;
    }

    /**
     * Runs on the handler thread. isReadingEffectItem makes onDrawFrame use mEffectItem directly
     * until slot 1 is filled at the end of run.
     */
    private class ReadItemEffectRunnable implements Runnable {
        private Context context;
        public ReadItemEffectRunnable(Context context) {
            this.context = context;
        }
        @Override
        public void run() {
            isReadingEffectItem = true;
            if (hasEffect()) {
                InputStream is = null;
                try {
                    // Absolute paths are read from the file system, and all other paths from the
                    // app assets.
                    if(itemEffectPath.startsWith("/")){
                        is = new FileInputStream(itemEffectPath);
                    }else{
                        is = context.getAssets().open(itemEffectPath);
                    }

                    byte[] item_data = new byte[is.available()];
                    is.read(item_data);
                    mEffectItem = faceunity.fuCreateItemFromPackage(item_data);
                } catch (IOException e) {
                    // A failed read leaves no effect item, with handle 0.
                    mEffectItem = 0;
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                mEffectItem = 0;
            }

            // Sets the Android flag and rotation on the new item: 90 for the front camera, 270 for
            // the back.
            faceunity.fuItemSetParam(mEffectItem, "isAndroid", 1.0);
            rotationAngle = isFront ? 90 : 270;
            faceunity.fuItemSetParam(mEffectItem, "rotationAngle", rotationAngle);

            // The handle goes into itemsArray before the reading flag is cleared, so frames move
            // from the separate array to itemsArray with the same handle.
            itemsArray[1] = mEffectItem;
            isReadingEffectItem = false;
        }
    }


    /**
     * Makes this object receive both preview frames and draw callbacks from RecorderCore;
     * unRegister sets both callbacks to null.
     */
    private void registerCallBack(){
        if(isSupportFace()){
            RecorderCore.setPreviewCallBack(this);
            RecorderCore.setTextureCallBack(this);
        }else{
            unRegister();
        }
    }

    private void unRegister(){
        RecorderCore.setPreviewCallBack(null);
        RecorderCore.setTextureCallBack(null);
    }
}
