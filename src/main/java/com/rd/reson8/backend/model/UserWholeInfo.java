/*
 * Extends a user record with that user's released videos, recommended videos and a follow state
 * integer, and carries all of it across Android parcels. Writing appends the two video lists and
 * the follow state after the parent's fields. Reading takes them back in that same order.
 */
package com.rd.reson8.backend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rd.reson8.tcloud.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserWholeInfo extends UserInfo {

    public static final Parcelable.Creator<UserWholeInfo> CREATOR = new Parcelable.Creator<UserWholeInfo>() {
        @Override
        public UserWholeInfo createFromParcel(Parcel source) {
            return new UserWholeInfo(source);
        }

        @Override
        public UserWholeInfo[] newArray(int size) {
            return new UserWholeInfo[size];
        }
    };

    /**
     * Both lists start empty, so an instance built from a plain UserInfo returns lists rather than
     * null until they are set. A parcel round trip keeps whatever the sender wrote, including a
     * null list.
     */
    private List<VideoInfo> mReleaseVideos = new ArrayList<>();
    private List<VideoInfo> mRecommendVideos = new ArrayList<>();
    private int followState;

    /**
     * Must read in exactly the order writeToParcel writes: parent fields, released list,
     * recommended list, then follow state. Any shift would misread every later field.
     */
    protected UserWholeInfo(Parcel in) {
        super(in);
        mReleaseVideos = in.createTypedArrayList(VideoInfo.CREATOR);
        mRecommendVideos = in.createTypedArrayList(VideoInfo.CREATOR);
        followState = in.readInt();
    }

    public UserWholeInfo(UserInfo userInfo) {
        super(userInfo);
    }


    @Override
    public String toString() {
        return "UserWholeInfo{" +
                ", followState=" + followState +
                ", super=" + super.toString() +
                '}';
    }

    public List<VideoInfo> getReleaseVideos() {
        return mReleaseVideos;
    }

    /**
     * Keeps the caller's list itself, unlike setRecommendVideos, which copies.
     */
    public void setReleaseVideos(List<VideoInfo> releaseVideos) {
        mReleaseVideos = releaseVideos;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowed(int followState) {
        this.followState = followState;
    }

    public List<VideoInfo> getRecommendVideos() {
        return mRecommendVideos;
    }

    /**
     * Copies the given elements into the list already held rather than keeping the caller's list,
     * so later changes to the argument do not show here. A null argument just empties it.
     */
    public void setRecommendVideos(List<VideoInfo> recommendVideos) {
        if (mRecommendVideos == null) {
            mRecommendVideos = new ArrayList<>();
        } else {
            mRecommendVideos.clear();
        }

        if (recommendVideos != null) {
            mRecommendVideos.addAll(recommendVideos);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mReleaseVideos);
        dest.writeTypedList(mRecommendVideos);
        dest.writeInt(followState);
    }
}
