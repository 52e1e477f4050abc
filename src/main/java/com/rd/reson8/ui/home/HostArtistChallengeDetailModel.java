/*
 * Loads a challenge's detail data from HomeDataRepository in pages of 10 and turns each item into
 * a row holder for the activity's list. Meeting the challenge item sets the shared state, namely
 * mChallengeWholeInfo, mVideoInfo and the reused video and user and function header holders, which
 * the activity reads through the getters. The activity, its share listener and a hot video count
 * come in through Factory, and setActivity swaps in a new activity and remaps the existing
 * results. addCommentItem edits the loaded list in place to show a locally sent comment or gift.
 */
package com.rd.reson8.ui.home;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.ChallengeWholeInfo;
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
import com.rd.reson8.player.ui.holders.VideoViewHolder;
import com.rd.reson8.tcloud.repository.Listener.IShareListener;
import com.rd.reson8.ui.home.holders.ACDetailActivitySecondItemHolder;
import com.rd.reson8.ui.home.holders.ACDetailListVideoItemHolder;
import com.rd.reson8.ui.home.holders.ACDetailUserAndFunctionHolder;
import com.rd.reson8.ui.home.holders.ACHostDetailActivityThirdItemHolder;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HostArtistChallengeDetailModel extends AbstractPageFlexViewModel<VariousDataItem, AbstractItemHolder, Object> {
    private String TAG = "HostArtistChallengeDetailModel";

    /**
     * The challenge the page was opened with; map writes the loaded host video back into it.
     */
    private ChallengeBaseInfo challengeBaseInfo;
    private VideoInfo mVideoInfo;
    /**
     * Passed on to the repository call; HostArtistChallengeDetailActivity passes 0.
     */
    private int hotVideoCount;
    /**
     * Used by the second row and by taps on video rows; setActivity replaces it.
     */
    private Activity mActivity;
    private IShareListener mShareListener;

    private ACDetailUserAndFunctionHolder mUserAndFuncHeaderHolder;
    private VideoViewHolder mVideoViewHolder;

    private ChallengeWholeInfo mChallengeWholeInfo;

    /**
     * Builds the model from the stored arguments; ViewModelProviders calls it only when the owner
     * has no model of this class yet.
     */
    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        private final Application mApplication;

        private final ChallengeBaseInfo mChallengeBaseInfo;
        private final int mHotVideoCount;
        private final Activity mActivity;
        private IShareListener mListener;

        public Factory(@NonNull Application application, ChallengeBaseInfo challengeBaseInfo, int mHotVideoCount, Activity activity, IShareListener listener) {
            mApplication = application;
            mChallengeBaseInfo = challengeBaseInfo;
            this.mHotVideoCount = mHotVideoCount;
            mActivity = activity;
            mListener = listener;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new HostArtistChallengeDetailModel(mApplication, mChallengeBaseInfo, mHotVideoCount, mActivity, mListener);
        }
    }

    public HostArtistChallengeDetailModel(@NonNull Application application, ChallengeBaseInfo challengeBaseInfo, int hotVideoCount, Activity activity, IShareListener listener) {
        super(application);
        this.challengeBaseInfo = challengeBaseInfo;
        this.hotVideoCount = hotVideoCount;
        // Every page is requested with a size of 10.
        pageSize = 10;
        mActivity = activity;
        mShareListener = listener;
    }

    /**
     * The model outlives a configuration change, so each new activity instance hands itself in again.
     * Rows already built for the previous instance are built again, so their taps use the new one
     * and the user and function header takes the new instance's share listener.
     */
    public HostArtistChallengeDetailModel setActivity(Activity activity, IShareListener listener) {
        if (mActivity != activity) {
            mActivity = activity;
            mShareListener = listener;
            mUserAndFuncHeaderHolder = null;
            remapResults();
        }
        return this;
    }

    public ChallengeWholeInfo getChallengeWholeInfo() {
        return mChallengeWholeInfo;
    }

    public VideoViewHolder getVideoViewHolder() {
        return mVideoViewHolder;
    }

    public VideoInfo getHostVideoInfo() {
        return mVideoInfo;
    }

    @Override
    protected
    @NonNull
    LiveData<ResourceList<VariousDataItem>> getSource(@NonNull Object p, int pageSize) {
        HomeDataRepository homeDataRepository = ServiceLocator.getInstance(getApplication()).getHomeDataRepository();
        return homeDataRepository.getChallengreInfo(getApplication(), challengeBaseInfo, hotVideoCount, pageSize);
    }

    public void addCommentItem(CommentInfo commentInfo) {
        // The comment is inserted in place at index 1, right after the first item, and the same
        // list is posted again. postValue delivers it asynchronously on the main thread. If
        // nothing has loaded yet the comment is dropped; into an empty data list it goes at index 0.
        ResourceList<VariousDataItem> result = results.getValue();
        if (result != null) {
            result.data.add(Math.min(1, result.data.size()), new VariousDataItem.CommentItem(commentInfo));
            results.postValue(result);
        }
    }

    @Override
    protected List<AbstractItemHolder> map(@NonNull List<VariousDataItem> list) {
        List<AbstractItemHolder> resultList = new ArrayList<>();
        int len = list.size();

        for (int i = 0; i < len; i++) {
            VariousDataItem tmp = list.get(i);
            // Null items are skipped, and types other than CHALLENGE, COMMENT, CONDUCT and VIDEO
            // produce no holder.
            if (tmp != null) {
                if (tmp.getType() == VariousDataType.CHALLENGE) {
                    mChallengeWholeInfo = (ChallengeWholeInfo) tmp.getData();

                    // When the loaded challenge's id differs from the opened one, a host video is
                    // built from the base info, given the loaded video's other data by
                    // applyOtherInfo, and put in place of the loaded host video; with matching ids
                    // the loaded host video is kept as is.
                    if(!StringUtils.equals(mChallengeWholeInfo.getId(), challengeBaseInfo.getId())) {
                        VideoInfo videoInfoOld = new VideoInfo(challengeBaseInfo);
                        mVideoInfo = mChallengeWholeInfo.getHostVideoInfo();
                        videoInfoOld.applyOtherInfo(mVideoInfo);
                        mChallengeWholeInfo.setHostVideoInfo(videoInfoOld);
                    }

                    mVideoInfo = mChallengeWholeInfo.getHostVideoInfo();

                    // Writing the host video back lets the base info carry it into later requests
                    // and into ensureVideoViewHolder.
                    challengeBaseInfo.setHostVideoInfo(mVideoInfo);
                    // Holders are created once and only re-modelled on later loads, so the adapter
                    // keeps the same header instances; setActivity drops the user and function
                    // header so a new activity instance gets one with its listener.
                    ensureVideoViewHolder();
                    ensureUserFunHeaderHolder();
                    resultList.add(mUserAndFuncHeaderHolder);
                    resultList.add(new ACDetailActivitySecondItemHolder(mChallengeWholeInfo, mActivity));
                    // The third row is added only with at least two hot videos; one hot video
                    // gives no third row.
                    if (mChallengeWholeInfo.getHotVideos().size() > 1) {
                        resultList.add(new ACHostDetailActivityThirdItemHolder(mChallengeWholeInfo));
                    }
                } else if (tmp.getType() == VariousDataType.COMMENT) {
                    resultList.add(new CommentHolder((CommentInfo) tmp.getData()));
                } else if (tmp.getType() == VariousDataType.CONDUCT) {
                    resultList.add(new ConductItemHolder((VariousDataItem.ConductItem) tmp));
                } else if (tmp.getType() == VariousDataType.VIDEO) {
                    // The challenge's videos (the further pages); a tap plays the video by its id.
                    ACDetailListVideoItemHolder videoHolder = new ACDetailListVideoItemHolder((VariousDataItem.VideoItem) tmp);
                    videoHolder.setListener(new ACDetailListVideoItemHolder.OnClickListener() {
                        @Override
                        public void onClick(String videoId) {
                            MainPlayActivity.gotoPlay(mActivity, videoId);
                        }
                    });
                    resultList.add(videoHolder);
                }
            }
        }

        return resultList;
    }

    private void ensureVideoViewHolder() {
        if (mVideoViewHolder == null) {
            mVideoViewHolder = new VideoViewHolder(mVideoInfo);
        } else {
            mVideoViewHolder.setModel(mVideoInfo);
        }
    }

    private void ensureUserFunHeaderHolder() {
        if (mUserAndFuncHeaderHolder == null) {
            mUserAndFuncHeaderHolder = new ACDetailUserAndFunctionHolder(mChallengeWholeInfo, mShareListener);
        } else {
            mUserAndFuncHeaderHolder.setModel(mChallengeWholeInfo);
        }
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VariousDataItem item) {
        return null;
    }
}
