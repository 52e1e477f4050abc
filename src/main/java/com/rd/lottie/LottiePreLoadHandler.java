/*
 * Preloads image assets ahead of playback. When the playhead moves past the furthest window
 * already requested, one pool task asks the ImageAssetManager to check every thumb whose time span
 * overlaps the next delay-long window. A volatile flag lets only one such task run at a time. If
 * the window runs past the last thumb's end, the task also preloads the opening window.
 * Background-file keys are registered and checked separately when the thumbs are set.
 */
package com.rd.lottie;

import com.rd.lib.utils.ThreadPoolUtils;
import com.rd.lottie.manager.ImageAssetManager;
import com.rd.vecore.models.internal.AEFragmentInfoImpl;
import com.rd.vecore.utils.internal.LottieThumb;

import java.util.ArrayList;
import java.util.List;

class LottiePreLoadHandler {
    private String TAG = "LottiePreLoadHandler";
    private List<LottieThumb> mMediaList;
    private float mLastProgress = 0;
    private ImageAssetManager mImageAssetManager;
    private volatile boolean isRunning = false;
    /**
     * Length of the window added to progress: 3000 by default, 1000 when used for export.
     */
    private int delay = 3 * 1000;

    void setUseByExporting(boolean isUseByExporting) {
        if (isUseByExporting) {
            delay = 1000;
        } else {
            delay = 3 * 1000;
        }
    }

    void setLottieThumbs(List<LottieThumb> thumbs, List<LottieThumb> mBgFiles, AEFragmentInfoImpl aeFragmentInfo) {
        mMediaList = thumbs;
        // Background keys are registered only if the manager was set before this call; otherwise
        // only the media list is stored. When the manager is set, mBgFiles must not be null.
        if (null != mImageAssetManager) {
            mImageAssetManager.setAEFragmentInfo(aeFragmentInfo);

            int size = mBgFiles.size();
            if (size > 0) {
                ArrayList<String> temp = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    temp.add(mBgFiles.get(i).getLottieKey());
                }
                mImageAssetManager.setBgList(temp);
                for (int i = 0; i < size; i++) {
                    mImageAssetManager.checkBg(temp.get(i));
                }
            } else {
                mImageAssetManager.setBgList(null);
            }
        }
    }

    void setImageAssetManager(ImageAssetManager imageAssetManager) {
        mImageAssetManager = imageAssetManager;
    }

    public void reset() {
        // Zeroing the mark first lets the following call pass the comparison and start a pass over
        // the window [0, delay].
        mLastProgress = 0;
        setProgress(0);
    }

    void setProgress(final float progress) {
        // Example: with delay 3000, progress 5000 raises the mark to 8000; a later progress of
        // 4000 gives 7000, which is not greater, so nothing runs.
        if (mLastProgress < delay + progress) {
            mLastProgress = delay + progress;
            // A call made while a pass is running still raises mLastProgress but starts no task,
            // so its window is not loaded by this call.
            if (!isRunning) {
                if (null == mMediaList) {
                    return;
                }
                isRunning = true;
                ThreadPoolUtils.executeEx(new Runnable() {
                    @Override
                    public void run() {
                        float end = progress + delay;
                        preLoad(progress, end);
                        //循环
                        if (mMediaList.size() - 1 >= 0 && end > mMediaList.get(mMediaList.size() - 1).getEnd()) {
                            // Wrap-around: the last entry's end is taken as the timeline's end,
                            // and once the window passes it the first window is loaded as well.
                            preLoad(0, delay);
                        }
                        isRunning = false;
                    }
                });
            }
        }
    }

    private void preLoad(float start, float end) {
        // The field is read once, so the whole pass uses a single manager even if it is replaced
        // meanwhile.
        ImageAssetManager imageAssetManager = mImageAssetManager;
        if (null == imageAssetManager) {
            return;
        }
        List<LottieThumb> ret = getPreLoadList(start, end);
        int size = ret.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                LottieThumb thumb = ret.get(i);
                imageAssetManager.check(thumb.getLottieKey());
            }
            ret.clear();
        }
    }

    private List<LottieThumb> getPreLoadList(float start, float end) {
        List<LottieThumb> tmp = new ArrayList<>();
        int size = mMediaList.size();
        for (int i = 0; i < size; i++) {
            LottieThumb lottieThumb = mMediaList.get(i);

            // Both ends are inclusive: a thumb spanning [2000, 4000] overlaps the window [4000,
            // 7000] and is included.
            if (lottieThumb.getStart() <= end && lottieThumb.getEnd() >= start) {
                tmp.add(lottieThumb);
            }
        }

        return tmp;
    }

}
