/*
 * Places one AE fragment on a timeline at a fixed start time and plays its Lottie animation there.
 * The constructor limits the played length to the fragment's own length and derives a progress
 * factor. onDraw uses that factor to scale time before handing it to the LottieDrawable. Callers
 * collect media groups, original audio and two thumb lists; createLottieDrawable must run before
 * applyLottieThumbs passes the thumbs to the drawable.
 */
package com.rd.vecore.models.internal;

import android.content.Context;

import com.rd.lottie.LottieDrawable;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.utils.internal.LottieThumb;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.MGroup;

import java.util.ArrayList;
import java.util.List;

public class AEFragTimeLineInfo implements CustomDrawTimeline {
    private String TAG = "AEFragTimeLineInfo";
    private final float startTime;
    private float mDuration;
    /**
     * Set by callers and cleared by clearVideos together with the media group and audio lists.
     */
    private boolean mVideoOverlappedTimeline;
    public final AEFragmentInfoImpl aeFragmentInfo;
    private List<MGroup> mMediaGroupList;
    private List<LottieThumb> mLottieThumbs;
    private List<LottieThumb> mNoneEditThumbList;
    private List<AudioObject> mOriginalAudioObjects;
    /**
     * Ratio of played length to intrinsic length; 1 means the whole animation plays.
     */
    private float mAnimationProgress = 1f;
    private LottieDrawable mLottieDrawable;
    public final boolean fromMV;

    public AEFragTimeLineInfo(AEFragmentInfoImpl aeFragmentInfo, float startTime, float mDuration, boolean fromMV) {
        this.fromMV = fromMV;
        this.aeFragmentInfo = aeFragmentInfo;
        this.startTime = startTime;
        mMediaGroupList = new ArrayList<>();
        mLottieThumbs = new ArrayList<>();
        mNoneEditThumbList = new ArrayList<>();
        mOriginalAudioObjects = new ArrayList<>();
        // A positive request is clamped to the intrinsic length: with intrinsic 10 and request 4
        // the duration is 4 and progress 0.4, while a request of 15 gives 10 and progress 1. Zero
        // or negative keeps the full length and progress 1.
        if (mDuration > 0) {
            this.mDuration = Math.min(mDuration, getIntrinsicDuration());
            mAnimationProgress = this.mDuration / getIntrinsicDuration();
        } else {
            this.mDuration = getIntrinsicDuration();
        }
    }

    public AEFragmentInfoImpl getAeFragmentInfo() {
        return aeFragmentInfo;
    }

    public List<MGroup> getMGroupList() {
        return mMediaGroupList;
    }

    public List<AudioObject> getOriginalAudios() {
        return mOriginalAudioObjects;
    }

    public void addMGroup(MGroup mgroup) {
        mMediaGroupList.add(mgroup);
    }


    public void addOriginalAudio(AudioObject audioObject) {
        mOriginalAudioObjects.add(audioObject);
    }

    public void clearVideos() {
        mMediaGroupList.clear();
        mOriginalAudioObjects.clear();
        mVideoOverlappedTimeline = false;
    }

    public void setVideoOverlappedTimeline(boolean videoOverlappedTimeline) {
        this.mVideoOverlappedTimeline = videoOverlappedTimeline;
    }

    public boolean isVideoOverlappedTimeline() {
        return mVideoOverlappedTimeline;
    }

    public List<LottieThumb> getLottieThumbs() {
        return mLottieThumbs;
    }

    public List<LottieThumb> getNoneEditThumbList() {
        return mNoneEditThumbList;
    }

    @Override
    public void onDraw(Canvas canvas, float timeMs) {
        // Time is scaled by the progress factor before it reaches the drawable, e.g. progress 0.4
        // turns 5 into 2; nothing is drawn until createLottieDrawable has run.
        timeMs *= mAnimationProgress;
        if (mLottieDrawable != null) {
            mLottieDrawable.setProgress(timeMs);
            mLottieDrawable.draw(canvas);
        }
    }

    @Override
    public float getDuration() {
        return mDuration;
    }

    public float getIntrinsicDuration() {
        return aeFragmentInfo.getDuration();
    }

    public void reset() {
        mMediaGroupList.clear();
        mLottieThumbs.clear();
        mNoneEditThumbList.clear();
        mAnimationProgress = 0f;
        // Clearing the composition and nulling the field means the next createLottieDrawable
        // builds a fresh drawable.
        if (null != mLottieDrawable) {
            mLottieDrawable.clearComposition();
            mLottieDrawable = null;
        }
    }

    public LottieDrawable getLottieDrawable() {
        return mLottieDrawable;
    }

    /**
     * createLottieDrawable must have run first, since the drawable is used here without a null
     * check.
     */
    public void applyLottieThumbs() {
        mLottieDrawable.setMedia(mLottieThumbs, mNoneEditThumbList, aeFragmentInfo);
    }

    public void createLottieDrawable(Context context, boolean useByExporting) {
        // Only the first call builds and configures the drawable; later calls keep it, including
        // its exporting flag.
        if (null == mLottieDrawable) {
            mLottieDrawable = new LottieDrawable(context);
            mLottieDrawable.setUseByExporting(useByExporting);
            mLottieDrawable.setAEFragmentInfo(aeFragmentInfo);
            mLottieDrawable.setImagesAssetsFolder(aeFragmentInfo.getImagesFolder());
            mLottieDrawable.setComposition(aeFragmentInfo.getLottieComposition());
        }
    }

    /**
     * Passes time multiplied by 1000 to the drawable, with no progress scaling applied here.
     */
    public void updateThumb(float timeMs) {
        if (mLottieDrawable != null)
            mLottieDrawable.updatProgress(timeMs * 1000f);
    }


    public float getAnimationProgress() {
        return mAnimationProgress;
    }

    public AEFragTimeLineInfo setAnimationProgress(float animationProgress) {
        this.mAnimationProgress = animationProgress;
        // Recomputes the duration from the factor without clamping, e.g. 0.5 on a fragment of
        // length 10 gives 5, and the end time moves with it.
        this.mDuration = mAnimationProgress * aeFragmentInfo.getDuration();
        return this;
    }

    @Override
    public float getStartTime() {
        return startTime;
    }

    @Override
    public float getEndTime() {
        return startTime + getDuration();
    }

    public void resetDrawable() {
        if (null != mLottieDrawable)
            mLottieDrawable.resetPreload();
    }
}
