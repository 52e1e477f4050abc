/*
 * Shows the discovery page: a two-column staggered list whose top is built once from the discover2
 * result, with DiscoveryActivityModel supplying the paged list below. The top holds one scrollable
 * header per section with data, plus a banner header. Once the headers are added, or the request
 * reports failure, the view model is refreshed, so paged content starts loading only after the
 * header request answers. Taps on the back title or the search bar trigger the back action or open
 * the search screen.
 */
package com.rd.reson8.ui.discovery2;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.backend.BannerBean;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.ui.discovery.DiscoverySearchActivity;
import com.rd.reson8.ui.discovery2.holders.DiscoveryListItemHolder;
import com.rd.reson8.ui.hMusic.holders.BannerHolder;

import eu.davidea.flexibleadapter.common.SmoothScrollStaggeredLayoutManager;

import java.util.List;

public class DiscoveryActivity extends AbstractPageBaseActivity<DiscoveryActivityModel> {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_discovery_layout;
    }

    /**
     * The context must be an Activity, because it is cast to one in order to start this screen for
     * a result.
     */
    public static void onDiscovery(Context context, int requestCode) {
        Intent intent = new Intent(context, DiscoveryActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.etSearchMusic)
    TextView mEtSearchMusic;
    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;

    /**
     * Kept from onCreate so that onDestroy can release the bound views.
     */
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRefreshOnce(false);
        super.onCreate(savedInstanceState);
        mUnbinder = ButterKnife.bind(this);
        initView();

       // The observer is tied to this activity's lifecycle, so emissions stop once it is
       // destroyed.
       getServiceLocator().getHomeDataRepository().discover2(this, 10, 10, 0).observe(this, new Observer<ResourceList<VariousDataItem>>() {
           @Override
           public void onChanged(@Nullable ResourceList<VariousDataItem> resourceList) {
               // On failure no headers are added, but the refresh at the end still runs so the
               // paged list loads.
               if (resourceList.isSuccessful()) {
                   getAdapter()
                           .setDisplayHeadersAtStartUp(true)
                           .setNotifyMoveOfFilteredItems(true)
                           .setPermanentDelete(true)
                           .setOnlyEntryAnimation(true);
                   List<VariousDataItem> tmp = resourceList.data;
                   if (tmp != null) {
                       int len = tmp.size();
                       if (len > 0) {
                           // Walking backwards overwrites this on each Banner entry. Only the one
                           // at the lowest index, the first in list order, is kept.
                           List<BannerBean> bannerBeans = null;
                           // Walk backwards so each header added ends up above the previous one; the banner goes on top
                           for (int i = len - 1; i >= 0; i--) {
                               VariousDataItem item = tmp.get(i);
                               if (item.getType() == VariousDataType.Banner) {
                                   bannerBeans = (List<BannerBean>) item.getData();
                               } else if (item.getData() != null) {
                                   // The flag is true only for the entry at the last index, which
                                   // is the first header this loop adds. Entries with null data
                                   // get no header at all.
                                   getAdapter().addScrollableHeader(new DiscoveryListItemHolder(item, i == (len - 1) ));
                               }
                           }
                           // The banner header is added after every section header, and only when
                           // some entry had type Banner.
                           if (bannerBeans != null) {
                               getAdapter().addScrollableHeader(new BannerHolder(bannerBeans));
                           }
                       }
                   }
               }
               // Runs on every emission, whether it succeeded or not, starting the paged load
               // below the headers.
               getViewModel().refresh();
           }
       });
    }

    @Override
    public DiscoveryActivityModel createViewModel() {
        return ViewModelProviders.of(this,new DiscoveryActivityModel.Factory(getApplication())).get(DiscoveryActivityModel.class);
    }

    private void initView() {
        getAdapter().setMode(1);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
       // Two columns. Auto-measure lets the grid size itself inside wrap-content parents.
       StaggeredGridLayoutManager  staggeredGridLayoutManager = new SmoothScrollStaggeredLayoutManager(this, 2);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        return staggeredGridLayoutManager;
    }

    @Override
    public void onChangeFailed(int code, String msg) {
        // A failed change is answered the same way as the header request: by refreshing the view
        // model.
        getViewModel().refresh();
    }


    /**
     * The search row and its text field lead to the same search screen, so both ids share one
     * case.
     */
    @OnClick({R.id.tvTitleBack, R.id.ll_search_music, R.id.etSearchMusic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTitleBack:
                onBackPressed();
                break;
            case R.id.ll_search_music:
            case R.id.etSearchMusic:
                DiscoverySearchActivity.onSearch(this, 0, false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields. Setting mUnbinder to null afterwards keeps a
        // repeated call from unbinding twice, which would throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
