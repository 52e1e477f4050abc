/*
 * Loads the discovery page's mixed feed, six items per page, from HomeDataRepository and turns
 * each typed VariousDataItem into one row holder. getSource fetches the raw LiveData, map converts
 * a delivered batch, and onCreateAdapterItem builds a single challenge holder from one item. Items
 * of other types, or with empty payloads, produce no row.
 */
package com.rd.reson8.ui.discovery;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.ChallengeWholeInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.ui.discovery.holders.DiscoveryChallengeListItemHolder;
import com.rd.reson8.ui.discovery.holders.DiscoveryOpenCollageListItemHolder;
import com.rd.reson8.ui.discovery.holders.DiscoveryOpenRelayListItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现首页
 * 基于FlexibleAdapter和livedata、ViewModel实现
 */
@Deprecated
public class DiscoveryFragmentModel extends AbstractPageFlexViewModel<VariousDataItem, AbstractItemHolder, Object> {

    public DiscoveryFragmentModel(@NonNull Application application) {
        super(application);
        // Replaces the base page size; getSource receives this value and forwards it to the
        // repository.
        pageSize = 6;
    }

    @NonNull
    @Override
    //获取首页混合数据
    protected LiveData<ResourceList<VariousDataItem>> getSource(@NonNull Object param, int pageSize) {
        // The param argument is not used, so every call requests the same discover list.
        HomeDataRepository repository = ServiceLocator.getInstance(getApplication()).getHomeDataRepository();
        return repository.getDiscoverList(getApplication(), pageSize);
    }

    @Override
    protected List<AbstractItemHolder> map(@NonNull List<VariousDataItem> source) {
        // Example: a batch holding a collage item with two CRInfo entries, a relay item with an
        // empty list, and a challenge whose hot videos list has three entries yields two holders,
        // collage then challenge, in source order.
        List<AbstractItemHolder> re = new ArrayList<>();
        for (VariousDataItem item : source) {
            if (item.getType() == VariousDataType.PUBLIC_COLLAGE_LIST) {
                // The payload type follows from getType, and this unchecked cast depends on that
                // pairing.
                List<CRInfo> publicCollageInfos = (List<CRInfo>) item.getData();
                if (publicCollageInfos != null && publicCollageInfos.size() > 0) {
                    re.add(new DiscoveryOpenCollageListItemHolder(null, publicCollageInfos));
                }
            } else if (item.getType() == VariousDataType.PUBLIC_RELAY_LIST) {
                List<CRInfo> publicRelayInfos = (List<CRInfo>) item.getData();
                if (publicRelayInfos != null && publicRelayInfos.size() > 0) {
                    re.add(new DiscoveryOpenRelayListItemHolder(null, publicRelayInfos));
                }
            } else if (item.getType() == VariousDataType.CHALLENGE) {
                ChallengeWholeInfo challengeWholeInfo = (ChallengeWholeInfo) item.getData();
                if (challengeWholeInfo != null) {
                    // Challenges with no hot videos are left out.
                    if (challengeWholeInfo.getHotVideos().size() > 0) {
                        re.add(new DiscoveryChallengeListItemHolder(challengeWholeInfo));
                    }
                }
            }
        }
        return re;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VariousDataItem item) {
        // Null input yields null; any other item is wrapped in a challenge list holder whatever
        // its type.
        return item != null ? (AbstractItemHolder) FlexibleFactory.create(DiscoveryChallengeListItemHolder.class, item) : null;
    }

}
