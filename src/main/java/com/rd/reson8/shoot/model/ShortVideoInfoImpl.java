/*
 * Holds the full editable state of one short video project: clips, effects, music, subtitles,
 * graffiti, collage and relay data, and a bit-packed flag word. It converts each complex part to
 * and from Parcel byte arrays for storage. The long constructor takes those arrays and runs the
 * matching *BytesImp decoder for each, rebuilding the live objects. The get*Bytes methods
 * serialize the live objects again rather than return the stored arrays. moveToDraft relocates the
 * working files into a fresh draft directory and rewrites the held paths. delete removes the files
 * and, unless only files are requested, the record through RecorderAPIImpl.
 */
package com.rd.reson8.shoot.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.ParcelableUtils;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.CollageInfo;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.RecorderAPIImpl.RecorderAPISetting;
import com.rd.reson8.shoot.api.model.ShortVideoInfo;
import com.rd.reson8.shoot.utils.EffectManager;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.vecore.models.EffectType;
import com.rd.vecore.models.SubtitleObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ShortVideoInfoImpl
        implements ShortVideoInfo{

    /**
     * These are the possible mCrType values, returned by getCRType. CR_MINE is the default, so an
     * object that never had iniRelayInfo or setMCrType called reports CR_MINE.
     */
    public static final int CR_MINE = 101;
    public static final int CR_OPEN_INVITE = 102;
    public static final int CR_PRIVATE_INVITE = 103;

    /**
     * Leaves every field at its declared default: empty word, subtitle and graffiti lists, a fresh
     * ExtShortVInfo, max 15, mCrType CR_MINE, both mix factors 50 and cover time 0.5.
     */
    public ShortVideoInfoImpl() {

    }

    /**
     * Rebuilds a stored project. Plain fields are assigned first, then each byte array is decoded
     * into its live object by the matching *BytesImp method. The arrays are also kept in fields,
     * but every byte getter serializes the live object instead. Trim start and end are not
     * arguments, so they stay 0 after a restore.
     */
    public ShortVideoInfoImpl(Long id, String title, String topic, int originalMixFactor,
                              int musicMixFactor, int crashEdPage, float nCoverTime, String partUid, byte videoInfoType,
                              int flag, int filterType, long modifyTime, String basePath,
                              byte[] clipVideosBytes, byte[] effectInfosBytes, byte[] extShortVInfoBytes, byte[] musicInfoBytes,
                              byte[] extraInfoBytes, byte[] wordListBytes, byte[] crHosterInfoBytes,
                              byte[] collageBytes, byte[] invitefriendBytes,
                              byte[] collageInfoBytes, byte[] atFriendBytes, byte[] mSubListBytes,
                              byte[] mGraffitiListBytes, byte[] mChallengeBaseInfoBytes,
                              String editingVideoPath, String editingReverseVideoPath,
                              String partCoverPath, String mixBorder, boolean isHosterMusic, String currentShortInfoUid,
                              String gid, int collageModeId, boolean isHost, boolean isHostRelease,
                              boolean isFromInvite, int mHosterBindex, int mPartIndex, final int mShortModule, int max, int mCrType) {
        this.id = id;
        this.title = title;
        this.topic = topic;
        this.originalMixFactor = originalMixFactor;
        this.musicMixFactor = musicMixFactor;
        this.crashEdPage = crashEdPage;
        this.nCoverTime = nCoverTime;
        this.partUid = partUid;
        this.videoInfoType = videoInfoType;
        this.flag = flag;
        this.filterType = filterType;
        this.modifyTime = modifyTime;
        this.basePath = basePath;
        this.clipVideosBytes = clipVideosBytes;
        this.effectInfosBytes = effectInfosBytes;
        this.extShortVInfoBytes = extShortVInfoBytes;
        this.musicInfoBytes = musicInfoBytes;
        this.extraInfoBytes = extraInfoBytes;
        this.wordListBytes = wordListBytes;
        this.crHosterInfoBytes = crHosterInfoBytes;
        this.collageBytes = collageBytes;
        this.invitefriendBytes = invitefriendBytes;
        this.collageInfoBytes = collageInfoBytes;
        this.atFriendBytes = atFriendBytes;
        this.mSubListBytes = mSubListBytes;
        this.mGraffitiListBytes = mGraffitiListBytes;
        this.mChallengeBaseInfoBytes = mChallengeBaseInfoBytes;
        this.editingVideoPath = editingVideoPath;
        this.editingReverseVideoPath = editingReverseVideoPath;
        this.partCoverPath = partCoverPath;
        this.mixBorder = mixBorder;
        this.isHosterMusic = isHosterMusic;
        this.currentShortInfoUid = currentShortInfoUid;
        this.gid = gid;
        this.collageModeId = collageModeId;
        this.isHost = isHost;
        this.isHostRelease = isHostRelease;
        this.isFromInvite = isFromInvite;
        this.mHosterBindex = mHosterBindex;
        this.mPartIndex = mPartIndex;
        this.mShortModule = mShortModule;
        this.max = max;
        this.mCrType = mCrType;
        // Each decoder ignores a null array and keeps the default already held. The ExtShortVInfo
        // decoder and the effect decoder always leave a non-null object or list.
        setExtShortVInfoBytesImp(extShortVInfoBytes);
        setChallengeBaseInfoBytesImp(mChallengeBaseInfoBytes);

        // Decoding goes through setClipVideos, so any stored clip whose isValid() is false is
        // dropped on load.
        setClipVideosBytesImp(clipVideosBytes);

        // Some effect types are skipped while decoding; see setEffectInfosBytesImp.
        setEffectInfosBytesImp(effectInfosBytes);

        setMusicInfoBytesImp(musicInfoBytes);

        setExtraInfoBytesImp(extraInfoBytes);

        setMixInfosBytesImp(collageBytes);

        setbInvitedFriendArrsBytesImp(invitefriendBytes);
        setCollageInfoBytesImp(collageInfoBytes);

        setWordListBytesImp(wordListBytes);

        setAtFriendBytesImp(atFriendBytes);
        setSubListBytesImp(mSubListBytes);
        setGraffitiListBytesImp(mGraffitiListBytes);

        setCRHosterInfoBytesImp(crHosterInfoBytes);
        // The private overload reassigns the relay and collage values set above. It does not touch
        // max, so the max argument stays in force.
        iniCollagetInfo(gid, isHost, isHostRelease, collageModeId, mHosterBindex, mPartIndex, isFromInvite, mCrType);
    }

    /**
     * Sets only the uid; every other field keeps its declared default.
     */
    public ShortVideoInfoImpl(String currentShortInfoUid) {
        this.currentShortInfoUid = currentShortInfoUid;
    }

    /**
     * Never returns null: a list nulled by the decoder is recreated here. The live list is
     * returned, so edits made by the caller change this object.
     */
    public List<WordInfo> getWordInfoList() {
        if (mWordInfoList == null) {
            mWordInfoList = new ArrayList<>();
        }
        return mWordInfoList;
    }

    @Override
    public String toString() {
        return "ShortVideoInfoImpl{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", topic='" + topic + '\'' +
                ", originalMixFactor=" + originalMixFactor +
                ", musicMixFactor=" + musicMixFactor +
                ", crashEdPage=" + crashEdPage +
                ", nCoverTime=" + nCoverTime +
                ", mWordInfoList=" + mWordInfoList +
                ", mSubList=" + mSubList +
                ", mGraffitiList=" + mGraffitiList +
                ", partUid='" + partUid + '\'' +
                ", videoInfoType=" + videoInfoType +
                ", flag=" + flag +
                ", filterType=" + filterType +
                ", modifyTime=" + modifyTime +
                ", basePath='" + basePath + '\'' +
                ", editingVideoPath='" + editingVideoPath + '\'' +
                ", editingReverseVideoPath='" + editingReverseVideoPath + '\'' +
                ", mClipVideos=" + mClipVideos +
                ", mEffectInfos=" + mEffectInfos2 +
                ", mMusicInfo=" + mMusicInfo +
                ", extraInfo=" + extraInfo +
                ", mCRHosterInfo=" + mCRHosterInfo +
                ", partCoverPath='" + partCoverPath + '\'' +
                ", mixBorder='" + mixBorder + '\'' +
                ", isHosterMusic=" + isHosterMusic +
                ", currentShortInfoUid='" + currentShortInfoUid + '\'' +
                ", gid='" + gid + '\'' +
                ", collageModeId=" + collageModeId +
                ", bInvitedFriendArr=" + bInvitedFriendArr +
                ", atFriends=" + atFriends +
                ", mChallengeBaseInfo=" + mChallengeBaseInfo +
                ", isHost=" + isHost +
                ", isHostRelease=" + isHostRelease +
                ", isFromInvite=" + isFromInvite +
                ", mHosterBindex=" + mHosterBindex +
                ", mPartIndex=" + mPartIndex +
                ", mCollageInfo=" + mCollageInfo +
                ", mMixInfos=" + mMixInfos +
                ", mShortModule=" + mShortModule +
                ", max=" + max +
                ", mCrType=" + mCrType +
                ", trimStart=" + trimStart +
                ", trimEnd=" + trimEnd +
                ", mExtShortVInfo=" + mExtShortVInfo +
                '}';
    }

    /**
     * Copies the elements into the held list instead of keeping the caller's list. A null or empty
     * argument just clears it. The argument must not be the list this object already holds,
     * because that list is cleared before the copy.
     */
    public void setWordInfoList(List<WordInfo> wordInfoList) {
        if (mWordInfoList == null) {
            mWordInfoList = new ArrayList<>();
        } else {
            mWordInfoList.clear();
        }

        if (wordInfoList != null && wordInfoList.size() > 0) {
            for (WordInfo info : wordInfoList) {
                mWordInfoList.add(info);
            }
        }
    }

    /**
     * Same lazy creation as getWordInfoList. The caller receives the live subtitle list.
     */
    public List<SubtitleObject> getSubList() {
        if (mSubList == null) {
            mSubList = new ArrayList<>();
        }
        return mSubList;
    }

    /**
     * Same copy-in rule as setWordInfoList. Order is kept and null or empty input clears the list.
     */
    public void setSubList(List<SubtitleObject> subList) {
        if (mSubList == null) {
            mSubList = new ArrayList<>();
        } else {
            mSubList.clear();
        }

        if (subList != null && subList.size() > 0) {
            for (SubtitleObject info : subList) {
                mSubList.add(info);
            }
        }
    }

    /**
     * Lazily created, live graffiti list. moveToDraftImp later replaces its contents with rebuilt
     * objects.
     */
    public List<SubtitleObject> getGraffitiList() {
        if (mGraffitiList == null) {
            mGraffitiList = new ArrayList<>();
        }
        return mGraffitiList;
    }

    /**
     * A participant is neither host nor host release. For example, isHost=false and
     * isHostRelease=false gives true; either flag true gives false.
     */
    public boolean isPart() {
        return !isHost && !isHostRelease;
    }

    /**
     * Same copy-in rule as setSubList, applied to the graffiti list.
     */
    public void setGraffitiList(List<SubtitleObject> graffitiList) {
        if (mGraffitiList == null) {
            mGraffitiList = new ArrayList<>();
        } else {
            mGraffitiList.clear();
        }

        if (graffitiList != null && graffitiList.size() > 0) {
            for (SubtitleObject info : graffitiList) {
                mGraffitiList.add(info);
            }
        }
    }

    public String getPartUid() {
        return partUid;
    }

    /**
     * Null or empty input is stored as "", so this setter never leaves partUid null.
     */
    public void setPartUid(String partUid) {
        this.partUid = TextUtils.isEmpty(partUid) ? "" : partUid;
    }

    public ExtShortVInfo getExtShortVInfo() {
        return mExtShortVInfo;
    }

    /**
     * Both mix factors start at 50 and are stored as given, with no range check in this class.
     */
    private int originalMixFactor = 50;
    private int musicMixFactor = 50;
    /**
     * Starts at -1 and is changed only through the constructor or setCrashEdPage.
     */
    private int crashEdPage = -1;
    /**
     * 封面时间
     */
    private float nCoverTime = 0.5f;
    private static final String TAG = "ShortVideoInfoImpl";
    /**
     * The three lists start empty, so a new object serializes them as empty lists rather than
     * returning null bytes.
     */
    private List<WordInfo> mWordInfoList = new ArrayList<WordInfo>();
    private List<SubtitleObject> mSubList = new ArrayList<SubtitleObject>();
    private List<SubtitleObject> mGraffitiList = new ArrayList<SubtitleObject>();
    private String partUid = "";

    public CRHosterInfo getCRHosterInfo() {
        return mCRHosterInfo;
    }

    public void setCRHosterInfo(CRHosterInfo CRHosterInfo) {
        mCRHosterInfo = CRHosterInfo;
    }


    @Override
    public String getGid() {
        return gid;
    }

    public int getCollageModeId() {
        return collageModeId;
    }

    /**
     * Joins the invited users' ids with commas and cuts off the trailing comma. For example, ids 7
     * and 9 build "7,9," and return "7,9". A null or empty list returns "".
     */
    public String getInviteWho() {
        String s = "";

        if (bInvitedFriendArr != null && bInvitedFriendArr.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (TinyUserInfo user : bInvitedFriendArr) {
                sb.append(user.getId() + ",");
            }
            String target = sb.toString();
            s = (target.substring(0, target.lastIndexOf(",")));
        }

        return s;
    }

    /**
     * Keeps the caller's list reference, unlike the list setters that copy elements.
     */
    public void setInvitedFriendArr(List<TinyUserInfo> bInvitedFriendArr) {
        this.bInvitedFriendArr = bInvitedFriendArr;
    }

    public List<TinyUserInfo> getAtFriends() {
        return atFriends;
    }

    public void setAtFriends(List<TinyUserInfo> atFriends) {
        this.atFriends = atFriends;
    }

    public ChallengeBaseInfo getChallengeBaseInfo() {
        return mChallengeBaseInfo;
    }

    public void setChallengeBaseInfo(ChallengeBaseInfo challengeBaseInfo) {
        mChallengeBaseInfo = challengeBaseInfo;
    }

    public CollageInfo getCollageInfo() {
        return mCollageInfo;
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        mCollageInfo = collageInfo;
    }

    /**
     * Sets only the five relay fields. Collage mode, the two indexes and max are left as they are.
     */
    public void iniRelayInfo(String gid, boolean isHost, boolean isHostRelease, int crType, boolean isFromInvite) {
        this.gid = gid;
        this.isHost = isHost;
        this.isHostRelease = isHostRelease;
        this.mCrType = crType;
        this.isFromInvite = isFromInvite;
    }

    /**
     * Sets the relay fields through iniRelayInfo, then the collage mode and the host and part
     * indexes. It does not touch max.
     */
    private void iniCollagetInfo(String gid, boolean isHost, boolean isHostRelease, int collageModeId, int hosterIndex, int mPartIndex, boolean isFromInvite, int crType) {
        iniRelayInfo(gid, isHost, isHostRelease, crType, isFromInvite);
        this.collageModeId = collageModeId;
        this.mHosterBindex = hosterIndex;
        this.mPartIndex = mPartIndex;
    }

    /**
     * Same as the private overload, plus max. The restoring constructor uses the private overload
     * so that its max argument is not overwritten.
     */
    public void iniCollagetInfo(String gid, boolean isHost, boolean isHostRelease, int collageModeId, int hosterIndex, int mPartIndex, boolean isFromInvite, int shortMax, int crType) {
        iniCollagetInfo(gid, isHost, isHostRelease, collageModeId, hosterIndex, mPartIndex, isFromInvite, crType);
        setMax(shortMax);
    }

    /**
     * Returns true once any mix info has a state other than MixInfo.OTHER_VIDEO; the loop stops at
     * the first such entry. For example, states [OTHER_VIDEO, X] give false and then true, and the
     * loop breaks. A null or empty list gives false.
     */
    public boolean hasCollageVideo() {
        boolean hasVideo = false;
        if (mMixInfos != null) {
            for (MixInfo info : mMixInfos) {
                hasVideo = info.getState() != MixInfo.OTHER_VIDEO;
                if (hasVideo) {
                    break;
                }
            }
        }
        return hasVideo;
    }

    /**
     * Can return null when no mix infos were set or decoded. Unlike the clip getter, this getter
     * has no lazy creation.
     */
    public List<MixInfo> getMixInfos() {
        return mMixInfos;
    }

    /**
     * Copies into the held list and creates it if needed. Null or empty input leaves an empty,
     * non-null list.
     */
    public void setMixInfos(List<MixInfo> mixInfos) {
        if (this.mMixInfos == null) {
            this.mMixInfos = new ArrayList<>();
        } else {
            this.mMixInfos.clear();
        }

        if (mixInfos != null && mixInfos.size() > 0) {
            this.mMixInfos.addAll(mixInfos);
        }
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    @Override
    public int getCRType() {
        return mCrType;
    }

    public void setVideoModule(int videoModule) {
        this.mShortModule = videoModule;
    }

    @Override
    public int getShortModule() {
        return mShortModule;
    }


    /**
     * Returns the first clip's video path, or null when there are no clips. getClipVideos never
     * returns null, so the size check is enough.
     */
    @Override
    public String getFirstVideoClip() {
        return getClipVideos().size() > 0 ? getClipVideos().get(0).getVideoPath() : null;
    }


    @Override
    public MusicInfoImpl getMusicInfo() {
        return mMusicInfo;
    }

    public void setMusicInfo(MusicInfoImpl musicInfo) {
        mMusicInfo = musicInfo;
    }

    /**
     * Lazily created; the caller receives the live clip list.
     */
    public List<ClipVideoInfo> getClipVideos() {
        if (mClipVideos == null) {
            mClipVideos = new ArrayList<ClipVideoInfo>();
        }
        return mClipVideos;
    }

    /**
     * Only clips whose isValid() returns true are kept. A list of three clips with one invalid
     * leaves two.
     */
    public void setClipVideos(List<ClipVideoInfo> clipVideos) {
        if (this.mClipVideos == null) {
            this.mClipVideos = new ArrayList<>();
        } else {
            this.mClipVideos.clear();
        }

        if (clipVideos != null && clipVideos.size() > 0) {
            for (ClipVideoInfo clipVideoInfo : clipVideos) {
                if (clipVideoInfo.isValid()) {
                    this.mClipVideos.add(clipVideoInfo);
                }
            }
        }
    }

    /**
     * Lazily created; the caller receives the live effect list.
     */
    public List<com.rd.vecore.models.EffectInfo> getEffectInfos() {
        if (null == mEffectInfos2) {
            mEffectInfos2 = new ArrayList<com.rd.vecore.models.EffectInfo>();
        }
        return mEffectInfos2;
    }

    /**
     * Copies every effect as given. The type filter applies only when decoding from bytes.
     */
    public void setEffectInfos(List<com.rd.vecore.models.EffectInfo> effectInfos) {
        if (null == this.mEffectInfos2) {
            this.mEffectInfos2 = new ArrayList<>();
        } else {
            this.mEffectInfos2.clear();
        }

        if (effectInfos != null && effectInfos.size() > 0) {
            for (com.rd.vecore.models.EffectInfo info : effectInfos) {
                mEffectInfos2.add(info);
            }
        }
    }

    @Override
    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Stamps the current wall-clock time in epoch milliseconds.
     */
    public void refreshModifyTime() {
        setModifyTime(new Date().getTime());
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTopic() {
        return topic;
    }

    @Override
    public Object getExtraInfo() {
        return extraInfo;
    }

    @Override
    public void setExtraInfo(Object object) {
        extraInfo = object;
    }

    @Override
    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Full delete: files and the stored record.
     */
    @Override
    public void delete() {
        delete(false);
    }

    /**
     * Steps run in a fixed order: reset the mix infos, delete the clip files and the temp edit
     * files, then remove the record unless onlyFiles is set. After that the draft directory is
     * deleted, but only for draft-type videos with a non-empty base path, so a normal video's base
     * path is kept. Last, the host video file is removed.
     */
    public void delete(boolean onlyFiles) {
        if (mMixInfos != null && mMixInfos.size() > 0) {
            for (MixInfo mixInfo : mMixInfos) {
                mixInfo.reset();
            }
        }

        for (ClipVideoInfo clipVideoInfo : getClipVideos()) {
            clipVideoInfo.deleteFiles();
        }
        deleteTempFiles();

        if (!onlyFiles) {
            RecorderAPIImpl.getInstance().deleteShortVideoInfo(this);
        }

        if (getVideoInfoType() == VIDEO_INFO_TYPE_DRAFT && !TextUtils.isEmpty(basePath)) {
            PathUtils.forceDelete(new File(basePath));
        }
        if (mCRHosterInfo != null) {
            FileUtils.deleteAll(mCRHosterInfo.getHostVideoPath());
        }
    }

    /**
     * The paths are cleared after deletion, so a second call does nothing. Both files are
     * deleted right away.
     */
    public void deleteTempFiles() {
        if (!TextUtils.isEmpty(editingReverseVideoPath)) {
            FileUtils.deleteAll(editingReverseVideoPath);
            editingReverseVideoPath = null;
        }
        if (!TextUtils.isEmpty(editingVideoPath)) {
            FileUtils.deleteAll(editingVideoPath);
            editingVideoPath = null;
        }
    }

    /**
     * A thin wrapper over ParcelableUtils.toParcelObj for a single Parcelable with a known
     * creator.
     */
    public static <T extends Parcelable> T toParcelItem(byte[] parcelBytes, Parcelable.Creator<T> creator) {
        return ParcelableUtils.toParcelObj(parcelBytes, creator);
    }

    /**
     * Unmarshalling leaves the Parcel position at the end, so it is rewound before reading. Any
     * exception, including null input, is swallowed and gives null. The parcel is recycled in
     * finally on every path.
     */
    public static Serializable toSerializableObj(byte[] parcelBytes) {
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            parcel.unmarshall(parcelBytes, 0, parcelBytes.length);
            parcel.setDataPosition(0);
            return parcel.readSerializable();
        } catch (final Exception ee) {

        } finally {
            if (parcel != null) {
                parcel.recycle();
            }
        }

        return null;
    }

    /**
     * Reads a Parcelable written with its class name. Any failure makes this return null.
     */
    private static Parcelable toParcelableObj(byte[] parcelBytes) {
        // The parcel is obtained outside the try, so finally always has a parcel to recycle.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(parcelBytes, 0, parcelBytes.length);
            parcel.setDataPosition(0);
            // This class's loader resolves the class named in the bytes.
            return parcel.readParcelable(ShortVideoInfoImpl.class.getClassLoader());
        } catch (final Exception ee) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Stored by setClipVideosBytes only; getClipVideosBytes does not read it.
     */
    private byte[] clipVideosBytes;

    /**
     * Serializes the live clip list. Null is returned only when the list was never created.
     */
    public byte[] getClipVideosBytes() {
        return mClipVideos != null ? ParcelableUtils.toParcelBytes(mClipVideos) : null;
    }

    public void setClipVideosBytes(byte[] clipVideosBytes) {
        this.clipVideosBytes = clipVideosBytes;
    }

    /**
     * A null array keeps the current clips; otherwise the decoded list replaces them, filtered by
     * setClipVideos.
     */
    public void setClipVideosBytesImp(byte[] clipVideosBytes) {
        if (clipVideosBytes != null) {
            setClipVideos(ParcelableUtils.toParcelList(clipVideosBytes, ClipVideoInfo.CREATOR));
        }
    }

    private byte[] effectInfosBytes;

    /**
     * Serializes the live effect list. Effects filtered out on load are therefore absent from the
     * next save as well.
     */
    public byte[] getEffectInfosBytes() {
        return mEffectInfos2 != null ? ParcelableUtils.toParcelBytes(mEffectInfos2) : null;
    }

    public void setEffectInfosBytes(byte[] effectInfosBytes) {
        this.effectInfosBytes = effectInfosBytes;
    }

    /**
     * Always starts with a new empty list, so null bytes give an empty list rather than keeping
     * the old one. While copying, NONE, effects with no type, and types ordered after SPOTLIGHT
     * are kept; only the range after NONE up to SPOTLIGHT is skipped.
     */
    public void setEffectInfosBytesImp(byte[] effectInfosBytes) {
        mEffectInfos2 = new ArrayList<com.rd.vecore.models.EffectInfo>();
        if (effectInfosBytes != null) {
            List<com.rd.vecore.models.EffectInfo> tmp = ParcelableUtils.toParcelList(effectInfosBytes, com.rd.vecore.models.EffectInfo.CREATOR);

            if (tmp != null) {
                int len = tmp.size();
                for (int i = 0; i < len; i++) {
                    com.rd.vecore.models.EffectInfo effectInfo = tmp.get(i);

                    EffectType effectType = effectInfo.getEffectType();
                    // Effect types after NONE up to SPOTLIGHT are not restored
                    if (effectType != null && effectType.ordinal() > EffectType.NONE.ordinal() &&
                            effectType.ordinal() <= EffectType.SPOTLIGHT.ordinal()) {
                        continue;
                    }

                    mEffectInfos2.add(effectInfo);
                }
            }
        }
    }

    /**
     * For each effect whose tag is a String, sets its filter id from the EffectManager lookup for
     * that string. Effects with any other tag, or no tag, are left unchanged.
     */
    public void restoreEffectIds() {
        if (mEffectInfos2 != null) {
            for (com.rd.vecore.models.EffectInfo effectInfo : mEffectInfos2) {
                Object object = effectInfo.getTag();

                if (object instanceof String) {
                    String filter = (String) object;
                    effectInfo.setFilterId(EffectManager.getInstance().getFilterId(filter));
                }
            }
        }

    }

    private byte[] extShortVInfoBytes;

    /**
     * Serializes the live ExtShortVInfo. It is non-null by default, so this normally returns
     * bytes.
     */
    public byte[] getExtShortVInfoBytes() {
        return mExtShortVInfo != null ? ParcelableUtils.toParcelBytes(mExtShortVInfo) : null;
    }

    public void setExtShortVInfoBytes(byte[] extShortVInfoBytes) {
        this.extShortVInfoBytes = extShortVInfoBytes;
    }

    /**
     * When decoding fails or the bytes are null, a fresh ExtShortVInfo is installed, so the field
     * is never left null.
     */
    public void setExtShortVInfoBytesImp(byte[] extShortVInfoBytes) {
        if (extShortVInfoBytes != null) {
            mExtShortVInfo = toParcelItem(extShortVInfoBytes, ExtShortVInfo.CREATOR);
        }
        if (mExtShortVInfo == null) {
            mExtShortVInfo = new ExtShortVInfo();
        }
    }


    private byte[] musicInfoBytes;

    /**
     * Gives the same bytes as getCollageBytes, since both serialize mMixInfos.
     */
    public byte[] getMixInfosBytes() {
        return mMixInfos != null ? ParcelableUtils.toParcelBytes(mMixInfos) : null;
    }

    /**
     * Replaces the mix list with the decoded list; null bytes keep the current list.
     */
    public void setMixInfosBytesImp(byte[] bytes) {
        if (bytes != null) {
            mMixInfos = ParcelableUtils.toParcelList(bytes, MixInfo.CREATOR);
        }
    }

    /**
     * Replaces the invited-friend list with the decoded list. The list is read by getInviteWho and
     * getInvitefriendBytes.
     */
    public void setbInvitedFriendArrsBytesImp(byte[] bytes) {
        if (bytes != null) {
            bInvitedFriendArr = ParcelableUtils.toParcelList(bytes, TinyUserInfo.CREATOR);
        }
    }

    /**
     * Replaces the collage info; null bytes keep the current value.
     */
    public void setCollageInfoBytesImp(byte[] bytes) {
        if (bytes != null) {
            mCollageInfo = toParcelItem(bytes, CollageInfo.CREATOR);
        }
    }

    /**
     * Replaces the @-friend list with the decoded list; null bytes keep it.
     */
    public void setAtFriendBytesImp(byte[] bytes) {
        if (bytes != null) {
            atFriends = ParcelableUtils.toParcelList(bytes, TinyUserInfo.CREATOR);
        }
    }

    public byte[] getAtFriendBytes() {
        return atFriends != null ? ParcelableUtils.toParcelBytes(atFriends) : null;
    }

    /**
     * Null when no music has been set; otherwise the live MusicInfoImpl is serialized.
     */
    public byte[] getMusicInfoBytes() {
        return mMusicInfo != null ? ParcelableUtils.toParcelBytes(mMusicInfo) : null;
    }

    /**
     * A decoded music info replaces the current one. Its path is later copied into the draft
     * directory by moveToDraftImp.
     */
    public void setMusicInfoBytesImp(byte[] musicInfoBytes) {
        if (musicInfoBytes != null) {
            mMusicInfo = toParcelItem(musicInfoBytes, MusicInfoImpl.CREATOR);
        }
    }

    /**
     * The host info carries the host video path that both delete and moveToDraftImp act on.
     */
    public void setCRHosterInfoBytesImp(byte[] bytes) {
        if (bytes != null) {
            mCRHosterInfo = toParcelItem(bytes, CRHosterInfo.CREATOR);
        }
    }

    public void setChallengeBaseInfoBytesImp(byte[] challengeBaseInfoBytes) {
        if (challengeBaseInfoBytes != null) {
            mChallengeBaseInfo = toParcelItem(challengeBaseInfoBytes, ChallengeBaseInfo.CREATOR);
        }
    }

    public void setMusicInfoBytes(byte[] musicInfoBytes) {
        this.musicInfoBytes = musicInfoBytes;
    }

    public int getOriginalMixFactor() {
        return originalMixFactor;
    }

    public void setOriginalMixFactor(int originalMixFactor) {
        this.originalMixFactor = originalMixFactor;
    }

    public int getMusicMixFactor() {
        return musicMixFactor;
    }

    public void setMusicMixFactor(int musicMixFactor) {
        this.musicMixFactor = musicMixFactor;
    }

    public byte getVideoInfoType() {
        return videoInfoType;
    }

    /**
     * True only for VIDEO_INFO_TYPE_DRAFT (2). moveToDraft sets it, and delete checks it before
     * removing basePath.
     */
    public boolean isDraftVideo() {
        return videoInfoType == VIDEO_INFO_TYPE_DRAFT;
    }

    public void setVideoInfoType(byte videoInfoType) {
        this.videoInfoType = videoInfoType;
    }

    /**
     * Reads bit 0x1 of the flag word.
     */
    public boolean getOriginalAudioEnabled() {
        return existsFlag(FLAG_ORIGINAL_AUDIO_ENABLED);
    }

    /**
     * Sets or clears only bit 0x1; the other bits keep their values.
     */
    public void setOriginalAudioEnabled(boolean originalAudioEnabled) {
        if (originalAudioEnabled) {
            appendFlag(FLAG_ORIGINAL_AUDIO_ENABLED);
        } else {
            removeFlag(FLAG_ORIGINAL_AUDIO_ENABLED);
        }
    }

    /**
     * Reads bit 0x4 of the flag word.
     */
    public boolean getSaveToGallery() {
        return existsFlag(FLAG_SAVE_TO_GALLERY);
    }

    public void setSaveToGallery(boolean saveToGallery) {
        if (saveToGallery) {
            appendFlag(FLAG_SAVE_TO_GALLERY);
        } else {
            removeFlag(FLAG_SAVE_TO_GALLERY);
        }

    }

    /**
     * Reads bit 0x2 of the flag word.
     */
    public boolean isImportedVideo() {
        return existsFlag(FLAG_IMORTED_VIDEO);
    }

    /**
     * Also sets the original-audio bit to the same value. For example, true on flag 0 gives 0x3,
     * and false on 0x7 gives 0x4.
     */
    public void setImporedVideo(boolean imporedVideo) {
        if (imporedVideo) {
            appendFlag(FLAG_IMORTED_VIDEO);
        } else {
            removeFlag(FLAG_IMORTED_VIDEO);
        }
        setOriginalAudioEnabled(imporedVideo);
    }

    /**
     * Sums getDuration over all clips; no clips gives 0. The display and real variants below
     * follow the same pattern with their own ClipVideoInfo measure.
     */
    @Override
    public float getDuration() {
        float fDuration = 0;
        for (ClipVideoInfo clipVideoInfo : getClipVideos()) {
            fDuration += clipVideoInfo.getDuration();
        }
        return fDuration;
    }

    public float getDisplayDuration() {
        float fDuration = 0;
        for (ClipVideoInfo clipVideoInfo : getClipVideos()) {
            fDuration += clipVideoInfo.getDisplayDuration();
        }
        return fDuration;
    }

    public float getRealDuration() {
        float fDuration = 0;
        for (ClipVideoInfo clipVideoInfo : getClipVideos()) {
            fDuration += clipVideoInfo.getRealDuration();
        }
        return fDuration;
    }

    @Override
    public String getEditingVideoPath() {
        return editingVideoPath;
    }

    /**
     * Returns the mix path at index mPartIndex. The result is null when the list is null or empty,
     * or when the index is outside 0..size-1. For example, with three mixes, mPartIndex 1 returns
     * the second path and mPartIndex 5 returns null.
     */
    public String getPartMixPath() {
        if (mMixInfos != null && mMixInfos.size() > 0) {
            int len = mMixInfos.size();
            for (int i = 0; i < len; i++) {
                if (i == mPartIndex) {
                    return mMixInfos.get(i).getMixPath();
                }
            }
        }

        return null;
    }

    public void setEditingVideoPath(String editingVideoPath) {
        this.editingVideoPath = editingVideoPath;
    }

    public float getTrimStart() {
        return trimStart;
    }

    /**
     * Sets both trim bounds at once. They are not checked against each other or against the
     * duration.
     */
    public void setTrim(float trimStart, float trimEnd) {
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    public String getEditingReverseVideoPath() {
        return editingReverseVideoPath;
    }

    public void setEditingReverseVideoPath(String editingReverseVideoPath) {
        this.editingReverseVideoPath = editingReverseVideoPath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Runs only once: a video already in drafts is left unchanged. The new base path is a draft
     * path named by a random UUID. The type is switched before any file is moved.
     */
    public void moveToDraft() {
        if (videoInfoType != VIDEO_INFO_TYPE_DRAFT) {
            videoInfoType = VIDEO_INFO_TYPE_DRAFT;
            basePath = PathUtils.getDraftPath(UUID.randomUUID().toString());
            moveToDraftImp();
        }
    }

    // Moves the working files into the draft directory and updates their paths
    private void moveToDraftImp() {

        // The draft directory is created first so that later renames and copies have a target.
        File fileNew = new File(basePath);

        if (!fileNew.exists()) {
            fileNew.mkdirs();
        }

        if (extraInfo != null) {
        }

        // The collage module keeps its media in the mix infos. Every other module keeps it in the
        // clip list, so only one of the two sets is moved.
        if (getMShortModule() == RecorderAPISetting.MODULE_COLLAGE) {
            if (mMixInfos != null && mMixInfos.size() > 0) {
                for (MixInfo mixInfo : mMixInfos) {
                    mixInfo.moveToDraft(basePath);
                }
            }
        } else {
            for (ClipVideoInfo clipVideoInfo : getClipVideos()) {
                clipVideoInfo.moveToDraft(basePath);
            }
        }
        // The music file is copied, not moved, so the original stays in place. Only the held path
        // is switched to the copy in the draft directory.
        MusicInfoImpl musicInfo = getMusicInfo();
        if (musicInfo != null) {
            String path = musicInfo.getMusicPath();
            if (!TextUtils.isEmpty(path)) {
                File fileOld = new File(path);

                File fileNew1 = new File(basePath, fileOld.getName());
                FileUtils.copyFile(fileOld, fileNew1, null);
                musicInfo.setMusicPath(fileNew1.getAbsolutePath());
            }
        }

        // Both temp edit files move with moveInto, which keeps the old path if the file could not
        // be placed.
        if (!TextUtils.isEmpty(editingReverseVideoPath)) {
            editingReverseVideoPath = moveInto(basePath, editingReverseVideoPath);
        }

        if (!TextUtils.isEmpty(editingVideoPath)) {
            editingVideoPath = moveInto(basePath, editingVideoPath);
        }
        // The host video moves only when a file exists at its path; otherwise the path is kept.
        if (mCRHosterInfo != null && FileUtils.isExist(mCRHosterInfo.getHostVideoPath())) {

            mCRHosterInfo.setHostVideoPath(moveInto(basePath, mCRHosterInfo.getHostVideoPath()));
        }

        // The cover image also moves into the draft directory.
        if (!TextUtils.isEmpty(partCoverPath)) {
            partCoverPath = moveInto(basePath, partCoverPath);
        }

        // Each subtitle is rebuilt at its moved path, carrying over size, timeline range, show
        // rectangle and fade times. Entries with an empty path are dropped from the list.
        if (mSubList != null && mSubList.size() > 0) {
            ArrayList<SubtitleObject> tmpSub = new ArrayList<>();
            for (SubtitleObject item : mSubList) {
                String path = item.getPath();
                if (!TextUtils.isEmpty(path)) {
                    path = moveInto(basePath, path);

                    SubtitleObject tmp = new SubtitleObject(path, item.getWidth(), item.getHeight());
                    tmp.setTimelineRange(item.getTimelineStart(), item.getTimelineEnd());
                    tmp.setShowRectangle(item.getShowRectF());
                    tmp.setFadeInOut(item.getFadeInTime(), item.getFadeOutTime());
                    tmpSub.add(tmp);
                }
            }

            mSubList.clear();
            mSubList.addAll(tmpSub);
        }

        // Graffiti items get the same rebuild as subtitles above. Items with an empty path are
        // dropped here as well.
        if (mGraffitiList != null && mGraffitiList.size() > 0) {
            ArrayList<SubtitleObject> tmpGraffit = new ArrayList<>();
            for (SubtitleObject item : mGraffitiList) {
                String path = item.getPath();
                if (!TextUtils.isEmpty(path)) {
                    path = moveInto(basePath, path);
                    SubtitleObject tmp = new SubtitleObject(path, item.getWidth(), item.getHeight());
                    tmp.setTimelineRange(item.getTimelineStart(), item.getTimelineEnd());
                    tmp.setShowRectangle(item.getShowRectF());
                    tmp.setFadeInOut(item.getFadeInTime(), item.getFadeOutTime());
                    tmpGraffit.add(tmp);
                }
            }
            mGraffitiList.clear();
            mGraffitiList.addAll(tmpGraffit);
        }

    }

    /**
     * Moves the file at path into dir, copying it where a rename fails (another volume, say).
     * Returns the new path, or path itself when the file could not be placed there.
     */
    static String moveInto(String dir, String path) {
        // The file name is kept. For example, dir "/d" and path "/tmp/a.mp4" give the target
        // "/d/a.mp4".
        File fileOld = new File(path);
        File fileNew = new File(dir, fileOld.getName());
        if (!fileOld.renameTo(fileNew)) {
            FileUtils.copyFile(fileOld, fileNew, null);
        }
        return fileNew.exists() ? fileNew.getAbsolutePath() : path;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * True only when every bit of the argument is set. For example, with flag 0x5, existsFlag(0x4)
     * is true and existsFlag(0x2) is false.
     */
    private boolean existsFlag(int flag) {
        return (this.flag & flag) == flag;
    }

    /**
     * ORs the bits in. For example, 0x1 plus 0x4 gives 0x5.
     */
    private void appendFlag(int flag) {
        int flagResult = getFlag();
        flagResult |= flag;
        setFlag(flagResult);
    }

    /**
     * Clears only the given bits. For example, removing 0x2 from 0x7 leaves 0x5.
     */
    private void removeFlag(int flag) {
        int flagResult = getFlag();
        flagResult &= ~flag;
        setFlag(flagResult);
    }

    private byte[] extraInfoBytes;

    /**
     * Serializable is tested first, so an object that is both goes through the Serializable path.
     * Any other type, or no extra info, gives null.
     */
    public byte[] getExtraInfoBytes() {
        if (extraInfo != null) {
            if (extraInfo instanceof Serializable) {
                return ParcelableUtils.toParcelBytes((Serializable) extraInfo);
            } else if (extraInfo instanceof Parcelable) {
                // Written with its class name, so setExtraInfoBytesImp can find its creator.
                Parcel parcel = Parcel.obtain();
                // The class name is written along with the object, and 0 means no write flags.
                parcel.writeParcelable((Parcelable) extraInfo, 0);
                byte[] bytes = parcel.marshall();
                parcel.recycle();
                return bytes;
            }
        }
        return null;
    }

    /**
     * A null argument is ignored, so previously stored bytes cannot be cleared through this
     * setter.
     */
    public void setExtraInfoBytes(byte[] extraInfoBytes) {
        if (extraInfoBytes != null) {
            this.extraInfoBytes = extraInfoBytes;
        }
    }

    /**
     * Bytes are read back as a Serializable, else as the Parcelable getExtraInfoBytes wrote with
     * its class name. A failed read leaves extraInfo null.
     */
    public void setExtraInfoBytesImp(byte[] extraInfoBytes) {
        if (extraInfoBytes != null) {
            // When the bytes are not null, extraInfo is replaced. The Serializable read is tried
            // first, and the Parcelable read only when that gives null.
            extraInfo = toSerializableObj(extraInfoBytes);
            if (extraInfo == null) {
                extraInfo = toParcelableObj(extraInfoBytes);
            }
        }

    }

    /**
     * Caps the value at 10 without a lower bound. For example, 14 gives 10, 3 gives 3, and -1
     * gives -1.
     */
    public int getFilterIndex() {
        return Math.min(filterType, 10);
    }

    public void setFilterType(int filterIndex) {
        this.filterType = filterIndex;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setTrimStart(float trimStart) {
        this.trimStart = trimStart;
    }

    public void setTrimEnd(float trimEnd) {
        this.trimEnd = trimEnd;
    }

    /**
     * Serializes mMixInfos, giving the same bytes as getMixInfosBytes.
     */
    public byte[] getCollageBytes() {
        return mMixInfos != null ? ParcelableUtils.toParcelBytes(mMixInfos) : null;
    }

    /**
     * Null when no collage info is held; otherwise the live CollageInfo is serialized.
     */
    public byte[] getCollageInfoBytes() {
        return mCollageInfo != null ? ParcelableUtils.toParcelBytes(mCollageInfo) : null;
    }

    public void setCollageBytes(byte[] collageBytes) {
        this.collageBytes = collageBytes;
    }


    private Long id;

    /**
     * 视频题目
     */
    private String title;

    /**
     * 话题
     **/
    private String topic;

    /**
     * 视频类型
     * 普通：1 草稿：2
     * 视频在草稿中 videoInfoType == VIDEO_INFO_TYPE_DRAFT
     */
    private byte videoInfoType = VIDEO_INFO_TYPE_NORMAL;
    /**
     * 视频标识字段
     */
    private int flag;
    /**
     * 滤镜类型
     */
    private int filterType;
    /**
     * 修改时间
     */
    private long modifyTime;
    /**
     * 视频文件存储基本路径
     */
    private String basePath;
    /**
     * 制作的临时视频文件地址。
     */
    private String editingVideoPath;

    /**
     * 受邀请用户
     **/
    private List<TinyUserInfo> bInvitedFriendArr;
    /**
     * Collage state: the mode info and one MixInfo per cell. mPartIndex selects a cell in
     * getPartMixPath.
     */
    private CollageInfo mCollageInfo;
    private List<MixInfo> mMixInfos;

    /**
     * Starts non-null, and the decoder keeps it non-null.
     */
    private ExtShortVInfo mExtShortVInfo = new ExtShortVInfo();

    /**
     * Reads the same field as getShortModule. moveToDraftImp compares it with
     * RecorderAPISetting.MODULE_COLLAGE.
     */
    public int getMShortModule() {
        return mShortModule;
    }

    public void setMShortModule(int mShortModule) {
        this.mShortModule = mShortModule;
    }

    /**
     * Serializes the live invited list, the same list getInviteWho joins into a string.
     */
    public byte[] getInvitefriendBytes() {
        return bInvitedFriendArr != null ? ParcelableUtils.toParcelBytes(bInvitedFriendArr) : null;
    }

    public void setInvitefriendBytes(byte[] invitefriendBytes) {
        this.invitefriendBytes = invitefriendBytes;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setCollageModeId(int collageModeId) {
        this.collageModeId = collageModeId;
    }

    public boolean getIsHost() {
        return isHost;
    }

    public void setIsHost(boolean host) {
        this.isHost = host;
    }

    public boolean getIsHostRelease() {
        return isHostRelease;
    }

    public void setIsHostRelease(boolean hostRelease) {
        this.isHostRelease = hostRelease;
    }

    public int getMHosterBindex() {
        return mHosterBindex;
    }

    public void setMHosterBindex(int mHosterBindex) {
        this.mHosterBindex = mHosterBindex;
    }

    public int getMPartIndex() {
        return mPartIndex;
    }

    public void setMPartIndex(int mPartIndex) {
        this.mPartIndex = mPartIndex;
    }

    public boolean getIsFromInvite() {

        return isFromInvite;
    }

    public void setIsFromInvite(boolean fromInvite) {
        this.isFromInvite = fromInvite;
    }

    /**
     * Values for videoInfoType. NORMAL is the default, and moveToDraft switches to DRAFT.
     */
    public static final byte VIDEO_INFO_TYPE_NORMAL = 1;// 普通视频
    public static final byte VIDEO_INFO_TYPE_DRAFT = 2; // 草稿视频
    /**
     * Each flag is a single distinct bit, so all three fit in one int. For example, original audio
     * plus save-to-gallery is 0x5.
     */
    private static final int FLAG_ORIGINAL_AUDIO_ENABLED = 0x1;// 是否启用原声音
    private static final int FLAG_IMORTED_VIDEO = 0x2;// 导入的视频
    private static final int FLAG_SAVE_TO_GALLERY = 0x4; // 保存到系统相册

    private List<ClipVideoInfo> mClipVideos;    // 视频文件列表

    private List<com.rd.vecore.models.EffectInfo> mEffectInfos2;

    /**
     * Held only in memory: no byte getter or constructor argument covers the cover bitmap or the
     * share type below.
     */
    private Bitmap mCoverBmp;

    private int mShareType = 0;


    public int getCrashEdPage() {
        return crashEdPage;
    }

    public void setCrashEdPage(int crashEdPage) {
        this.crashEdPage = crashEdPage;
    }


    private byte[] crHosterInfoBytes;


    /**
     * Null when no host info is held; otherwise the live CRHosterInfo is serialized.
     */
    public byte[] getCrHosterInfoBytes() {
        return mCRHosterInfo != null ? ParcelableUtils.toParcelBytes(mCRHosterInfo) : null;
    }

    public void setCrHosterInfoBytes(byte[] crHosterInfoBytes) {
        this.crHosterInfoBytes = crHosterInfoBytes;
    }

    public String getMixBorder() {
        return mixBorder;
    }

    public void setMixBorder(String mixBorder) {
        this.mixBorder = mixBorder;
    }

    /**
     * Set either by the single-argument constructor or by this setter.
     */
    public String getCurrentShortInfoUid() {
        return currentShortInfoUid;
    }

    public void setCurrentShortInfoUid(String currentShortInfoUid) {
        this.currentShortInfoUid = currentShortInfoUid;
    }

    public boolean getIsHosterMusic() {
        return isHosterMusic;
    }

    public void setIsHosterMusic(boolean hosterMusic) {
        isHosterMusic = hosterMusic;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMCrType() {
        return mCrType;
    }

    public void setMCrType(int mCrType) {
        this.mCrType = mCrType;
    }

    /**
     * Relay and collage state, written together by iniRelayInfo and iniCollagetInfo and read by
     * isPart.
     */
    private String gid;
    private boolean isHost;
    private boolean isHostRelease;
    private boolean isFromInvite;

    private String currentShortInfoUid;

    private int collageModeId;

    private int mHosterBindex;
    private int mPartIndex;
    /**
     * Starts as "" rather than null; its setter stores whatever it is given.
     */
    private String mixBorder = "";
    private boolean isHosterMusic = false;

    public float getNCoverTime() {
        return nCoverTime;
    }

    public void setNCoverTime(float nCoverTime) {
        this.nCoverTime = nCoverTime;
    }

    public Bitmap getCoverBmp() {
        return mCoverBmp;
    }

    public void setCoverBmp(Bitmap coverBmp) {
        mCoverBmp = coverBmp;
    }

    public int getShareType() {
        return mShareType;
    }

    public void setShareType(int shareType) {
        mShareType = shareType;
    }

    private MusicInfoImpl mMusicInfo;

    private Object extraInfo;

    private byte[] mSubListBytes;
    private byte[] mGraffitiListBytes;
    private byte[] wordListBytes;
    private byte[] invitefriendBytes;
    private byte[] collageInfoBytes;
    private byte[] collageBytes;
    private byte[] mChallengeBaseInfoBytes;

    private String editingReverseVideoPath;

    /**
     * Defaults to 15. The public iniCollagetInfo overload and the restoring constructor can
     * replace it.
     */
    private int max = 15;

    /**
     * Starts as CR_MINE; iniRelayInfo and setMCrType replace it.
     */
    private int mCrType = CR_MINE;

    /**
     * Trims start at 0 and are not restored by the constructor; set them through setTrim or the
     * single setters.
     */
    private float trimStart = 0.0f;
    private float trimEnd = 0.0f;
    /**
     * Written by both setVideoModule and setMShortModule. It chooses whether moveToDraftImp moves
     * mix infos or clips.
     */
    private int mShortModule = 0;

    private CRHosterInfo mCRHosterInfo;

    //------------宫格----------------//
    private byte[] atFriendBytes;
    private String partCoverPath;

    /**
     * Serializes the live subtitle list, including items rebuilt by moveToDraftImp.
     */
    public byte[] getMSubListBytes() {
        return mSubList != null ? ParcelableUtils.toParcelBytes(mSubList) : null;
    }

    public void setMSubListBytes(byte[] mSubListBytes) {
        this.mSubListBytes = mSubListBytes;
    }

    /**
     * Replaces the list with the decoded one; null bytes keep the current list.
     */
    public void setSubListBytesImp(byte[] mSubListBytes) {
        if (mSubListBytes != null) {
            mSubList = ParcelableUtils.toParcelList(mSubListBytes, SubtitleObject.CREATOR);
        }
    }

    public byte[] getMGraffitiListBytes() {
        return mGraffitiList != null ? ParcelableUtils.toParcelBytes(mGraffitiList) : null;
    }

    /**
     * Replaces the graffiti list with the decoded one; null bytes keep it.
     */
    public void setGraffitiListBytesImp(byte[] bytes) {
        if (bytes != null) {
            mGraffitiList = ParcelableUtils.toParcelList(bytes, SubtitleObject.CREATOR);
        }
    }

    public void setMGraffitiListBytes(byte[] mGraffitiListBytes) {
        this.mGraffitiListBytes = mGraffitiListBytes;
    }

    /**
     * Serializes the live word list, which starts empty and so normally gives bytes.
     */
    public byte[] getWordListBytes() {
        return mWordInfoList != null ? ParcelableUtils.toParcelBytes(mWordInfoList) : null;
    }

    public void setWordListBytes(byte[] wordListBytes) {
        this.wordListBytes = wordListBytes;
    }

    /**
     * Replaces the word list with the decoded list; null bytes keep it.
     */
    public void setWordListBytesImp(byte[] bytes) {
        if (bytes != null) {
            mWordInfoList = ParcelableUtils.toParcelList(bytes, WordInfo.CREATOR);
        }
    }

    public void setCollageInfoBytes(byte[] collageInfoBytes) {
        this.collageInfoBytes = collageInfoBytes;
    }

    public void setAtFriendBytes(byte[] atFriendBytes) {
        this.atFriendBytes = atFriendBytes;
    }

    @Override
    public String getPartCoverPath() {
        return partCoverPath;
    }

    public void setPartCoverPath(String partCoverPath) {
        this.partCoverPath = partCoverPath;
    }

    //@介绍人
    private List<TinyUserInfo> atFriends;
    /**
     * Description 挑战用
     **/
    private ChallengeBaseInfo mChallengeBaseInfo;

    /**
     * Null when no challenge info is held; otherwise the live ChallengeBaseInfo is serialized.
     */
    public byte[] getMChallengeBaseInfoBytes() {
        return mChallengeBaseInfo != null ? ParcelableUtils.toParcelBytes(mChallengeBaseInfo) : null;
    }

    public void setMChallengeBaseInfoBytes(byte[] mChallengeBaseInfoBytes) {
        this.mChallengeBaseInfoBytes = mChallengeBaseInfoBytes;
    }

    /**
     * Returns the cover time with a floor of 0.5. For example, 0.2 gives 0.5 and 1.3 gives 1.3.
     */
    @Override
    public float getCover() {
        return Math.max(0.5f, nCoverTime);
    }
}
