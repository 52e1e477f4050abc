/*
 * Holds one video slot of a composition: its area on the green-screen layout, trim range, speed,
 * fit mode, crop values, effects, filter, audio clips, music and the files made for it, and passes
 * all of this between components as a Parcelable. writeToParcel puts a version tag, a version
 * number, the new effect list and the crop values ahead of the older fields. The Parcel
 * constructor checks for that tag and otherwise rewinds to read data laid out without it. reset
 * deletes the linked files and restores defaults, while moveToDraft copies files into a draft
 * folder and repoints the paths.
 */
package com.rd.reson8.shoot.model;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rd.lib.utils.FileUtils;
import com.rd.reson8.shoot.utils.Utils;
import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.models.EffectInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一块视频数据；包含 裁剪大小，特效，时间，播放速度等
 */

public class MixInfo  implements Parcelable{
    /**
     * These values go into state; isRecord treats RECORD_VIDEO and RECORDED_VIDEO as recorded, and
     * getDuration sums audio durations only for RECORDED_VIDEO.
     */
    public static final int GALLERY_VIDEO = -1;//从相册拖入的视频
    public static final int OTHER_VIDEO = 0;//在视频编辑版加载的视频
    public static final int RECORD_VIDEO = 1;//拍立得录制的视频
    public static final int RECORDED_VIDEO = 2;//通过多段录制的视频

    /**
     * Written first by writeToParcel; the Parcel constructor compares the first string with it to
     * tell the versioned layout from the one without a header, so changing it makes parcels
     * written with the old tag be read as the untagged layout.
     */
    private static final String VER_TAG = "181212mixinfo";
    /**
     * Written after the tag; the reader restores mEffectNewList only when this value is at least
     * 2, so fields added to the header need a higher value and a matching check in the
     * constructor.
     */
    private final int ver = 2;
    /**
     * Paths gathered by addEditedPath, all deleted by clearTemp; starts null and is created on the
     * first add.
     */
    private List<String> editedList = null;
    private String partVideoId = null;
    private String editPath = null;
    private final String TAG = "MixInfo";
    /**
     * OTHER_VIDEO，RECORD_VIDEO，RECORDED_VIDEO
     */
    public int state = 0;
    /**
     * 使用上RectF，代表该条目占绿幕的比例
     */
    private RectF mixRect = new RectF();
    /**
     * Divisor in getDuration: with trimStart 2, trimEnd 8 and speed 2 the slot lasts (8 - 2) / 2 =
     * 3 seconds.
     */
    private float speed = 1f;//当前播放速度
    private AspectRatioFitMode aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING;


    /**
     * Still parcelled in the untagged part and cleared by reset, but getEffectList and
     * setEffectList work on mEffectNewList instead.
     */
    @Deprecated
    private List<EffectInfo> mEffectList = new ArrayList<>();//效果数组

    /**
     * Parcelled in the versioned header and restored only when the stored version is at least 2;
     * otherwise it keeps this empty list.
     */
    private List<com.rd.vecore.models.EffectInfo> mEffectNewList = new ArrayList<>();
    private int filter = 0;//滤镜风格,当前视频播放的风格,为0 意味着没有风格
    private float trimStart = 0;//实际播放原始视频的开始时间
    /**
     * reset puts this back to 1 as well, so a reset slot reports a duration of 1 / speed.
     */
    private float trimEnd = 1;//实际播放原始视频的结束时间，播放时长/调速
    private Rect videoSize = null;//视频尺寸
    /**
     * Parcelled in the versioned header; it is null after reading a parcel without the tag.
     */
    private float[] mClipValue = null;//裁剪
    private RectF clipRectF;//裁剪时，范围值

    private float videoDuration;//在maxtrix上的视频时长
    private String mixPath;//在maxtrix上的视频文件，可以是重推pngsq生成的视频，也可以是原始文件或者裁剪文件
    private String srcVideo;//上次的素材
    private String reversePath;//逆序视频
    private List<ClipVideoInfo> mClipList = new ArrayList<>();
    private List<ClipVideoInfo> mLastJoinList = new ArrayList<>();//最后一次编辑全部合成保存数据
    private List<ClipVideoInfo> lastEditedVideos = new ArrayList<>();//最后一次编辑的视频列表
    /**
     * 35 and 50 are also the values reset restores; setVolumeFactor pushes its value to every
     * audio clip.
     */
    private int mVolumeFactor = 35;//原音权重
    private int mChannelFactor = 50;//配乐权重
    private String thumbPath;
    private boolean isEdited = false;
    private List<AudioInfo> audioList=new ArrayList<>();
    private AudioInfo music=null;
    /**
     * setOriginalFactor copies this value onto every audio clip, the same target setVolumeFactor
     * writes to, so the later of the two calls decides the clips' factor.
     */
    private int mOriginalFactor=35;
    /**
     * 废弃，重音统一用mOriginalFactor
     **/
    @Deprecated
    private int mMusicFactor=50;

    /**
     * True when at least one recorded clip is present; a null list counts as none.
     */
    public boolean hasMoreRecordVideo(){
        return getClipList()!=null&&getClipList().size()>0;
    }


    public String getPartVideoId() {
        return partVideoId;
    }

    public void setPartVideoId(String partVideoId) {
        this.partVideoId = partVideoId;
    }

    /**
     * 默认为猜图模式，KEEP_ASPECTRATIO_EXPANDING模式
     *
     * @param mixRect 展示在绿幕上的区域
     */
    public MixInfo(RectF mixRect) {
        // Stores the caller's RectF itself, so later changes to that rect also change this slot's
        // area and the value getId is derived from.
        this.mixRect = mixRect;
    }

    protected MixInfo(Parcel in) {
        // 带版本标记的新格式，否则回退到旧格式的起始位置
        int oldPosition = in.dataPosition();
        String tmp = in.readString();
        if (VER_TAG.equals(tmp)) {
            int tVer = in.readInt();
            // Lower versions carry no effect list at this point, so mEffectNewList keeps its empty
            // default.
            if (tVer >= 2) {
                mEffectNewList = in.createTypedArrayList(com.rd.vecore.models.EffectInfo.CREATOR);
            }

            mClipValue = in.createFloatArray();
        } else {
            mClipValue = null;
            in.setDataPosition(oldPosition);
        }

        // Everything from here must be read in exactly the order writeToParcel writes it; a field
        // added to one side must go at the same position in the other.
        editedList=in.createStringArrayList();
        partVideoId=in.readString();
        editPath = in.readString();
        state = in.readInt();
        mixRect = in.readParcelable(RectF.class.getClassLoader());
        speed = in.readFloat();
        int tmpAspectRatioFitMode = in.readInt();
        // -1 stands for a null fit mode, matching writeToParcel; any other value indexes
        // AspectRatioFitMode.values(), so reordering that enum changes what stored parcels decode
        // to.
        aspectRatioFitMode = tmpAspectRatioFitMode == -1 ? null : AspectRatioFitMode.values()[tmpAspectRatioFitMode];
        mEffectList = in.createTypedArrayList(EffectInfo.CREATOR);
        filter = in.readInt();
        trimStart = in.readFloat();
        trimEnd = in.readFloat();
        videoSize = in.readParcelable(Rect.class.getClassLoader());
        clipRectF = in.readParcelable(RectF.class.getClassLoader());
        videoDuration = in.readFloat();
        mixPath = in.readString();
        srcVideo = in.readString();
        reversePath = in.readString();
        mClipList = in.createTypedArrayList(ClipVideoInfo.CREATOR);
        mLastJoinList = in.createTypedArrayList(ClipVideoInfo.CREATOR);
        lastEditedVideos = in.createTypedArrayList(ClipVideoInfo.CREATOR);
        mVolumeFactor = in.readInt();
        mChannelFactor = in.readInt();
        thumbPath = in.readString();
        // Written as 1 or 0 by writeToParcel; any non-zero byte reads as true.
        isEdited = in.readByte() != 0;
        audioList = in.createTypedArrayList(AudioInfo.CREATOR);
        music = in.readParcelable(AudioInfo.class.getClassLoader());
        mOriginalFactor = in.readInt();
        mMusicFactor = in.readInt();
    }







    /**
     * Creates the list on first use even when the path is empty; empty or null paths are not
     * recorded, so clearTemp never tries to delete them.
     */
    public void  addEditedPath(String edited){

            if (editedList==null){
                editedList=new ArrayList<>();
            }
            if (!TextUtils.isEmpty(edited)){
            editedList.add(edited);
            }
    }

    public RectF getMixRect() {
        return mixRect;
    }

    public String getMixPath() {
        return mixPath;
    }

    public int getState() {
        return state;
    }

    public String getEditPath() {
        return editPath;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    public boolean isRecord() {
        return state == RECORD_VIDEO || state == RECORDED_VIDEO;
    }

    public boolean isExistsVideo() {
        return !TextUtils.isEmpty(mixPath);
    }

    /**
     * True with a merged file path or with any recorded clip, so a multi-part recording counts
     * before it is merged.
     */
    public boolean isExistsVideoOPartVideo(){
        return !TextUtils.isEmpty(mixPath)||getClipList().size()>0;
    }

    public boolean isExistsThumb(){
        return !TextUtils.isEmpty(getThumbPath());
    }

    public void setState(int state) {
        this.state = state;
    }

    public AspectRatioFitMode getAspectRatioFitMode() {
        return aspectRatioFitMode;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setAspectRatioFitMode(AspectRatioFitMode aspectRatioFitMode) {
        this.aspectRatioFitMode = aspectRatioFitMode;
    }

    /**
     * Sets only the file and duration; the trim bounds stay as they are, unlike the three-argument
     * overload which sets them to 0 and duration.
     */
    public void setVideoInfo(String mixPath, float duration) {
        this.mixPath = mixPath;
        this.videoDuration = duration;
    }


    /**
     * 直接传递列表
     *
     * @return
     */
    public List<com.rd.vecore.models.EffectInfo> getEffectList() {
        // Returns the live list, so callers that change it change this slot's effects directly.
        return mEffectNewList;
    }

    /**
     * Copies the entries into this slot's own list instead of keeping the caller's list, so later
     * changes to the argument do not affect it; null leaves the list empty.
     */
    public void setEffectList(List<com.rd.vecore.models.EffectInfo> effectList) {
        if (mEffectNewList == null) {
            mEffectNewList = new ArrayList<>();
        } else {
            mEffectNewList.clear();
        }
        if (effectList != null) {
            for (com.rd.vecore.models.EffectInfo info : effectList) {
                mEffectNewList.add(info);
            }

        }
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    /**
     * Differs from clearEditedData: this also drops editPath but keeps lastEditedVideos.
     */
    public void clearEditData(){
        setFilter(0);
        setEdited(false);
        setEditPath(null);
        setEffectList(null);
    }

    public static int getRecordedVideo(){
       return RECORDED_VIDEO;
    }

    public float getTrimStart() {
        return trimStart;
    }

    public void setTrimStart(float trimStart) {
        this.trimStart = trimStart;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    public void setTrimEnd(float trimEnd) {
        this.trimEnd = trimEnd;
    }

    /**
     * Resets the trim to the whole file: with duration 5, trimStart becomes 0 and trimEnd 5, so
     * getDuration gives 5 / speed.
     */
    public void setVideoInfo(String srcVideo, String mixPath,  float duration) {
        setSrcVideo(srcVideo);
        setVideoInfo(mixPath,  duration);
        setTrimStart(0);
        setTrimEnd(duration);
    }

    /**
     * 删除所有关联文件
     */
    private void clearTemp() {
        // Deletes source, reverse, merged and thumbnail files, each recorded clip's files, each
        // non-empty audio path and every edited output; the fields themselves are left for reset
        // to clear.
        FileUtils.deleteAll(srcVideo);
        FileUtils.deleteAll(reversePath);
        FileUtils.deleteAll(mixPath);
        FileUtils.deleteAll(thumbPath);
        if (mClipList != null && mClipList.size() > 0) {
            for (ClipVideoInfo info : mClipList) {
                info.deleteFiles();
            }
        }
        if (audioList!=null&&audioList.size()>0){
            for (AudioInfo audioInfo:audioList){
              String  path=audioInfo.getAudioPath();
              if (!TextUtils.isEmpty(path)){
                  FileUtils.deleteAll(path);
              }
            }
        }
        if (editedList!=null&&editedList.size()>0){
          for (String item:editedList){
              FileUtils.deleteAll(item);
          }
        }
    }

    @Override
    public String toString() {
        return "MixInfo{" +
                "editedList=" + editedList +
                ", partVideoId='" + partVideoId + '\'' +
                ", editPath='" + editPath + '\'' +
                ", TAG='" + TAG + '\'' +
                ", state=" + state +
                ", mixRect=" + mixRect +
                ", speed=" + speed +
                ", aspectRatioFitMode=" + aspectRatioFitMode +
                ", mEffectList=" + mEffectList +
                ", filter=" + filter +
                ", trimStart=" + trimStart +
                ", trimEnd=" + trimEnd +
                ", videoSize=" + videoSize +
                ", clipRectF=" + clipRectF +
                ", videoDuration=" + videoDuration +
                ", mixPath='" + mixPath + '\'' +
                ", srcVideo='" + srcVideo + '\'' +
                ", reversePath='" + reversePath + '\'' +
                ", mClipList=" + mClipList +
                ", mLastJoinList=" + mLastJoinList +
                ", lastEditedVideos=" + lastEditedVideos +
                ", mVolumeFactor=" + mVolumeFactor +
                ", mChannelFactor=" + mChannelFactor +
                ", thumbPath='" + thumbPath + '\'' +
                ", isEdited=" + isEdited +
                ", audioList=" + audioList +
                ", music=" + music +
                ", mOriginalFactor=" + mOriginalFactor +
                ", mMusicFactor=" + mMusicFactor +
                '}';
    }

    /**
     * 重置
     */
    public void reset() {
        // Files go first, because clearTemp reads the paths that the following setters null out.
        clearTemp();
        setPartVideoId("");
        setVolumeFactor(35);
        setChannelFactor(50);
        // Clears srcVideo and mixPath and sets both trim bounds to 0; trimEnd is set back to 1
        // further down.
        setVideoInfo(null, null, 0);
        setState(OTHER_VIDEO);
        setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
        setThumbPath(null);
        setClipRectF(null);
        setClipValue(null);
        if (mEffectList != null)
            mEffectList.clear();
        if (mEffectNewList != null) {
            mEffectNewList.clear();
        }
        setSrcVideo(null);
        setFilter(0);
        setSpeed(1);
        setTrimStart(0);
        setTrimEnd(1);
        if (audioList!=null){
            audioList.clear();
        }
        setMusic(null);
        setReversePath(null);
        // These setters with null leave empty lists rather than null, so later size checks and
        // isExportCommon keep working on a reset slot.
        setClipList(null);
        setEdited(false);
        setLastEditedVideos(null);
        setLastJoinList(null);
    }


    /**
     * 此处应该根据类型 区分，CLIP的数据计算方式
     *
     * @return
     */
    public float getDuration() {
        float duration;
        // Multi-part recordings with audio clips take the sum of each clip's getNormalDuration,
        // e.g. clips of 2.5 and 3 give 5.5; speed and trim are not applied on that path.
        if (getState()==RECORDED_VIDEO&&audioList!=null&&audioList.size()>0){//多段录制需要重新计算时长
            int len=audioList.size();
            duration=0;
            for (int i=0;i<len;i++){
                AudioInfo info=audioList.get(i);
                duration+=info.getNormalDuration();
            }
        } else {
            duration = (getTrimEnd() - getTrimStart()) / speed;
        }
        return duration;
    }

    /**
     * Sums each recorded clip's display duration in seconds and converts once through Utils.s2ms,
     * e.g. 1.2 and 0.8 pass 2.0; a null clip list gives 0 without conversion.
     */
    public int getDisplayDurationMs() {
        int durationMs = 0;
        if (mClipList != null) {
            float time = 0;
            int len = mClipList.size();
            for (int i = 0; i < len; i++) {
                ClipVideoInfo clip = mClipList.get(i);
                time += clip.getDisplayDuration();
            }
            durationMs = Utils.s2ms(time);
        }
        return durationMs;
    }

    public RectF getClipRectF() {
        return clipRectF;
    }

    public Rect getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(Rect videoSize) {
        this.videoSize = videoSize;
    }

    public void setClipRectF(RectF clipRectF) {
        this.clipRectF = clipRectF;
    }


    /**
     * 裁剪数组.起始Y轴向下开始计算,(0,1)
     *
     * @return
     */
    public float[] getClipValue() {
        return mClipValue;
    }


    /**
     * 起始Y轴向下开始计算,(0,1)
     *
     * @param clipValue
     */
    public void setClipValue(float[] clipValue) {
        this.mClipValue = clipValue;
    }

    /**
     * 上次使用的素材，不一定是经过裁剪的哦
     *
     * @return
     */
    public String getSrcVideo() {
        return srcVideo;
    }

    /**
     * 上次使用的素材，不一定是经过裁剪的哦
     *
     * @param srcVideo
     */
    public void setSrcVideo(String srcVideo) {
        this.srcVideo = srcVideo;
    }

    public String getReversePath() {
        return reversePath;
    }

    public void setReversePath(String reversePath) {
        this.reversePath = reversePath;
    }


    /**
     * 片段录制的新操作
     *
     * @return
     */
    public List<ClipVideoInfo> getClipList() {
        return mClipList;
    }

    /**
     * 片段录制，新增
     *
     * @param clipList
     */
    public void setClipList(List<ClipVideoInfo> clipList) {

        // Refills the existing list with the given entries instead of keeping the caller's list;
        // null leaves it empty.
        if (mClipList == null) {
            mClipList = new ArrayList<>();
        } else {
            mClipList.clear();
        }
        if (null != clipList) {
            int len = clipList.size();
            for (int i = 0; i < len; i++) {
                mClipList.add(clipList.get(i));
            }
        }

    }

    /**
     * @return 返回最后一次编辑全部合成的数据。
     */
    public List<ClipVideoInfo> getLastJoinList() {
        return mLastJoinList;
    }


    public void setLastJoinList(List<ClipVideoInfo> tmp) {
        // Same refill pattern as setClipList: the stored list is kept and replaced in content, and
        // null or empty input leaves it empty.
        if (mLastJoinList == null) {
            mLastJoinList = new ArrayList<>();
        } else {
            mLastJoinList.clear();
        }
        if (tmp != null && tmp.size() > 0) {
            mLastJoinList.addAll(tmp);
        }
    }

    public void setLastEditedVideos(List<ClipVideoInfo> tmpLastEditedVideos) {
        if (lastEditedVideos == null) {
            lastEditedVideos = new ArrayList<>();
        } else {
            lastEditedVideos.clear();
        }
        if (tmpLastEditedVideos != null && tmpLastEditedVideos.size() > 0) {
            lastEditedVideos.addAll(tmpLastEditedVideos);
        }
    }

    /**
     * Compares the last edited list with the current clips position by position, on video path
     * only; a null argument, a different count or the same paths in another order all give false.
     * Each clip in lastEditedVideos needs a non-null path, since equals is called on it.
     */
    public boolean isExportCommon(List<ClipVideoInfo> currentClips) {
        if (currentClips == null) return false;
        int len = lastEditedVideos.size();
        if (len != currentClips.size()) return false;
        for (int i = 0; i < len; i++) {
            boolean isEquals = lastEditedVideos.get(i).getVideoPath().equals(currentClips.get(i).getVideoPath());
            if (!isEquals) return false;
        }
        return true;
    }

    /**
     * Differs from clearEditData: this also empties lastEditedVideos but keeps editPath.
     */
    public void clearEditedData() {
        setEdited(false);
        setLastEditedVideos(null);
        setEffectList(null);
        setFilter(0);
    }

    public boolean checkCanDeleteItem() {
        // Deletable only when no effect is attached and the filter is 0, which means no style.
        return !(getEffectList() != null && getEffectList().size() > 0)
                && getFilter() == 0;
    }


    public void setVolumeFactor(int volumeFactor) {
        this.mVolumeFactor = volumeFactor;
        if (audioList!=null&&audioList.size()>0){
            for (AudioInfo info:audioList){
                info.setFactor(volumeFactor);
            }
        }
    }

    public int getChannelFactor() {
        return mChannelFactor;
    }

    public void setChannelFactor(int channelFactor) {
        this.mChannelFactor = channelFactor;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * The id is derived from mixRect alone; this class passes nothing else to Utils.getRect2Id.
     */
    public int getId() {
        return Utils.getRect2Id(mixRect);
    }

    public List<AudioInfo> getAudioList() {
        return audioList;
    }

    public boolean isEdited() {
        return isEdited;
    }

    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    /**
     * Creates the list on first use; a null clip is not added.
     */
    public void addAudio(AudioInfo info){
        if (audioList==null){
            audioList=new ArrayList<>();
        }
        if (info!=null){
        audioList.add(info);
        }
    }

    /**
     * 删除最后的一个音效
     */
    public void deleteLastAudio(){
        // A null list is replaced by an empty one; an empty list is left unchanged.
        if (audioList==null){
            audioList=new ArrayList<>();
        }else{
            int len=audioList.size();
            if (len>0){
                audioList.remove(len-1);
            }
        }
    }

    public AudioInfo getMusic() {
        return music;
    }

    public boolean existsMusic(){
        // Music counts as present only with a non-empty audio path, not just a non-null object.
        return music!=null&&!TextUtils.isEmpty(music.getAudioPath());
    }

    public void setMusic(AudioInfo music) {
        this.music= music;
    }




    public int getOriginalFactor() {
        return mOriginalFactor;
    }

    public void setOriginalFactor(int originalFactor) {
        mOriginalFactor = originalFactor;
        //原音权重有变化时，同步到所有音频
        if (audioList!=null){
            int len=audioList.size();
            if (len>0){
                for (int i=0;i<len;i++){
                    audioList.get(i).setFactor(mOriginalFactor);
                }
            }
        }
    }


    @Deprecated
    public void setMusicFactor(int musicFactor) {
        mMusicFactor= musicFactor;
        if (music!=null){
           music.setFactor(mMusicFactor);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Versioned header first (tag, version, new effect list, crop values), then the untagged
        // layout field by field; the Parcel constructor reads in this exact order.
        dest.writeString(VER_TAG);
        dest.writeInt(ver);
        dest.writeTypedList(mEffectNewList);
        dest.writeFloatArray(mClipValue);

        dest.writeStringList(editedList);
        dest.writeString(partVideoId);

        dest.writeString(editPath);
        dest.writeInt(state);

        dest.writeParcelable(mixRect, flags);
        dest.writeFloat(speed);

        // -1 marks a null fit mode; otherwise the enum ordinal is stored, which the constructor
        // maps back through values().
        dest.writeInt(aspectRatioFitMode == null ? -1 : aspectRatioFitMode.ordinal());

        dest.writeTypedList(mEffectList);
        dest.writeInt(filter);
        dest.writeFloat(trimStart);
        dest.writeFloat(trimEnd);

        dest.writeParcelable(videoSize, flags);
        dest.writeParcelable(clipRectF, flags);


        dest.writeFloat(videoDuration);

        dest.writeString(mixPath);
        dest.writeString(srcVideo);
        dest.writeString(reversePath);
        dest.writeTypedList(mClipList);
        dest.writeTypedList(mLastJoinList);
        dest.writeTypedList(lastEditedVideos);
        dest.writeInt(mVolumeFactor);
        dest.writeInt(mChannelFactor);
        dest.writeString(thumbPath);
        dest.writeByte(isEdited ? (byte) 1 : (byte) 0);
        dest.writeTypedList(audioList);
        dest.writeParcelable(music, flags);
        dest.writeInt(mOriginalFactor);
        dest.writeInt(mMusicFactor);

    }

    /**
     * 保存到草稿箱
     */
    public void moveToDraft(String basePath) {
        // Creates the draft folder if missing, copies the source, merged and reverse videos into
        // it under their own file names and points the fields at the copies; the original files
        // are not deleted here.
        File fileNew;
        fileNew = new File(basePath);
        if (!fileNew.exists()) {
            fileNew.mkdirs();
        }

        if (!TextUtils.isEmpty(srcVideo)) {
            File fileOld = new File(srcVideo);
            fileNew = new File(basePath, fileOld.getName());
            FileUtils.copyFile(fileOld, fileNew, null);
            srcVideo = fileNew.getAbsolutePath();

        }
        if (!TextUtils.isEmpty(mixPath)) {
            File fileOld = new File(mixPath);
            fileNew = new File(basePath, fileOld.getName());
            FileUtils.copyFile(fileOld, fileNew, null);
            mixPath = fileNew.getAbsolutePath();
        }

        if (!TextUtils.isEmpty(reversePath)) {
            File fileOld = new File(reversePath);
            fileNew = new File(basePath, fileOld.getName());
            FileUtils.copyFile(fileOld, fileNew, null);
            reversePath = fileNew.getAbsolutePath();
        }

        if (!TextUtils.isEmpty(thumbPath)) {
            // The thumbnail is handled by ShortVideoInfoImpl.moveInto, whose returned path
            // replaces thumbPath.
            thumbPath = ShortVideoInfoImpl.moveInto(basePath, thumbPath);
        }

       List<AudioInfo> audioInfoList=getAudioList();
        if (audioInfoList!=null&&audioInfoList.size()>0){
            // Each audio clip and recorded clip moves its own files into the same folder.
            for (AudioInfo info:audioInfoList){
                info.moveToDraft(basePath);
            }
            }

        List<ClipVideoInfo> clipVideoInfos=getClipList();
        if (clipVideoInfos!=null&&clipVideoInfos.size()>0){
            for (ClipVideoInfo info:clipVideoInfos){
              info.moveToDraft(basePath);
            }
            }
        }
      
      /**
       * Unparcelling goes through the Parcel constructor, which handles both the tagged and
       * untagged layouts.
       */
      public static final Creator<MixInfo> CREATOR=new Creator<MixInfo>(){
      
          @Override public MixInfo createFromParcel(Parcel source){
              return new MixInfo(source);
          }
      
          @Override public MixInfo[] newArray(int size){
              return new MixInfo[size];
          }
      };
}
