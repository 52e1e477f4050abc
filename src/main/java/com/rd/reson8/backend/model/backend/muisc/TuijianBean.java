/*
 * Carries one item's data as String fields plus five untyped lists, with a getter and setter per
 * field and a few derived accessors built on the same state. isCollect and setCollect read and
 * write yiguanzhu as "1"/"0", so they share state with getYiguanzhu and setYiguanzhu. getDuration
 * parses vmsecond to an int and gives 0 on failure, and getMusicIconUrl returns cover. No method
 * needs another to run first and nothing validates input, so any field may be null until set.
 */
package com.rd.reson8.backend.model.backend.muisc;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class TuijianBean implements Serializable {

    /**
     * Every scalar field is a String with no initializer, so each starts null. Only vmsecond is
     * ever parsed to a number here (in getDuration), and only yiguanzhu is compared against a
     * value (in isCollect).
     */
    private String pos;
    private String uid;
    private String nicheng;
    private String headpic;
    private String qianming_text;
    private String shenfen;
    private String title;
    private String desc;
    private String vid;
    private String vtype;
    private String vwidth;
    private String vheight;
    private String video_duration;
    /**
     * cover backs both getCover and getMusicIconUrl, so setCover changes what both return; cover_2
     * and vmcover are never substituted for it.
     */
    private String cover;
    private String cover_2;
    private String webp;
    private String vmid;
    private String vmname;
    private String vmurl;
    private String vmcover;
    private String vmgeshou;
    /**
     * vmsecond is the only field converted to a number; getDuration turns anything
     * Integer.parseInt rejects into 0.
     */
    private String vmsecond;
    private String mbid;
    private String mburl;
    private String mbindex;
    private String timelimit;
    private String vurl;
    private String vurl_265;
    private String view;
    private String zan;
    private String pinglun;
    private String liwu;
    private String share;
    private String create_time;
    private String gid;
    private String gtype;
    private String gstatus;
    private String update_time;
    private String close_time;
    private String server_time;
    /**
     * Shared by getYiguanzhu/setYiguanzhu and isCollect/setCollect; only the exact text "1" counts
     * as collected.
     */
    private String yiguanzhu;
    private String yidianzan;
    private String follow;
    private String fensi;
    private String haoyou;
    private String vcount;
    private String ucount;
    private String danmu;
    private String maxauthor;
    private String moreuser_count;
    private String morevideo_count;
    private String morepinglun_count;
    private String moredanmu_count;
    /**
     * Element types are unknown here, so callers must cast elements themselves. Serializing the
     * bean also needs each list and its elements to be Serializable, or writing it throws
     * NotSerializableException.
     */
    private List<?> vadinfo;
    private List<?> moreuser;
    private List<?> morevideo;
    private List<?> morepinglun;
    private List<?> moredanmu;

    /**
     * Prints every field in declaration order. String fields are wrapped in single quotes, so a
     * null one prints as 'null', the same as the text "null"; lists print unquoted through their
     * own toString.
     */
    @Override
    public String toString() {
        return "TuijianBean{" +
                "pos='" + pos + '\'' +
                ", uid='" + uid + '\'' +
                ", nicheng='" + nicheng + '\'' +
                ", headpic='" + headpic + '\'' +
                ", qianming_text='" + qianming_text + '\'' +
                ", shenfen='" + shenfen + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", vid='" + vid + '\'' +
                ", vtype='" + vtype + '\'' +
                ", vwidth='" + vwidth + '\'' +
                ", vheight='" + vheight + '\'' +
                ", video_duration='" + video_duration + '\'' +
                ", cover='" + cover + '\'' +
                ", cover_2='" + cover_2 + '\'' +
                ", webp='" + webp + '\'' +
                ", vmid='" + vmid + '\'' +
                ", vmname='" + vmname + '\'' +
                ", vmurl='" + vmurl + '\'' +
                ", vmcover='" + vmcover + '\'' +
                ", vmgeshou='" + vmgeshou + '\'' +
                ", vmsecond='" + vmsecond + '\'' +
                ", mbid='" + mbid + '\'' +
                ", mburl='" + mburl + '\'' +
                ", mbindex='" + mbindex + '\'' +
                ", timelimit='" + timelimit + '\'' +
                ", vurl='" + vurl + '\'' +
                ", vurl_265='" + vurl_265 + '\'' +
                ", view='" + view + '\'' +
                ", zan='" + zan + '\'' +
                ", pinglun='" + pinglun + '\'' +
                ", liwu='" + liwu + '\'' +
                ", share='" + share + '\'' +
                ", create_time='" + create_time + '\'' +
                ", gid='" + gid + '\'' +
                ", gtype='" + gtype + '\'' +
                ", gstatus='" + gstatus + '\'' +
                ", update_time='" + update_time + '\'' +
                ", close_time='" + close_time + '\'' +
                ", server_time='" + server_time + '\'' +
                ", yiguanzhu='" + yiguanzhu + '\'' +
                ", yidianzan='" + yidianzan + '\'' +
                ", follow='" + follow + '\'' +
                ", fensi='" + fensi + '\'' +
                ", haoyou='" + haoyou + '\'' +
                ", vcount='" + vcount + '\'' +
                ", ucount='" + ucount + '\'' +
                ", danmu='" + danmu + '\'' +
                ", maxauthor='" + maxauthor + '\'' +
                ", moreuser_count='" + moreuser_count + '\'' +
                ", morevideo_count='" + morevideo_count + '\'' +
                ", morepinglun_count='" + morepinglun_count + '\'' +
                ", moredanmu_count='" + moredanmu_count + '\'' +
                ", vadinfo=" + vadinfo +
                ", moreuser=" + moreuser +
                ", morevideo=" + morevideo +
                ", morepinglun=" + morepinglun +
                ", moredanmu=" + moredanmu +
                '}';
    }

    /**
     * From here on, each plain getter returns its field as stored and each setter assigns its
     * argument unchecked, null included. Only isCollect, setCollect, getDuration and
     * getMusicIconUrl derive a value.
     */
    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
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

    public String getVwidth() {
        return vwidth;
    }

    public void setVwidth(String vwidth) {
        this.vwidth = vwidth;
    }

    public String getVheight() {
        return vheight;
    }

    public void setVheight(String vheight) {
        this.vheight = vheight;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    /**
     * Returns cover only, with no fallback to cover_2 when cover is empty.
     */
    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * cover_2 is read only by this getter and toString; no other method here uses it.
     */
    public String getCover_2() {
        return cover_2;
    }

    public void setCover_2(String cover_2) {
        this.cover_2 = cover_2;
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

    /**
     * This is not what getMusicIconUrl returns; that method reads cover.
     */
    public String getVmcover() {
        return vmcover;
    }

    public void setVmcover(String vmcover) {
        this.vmcover = vmcover;
    }

    public String getVmgeshou() {
        return vmgeshou;
    }

    /**
     * TextUtils.equals is null-safe, so a null yiguanzhu gives false instead of throwing. Only
     * exactly "1" yields true; "0", "01", " 1" or "true" all give false.
     */
    public boolean isCollect(){
        return TextUtils.equals(yiguanzhu,Integer.toString(1));
    }

    /**
     * Writes "1" for true and "0" for false, overwriting whatever setYiguanzhu stored. After
     * setCollect(true), isCollect() gives true and getYiguanzhu() returns "1".
     */
    public void setCollect(boolean isCollect){
        this.yiguanzhu = Integer.toString(isCollect ? 1 : 0);
    }
    public void setVmgeshou(String vmgeshou) {
        this.vmgeshou = vmgeshou;
    }

    public String getVmsecond() {
        return vmsecond;
    }

    /**
     * Integer.parseInt accepts only an optional sign and decimal digits within int range: "15"
     * gives 15 and "-3" gives -3. "15.0", " 15", "", null and "3000000000" each throw and fall
     * back to 0, so a result of 0 cannot tell a real zero from bad input.
     */
    public int getDuration(){
        int duration = 0;
        try {
            duration =  Integer.parseInt(vmsecond);
        } catch (Exception e) {
            // The failure is only printed, not rethrown, so callers always get an int and never
            // see the exception.
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * Returns cover, the same value as getCover, so it is null until cover is set.
     */
    public String getMusicIconUrl(){
        return cover;
    }

    /**
     * Accepts any string; getDuration is where a value that is not a plain int becomes 0.
     */
    public void setVmsecond(String vmsecond) {
        this.vmsecond = vmsecond;
    }

    public String getMbid() {
        return mbid;
    }

    public void setMbid(String mbid) {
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

    public String getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }

    /**
     * vurl and vurl_265 are independent; neither getter falls back to the other when empty.
     */
    public String getVurl() {
        return vurl;
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public String getVurl_265() {
        return vurl_265;
    }

    public void setVurl_265(String vurl_265) {
        this.vurl_265 = vurl_265;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGtype() {
        return gtype;
    }

    public void setGtype(String gtype) {
        this.gtype = gtype;
    }

    public String getGstatus() {
        return gstatus;
    }

    public void setGstatus(String gstatus) {
        this.gstatus = gstatus;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    /**
     * Returns the raw text, which can differ from what isCollect reports: "0", "2" or null all
     * read as not collected there.
     */
    public String getYiguanzhu() {
        return yiguanzhu;
    }

    /**
     * Stores any text, whereas setCollect writes only "1" or "0"; storing "true", for example,
     * makes isCollect return false.
     */
    public void setYiguanzhu(String yiguanzhu) {
        this.yiguanzhu = yiguanzhu;
    }

    public String getYidianzan() {
        return yidianzan;
    }

    public void setYidianzan(String yidianzan) {
        this.yidianzan = yidianzan;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getFensi() {
        return fensi;
    }

    public void setFensi(String fensi) {
        this.fensi = fensi;
    }

    public String getHaoyou() {
        return haoyou;
    }

    public void setHaoyou(String haoyou) {
        this.haoyou = haoyou;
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

    public String getMaxauthor() {
        return maxauthor;
    }

    public void setMaxauthor(String maxauthor) {
        this.maxauthor = maxauthor;
    }

    public String getMoreuser_count() {
        return moreuser_count;
    }

    public void setMoreuser_count(String moreuser_count) {
        this.moreuser_count = moreuser_count;
    }

    public String getMorevideo_count() {
        return morevideo_count;
    }

    public void setMorevideo_count(String morevideo_count) {
        this.morevideo_count = morevideo_count;
    }

    public String getMorepinglun_count() {
        return morepinglun_count;
    }

    public void setMorepinglun_count(String morepinglun_count) {
        this.morepinglun_count = morepinglun_count;
    }

    public String getMoredanmu_count() {
        return moredanmu_count;
    }

    public void setMoredanmu_count(String moredanmu_count) {
        this.moredanmu_count = moredanmu_count;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this bean.
     */
    public List<?> getVadinfo() {
        return vadinfo;
    }

    /**
     * Keeps the caller's list reference without copying; later changes to that list appear through
     * getVadinfo and in toString.
     */
    public void setVadinfo(List<?> vadinfo) {
        this.vadinfo = vadinfo;
    }

    public List<?> getMoreuser() {
        return moreuser;
    }

    public void setMoreuser(List<?> moreuser) {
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

    /**
     * Like the other list setters, stores the reference as given, null included.
     */
    public void setMoredanmu(List<?> moredanmu) {
        this.moredanmu = moredanmu;
    }
}
