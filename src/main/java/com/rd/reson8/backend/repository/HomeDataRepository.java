/*
 * Declares the home-feed repository, where every method returns LiveData. Most results are
 * ResourceList pages of VariousDataItem for feeds, comments, and user, music and challenge videos.
 * model_page and update_apk instead return a single Resource. Several paging methods take a
 * lastid, an index and previtems (the items already loaded) next to the page number, so an
 * implementation can continue a list from where the caller stopped. Nothing here fixes threading
 * or caching; that is left to implementations.
 */
package com.rd.reson8.backend.repository;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.rd.reson8.backend.model.ApkInfo;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.ModelPageInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.VariousMusicDataItem;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.ConductList;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MusicInfo;

import java.util.List;

public interface HomeDataRepository {
    LiveData<ResourceList<VariousDataItem>> getVideoInfo(Context context, String vid);
    
    /**
     * Marked deprecated, so callers of this paged overload get a compiler warning. The
     * two-argument getVideoInfo takes no page.
     */
    @Deprecated
    LiveData<ResourceList<VariousDataItem>> getVideoInfo(Context context, String vid,int page);
    LiveData<ResourceList<VariousDataItem>> getPageList(Context context, int page, boolean isforce,
                                                        VariousDataType type, String lastid, int index, List<VariousDataItem> previtems);
    LiveData<ResourceList<VariousDataItem>> getVideoComment(Context context, String vid,int page);
    LiveData<ResourceList<VariousDataItem>> getHomeList(Context context, int page);
    LiveData<ResourceList<VariousDataItem>> getDiscoverList(Context context,int page);

    /**
     * discover2 takes two paging values, pageIndex and page, plus an offset, while getDiscoverList
     * takes only page.
     */
    LiveData<ResourceList<VariousDataItem>> discover2(Context context, int pageIndex, int page,int offset);

    LiveData<ResourceList<VariousMusicDataItem>> getMusicList(Context context, int page);
    LiveData<Resource<ModelPageInfo>> model_page(Context context, String id);
    LiveData<ResourceList<VariousDataItem>> model_page_more(Context context, int page, String id,int tag,String search_after,String uuid,List<VariousDataItem> previtems);

    /**
     * Overload of model_page_more that differs only in its parameters. It takes a uid instead of
     * tag, search_after, uuid and previtems, and returns VideoDetailList items rather than
     * VariousDataItem.
     */
    LiveData<ResourceList<VideoDetailList.ItemBean>> model_page_more(Context context, int page, String id, String uid);

    /**
     * The list is identified only by a ConductTypeEnum; no page number is passed.
     */
    LiveData<ResourceList<ConductList.Item>> getConductList(Context context, ConductList.ConductTypeEnum typeEnum);
    /**
     * Returns a single Resource rather than a list, and the caller supplies a versionName.
     */
    LiveData<Resource<ApkInfo>> update_apk(Context context, String versionName);
    LiveData<ResourceList<MusicInfo>> musiclistdetail(Context context, int page, String id);
    LiveData<ResourceList<VideoInfo>> getCompletedCRList(Context context, String uid, int page);
    LiveData<ResourceList<CRInfo>> get_public_collage_relay_more(Context context, int index);
    LiveData<ResourceList<VariousDataItem>> getUserWholeInfo(Context context, String uid, int type, int page);
    LiveData<ResourceList<VariousDataItem>> getUserVideos(Context context, String uid, int page, String lastid, int index, List<VariousDataItem> previtems);
    LiveData<ResourceList<VariousDataItem>> getUserRecommend(Context context, String uid, int index, int i, List<VariousDataItem> previtems);
    LiveData<ResourceList<VariousDataItem>> getUserInvolved(Context context, String uid, int page, String lastid, int i, List<VariousDataItem> previtems);
    LiveData<ResourceList<VariousDataItem>> getMusicVideos(Context context, String mid, int page, String lastid, int i, List<VariousDataItem> previtems);
    LiveData<ResourceList<VariousDataItem>> getChallengeVideosList(Context context, String hid, int page, String lastid, int i, List<VariousDataItem> previtems);
    /**
     * Overload without paging values: it takes a challenge id and a type instead of page, lastid
     * and previtems.
     */
    LiveData<ResourceList<VariousDataItem>> getChallengeVideosList(Context context, String hid, int type);
    /**
     * Paged by position with an isForce flag, unlike most methods here, which take a page number.
     */
    LiveData<ResourceList<VariousDataItem>> getChallengesList(Context context, boolean isForce, int position);
    LiveData<ResourceList<VideoInfo>> getNearbyVideos(Context context, int position);
    LiveData<ResourceList<VariousDataItem>> getUserAttentionVideosList(Context context, int position);
    /**
     * Takes the whole ChallengeBaseInfo rather than an id, together with an index and a type.
     */
    LiveData<ResourceList<VariousDataItem>> getChallengreInfo(Context context, ChallengeBaseInfo baseinfo, int index, int type);
}
