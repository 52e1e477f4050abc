/*
 * Backs a paged video list with one of two sources. With no page list it loads the home feed and
 * keeps only video rows. With a page list it picks a repository query by the list's data type and
 * continues from the caller's last bean. getSource builds each request; map turns the returned
 * items into row holders and clears excludeCurrentList, so only requests made before the first
 * mapped page carry the cursor and the callback's cached data. setCallBack swaps the callback and
 * rebuilds existing rows, and the nested Factory supplies the constructor arguments through
 * ViewModelProvider.
 */
package com.rd.reson8.ui.home;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.listener.IHomeCallBack;
import com.rd.reson8.model.IBannerModel;
import com.rd.reson8.model.IPageList;
import com.rd.reson8.player.ui.holders.ConductItemHolder;
import com.rd.reson8.ui.home.holders.ChallengeListItemHolder;
import com.rd.reson8.ui.home.holders.HoriVideoListItemHolder;
import com.rd.reson8.ui.home.holders.UserAvaterListItemHolder;
import com.rd.reson8.ui.home.holders.VideoItemHolder;
import com.rd.reson8.ui.home.holders.VideoItemHolder2;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

import java.util.ArrayList;
import java.util.List;

public class HomePageViewModel extends AbstractPageFlexViewModel<VariousDataItem, AbstractItemHolder, Object> {

    /**
     * Log tag used by map when an item matches no branch for the list's data type.
     */
    private String TAG = "HomePageViewModel";
    // Until the first page is mapped, requests continue after the caller's current list and pass its cached data
    private boolean excludeCurrentList = true;
    /**
     * Handed to every row holder and asked for cached data while excludeCurrentList is true;
     * setCallBack may replace it.
     */
    private IHomeCallBack mHomeCallBack;
    /**
     * Null means the home feed; otherwise its data type, beans and tId drive both getSource and
     * map.
     */
    private IPageList mIPageList;

    public HomePageViewModel(@NonNull Application application, IHomeCallBack callBack, IPageList pageList) {
        super(application);
        // Overrides the inherited page size, so each paged request asks for 10 items unless a
        // branch passes its own counts.
        pageSize = 10;
        mHomeCallBack = callBack;
        mIPageList = pageList;
    }

    /**
     * The model outlives the fragment that created it, so each new fragment instance hands itself
     * in again. Rows already built for the previous instance are built again, so they call the new
     * one.
     */
    public HomePageViewModel setCallBack(IHomeCallBack callBack) {
        // Compared by reference, so handing in the same instance again does not rebuild the rows.
        if (mHomeCallBack != callBack) {
            mHomeCallBack = callBack;
            remapResults();
        }
        // Returns this so the call can be chained on the model the provider hands back.
        return this;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<VariousDataItem>> getSource(@NonNull Object param, int pageSize) {
        // The repository comes from the application-wide locator on each call rather than being
        // held in a field.
        ServiceLocator serviceLocator = ServiceLocator.getInstance(getApplication());
        HomeDataRepository repository = serviceLocator.getHomeDataRepository();
        LiveData<ResourceList<VariousDataItem>> homeList;
        // Without a page list, the home feed query takes only the page size; no cursor or cached
        // data is passed.
        if (!isNotMainFragment()) {
            homeList = repository.getHomeList(getApplication(), pageSize);
        } else {
            // Defaults for every branch: an empty id and position 0 are what requests send once
            // excludeCurrentList is false.
            String lastId = "";
            int lastPos = 0;
            // A single video ignores excludeCurrentList and always asks for the last bean's video
            // by vid; with no beans (null or empty) the source is null.
            if (mIPageList.getDataType() == VariousDataType.One_Video) {
                if (mIPageList.getBeans() != null) {
                    int len = mIPageList.getBeans().size();
                    if (len != 0) {
                        String vid = mIPageList.getBeans().get(len - 1).getVid();
                        return repository.getVideoInfo(getApplication(), vid);
                    }
                }
                homeList = null;
            } else if (mIPageList.getDataType() == VariousDataType.Banner_Model_Video) {
                // Without a banner model there is nothing to query and the source is null.
                IBannerModel bannerModel = mIPageList.getBannerModel();
                if (bannerModel != null) {
                    // The cursor is the last bean's own position and vid, e.g. three beans whose
                    // third has position 27 give lastPos 27 and that bean's vid.
                    if (excludeCurrentList) {
                        if (mIPageList.getBeans() != null) {
                            int len = mIPageList.getBeans().size();
                            if (len > 0) {
                                VideoDetailList.ItemBean tmp = mIPageList.getBeans().get(len - 1);
                                lastPos = tmp.getPos();
                                lastId = tmp.getVid();
                            }
                        }
                        homeList = repository.model_page_more(getApplication(), pageSize, lastId, lastPos, bannerModel.getModelId(), bannerModel.getType(), mHomeCallBack.getCacheData());
                    } else {
                        // After the first mapped page, the request starts from the defaults and
                        // passes no cached data.
                        homeList = repository.model_page_more(getApplication(), pageSize, lastId, lastPos, bannerModel.getModelId(), bannerModel.getType(), null);
                    }
                } else {
                    homeList = null;
                }
            } else if (mIPageList.getDataType() == VariousDataType.CHALLENGE) {
                // The challenge id is built from the first bean, while the cursor below comes from
                // the last one.
                String id = new ChallengeBaseInfo(mIPageList.getBeans().get(0)).getId();
                if (excludeCurrentList) {
                    if (mIPageList.getBeans() != null) {
                        // lastPos first holds the bean count only to index the last bean: with 4
                        // beans, bean 3 is read and lastPos becomes that bean's getPos().
                        lastPos = mIPageList.getBeans().size();
                        if (lastPos > 0) {
                            VideoDetailList.ItemBean tmp = mIPageList.getBeans().get(lastPos - 1);
                            lastPos = tmp.getPos();
                            lastId = tmp.getVid();
                        }
                    }
                    homeList = repository.getChallengeVideosList(getApplication(), id, pageSize, lastId, lastPos, mHomeCallBack.getCacheData());
                } else {
                    homeList = repository.getChallengeVideosList(getApplication(), id, pageSize, lastId, lastPos, null);
                }
            } else if (mIPageList.getDataType() == VariousDataType.MUSIC_VIDEO) {
                // Music videos are keyed by the page list's tId instead of a bean.
                String id = mIPageList.getTId();
                if (excludeCurrentList) {
                    if (!TextUtils.isEmpty(id) && mIPageList.getBeans() != null && !mIPageList.getBeans().isEmpty()) {
                        // Unlike the other branches, lastPos here is the list index rather than
                        // the bean's getPos(): with 5 beans it becomes 4 and lastId is the fifth
                        // bean's vid. The cursor is only derived when the tId is non-empty and beans exist.
                        int pos = mIPageList.getBeans().size() - 1;
                        VideoDetailList.ItemBean tmp = mIPageList.getBeans().get(pos);
                        lastPos = pos;
                        lastId = tmp.getVid();
                    }
                    // Even when the cursor is not derived, the first request still passes the
                    // callback's cached data.
                    homeList = repository.getMusicVideos(getApplication(), id, pageSize, lastId, lastPos, mHomeCallBack.getCacheData());
                } else {
                    homeList = repository.getMusicVideos(getApplication(), id, pageSize, lastId, lastPos, null);
                }
            } else if (mIPageList.getDataType() == VariousDataType.ME_RELEASE_VIDEO_LAYOUT) {
                // Same cursor rule as the challenge branch, keyed by the page list's tId for the
                // user's released videos.
                if (excludeCurrentList) {
                    if (mIPageList.getBeans() != null) {
                        lastPos = mIPageList.getBeans().size();
                        if (lastPos > 0) {
                            VideoDetailList.ItemBean tmp = mIPageList.getBeans().get(lastPos - 1);
                            lastPos = tmp.getPos();
                            lastId = tmp.getVid();
                        }
                    }
                    homeList = repository.getUserVideos(getApplication(), mIPageList.getTId(), pageSize, lastId, lastPos, mHomeCallBack.getCacheData());
                } else {
                    homeList = repository.getUserVideos(getApplication(), mIPageList.getTId(), pageSize, lastId, lastPos, null);
                }
            } else if (mIPageList.getDataType() == VariousDataType.ME_INVOLVED_VIDEO_LAYOUT) {
                // Same cursor rule again, for the user's involved videos.
                if (excludeCurrentList) {
                    if (mIPageList.getBeans() != null) {
                        lastPos = mIPageList.getBeans().size();
                        if (lastPos > 0) {
                            VideoDetailList.ItemBean tmp = mIPageList.getBeans().get(lastPos - 1);
                            lastPos = tmp.getPos();
                            lastId = tmp.getVid();
                        }
                    }
                    homeList = repository.getUserInvolved(getApplication(), mIPageList.getTId(), pageSize, lastId, lastPos, mHomeCallBack.getCacheData());
                } else {
                    homeList = repository.getUserInvolved(getApplication(), mIPageList.getTId(), pageSize, lastId, lastPos, null);
                }
            } else if (mIPageList.getDataType() == VariousDataType.ME_RECOMMEND) {
                // Passes fixed counts of 30 instead of pageSize, and never derives a cursor; only
                // the cached data depends on excludeCurrentList.
                homeList = excludeCurrentList
                        ? repository.getUserRecommend(getApplication(), mIPageList.getTId(), 30, 30, mHomeCallBack.getCacheData())
                        : repository.getUserRecommend(getApplication(), mIPageList.getTId(), 30, 30, null);
            } else {
                // Fallback for all other data types, passing the data type itself to the generic
                // page query.
                if (excludeCurrentList) {
                    if (mIPageList.getBeans() != null) {
                        int len = mIPageList.getBeans().size();
                        // Only a challenge list derives a cursor here; other types send the
                        // defaults even on the first request.
                        if (len > 0 && mIPageList.getDataType() == VariousDataType.CHALLENGE_LIST) {
                            VideoDetailList.ItemBean tmp = mIPageList.getBeans().get(len - 1);
                            // A null last bean leaves the cursor at its defaults rather than
                            // failing.
                            if (tmp != null) {
                                lastPos = tmp.getPos();
                                lastId = tmp.getVid();
                            } else {
                                lastPos =0;
                                lastId = "";
                            }
                        }
                    }
                    homeList = repository.getPageList(getApplication(), pageSize, true, mIPageList.getDataType(), lastId, lastPos, mHomeCallBack.getCacheData());
                } else {
                    homeList = repository.getPageList(getApplication(), pageSize, true, mIPageList.getDataType(), lastId, lastPos, null);
                }
            }

        }
        return homeList;
    }

    /**
     * Runs on each page of results; the items are edited in place before they are wrapped.
     */
    @Override
    protected List<AbstractItemHolder> map(@NonNull List<VariousDataItem> source) {
        // Cleared before the empty check, so any mapped result, even an empty one, stops later
        // requests from using the cursor and cached data.
        excludeCurrentList = false;
        List<AbstractItemHolder> re = new ArrayList<>();
        int len = source.size();
        if (len > 0) {
            // Evaluated once, since mIPageList does not change during the loop.
            boolean isNotMainFragment = isNotMainFragment();
            for (int i = 0; i < len; i++) {
                if (isNotMainFragment) {
                    // The first three branches cast every item to a video item, mark it as shot
                    // and wrap it; any other item kind here would fail the cast.
                    if (mIPageList.getDataType() == VariousDataType.CHALLENGE) {
                        VariousDataItem.VideoItem videoItem = (VariousDataItem.VideoItem) source.get(i);
                        videoItem.getData().setVideoType(VideoTypeEnum.shoot);
                        re.add(createHolder(videoItem, mHomeCallBack));
                    } else if (mIPageList.getDataType() == VariousDataType.One_Video) {
                        VariousDataItem.VideoItem videoItem = (VariousDataItem.VideoItem) source.get(i);
                        videoItem.getData().setVideoType(VideoTypeEnum.shoot);
                        re.add(createHolder(videoItem, mHomeCallBack));
                    } else if (mIPageList.getDataType() == VariousDataType.Banner_Model_Video) {
                        VariousDataItem.VideoItem videoItem = (VariousDataItem.VideoItem) source.get(i);
                        videoItem.getData().setVideoType(VideoTypeEnum.shoot);
                        re.add(createHolder(videoItem, mHomeCallBack));
                    } else if (mIPageList.getDataType() == VariousDataType.CHALLENGE_LIST) {
                        // Challenge list items arrive as challenge entries and are rewrapped as
                        // video items built from their data, with the challenge marked as starred.
                        VariousDataItem.ChallengeItem2 challengeItem = (VariousDataItem.ChallengeItem2) source.get(i);
                        VariousDataItem.VideoItem item = new VariousDataItem.VideoItem(new VideoInfo(challengeItem.getData()));
                        item.getData().getChallengeInfo().setStar(true);
                        re.add(createHolder(item, mHomeCallBack));
                    } else if (mIPageList.getDataType() == VariousDataType.NEAR_LIST) {
                        // Nearby videos have their music info cleared before wrapping.
                        VariousDataItem.VideoItem item = (VariousDataItem.VideoItem) source.get(i);
                        item.getData().setMusicInfo(null);
                        re.add(createHolder(item, mHomeCallBack));
                    } else if (source.get(i).getType() == VariousDataType.VIDEO) {
                        VariousDataItem.VideoItem item = (VariousDataItem.VideoItem) source.get(i);
                        item.getData().setVideoType(VideoTypeEnum.shoot);
                        VideoItemHolder2 videoItemHolder2 = new VideoItemHolder2(item, mHomeCallBack);
                        // On the user's recommend, released and involved lists the row is told not
                        // to go to user info.
                        if (mIPageList.getDataType() == VariousDataType.ME_RECOMMEND || mIPageList.getDataType() == VariousDataType.ME_RELEASE_VIDEO_LAYOUT || mIPageList.getDataType() == VariousDataType.ME_INVOLVED_VIDEO_LAYOUT) {
                            videoItemHolder2.setIsGotoUserInfo(false);
                        }
                        re.add(videoItemHolder2);
                    } else {
                        // Items that fit no branch are logged with their index and the page size,
                        // e.g. "map: 2/10 >" and the item, and then skipped.
                        Log.e(TAG, "map: " + i + "/" + len + " >" + source.get(i));
                    }
                } else if (source.get(i).getType() == VariousDataType.VIDEO) {
                    // On the home feed, video items become rows and all other item types are
                    // silently dropped.
                    re.add(createHolder((VariousDataItem.VideoItem) source.get(i), mHomeCallBack));
                }
            }
        }
        return re;
    }

    /**
     * The only test of which mode the model runs in; both getSource and map branch on it.
     */
    private boolean isNotMainFragment() {
        return mIPageList != null;
    }

    /**
     * Every video row this model builds through this method is a VideoItemHolder2 bound to the
     * given callback.
     */
    public static AbstractItemHolder createHolder(VariousDataItem.VideoItem item, IHomeCallBack callBack) {
        return new VideoItemHolder2(item, callBack);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VariousDataItem item) {
        AbstractItemHolder holder = null;
        if (item != null) {
            if (isNotMainFragment()) {
                // With a page list, every item is cast to a video item, whatever its type.
                holder = createHolder((VariousDataItem.VideoItem) item, mHomeCallBack);
            } else {
                Class itemClass = null;
                // On the home feed, the holder class is chosen by the item's type and then created
                // by FlexibleFactory; live and follow lists share the horizontal list holder.
                switch (item.getType()) {
                    case VIDEO:
                        itemClass = VideoItemHolder.class;
                        break;
                    case CHALLENGE_LIST:
                        itemClass = ChallengeListItemHolder.class;
                        break;
                    case LIVE_LIST:
                    case FOLLWLIST:
                        itemClass = HoriVideoListItemHolder.class;
                        break;
                    case BURST_INTO_POPUP:
                        itemClass = UserAvaterListItemHolder.class;
                        break;
                    case CONDUCT:
                        itemClass = ConductItemHolder.class;
                        break;
                    // Types without a holder class return null at once and never reach the
                    // factory.
                    default:
                        return holder;
                }
                holder = (AbstractItemHolder) FlexibleFactory.create(itemClass, item);
            }
        }
        return holder;
    }

    /**
     * Lets ViewModelProvider build the model with arguments, since the provider's default route
     * cannot pass a callback or page list.
     */
    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        private Application mApplication;
        private IHomeCallBack mHomeCallBack;
        private IPageList mIPageList;

        public Factory(@NonNull Application application, IHomeCallBack callBack, IPageList pageList) {
            mApplication = application;
            mHomeCallBack = callBack;
            mIPageList = pageList;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new HomePageViewModel(mApplication, mHomeCallBack, mIPageList);
        }
    }
}
