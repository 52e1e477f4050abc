/*
 * Supplies the paged list of users who can be tagged with @. getSource picks one of four
 * repository queries from the release flag and the keyword. onCreateAdapterItem turns each USER
 * item into an AtFriendHolder and records that user's info in mMap by id. getChecked later matches
 * the ids that AtFriendHolder reports as checked against mMap to return the chosen users. Set uid,
 * the keyword and the flags before a source is requested, because getSource and
 * onCreateAdapterItem read them when they are called.
 */
package com.rd.reson8.ui.message.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.repository.SearchRespository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.holders.InviteFriendHeaderHolder;
import com.rd.reson8.ui.message.holders.AtFriendHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 艾特好友
 */
public class AtFriendModel extends AbstractPageFlexViewModel<MeDataList.MeDataItem, AbstractItemHolder, Object> {

    private String TAG = "AtFriendModel";

    /**
     * When true, getSource queries the follow list or a global user search, and
     * onCreateAdapterItem drops the online/offline grouping.
     */
    private boolean isFromRelease = false;

    /**
     * 分享@
     */
    private boolean mIsFromShare = false;

    /**
     * An empty or null keyword (TextUtils.isEmpty) lists friends or follows; any other value
     * switches getSource to a search query.
     */
    private String keyword = ""; // 搜索关键字

    public void setFromRelease(boolean fromRelease) {
        isFromRelease = fromRelease;
    }

    /**
     * Share mode is checked before the release flag when holders are built, and users shown in it
     * are never added to mMap, so getChecked returns none of them.
     */
    public void setFromShare(boolean fromShare) {
        mIsFromShare = fromShare;
    }

    public AtFriendModel(@NonNull Application application) {
        super(application);
        // Assigned after super, so this list loads 50 users per page whatever the base constructor
        // set.
        pageSize = 50;
        // headerLine groups online users and headerOffLine groups offline ones; each header
        // instance is shared by every holder in its group.
        headerLine = new InviteFriendHeaderHolder(true);
        headerOffLine = new InviteFriendHeaderHolder(false);
    }

    /**
     * Whose follow list or friends are queried; the global user search does not use it.
     */
    private String uid;
    /**
     * Entries are added in non-share mode and never removed here, so the map grows with every page
     * and search that is loaded.
     */
    private HashMap<String, TinyUserInfo> mMap = new HashMap<>();               //已加载的成员信息，按 id 索引
    private VideoInfo mVideoInfo;

    private InviteFriendHeaderHolder headerLine = null;

    private InviteFriendHeaderHolder headerOffLine = null;

    public AtFriendModel setUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * 设置分享视频信息
     * @param videoInfo
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        mVideoInfo = videoInfo;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }


    @NonNull
    @Override
    protected LiveData<ResourceList<MeDataList.MeDataItem>> getSource(@NonNull Object param, int pageSize) {

        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        LiveData<ResourceList<MeDataList.MeDataItem>> source = null;

        // Empty keyword: the follow list (release) or the friend-state list. With a keyword: a
        // global user search (release) or a search within uid's friends.
        if (isFromRelease) {
            if(TextUtils.isEmpty(keyword)){
                source = userRepository.getFollowList(getApplication(), uid, pageSize);
            }else{
                SearchRespository searchRespository = ServiceLocator.getInstance(getApplication()).getSearchRespository();
                source = searchRespository.getSearchUser(getApplication(), keyword, pageSize);
            }
        } else {
            if (TextUtils.isEmpty(keyword)) {
                source = userRepository.get_user_friend_state(getApplication(), uid, pageSize);
            } else {
                source = userRepository.search_friend(getApplication(), uid, keyword, pageSize);
            }
        }

        return source;
    }


    /**
     * Returns info for users whose id is marked true in AtFriendHolder's checked map and who were
     * loaded here; checked ids missing from mMap are skipped. Example: checked {a:true, b:false}
     * with mMap holding a and c gives [a's info]. The order follows the checked map's iteration,
     * not the display order.
     */
    public ArrayList<TinyUserInfo> getChecked() {

        ArrayList<TinyUserInfo> list = new ArrayList<>();

        // With no loaded users nothing can match, so the holder map is not read.
        if (null == mMap || mMap.size() <= 0) {
            return list;
        }

        HashMap<String, Boolean> mHolderMap = AtFriendHolder.getChecked();

        Set<Map.Entry<String, TinyUserInfo>> users = mMap.entrySet();

        if (null != mHolderMap && mHolderMap.size() > 0) {

            Set<Map.Entry<String, Boolean>> set = mHolderMap.entrySet();
            for (Map.Entry<String, Boolean> entry : set) {
                if (entry.getValue()) {
                    String checkUId = entry.getKey();
                    for (Map.Entry<String, TinyUserInfo> item : users) {
                        String selectedUId = item.getKey();
                        if (checkUId.equals(selectedUId)) {
                            list.add(item.getValue());
                            break;
                        }
                    }
                }
            }
        }

        return list;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MeDataList.MeDataItem data) {
        AbstractItemHolder holder = null;
        // A null item or any non-USER item produces no holder.
        if (data != null && data.getType() == MeDataList.MeDataType.USER) {
            MeDataList.UserItem userItem = (MeDataList.UserItem) data;

            if (mIsFromShare) {
                // Online is forced to false, as in release mode, so every shared-to user is
                // treated as offline.
                userItem.getData().setOnline(false);
                holder = new AtFriendHolder((MeDataList.UserItem) data);
                ((AtFriendHolder) holder).setFromShare(mIsFromShare);
                ((AtFriendHolder) holder).setVideoInfo(mVideoInfo);
            } else {
                if (isFromRelease) {
                    userItem.getData().setOnline(false);
                    holder = new AtFriendHolder((MeDataList.UserItem) data);
                } else {
                    // Online users attach to the online header and the rest to the offline one,
                    // which splits the list into two groups.
                    if (userItem.getData().isOnline()) {
                        holder = new AtFriendHolder((MeDataList.UserItem) data, headerLine);
                    } else {
                        holder = new AtFriendHolder((MeDataList.UserItem) data, headerOffLine);
                    }
                }
                // Keyed by id so getChecked can map checked ids back to user info; a user loaded
                // twice replaces the earlier entry.
                mMap.put(userItem.getData().getId(), userItem.getData());
            }
        }
        return holder;
    }
}
