/*
 * Models one video group entry: its owner, video and cover URLs, music fields, counters,
 * timestamps and the list of other participants in moreuser. An instance comes from the no-arg
 * constructor plus setters, from a VideoDetailList.ItemBean, or from a Parcel through CREATOR.
 * Helper methods read this state to find a user's part index, build temp file paths from MD5
 * hashes of URLs, classify the entry by substrings of vtype, and check whether the participant
 * count has reached maxauthor. writeToParcel and the Parcel constructor share one field order, so
 * a field added to one must be added to the other at the same position.
 */
package com.rd.reson8.backend.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.rd.http.MD5;
import com.rd.reson8.backend.model.backend.ConductList;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.utils.PathUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CRInfo implements Parcelable {
    /**
     * The gstatus values; isAvailable returns true only for GSTATUS_NORMAL.
     */
    public static final String GSTATUS_NORMAL = "normal";
    public static final String GSTATUS_DEL = "del";  //视频被删除（审核被拒/只能自己可见）
    public static final String GSTATUS_OVERTIME = "overtime"; //视频接力过期
    public static final String GSTATUS_FABU = "fabu";
    /**
     * getCurrentUserPartId returns this value as the string "-1" when it finds no part index for
     * the user.
     */
    public static final int PART_ID_ERROR = -1;
    public static final int COLLAGE_OCCUPIED_INT = 1;//已占有位置
    /**
     * Built from the int constant with Integer.toString, so the string and int forms always agree
     * ("1" and 1).
     */
    public static final String COLLAGE_OCCUPIED = Integer.toString(COLLAGE_OCCUPIED_INT); //已占有位置
    public static final int COLLAGE_JOINED_INT = 2;//参与接力
    public static final String COLLAGE_JOINED = Integer.toString(COLLAGE_JOINED_INT);//参与接力
    public static final int COLLAGE_UNDER_REVIEW_INT = 6;

    public static final int COLLAGE_OTHER = 0;
    public static final int COLLAGE_IS_HOSTER = 3;//房主
    /**
     * Defaults to 8 and is parceled first; the ItemBean constructor leaves it at 8.
     */
    private int maxCount = 8;
    /**
     * Defaults to -1; the ItemBean constructor sets it to 2, while the Parcel constructor restores
     * whatever value was written.
     */
    private int status = -1;

    @Override
    public String toString() {
        // Covers the parceled fields, and the nested lists appear through their own toString
        // output.
        return "CRInfo{" +
                "maxCount=" + maxCount +
                ", status=" + status +
                ", pos=" + pos +
                ", uid='" + uid + '\'' +
                ", timelimit='" + timelimit + '\'' +
                ", gstatus='" + gstatus + '\'' +
                ", nicheng='" + nicheng + '\'' +
                ", headpic='" + headpic + '\'' +
                ", qianming_text='" + qianming_text + '\'' +
                ", shenfen='" + shenfen + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", vid='" + vid + '\'' +
                ", vtype='" + vtype + '\'' +
                ", vwidth=" + vwidth +
                ", vheight=" + vheight +
                ", video_duration=" + video_duration +
                ", cover='" + cover + '\'' +
                ", webp='" + webp + '\'' +
                ", vmid='" + vmid + '\'' +
                ", vmname='" + vmname + '\'' +
                ", vmurl='" + vmurl + '\'' +
                ", vmgeshou='" + vmgeshou + '\'' +
                ", vmsecond='" + vmsecond + '\'' +
                ", mbid=" + mbid +
                ", mburl='" + mburl + '\'' +
                ", mbindex='" + mbindex + '\'' +
                ", vadinfo=" + vadinfo +
                ", vurl='" + vurl + '\'' +
                ", view='" + view + '\'' +
                ", zan='" + zan + '\'' +
                ", pinglun='" + pinglun + '\'' +
                ", liwu='" + liwu + '\'' +
                ", share='" + share + '\'' +
                ", create_time=" + create_time +
                ", server_time=" + server_time +
                ", gid='" + gid + '\'' +
                ", update_time=" + update_time +
                ", close_time=" + close_time +
                ", yiguanzhu=" + yiguanzhu +
                ", yidianzan=" + yidianzan +
                ", follow=" + follow +
                ", fensi=" + fensi +
                ", vcount='" + vcount + '\'' +
                ", ucount='" + ucount + '\'' +
                ", danmu='" + danmu + '\'' +
                ", maxauthor=" + maxauthor +
                ", moreuser_count=" + moreuser_count +
                ", morevideo_count=" + morevideo_count +
                ", morepinglun_count=" + morepinglun_count +
                ", moredanmu_count='" + moredanmu_count + '\'' +
                ", moreuser=" + moreuser +
                ", morevideo=" + morevideo +
                ", morepinglun=" + morepinglun +
                ", moredanmu=" + moredanmu +
                '}';
    }

    /**
     * Returns the part index (mbindex) of currentUID: the owner's own mbindex if currentUID is the
     * owner, else the mbindex of the first moreuser entry with that uid, else "-1". Example: owner
     * uid "7", moreuser holds uid "42" with mbindex "3"; passing "42" returns "3", passing "99"
     * returns "-1".
     */
    public String getCurrentUserPartId(String currentUID) {
        String mCurrentUserPartId = Integer.toString(PART_ID_ERROR);
        // A null or empty UID skips both lookups and gives "-1".
        if (!TextUtils.isEmpty(currentUID)) {
            if (currentUID.equals(getUid())) {
                // The owner's mbindex may itself be null, and it is returned as it is.
                mCurrentUserPartId = getMbindex();
            } else if (moreuser != null && moreuser.size() > 0) {
                // The loop stops at the first match, so if a uid appears twice in moreuser, the
                // earlier entry's mbindex wins.
                for (CRMoreUserBean u : moreuser) {
                    if (u.getUid().equals(currentUID)) {
                        mCurrentUserPartId = u.getMbindex();
                        break;
                    }
                }
            }
        }
        return mCurrentUserPartId;
    }

    /**
     * Hashing vurl gives the same file name for the same URL each time, so the path can be
     * recomputed to find a file saved earlier; vurl must be set before this is called.
     */
    public String getLocalPath() {
        return PathUtils.getTempPath() + "/collage_temp_" + MD5.getMD5(getVurl()) + ".mp4";
    }

    /**
     * 获取视频封面临时地址
     */
    public String getThumbLocalPath() {
        // Same scheme as getLocalPath but hashes the cover URL and uses a .png extension.
        return PathUtils.getTempPath() + "/collage_temp_" + MD5.getMD5(getCover()) + ".png";
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public CRInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; each read takes the next value
     * from the stream, so one misplaced read shifts every later field.
     */
    protected CRInfo(Parcel in) {
        this.maxCount = in.readInt();
        this.status = in.readInt();
        this.pos = in.readInt();
        this.uid = in.readString();
        this.gstatus = in.readString();
        this.nicheng = in.readString();
        this.headpic = in.readString();
        this.qianming_text = in.readString();
        this.shenfen = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.vid = in.readString();
        this.vtype = in.readString();
        this.vwidth = in.readInt();
        this.vheight = in.readInt();
        this.video_duration = in.readInt();
        this.cover = in.readString();
        this.webp = in.readString();
        this.vmid = in.readString();
        this.vmname = in.readString();
        this.vmurl = in.readString();
        this.vmgeshou = in.readString();
        this.vmsecond = in.readString();
        this.mbid = in.readInt();
        this.mburl = in.readString();
        this.mbindex = in.readString();
        // Parcel.readList appends into an existing list, so the list must be allocated before the
        // read.
        this.vadinfo = new ArrayList<ConductList.Dadian>();
        in.readList(this.vadinfo, ConductList.Dadian.class.getClassLoader());
        this.vurl = in.readString();
        this.view = in.readString();
        this.zan = in.readString();
        this.pinglun = in.readString();
        this.liwu = in.readString();
        this.share = in.readString();
        this.create_time = in.readLong();
        this.server_time = in.readLong();
        this.gid = in.readString();
        this.update_time = in.readLong();
        this.close_time = in.readLong();
        this.yiguanzhu = in.readInt();
        this.yidianzan = in.readInt();
        this.follow = in.readInt();
        this.fensi = in.readInt();
        this.vcount = in.readString();
        this.ucount = in.readString();
        this.danmu = in.readString();
        this.maxauthor = in.readInt();
        this.moreuser_count = in.readInt();
        this.morevideo_count = in.readInt();
        this.morepinglun_count = in.readInt();
        this.moredanmu_count = in.readString();
        // Pairs with writeTypedList; a null list written there comes back as null here.
        this.moreuser = in.createTypedArrayList(CRMoreUserBean.CREATOR);
        // 与 writeToParcel 的写入顺序保持一致
        this.morevideo = in.readArrayList(CRInfo.class.getClassLoader());
        this.morepinglun = in.readArrayList(CRInfo.class.getClassLoader());
        this.moredanmu = in.readArrayList(CRInfo.class.getClassLoader());
        // timelimit is read last because writeToParcel writes it last, even though the field is
        // declared near the top.
        this.timelimit = in.readString();
    }

    /**
     * Copies only a subset of the item's fields. gstatus keeps its GSTATUS_DEL default, so
     * isAvailable returns false until setGstatus is called, and status is forced to 2.
     */
    public CRInfo(VideoDetailList.ItemBean itemBean) {
        this.gid = itemBean.getGid();
        this.title = itemBean.getTitle();
        this.create_time = itemBean.getCreate_time();
        this.setServer_time(itemBean.getServer_time());
        this.cover = itemBean.getCover();
        this.webp = itemBean.getWebp();
        this.uid = itemBean.getUid();
        this.moreuser_count = itemBean.getMoreuser_count();
        this.maxauthor = itemBean.getMaxauthor();
        this.status = 2;
        this.vheight = itemBean.getVheight();
        this.vwidth = itemBean.getVwidth();
        this.video_duration = itemBean.getVduration();
        this.vurl = itemBean.getVurl();
        this.setYiguanzhu(itemBean.getYiguanzhu());
        this.setNicheng(itemBean.getNicheng());
        // moreuser is always non-null after this constructor. It is empty when the item has no
        // participants, otherwise it holds one CRMoreUserBean per item entry.
        moreuser = new ArrayList<>();
        if (null != itemBean.getMoreuser()) {
            for (VideoDetailList.MoreuserBean moreuserBean : itemBean.getMoreuser()) {
                moreuser.add(new CRMoreUserBean(moreuserBean));
            }
        }
        // vtype can be null if the item has none, and the is...() checks below call toLowerCase on
        // it.
        this.vtype = itemBean.getVideoType();
    }

    /**
     * 是否是合拍
     *
     * @return 是否合拍
     */
    public boolean isCollage() {
        // Substring match after lowercasing, so "private_collage" also counts as a collage. vtype
        // must be non-null here.
        return vtype.toLowerCase().contains("collage".toLowerCase());
    }

    public boolean isPrivateCollage() {
        return vtype.toLowerCase().contains("private_collage".toLowerCase());
    }

    public boolean isPrivateRelay() {
        return vtype.toLowerCase().contains("private_relay".toLowerCase());
    }

    /**
     * Substring match, so "private_relay" also returns true here; check isPrivateRelay first when
     * the two must be told apart.
     */
    public boolean isRelay() {
        return vtype.toLowerCase().contains("relay".toLowerCase());
    }

    /**
     * Returns a fixed temp file name that does not depend on the music URL, so every entry with
     * music shares one path. Returns null when mburl is null or empty.
     */
    public String getLocalMusic() {
        if (!TextUtils.isEmpty(getMburl())) {
            return PathUtils.getTempFileNameForSdcard("Temp_relay_music", "music");
        }
        return null;
    }

    public boolean isFollow() {
        // Any nonzero value counts as followed, not only 1.
        return yiguanzhu != 0;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Parses the stored string. Null, empty or non-numeric input falls back to 15. Example: "30"
     * returns 30, while "" or "abc" returns 15 (the latter after printing the stack trace).
     */
    public int getTimelimit() {
        if (!TextUtils.isEmpty(timelimit)) {
            try {
                return Integer.parseInt(timelimit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 15;
    }

    public String getGstatus() {
        return gstatus;
    }

    public boolean isAvailable() {
        // Null or empty gstatus counts as unavailable, as does any value other than "normal",
        // including the GSTATUS_DEL default.
        return !TextUtils.isEmpty(gstatus) && gstatus.equals(GSTATUS_NORMAL);
    }

    public void setGstatus(String gstatus) {
        this.gstatus = gstatus;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNicheng() {
        return nicheng;
    }

    public void setNicheng(String nicheng) {
        this.nicheng = nicheng;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getQianming_text() {
        return qianming_text;
    }

    public void setQianming_text(String qianming_text) {
        this.qianming_text = qianming_text;
    }

    public String getShenfen() {
        return shenfen;
    }

    public void setShenfen(String shenfen) {
        this.shenfen = shenfen;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public int getVwidth() {
        return vwidth;
    }

    public void setVwidth(int vwidth) {
        this.vwidth = vwidth;
    }

    public int getVheight() {
        return vheight;
    }

    public void setVheight(int vheight) {
        this.vheight = vheight;
    }

    public int getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(int video_duration) {
        this.video_duration = video_duration;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getWebp() {
        return webp;
    }

    public void setWebp(String webp) {
        this.webp = webp;
    }

    public String getVmid() {
        return vmid;
    }

    public void setVmid(String vmid) {
        this.vmid = vmid;
    }

    public String getVmname() {
        return vmname;
    }

    public void setVmname(String vmname) {
        this.vmname = vmname;
    }

    public String getVmurl() {
        return vmurl;
    }

    public void setVmurl(String vmurl) {
        this.vmurl = vmurl;
    }

    public String getVmgeshou() {
        return vmgeshou;
    }

    public void setVmgeshou(String vmgeshou) {
        this.vmgeshou = vmgeshou;
    }

    public String getVmsecond() {
        return vmsecond;
    }

    public void setVmsecond(String vmsecond) {
        this.vmsecond = vmsecond;
    }

    public int getMbid() {
        return mbid;
    }

    public void setMbid(int mbid) {
        this.mbid = mbid;
    }

    public String getMburl() {
        return mburl;
    }

    public void setMburl(String mburl) {
        this.mburl = mburl;
    }

    public String getMbindex() {
        return mbindex;
    }

    public void setMbindex(String mbindex) {
        this.mbindex = mbindex;
    }

    public List<ConductList.Dadian> getVadinfo() {
        return vadinfo;
    }

    public void setVadinfo(List<ConductList.Dadian> vadinfo) {
        this.vadinfo = vadinfo;
    }

    public String getVurl() {
        return vurl;
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getPinglun() {
        return pinglun;
    }

    public void setPinglun(String pinglun) {
        this.pinglun = pinglun;
    }

    public String getLiwu() {
        return liwu;
    }

    public void setLiwu(String liwu) {
        this.liwu = liwu;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public long getCreate_time() {
        // Returns the stored value times 1000 while the setter stores its argument as given, so
        // setting 1500 makes this return 1500000.
        return create_time * 1000;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public long getUpdate_time() {
        // Unlike create_time and close_time, this getter returns the stored value unscaled.
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getClose_time() {
        // Scaled by 1000 like getCreate_time; the setter stores the unscaled value.
        return close_time * 1000;
    }

    public void setClose_time(long close_time) {
        this.close_time = close_time;
    }

    public int getYiguanzhu() {
        return yiguanzhu;
    }

    public void setYiguanzhu(int yiguanzhu) {
        this.yiguanzhu = yiguanzhu;
    }

    public int getYidianzan() {
        return yidianzan;
    }

    public void setYidianzan(int yidianzan) {
        this.yidianzan = yidianzan;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getFensi() {
        return fensi;
    }

    public void setFensi(int fensi) {
        this.fensi = fensi;
    }

    public String getVcount() {
        return vcount;
    }

    public void setVcount(String vcount) {
        this.vcount = vcount;
    }

    public String getUcount() {
        return ucount;
    }

    public void setUcount(String ucount) {
        this.ucount = ucount;
    }

    public String getDanmu() {
        return danmu;
    }

    public void setDanmu(String danmu) {
        this.danmu = danmu;
    }

    public int getMaxauthor() {
        return maxauthor;
    }

    public void setMaxauthor(int maxauthor) {
        this.maxauthor = maxauthor;
    }

    public int getMoreuser_count() {
        return moreuser_count;
    }

    public int getCurrentPartCount(){
        // Adds one to moreuser_count. Example: moreuser_count 3 gives 4.
        return getMoreuser_count()+1;
    }

    public boolean isUpperLimit() {
        // True once the count from getCurrentPartCount reaches maxauthor. Example: moreuser_count
        // 3 and maxauthor 4 gives 4 >= 4, so true; with maxauthor 0 (the int default) it is always
        // true.
        return  getCurrentPartCount()>= getMaxauthor();
    }

    public void setMoreuser_count(int moreuser_count) {
        this.moreuser_count = moreuser_count;
    }

    public int getMorevideo_count() {
        return morevideo_count;
    }

    public void setMorevideo_count(int morevideo_count) {
        this.morevideo_count = morevideo_count;
    }

    public int getMorepinglun_count() {
        return morepinglun_count;
    }

    public void setMorepinglun_count(int morepinglun_count) {
        this.morepinglun_count = morepinglun_count;
    }

    public String getMoredanmu_count() {
        return moredanmu_count;
    }

    public void setMoredanmu_count(String moredanmu_count) {
        this.moredanmu_count = moredanmu_count;
    }

    public List<CRMoreUserBean> getMoreuser() {
        return moreuser;
    }

    public void setMoreuser(List<CRMoreUserBean> moreuser) {
        this.moreuser = moreuser;
    }

    public List<?> getMorevideo() {
        return morevideo;
    }

    public void setMorevideo(List<?> morevideo) {
        this.morevideo = morevideo;
    }

    public List<?> getMorepinglun() {
        return morepinglun;
    }

    public void setMorepinglun(List<?> morepinglun) {
        this.morepinglun = morepinglun;
    }

    public List<?> getMoredanmu() {
        return moredanmu;
    }

    public void setMoredanmu(List<?> moredanmu) {
        this.moredanmu = moredanmu;
    }

    @Override
    public int describeContents() {
        // Zero means the parceled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maxCount);
        dest.writeInt(this.status);
        dest.writeInt(this.pos);
        dest.writeString(this.uid);
        dest.writeString(this.gstatus);
        dest.writeString(this.nicheng);
        dest.writeString(this.headpic);
        dest.writeString(this.qianming_text);
        dest.writeString(this.shenfen);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.vid);
        dest.writeString(this.vtype);
        dest.writeInt(this.vwidth);
        dest.writeInt(this.vheight);
        dest.writeInt(this.video_duration);
        dest.writeString(this.cover);
        dest.writeString(this.webp);
        dest.writeString(this.vmid);
        dest.writeString(this.vmname);
        dest.writeString(this.vmurl);
        dest.writeString(this.vmgeshou);
        dest.writeString(this.vmsecond);
        dest.writeInt(this.mbid);
        dest.writeString(this.mburl);
        dest.writeString(this.mbindex);
        // writeList sends each element through Parcel.writeValue, so each Dadian must be a type
        // Parcel can write, or the write throws.
        dest.writeList(this.vadinfo);
        dest.writeString(this.vurl);
        dest.writeString(this.view);
        dest.writeString(this.zan);
        dest.writeString(this.pinglun);
        dest.writeString(this.liwu);
        dest.writeString(this.share);
        dest.writeLong(this.create_time);
        dest.writeLong(this.server_time);
        dest.writeString(this.gid);
        dest.writeLong(this.update_time);
        dest.writeLong(this.close_time);
        dest.writeInt(this.yiguanzhu);
        dest.writeInt(this.yidianzan);
        dest.writeInt(this.follow);
        dest.writeInt(this.fensi);
        dest.writeString(this.vcount);
        dest.writeString(this.ucount);
        dest.writeString(this.danmu);
        dest.writeInt(this.maxauthor);
        dest.writeInt(this.moreuser_count);
        dest.writeInt(this.morevideo_count);
        dest.writeInt(this.morepinglun_count);
        dest.writeString(this.moredanmu_count);
        // writeTypedList writes a marker for a null list, so a null moreuser survives the round
        // trip as null.
        dest.writeTypedList(this.moreuser);
        // These untyped lists are read back with CRInfo's class loader, so their elements must be
        // types that loader can resolve.
        dest.writeList(this.morevideo);
        dest.writeList(this.morepinglun);
        dest.writeList(this.moredanmu);
        // Written last to match the final read in the Parcel constructor.
        dest.writeString(this.timelimit);
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<CRInfo> CREATOR = new Creator<CRInfo>() {
        @Override
        public CRInfo createFromParcel(Parcel source) {
            return new CRInfo(source);
        }

        @Override
        public CRInfo[] newArray(int size) {
            return new CRInfo[size];
        }
    };

    private int pos;
    private String uid;
    /**
     * Held as a string and converted to an int only in getTimelimit, which falls back to 15.
     */
    private String timelimit;
    /**
     * Defaults to GSTATUS_DEL, so an instance is unavailable until a "normal" gstatus is set.
     */
    private String gstatus = GSTATUS_DEL;
    private String nicheng;
    private String headpic;
    private String qianming_text;
    private String shenfen;

    private String title;
    private String desc;
    private String vid;
    private String vtype;
    private int vwidth;
    private int vheight;
    private int video_duration;
    private String cover;// "封面地址",
    private String webp;// "视频动态图地址",
    private String vmid;// "视频主和拍视频id",
    private String vmname;// "",视频主和拍名字
    private String vmurl;// "",视频主和拍地址
    /**
     * Starts as an empty string, but a null written to a Parcel is restored as null.
     */
    private String vmgeshou = "";// "",视频主和拍歌手
    private String vmsecond;

    private int mbid;
    private String mburl;
    private String mbindex;
    /**
     * Null after the no-arg and ItemBean constructors; only the Parcel constructor always leaves
     * it non-null.
     */
    private List<ConductList.Dadian> vadinfo;

    private String vurl;// "",视频播放地址

    private String view;// 0,播放量
    private String zan;// 0,点赞量
    private String pinglun;// 0,评论
    private String liwu;// 0,礼物
    private String share;// 0,分享量

    /**
     * Stored as received; getCreate_time returns it multiplied by 1000.
     */
    private long create_time;
    private long server_time;
    private String gid; //接力合拍id（全局唯一）',
    private long update_time; //'更新时间戳',
    private long close_time; //'关闭时间戳',
    private int yiguanzhu; //是否关注该用户，0未关注 1已经关注',

    private int yidianzan; //是否点赞，0未点赞 1已经点赞',
    private int follow;//'关注数',
    private int fensi;//'粉丝数',
    private String vcount; //'所有视频量（私密和非私密）'
    private String ucount;//用户点赞量
    private String danmu;//合拍弹幕量',
    private int maxauthor; //最多任务数量',

    private int moreuser_count;//'参与合拍的人数',
    private int morevideo_count;//'合拍视频个数（排除用户自己的个数）
    private int morepinglun_count;//'合拍视频评论数',
    private String moredanmu_count;//合拍视频弹幕数',

    /**
     * Protected, unlike the other fields, so subclasses can reach it directly.
     * getCurrentUserPartId scans it and the ItemBean constructor fills it.
     */
    protected List<CRMoreUserBean> moreuser;
    //合拍视频列表
    private List<?> morevideo;
    //评论列表
    private List<?> morepinglun;
    //弹幕列表
    private List<?> moredanmu;


}
