/*
 * Carries one user's profile between three forms: JSON mapped by Gson through the SerializedName
 * keys, rows of the Room table users keyed by id, and Android Parcels written by writeToParcel and
 * read back by the Parcel constructor. The Parcel form is versioned, with a marker string and
 * version number first, so the reader can tell tagged parcels from untagged ones and rewind for
 * the latter. update copies a chosen subset of fields from another instance and also backs the
 * copy constructor. getMaxDuration, getShenFenArr and isStar derive values from raw string fields,
 * and consumeGold changes the balance before calling the user repository.
 */
package com.rd.reson8.tcloud.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.backend.UserDetailList;

@Keep
@Entity(tableName = "users")
public class UserInfo implements Parcelable {


    /**
     * VER_TAG and VER head every parcel; a new versioned field needs VER raised and a matching
     * version check in the Parcel constructor, and changing the tag text makes tagged parcels fall
     * back to the untagged path.
     */
    private static final String VER_TAG = "190918UserInfo";
    private static final int VER = 3;


    @SerializedName("upload_limit")
    private String upload_limit;
    @SerializedName("shenfen_vtext")
    private String shenfen_vtext;
    @SerializedName("shenfen")
    private String shenfen;
    @SerializedName("jifen_cur")
    private String jifen_cur= Integer.toString(0);
    @SerializedName("jifen_total")
    private String jifen_total= Integer.toString(0);

    /**
     * indexIn starts at -1 and crosses the Parcel, but update does not copy it.
     */
    public int indexIn = -1;

    public String getUpload_limit() {
        return upload_limit;
    }

    public void setUpload_limit(String upload_limit) {
        this.upload_limit = upload_limit;
    }


    public String getShenfen() {
        return shenfen;
    }

    /**
     * Turns each "||" into a comma and then splits on commas, so "a||b" gives ["a","b"] and
     * "a,b||c" gives ["a","b","c"]; text without "||" comes back whole as a one-element array even
     * if it holds commas. Trailing empty pieces are dropped by split, so "a||" gives ["a"]. Null
     * or empty text returns null, so callers must check.
     */
    public String[] getShenFenArr(){
        if (!TextUtils.isEmpty(shenfen_vtext)) {
            if (shenfen_vtext.contains("||")) {
                return shenfen_vtext.replace("||", ",").split(",");
            } else
                return new String[]{shenfen_vtext};
        }
        return null;
    }

    public void setShenfen(String shenfen) {
        this.shenfen = shenfen;
    }


    public String getShenfen_vtext() {
        return shenfen_vtext;
    }

    public void setShenfen_vtext(String shenfen_vtext) {
        this.shenfen_vtext = shenfen_vtext;
    }



    /**
     * upload_limit wins when it parses as an int, so "60" gives 60.0. Text such as "60.5" or "abc"
     * makes parseInt throw, the trace is printed, and control falls through to the shenfen check,
     * which gives 40 when shenfen contains "40s" and 0 otherwise; 0 thus means neither field
     * supplied a limit.
     */
    public float getMaxDuration(){
        //使用server 时长
        float retLimit = 0;
        if (!TextUtils.isEmpty(upload_limit)) {
            try {
                retLimit = Integer.parseInt(upload_limit);
                return retLimit;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //没有 upload_limit 时根据 shenfen 字段判断
        if(!TextUtils.isEmpty(shenfen) && shenfen.contains("40s")) {
            retLimit = 40;
        }
        return retLimit;
    }

    public String getJifen_cur() {
        return jifen_cur;
    }

    public void setJifen_cur(String jifen_cur) {
        this.jifen_cur = jifen_cur;
    }

    public String getJifen_total() {
        return jifen_total;
    }

    public void setJifen_total(String jifen_total) {
        this.jifen_total = jifen_total;
    }


    /**
     * UNIT_S is excluded from Room and, within this class, only read by toString.
     */
    @Ignore
    private final String UNIT_S = "s";

    @SerializedName("shield_video_id")
    private String mShieldVideoId = "";

    @SerializedName("xingzuo")
    private String constellation;
    @SerializedName("aihao")
    private String hobby;
    /**
     * hobbyName has no SerializedName, so Gson uses the field name itself as the JSON key; the
     * same holds for mRoomId and guestRole.
     */
    private String hobbyName;
    @SerializedName("nianlingduan")
    private String ageRange;


    @PrimaryKey
    @NonNull
    @SerializedName("uid")
    private String id;// 用户Id号

    /**
     * Room stores userSig under the column name "uesr_sig"; renaming it changes the table schema.
     */
    @SerializedName("user_sig")
    @ColumnInfo(name = "uesr_sig")
    private String userSig;

    @SerializedName("token")
    private String token;// 用户token

    @SerializedName("nicheng")
    private String nickName;// 用户昵称

    @SerializedName("jianjie")
    private String jianjie;

    @SerializedName("qianming_text")
    private String sign;// 个人签名

    @SerializedName("headpic")
    private String avatar;//头像

    @SerializedName("user_type")
    private String role;

    @SerializedName("sex")
    private String sex;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("mobile")
    private String mobile;

    /**
     * mRoomId and guestRole start as empty strings, so they read as non-null until a setter,
     * update or the Parcel stores null.
     */
    @ColumnInfo(name = "room_id")
    private String mRoomId = "";


    /**
     * mIsLogin and mIdStatus are not stored by Room but do cross the Parcel; update copies
     * mIdStatus and leaves mIsLogin unchanged.
     */
    @Ignore
    private boolean mIsLogin;

    @Ignore
    private int mIdStatus;


    @ColumnInfo(name = "guest_role")
    private String guestRole = "";

    @SerializedName("weixin")
    private String weixin;

    @SerializedName("caifu_value")
    private double caifu_value;

    @SerializedName("guanzhu_count")
    private int followCount;

    @SerializedName("fensi_count")
    private int fensi_count;

    /**
     * goldCount is a double, so consumeGold can subtract fractional amounts.
     */
    @SerializedName("xunibi_count")
    private double goldCount = 0;


    @SerializedName("thirdid_1")
    private String thirdid_1;
    @SerializedName("thirdid_1_otherinfo")
    private String thirdid_1_otherinfo;
    @SerializedName("thirdid_2")
    private String thirdid_2;
    @SerializedName("thirdid_2_otherinfo")
    private String thirdid_2_otherinfo;

    @SerializedName("thirdid_3")
    private String thirdid_3;
    @SerializedName("thirdid_3_otherinfo")
    private String thirdid_3_otherinfo;


    /**
     * isCreateRoom is not stored by Room but is parceled as the last byte and copied by update.
     */
    @Ignore
    private boolean isCreateRoom;

    /**
     * Android looks up this static CREATOR to rebuild instances; it hands the Parcel to the Parcel
     * constructor.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Reads a leading string and compares it to VER_TAG. When it matches, the version decides
     * which of upload_limit, shenfen_vtext and shenfen follow, in that order: version 3 reads all
     * three, version 1 only shenfen. When it does not match, the parcel has no header, so the
     * position is reset and that same string is read again as jifen_cur.
     */
    protected UserInfo(Parcel in) {
        //新格式带版本标记，旧格式没有标记时退回原位置读取
        int verTagPosition= in.dataPosition();
        String tag= in.readString();
        if(VER_TAG.equals(tag)){
            int ver= in.readInt();
            if(ver >= 3)
                upload_limit= in.readString();
            if(ver >= 2)
                shenfen_vtext= in.readString();
            if(ver >= 1)
                shenfen= in.readString();
        }else {
            in.setDataPosition(verTagPosition);
        }


        // From here the read order must mirror writeToParcel field for field; swapping two reads
        // would shift every later value. constellation, hobby, hobbyName, ageRange, area, vcount
        // and the haoyou and dianzan counts are not carried and keep their defaults.
        jifen_cur= in.readString();
        jifen_total= in.readString();
        id = in.readString();
        userSig = in.readString();
        token = in.readString();
        nickName = in.readString();
        jianjie = in.readString();
        sign = in.readString();
        avatar = in.readString();
        role = in.readString();
        sex = in.readString();
        birthday = in.readString();
        mobile = in.readString();
        mRoomId = in.readString();
        mShieldVideoId= in.readString();
        guestRole= in.readString();
        indexIn= in.readInt();

        // The boolean travels as a byte, and any nonzero byte reads as true.
        mIsLogin= in.readByte() != 0;
        mIdStatus= in.readInt();
        weixin= in.readString();
        caifu_value= in.readDouble();
        followCount= in.readInt();
        fensi_count= in.readInt();
        goldCount= in.readDouble();

        thirdid_1= in.readString();
        thirdid_1_otherinfo= in.readString();
        thirdid_2= in.readString();
        thirdid_2_otherinfo= in.readString();
        thirdid_3= in.readString();
        thirdid_3_otherinfo= in.readString();
        isCreateRoom= in.readByte() != 0;
    }

    public UserInfo(){

    }

    /**
     * Copies six fields from the list item; counts, jifen values and the rest keep their declared
     * defaults.
     */
    public UserInfo(UserDetailList.GroupBean.ItemBean obj) {
        setId(obj.getUid());
        setNickName(obj.getNicheng());
        setAvatar(obj.getHeadpic());
        setShenfen(obj.getShenfen());
        setShenfen_vtext(obj.getShenfen_vtext());
        setSign(obj.getQianming_text());
    }


    /**
     * Runs update on a fresh object, so the fields update skips, including token, userSig,
     * mIsLogin, caifu_value and indexIn, keep their defaults; a null argument throws
     * NullPointerException.
     */
    public UserInfo(final UserInfo userInfo) {
        update(userInfo);
    }


    public String getShieldVideoId(){
        return mShieldVideoId;
    }

    public void setShieldVideoId(String ids){
        mShieldVideoId = ids;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getHobbyName() {
        return hobbyName;
    }

    public void setHobbyName(String hobbyName) {
        this.hobbyName = hobbyName;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @SerializedName("id")
    public void setId(@NonNull String id) {
        this.id = id;
    }

    /**
     * area is excluded from Room, not parceled and not copied by update, so it only holds a value
     * set through JSON or setArea.
     */
    @SerializedName("area")
    @Ignore
    private String area;
    public String getArea(){
        return area;
    }

    /**
     * Joins area and id with no separator: area "x" and id "7" give "x7", and a null area gives
     * "null7" because Java string concatenation renders null as "null".
     */
    public String getIdentifer() {
        return getArea() + getId();
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * haoyou_count and dianzan_count below are excluded from Room and, like area, neither parceled
     * nor copied by update.
     */
    @SerializedName("haoyou_count")
    @Ignore
    private int haoyou_count;
    public int getHaoyou_count(){
        return haoyou_count;
    }

    public void setHaoyou_count(int haoyou_count){
        this.haoyou_count = haoyou_count;
    }


    @SerializedName("dianzan_count")
    @Ignore
    private int dianzan_count;

    public int getDianzan_count(){
        return dianzan_count;
    }
    public void setDianzan_count(int dianzan_count){
        this.dianzan_count = dianzan_count;
    }


    public String getBirthday() {
        return birthday;
    }

    @SerializedName("birthday")
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getThirdid_1() {
        return thirdid_1;
    }

    public void setThirdid_1(String thirdid_1) {
        this.thirdid_1 = thirdid_1;
    }

    public String getThirdid_1_otherinfo() {
        return thirdid_1_otherinfo;
    }

    public void setThirdid_1_otherinfo(String thirdid_1_otherinfo) {
        this.thirdid_1_otherinfo = thirdid_1_otherinfo;
    }

    public String getThirdid_2() {
        return thirdid_2;
    }

    public void setThirdid_2(String thirdid_2) {
        this.thirdid_2 = thirdid_2;
    }

    public String getThirdid_2_otherinfo() {
        return thirdid_2_otherinfo;
    }

    public void setThirdid_2_otherinfo(String thirdid_2_otherinfo) {
        this.thirdid_2_otherinfo = thirdid_2_otherinfo;
    }

    public String getThirdid_3() {
        return thirdid_3;
    }

    public void setThirdid_3(String thirdid_3) {
        this.thirdid_3 = thirdid_3;
    }

    public String getThirdid_3_otherinfo() {
        return thirdid_3_otherinfo;
    }

    public void setThirdid_3_otherinfo(String thirdid_3_otherinfo) {
        this.thirdid_3_otherinfo = thirdid_3_otherinfo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getJianjie() {
        return jianjie;
    }

    public void setJianjie(String jianjie) {
        this.jianjie = jianjie;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRole() {
        return role;
    }

    /**
     * Only the last character of role counts: "11" gives true, "10" false, and a null role false.
     */
    public boolean isStar(){
        return role != null && role.endsWith("1");
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int count) {
        this.followCount = count;
    }

    public int getFensi_count() {
        return fensi_count;
    }

    public void setFensi_count(int fensi_count) {
        this.fensi_count = fensi_count;
    }

    /**
     * vcount is stored by Room and read from JSON, but it is neither parceled nor copied by
     * update.
     */
    @SerializedName("neirong_fabu_count")
    private int vcount;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public double getGoldCount() {
        return goldCount;
    }

    public void setGoldCount(double goldCount) {
        this.goldCount = goldCount;
    }


    /**
     * Subtracts and clamps at zero: a balance of 5 minus a gift of 8 gives -3, stored as 0. The
     * repository call comes after the change so it sees the new balance; the context is only used
     * to reach the ServiceLocator.
     */
    public void consumeGold(Context context,double giftGold){
        goldCount -= giftGold;
        if (goldCount < 0)
            goldCount = 0;
        ServiceLocator.getInstance(context).getUserRepository().updateLocalUserInfo();
    }

    @SerializedName("role")
    public void setRole(String role) {
        this.role = role;
    }

    public boolean isLogin() {
        return mIsLogin;
    }

    @Ignore
    public void setLogin(boolean login) {
        mIsLogin = login;
    }

    public int getIdStatus(){
        return mIdStatus;
    }

    @Ignore
    public void setIdStatus(int id_status){
        mIdStatus = id_status;
    }

    public String getRoomId() {
        return mRoomId;
    }
    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public double getCaifu_value() {
        return caifu_value;
    }

    public void setCaifu_value(double caifu_value) {
        this.caifu_value = caifu_value;
    }

    public boolean isCreateRoom() {
        return isCreateRoom;
    }

    /**
     * Returns this so the call can be chained.
     */
    public UserInfo setCreateRoom(boolean createRoom) {
        isCreateRoom = createRoom;
        return this;
    }
    public String getGuestRole() {
        return guestRole;
    }
    public void setGuestRole(String guestRole) {
        this.guestRole = guestRole;
    }


    /**
     * Overwrites this object with the source's values and returns this. upload_limit is only taken
     * when the source value is non-empty, so a source without it keeps the current limit; every
     * other copied field, null included, replaces the current value. token, userSig, mIsLogin,
     * caifu_value, indexIn, vcount, area, constellation, hobby, hobbyName, ageRange and the haoyou
     * and dianzan counts are left as they are.
     */
    public UserInfo update(UserInfo userInfo) {
        setId(userInfo.getId());
        setAvatar(userInfo.getAvatar());
        setBirthday(userInfo.getBirthday());
        setNickName(userInfo.getNickName());
        setCreateRoom(userInfo.isCreateRoom());
        setGuestRole(userInfo.getGuestRole());
        setIdStatus(userInfo.getIdStatus());
        setRole(userInfo.getRole());
        setRoomId(userInfo.getRoomId());
        setShieldVideoId(userInfo.getShieldVideoId());

        setSex(userInfo.getSex());
        setWeixin(userInfo.getWeixin());
        setSign(userInfo.getSign());
        setJianjie(userInfo.getJianjie());

        setFensi_count(userInfo.getFensi_count());
        setGoldCount(userInfo.getGoldCount());
        setFollowCount(userInfo.getFollowCount());

        setMobile(userInfo.getMobile());

        setThirdid_1(userInfo.getThirdid_1());
        setThirdid_2(userInfo.getThirdid_2());
        setThirdid_3(userInfo.getThirdid_3());

        setThirdid_1_otherinfo(userInfo.getThirdid_1_otherinfo());
        setThirdid_2_otherinfo(userInfo.getThirdid_2_otherinfo());
        setThirdid_3_otherinfo(userInfo.getThirdid_3_otherinfo());


        setJifen_cur(userInfo.getJifen_cur());
        setJifen_total(userInfo.getJifen_total());



        setShenfen(userInfo.getShenfen());
        setShenfen_vtext(userInfo.getShenfen_vtext());
        if(!TextUtils.isEmpty(userInfo.getUpload_limit())) {
            setUpload_limit(userInfo.getUpload_limit());
        }

        return this;
    }


    /**
     * Zero says the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The header must be the first string written, since the reader tests the first string
        // against VER_TAG; the three versioned strings follow in the order the reader checks them.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeString(upload_limit);
        dest.writeString(shenfen_vtext);
        dest.writeString(shenfen);

        dest.writeString(jifen_cur);
        dest.writeString(jifen_total);

        dest.writeString(this.id);
        dest.writeString(this.userSig);
        dest.writeString(this.token);
        dest.writeString(this.nickName);
        dest.writeString(this.jianjie);
        dest.writeString(this.sign);
        dest.writeString(this.avatar);
        dest.writeString(this.role);
        dest.writeString(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.mobile);
        dest.writeString(mRoomId);
        dest.writeString(mShieldVideoId);
        dest.writeString(guestRole);
        // indexIn sits between guestRole and the login byte, matching the reader's order.
        dest.writeInt(indexIn);

        dest.writeByte(this.mIsLogin ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mIdStatus);
        dest.writeString(this.weixin);
        dest.writeDouble(this.caifu_value);
        dest.writeInt(this.followCount);
        dest.writeInt(this.fensi_count);
        dest.writeDouble(this.goldCount);

        dest.writeString(thirdid_1);
        dest.writeString(thirdid_1_otherinfo);
        dest.writeString(thirdid_2);
        dest.writeString(thirdid_2_otherinfo);
        dest.writeString(thirdid_3);
        dest.writeString(thirdid_3_otherinfo);
        dest.writeByte(isCreateRoom ? (byte) 1 : (byte) 0);
    }

    /**
     * Builds a debug string of most fields; token and the thirdid fields are left out.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "id='" + id + '\'' +
                ", userSig='" + userSig + '\'' +
                ", nickName='" + nickName + '\'' +
                ", jianjie='" + jianjie + '\'' +
                ", sign='" + sign + '\'' +
                ", avatar='" + avatar + '\'' +
                ", role='" + role + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", mobile='" + mobile + '\'' +
                ", constellation='" + constellation + '\'' +
                ", hobby='" + hobby + '\'' +
                ", hobbyName='" + hobbyName + '\'' +
                ", ageRange='" + ageRange + '\'' +
                ", jifen_cur='" + jifen_cur + '\'' +
                ", jifen_total='" + jifen_total + '\'' +
                ", shenfen='" + shenfen + '\'' +
                ", shenfen_vtext='" + shenfen_vtext + '\'' +
                ", UNIT_S='" + UNIT_S + '\'' +
                ", mShieldVideoId='" + mShieldVideoId + '\'' +
                ", mRoomId='" + mRoomId + '\'' +
                ", guestRole='" + guestRole + '\'' +
                ", indexIn=" + indexIn +
                ", mIsLogin=" + mIsLogin +
                ", mIdStatus=" + mIdStatus +
                ", weixin='" + weixin + '\'' +
                ", caifu_value=" + caifu_value +
                ", followCount=" + followCount +
                ", fensi_count=" + fensi_count +
                ", vcount=" + vcount +
                ", goldCount=" + goldCount +
                ", haoyou_count=" + haoyou_count +
                ", dianzan_count=" + dianzan_count +
                ", area='" + area + '\'' +
                '}';
    }
}
