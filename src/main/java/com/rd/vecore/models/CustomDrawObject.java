package com.rd.vecore.models;

import com.rd.vecore.VirtualVideo;
import com.rd.vecore.utils.internal.CustomDrawUtils;
import com.rd.vecore.utils.internal.ExtVirtualVideo;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.MGroup;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Custom drawing over a timeline range, optionally backed by a list of {@link MediaObject}.
 */

public abstract class CustomDrawObject {
    private List<AudioObject> mOriginalAudioObjects;
    private List<MGroup> mMediaGroupList;
    /**
     * custom duration
     */
    private final float duration;
    /**
     * custom timeline start
     */
    private final float mTimelineFrom;
    /**
     * source {@link com.rd.vecore.models.MediaObject}
     */
    private List<MediaObject> mMediaList;
    private List<MediaObject> mMediaPreviewList;
    /**
     * Keyed by reference, not equals, so two distinct but equal MediaObject instances keep
     * separate entries; each value is the slice of mOriginalAudioObjects that was appended while
     * that media's group was built.
     */
    private final Map<MediaObject, List<AudioObject>> mPreviewAudioMap = new IdentityHashMap<>();
    private VirtualVideo.Size mSize;
    private ExtVirtualVideo mExtVirtualVideo;
    /**
     * bind canvasObject
     */
    private CanvasObject mCanvasObject;
    private String TAG = "CustomDrawObject";

    /**
     * @param duratioins      duration of the custom draw
     * @param timelineFromSec corresponding time start position
     */
    public CustomDrawObject(float timelineFromSec, float duratioins) {
        this.duration = duratioins;
        mTimelineFrom = timelineFromSec;
        mMediaList = new ArrayList<>();
        mOriginalAudioObjects = new ArrayList<>();
        mMediaGroupList = new ArrayList<>();
        mMediaPreviewList = new ArrayList<>();

    }

    /**
     * Clears and nulls the four lists and drops the bound ExtVirtualVideo; the preview audio map
     * and the canvas object are left as they are.
     */
    public void recycle() {
        if (mMediaGroupList != null) {
            mMediaGroupList.clear();
            mMediaGroupList = null;
        }
        if (mOriginalAudioObjects != null) {
            mOriginalAudioObjects.clear();
            mOriginalAudioObjects = null;
        }

        if (mMediaList != null) {
            mMediaList.clear();
            mMediaList = null;
        }

        if (mMediaPreviewList != null) {
            mMediaPreviewList.clear();
            mMediaPreviewList = null;
        }
        mExtVirtualVideo = null;
    }

    /**
     * @param durationSec duration of the custom draw, starting at timeline 0
     */
    public CustomDrawObject(float durationSec) {
        this(0, durationSec);
    }

    public abstract CustomDrawObject clone();

    /**
     * @param list media objects used by this {@link com.rd.vecore.models.CustomDrawObject}
     */
    public void setMediaList(List<MediaObject> list) {
        mMediaList.clear();
        if (list != null && list.size() > 0) {
            mMediaList.addAll(list);
        }
    }


    public void addMediaObject(MediaObject videoObject) {
        if (videoObject != null) {
            // Size of the shared audio list before the build; the entries from this index to the
            // new end are the ones added for this media, e.g. 3 before and 5 after gives the slice
            // [3, 5).
            int from = mOriginalAudioObjects != null ? mOriginalAudioObjects.size() : 0;
            MGroup mGroup = createMGroup(videoObject);
            if (mOriginalAudioObjects != null) {
                mPreviewAudioMap.put(videoObject, new ArrayList<>(
                        mOriginalAudioObjects.subList(from, mOriginalAudioObjects.size())));
            }
            // Needs bindCanvasObjectInternal to have run first, otherwise mExtVirtualVideo is null
            // here.
            mExtVirtualVideo.addMGroup(mGroup);
            mMediaPreviewList.add(videoObject);
        }
    }

    public void remove(MediaObject videoObject) {
        if (videoObject != null) {
            // The group to detach is read from the media object itself rather than from the map.
            MGroup group = videoObject.getInternalObj().getMGroup();
            mExtVirtualVideo.removeMGroup(group);
            mMediaPreviewList.remove(videoObject);
            // Drops the recorded slice and removes every equal element from the shared audio list.
            List<AudioObject> audios = mPreviewAudioMap.remove(videoObject);
            if (audios != null && mOriginalAudioObjects != null) {
                mOriginalAudioObjects.removeAll(audios);
            }
        }
    }


    public void update(MediaObject videoObject) {
        if (videoObject != null) {
            // Removing and then re-adding rebuilds both the group and the audio slice from the
            // media object as it is now.
            remove(videoObject);
            addMediaObject(videoObject);
        }
    }


    /**
     * Rebuilds the media groups and original audios from {@link #mMediaList}.
     *
     * @param size size used when building the media groups
     */
    public void fixMediaList(VirtualVideo.Size size) {
        mSize = size;
        // Both lists are cleared first, so repeated calls rebuild from scratch instead of
        // appending duplicates.
        mMediaGroupList.clear();
        mOriginalAudioObjects.clear();
        for (int i = 0, len = mMediaList.size(); i < len; i++) {
            addVideoObject(mMediaList.get(i));
        }
    }

    private void addVideoObject(MediaObject videoObject) {
        MGroup mGroup = createMGroup(videoObject);
        // A null group from the builder is skipped.
        if (mGroup != null) {
            mMediaGroupList.add(mGroup);
        }
    }

    private MGroup createMGroup(MediaObject videoObject) {
        return CustomDrawUtils.addVideoObject(mTimelineFrom, duration, videoObject,
                mSize, mOriginalAudioObjects);
    }

    /**
     * @return media groups built by {@link #fixMediaList(VirtualVideo.Size)}
     */
    public List<MGroup> getMGroupList() {
        return mMediaGroupList;
    }

    /**
     * @return original audio objects of the media
     */
    public List<AudioObject> getOriginalAudios() {
        return mOriginalAudioObjects;
    }

    public float getDuration() {
        return duration;
    }

    public float getTimelineFrom() {
        return mTimelineFrom;
    }

    /**
     * @return timeline end of this.
     */
    public float getTimelineTo() {
        // E.g. a start of 2.0 s with a duration of 3.5 s ends at 5.5 s.
        return mTimelineFrom + duration;
    }

    /**
     * @param canvas  canvas
     * @param animPos animation play location
     */
    public abstract void draw(CanvasObject canvas, float animPos);

    /**
     * @return CanvasObject
     */
    public CanvasObject getCanvasObject() {
        return mCanvasObject;
    }

    public void bindCanvasObjectInternal(CanvasObject canvasObject, Object extVirtualVideo) {
        mCanvasObject = canvasObject;
        // A non-null argument that is not an ExtVirtualVideo throws ClassCastException here.
        mExtVirtualVideo = (ExtVirtualVideo) extVirtualVideo;
    }
}
