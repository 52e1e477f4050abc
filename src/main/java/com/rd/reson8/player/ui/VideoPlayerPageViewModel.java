/*
 * Backs the player page: pages of mixed rows for one video are fetched through HomeDataRepository,
 * ten per page, and mapped into item holders. A VIDEO row refreshes the current VideoInfo and
 * creates or updates the shared player holder and user/function header holder, which later COMMENT
 * and CONDUCT rows receive. Comments added locally are inserted into the current results, which
 * are then posted again. Pause and resume are forwarded to the player holder once it exists.
 */
package com.rd.reson8.player.ui;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.CommentInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.common.utils.StringUtils;
import com.rd.reson8.player.ui.holders.CommentHolder;
import com.rd.reson8.player.ui.holders.ConductItemHolder;
import com.rd.reson8.player.ui.holders.GiftAndDescriptionHolder;
import com.rd.reson8.player.ui.holders.UserAndFunctionHeaderHolder;
import com.rd.reson8.player.ui.holders.VideoViewHolder;

@Deprecated
public class VideoPlayerPageViewModel extends AbstractPageFlexViewModel<VariousDataItem, AbstractItemHolder, VideoInfo> {


    private VideoViewHolder mVideoViewHolder;//视频播放的Holder
    private UserAndFunctionHeaderHolder mUserAndFuncHeaderHolder;
    /**
     * The current video; it is set at construction and by the activity on completion, and is
     * replaced or merged whenever a VIDEO row is mapped.
     */
    private VideoInfo mVideoInfo;

    public VideoPlayerPageViewModel(@NonNull Application application, VideoInfo videoInfo) {
        super(application);
        pageSize = 10;
        setVideoInfo(videoInfo);

    }

    public UserAndFunctionHeaderHolder getHeaderHolder() {
        return mUserAndFuncHeaderHolder;
    }

    public VideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.mVideoInfo = videoInfo;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<VariousDataItem>> getSource(@NonNull VideoInfo param, int newPage) {
        HomeDataRepository backendRepository = ServiceLocator.getInstance(getApplication()).getHomeDataRepository();
        // The id comes from mVideoInfo, so calling setVideoInfo before a load changes which video
        // is fetched; with no video set, an empty id is used.
        String videoId = mVideoInfo != null ? mVideoInfo.getId() : "";
        return backendRepository.getVideoInfo(getApplication(), videoId, newPage);
    }

    public void addCommentItem(CommentInfo newComment) {
        ResourceList<VariousDataItem> snapshot = results.getValue();
        if (snapshot != null) {
            // Index min(1, size) places the comment right after the first row, for example at 1
            // when there are 5 rows and at 0 when there are none; postValue also works off the
            // main thread.
            snapshot.data.add(Math.min(1, snapshot.data.size()), new VariousDataItem.CommentItem(newComment));
            results.postValue(snapshot);
        }
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VariousDataItem data) {
        if (data == null) {
            return null;
        }
        if (data.getType() == VariousDataType.VIDEO) {
            VideoInfo videoInfoOld = mVideoInfo;
            VideoInfo videoInfoNew = (VideoInfo) data.getData();
            // If the current video already has its key info and the fetched one has a different
            // id, the fetched fields are merged into the current object; otherwise the fetched
            // object replaces it.
            if (mVideoInfo != null && mVideoInfo.existsKeyInfo() && !StringUtils.equals(videoInfoNew.getId(), mVideoInfo.getId())) {
                mVideoInfo.applyOtherInfo(videoInfoNew);
            } else {
                mVideoInfo = (VideoInfo) data.getData();
            }
            if (videoInfoOld != null && videoInfoOld.getHost() != null) {
            }

            // The holders are reused across loads and only given the new model, so the activity
            // keeps the same player holder reference.
            ensureVideoViewHolder(mVideoInfo);

            ensureUserFunHeaderHolder(mVideoInfo);
            return new GiftAndDescriptionHolder(mVideoInfo, mUserAndFuncHeaderHolder);
        } else if (data.getType() == VariousDataType.COMMENT) {
            // Comment and conduct rows share the header holder, which is still null if no VIDEO
            // row has been mapped yet.
            return new CommentHolder((CommentInfo) data.getData(), mUserAndFuncHeaderHolder);
        } else if (data.getType() == VariousDataType.CONDUCT) {
            return new ConductItemHolder((VariousDataItem.ConductItem) data, mUserAndFuncHeaderHolder);
        }
        // Any other row type maps to null.
        return null;

    }

    private void ensureUserFunHeaderHolder(VideoInfo videoInfo) {

        if (mUserAndFuncHeaderHolder == null) {
            mUserAndFuncHeaderHolder = new UserAndFunctionHeaderHolder(mVideoInfo);
        } else {
            mUserAndFuncHeaderHolder.setModel(mVideoInfo);
        }
    }

    private void ensureVideoViewHolder(VideoInfo videoInfo) {
        if (mVideoViewHolder == null) {
            mVideoViewHolder = new VideoViewHolder(mVideoInfo);
        } else {
            mVideoViewHolder.setModel(mVideoInfo);
        }
    }

    @Nullable
    public VideoViewHolder getVideoViewHolder() {
        return mVideoViewHolder;
    }



    /**
     * Lets ViewModelProviders build this view model with the application and the starting video;
     * create always returns a VideoPlayerPageViewModel, whatever class is asked for.
     */
    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        private Application mApplication;
        private VideoInfo mVideoInfo;

        public Factory(@NonNull Application application, VideoInfo videoInfo) {
            mApplication = application;
            this.mVideoInfo = videoInfo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new VideoPlayerPageViewModel(mApplication, mVideoInfo);
        }
    }



    /**
     * onPause and onResume are no-ops until the first VIDEO row creates the player holder.
     */
    public void onPause() {
        if (getVideoViewHolder() != null) {
            getVideoViewHolder().onPause();
        }
    }

    public void onResume() {
        if (getVideoViewHolder() != null) {
            getVideoViewHolder().onResume();
        }
    }
}
