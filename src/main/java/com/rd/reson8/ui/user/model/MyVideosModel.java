/*
 * Pages through one of four video lists for a user, chosen by myVideoType. getSource also notifies
 * the optional ICallBack on every request and records the data type later handed to the player.
 * onCreateAdapterItem tags each VIDEO item with the layout for the current type and skips a draft
 * that is currently uploading. It also attaches a click listener that collects every video holder
 * in the adapter and opens MainPlayActivity at the clicked one. Set uid, type, activity and
 * callback before the first load.
 */
package com.rd.reson8.ui.user.model;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rd.reson8.APICallbackImpl;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.backend.VideoDetailList.ItemBean;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.model.IPageList;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.MeDataList.MeDataItem;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.home.MainPlayActivity;
import com.rd.reson8.ui.user.holder.VideoHolder;

import java.util.ArrayList;
import java.util.List;

public class MyVideosModel extends AbstractPageFlexViewModel<MeDataItem, AbstractItemHolder, Object> {
    private String uid;
    /**
     * 2 matches no explicit branch, so the default falls through to getUserVideos and
     * ME_RELEASED_LAYOUT.
     */
    private int myVideoType = 2;
    /**
     * Used only as the starting context for MainPlayActivity.gotoPlay when a video is clicked.
     */
    private Activity mActivity;
    private ICallBack mICallBack;
    private String TAG = "MyVideosModel";
    /**
     * Only type 1 and the default branch assign this field. Types 3 and 0 leave whatever value it
     * had before.
     */
    private VariousDataType mDataType;

    public MyVideosModel(@NonNull Application application) {
        super(application);
        pageSize = 10;
    }


    public MyVideosModel setMyVideoType(int myVideoType) {
        this.myVideoType = myVideoType;
        return this;
    }

    public MyVideosModel setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public MyVideosModel setActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<MeDataItem>> getSource(@NonNull Object key, int pageSize) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        // refresh runs on each source request, before the query is chosen, so the callback hears
        // about every reload.
        if (mICallBack != null)
            mICallBack.refresh();
        // With myVideoType 3 getShenheList is used, 0 gives getUserUndone, 1 gives
        // getUserInvolved, and 2 or any other value gives getUserVideos.
        if (myVideoType == 3) {
            return userRepository.getShenheList(getApplication(), uid, pageSize);
        } else if (myVideoType == 0) {
            return userRepository.getUserUndone(getApplication(), uid, pageSize);
        } else if (myVideoType == 1) {
            mDataType = VariousDataType.ME_INVOLVED_VIDEO_LAYOUT;
            return userRepository.getUserInvolved(getApplication(), uid, pageSize);
        } else {
            mDataType = VariousDataType.ME_RELEASE_VIDEO_LAYOUT;
            return userRepository.getUserVideos(getApplication(), uid, pageSize);
        }

    }

    public void setICallBack(ICallBack ICallBack) {
        mICallBack = ICallBack;
    }

    /**
     * refresh is invoked on each getSource call, and the answer from isMainPerson is passed to
     * each new VideoHolder.
     */
    public interface ICallBack {
        void refresh();

        boolean isMainPerson();
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MeDataItem model) {
        AbstractItemHolder holder = null;
        if (model != null) {
            switch (model.getType()) {
                case VIDEO:
                    if (myVideoType == 3) {
                        ((MeDataList.VideoItem) model).setLayoutIndex(MeDataList.ME_SHENHE_LAYOUT);
                    } else if (myVideoType == 0) {
                        ((MeDataList.VideoItem) model).setLayoutIndex(MeDataList.ME_UNDONE_LAYOUT);
                        //判断未完成投稿是否正在发布中
                        String uploadingGid = null;
                        // The uploading gid is looked up only while an upload is in progress.
                        // Otherwise it stays null and no item is skipped.
                        boolean uploading = APICallbackImpl.getInstance().isUploading();
                        if (uploading) {
                            uploadingGid = APICallbackImpl.getInstance().getUploadingGid();

                        }
                        if (!TextUtils.isEmpty(uploadingGid)) {
                            // A draft whose data id equals the uploading gid returns null at once,
                            // so it gets no holder and no click listener.
                            if (((MeDataList.VideoItem) model).getData().getId().equals(uploadingGid)) {
                                return null;
                            }

                        }

                    } else if (myVideoType == 1) {
                        //我参与的
                        ((MeDataList.VideoItem) model).setLayoutIndex(MeDataList.ME_INVOLVED_LAYOUT);
                    } else {
                        //我投稿的
                        ((MeDataList.VideoItem) model).setLayoutIndex(MeDataList.ME_RELEASED_LAYOUT);
                    }
                    // With no callback set, isMainPerson defaults to false.
                    VideoHolder videoHolder = new VideoHolder((MeDataList.VideoItem) model, mICallBack != null ? mICallBack.isMainPerson() : false);
                    // The listener captures videoHolder, so the click handler can find the clicked
                    // item by identity among the current adapter items.
                    videoHolder.setLitener(new VideoHolder.OnPlayClickListener() {
                        @Override
                        public void onClick(String gid) {
                            //跳转播放
                            if (myVideoType != 3) {
                                //全屏播放
                                ArrayList<ItemBean> itemBeanArrayList = new ArrayList<>();
                                int position = 0;
                                List<AbstractItemHolder> itemHolders = getAdapterItems().getValue();
                                // Only VideoHolder entries are copied, so position counts video
                                // items alone. For adapter items [header, A, B, C] and a click on
                                // B, the list becomes A, B, C and position is 1.
                                for (int i = 0, len = itemHolders.size(); i < len; i++) {
                                    AbstractItemHolder absItemHolder = itemHolders.get(i);
                                    if (absItemHolder instanceof VideoHolder) {
                                        VideoHolder mainVideoHolder = (VideoHolder) absItemHolder;
                                        if (mainVideoHolder == videoHolder) {
                                            position = itemBeanArrayList.size();
                                        }
                                        ItemBean itemBean = new ItemBean(mainVideoHolder.getModel().getData());
                                        itemBeanArrayList.add(itemBean);
                                    }
                                }
                                // Type 3 items never reach this call, so clicking them does
                                // nothing. mDataType and uid are passed along with the list and
                                // the start position.
                                MainPlayActivity.gotoPlay(mActivity, new IPageList(mDataType, uid, itemBeanArrayList, position), 700);
                            }
                        }
                    });
                    holder = videoHolder;
                    break;
                default:
                    break;
            }

        }
        return holder;
    }
}
