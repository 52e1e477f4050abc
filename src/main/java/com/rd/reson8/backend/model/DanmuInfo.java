/*
 * Holds one danmu entry: text, id, author as TinyUserInfo, a time in milliseconds and an optional
 * liwu preview. It is built either from a VideoDetailList.MoredanmuBean, decoding the gift payload
 * from Base64 to UTF-8 JSON to fill liwu, or locally from id, text and user with the current clock
 * as its time. It travels between components as a Parcelable.
 */
package com.rd.reson8.backend.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class DanmuInfo implements Parcelable {

    public String text;
    public final String id;
    public final TinyUserInfo userInfo;
    /**
     * Milliseconds, but two meanings: from server data it is the bean's seconds times 1000, from
     * the local constructor it is System.currentTimeMillis().
     */
    public final long time;
    public String liwu;

    @Override
    public String toString() {
        return "DanmuInfo{" +
                "text='" + text + '\'' +
                ", id='" + id + '\'' +
                ", userInfo=" + userInfo +
                ", time=" + time +
                ", liwu='" + liwu + '\'' +
                '}';
    }

    public DanmuInfo(VideoDetailList.MoredanmuBean danmuBean){
      this.id=danmuBean.getPinglun_id();
      this.text=danmuBean.getText();
      this.userInfo=new TinyUserInfo(danmuBean.getUid(),danmuBean.getNicheng(),danmuBean.getHeadpic());
      // The cast truncates, e.g. 3.2506 seconds gives 3250.6 and is stored as 3250.
      this.time= (long) (danmuBean.getSeconds()*1000.0);
      // Only a non-empty gift is decoded; otherwise liwu stays null.
      if (!TextUtils.isEmpty(danmuBean.getGift())){
        // gift is Base64-encoded JSON
        byte[] bytes = Base64.decode(danmuBean.getGift(),  Base64.DEFAULT);
        String gift = new String(bytes, Charset.forName("UTF-8"));
        try {
          JSONObject jsonObject=new JSONObject(gift);
          if (jsonObject!=null){
            // A missing liwu_preview key yields an empty string rather than null.
            this.liwu=jsonObject.optString("liwu_preview","");
          }
        } catch (JSONException e) {
          // On malformed JSON the stack trace is printed and liwu stays null; the other fields are
          // already set.
          e.printStackTrace();
        }
      }
    }

    public DanmuInfo(String id, String text, TinyUserInfo userInfo) {
        this.id = id;
        this.text = text;
        this.userInfo = userInfo;
        this.time = System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the order DanmuInfo(Parcel) reads: text, id, userInfo, time.
        dest.writeString(this.text);
        dest.writeString(this.id);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeLong(this.time);
    }

    protected DanmuInfo(Parcel in) {
        this.text = in.readString();
        this.id = in.readString();
        this.userInfo = in.readParcelable(TinyUserInfo.class.getClassLoader());
        this.time = in.readLong();
    }

    public static final Parcelable.Creator<DanmuInfo> CREATOR = new Parcelable.Creator<DanmuInfo>() {
        @Override
        public DanmuInfo createFromParcel(Parcel source) {
            return new DanmuInfo(source);
        }

        @Override
        public DanmuInfo[] newArray(int size) {
            return new DanmuInfo[size];
        }
    };

}
