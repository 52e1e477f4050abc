/*
 * Bundles a list of video items, the index of the current item and a data-type tag, plus either a
 * string id or a banner model, so a paged video list can be passed between screens as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: type
 * ordinal, item list, index, banner, id.
 */
package com.rd.reson8.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.backend.VideoDetailList;

import java.util.List;

public class IPageList implements Parcelable {
    private VariousDataType mDataType;
    private int currentIndex = 0;
    private List<VideoDetailList.ItemBean> mBeans;
    private IBannerModel mBannerModel;//Banner模型
    private String mTId;
    protected IPageList(Parcel in) {
        // The enum travels as its ordinal, so reordering the VariousDataType constants changes
        // which value an existing parcel maps back to.
        mDataType = VariousDataType.values()[in.readInt()];
        mBeans = in.createTypedArrayList(VideoDetailList.ItemBean.CREATOR);
        currentIndex = in.readInt();
        // Reads back null when no banner was written, as with lists built by the constructors that
        // take an id.
        mBannerModel = in.readParcelable(IBannerModel.class.getClassLoader());
        mTId=in.readString();
    }

    public IPageList(VariousDataType dataType, String tId, List<VideoDetailList.ItemBean> beans, int currentIndex) {
        mDataType = dataType;
        mTId = tId;
        mBeans = beans;
        this.currentIndex = currentIndex;
    }

    /**
     * Leaves the id unset, so getTId returns null for lists created here.
     */
    public IPageList(VariousDataType dataType, List<VideoDetailList.ItemBean> beans, int currentIndex, IBannerModel bannerModel) {
        mDataType = dataType;
        mBeans = beans;
        this.currentIndex = currentIndex;
        mBannerModel = bannerModel;
    }

    public IBannerModel getBannerModel() {
        return mBannerModel;
    }

    public String getTId() {
        return mTId;
    }

    /**
     * Delegates with an empty string id and no banner model.
     */
    public IPageList(VariousDataType dataType, List<VideoDetailList.ItemBean> beans, int currentIndex) {
        this(dataType, "", beans, currentIndex);
    }


    public static final Creator<IPageList> CREATOR = new Creator<IPageList>() {
        @Override
        public IPageList createFromParcel(Parcel in) {
            return new IPageList(in);
        }

        @Override
        public IPageList[] newArray(int size) {
            return new IPageList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDataType.ordinal());
        dest.writeTypedList(mBeans);
        dest.writeInt(currentIndex);
        dest.writeParcelable(mBannerModel, flags);
        dest.writeString(mTId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public VariousDataType getDataType() {
        return mDataType;
    }

    public List<VideoDetailList.ItemBean> getBeans() {
        return mBeans;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
