/*
 * Shows a paged, single-column list of fans for the user passed in the "user_info" extra, or for
 * the current user when that extra is absent. initView reads mUserInfo, which only createViewModel
 * assigns, so the base class has to call createViewModel before onCreate reaches initView.
 * initTopFans then asks the user repository for up to three top fans. When that request succeeds
 * with data, it adds a TopLayoutHolder as a scrollable header above the paged list.
 */
package com.rd.reson8.ui.user;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.ui.user.holder.TopLayoutHolder;
import com.rd.reson8.ui.user.model.FansModel;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends AbstractPageBaseActivity<FansModel> {


    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;

    private UserInfo mUserInfo;
    private TopLayoutHolder mTopLayoutHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        TAG="Fans";
        initView();
        initTopFans();
    }

    private void initView(){
        ResourceHelper helper=ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(mMainTitleBarLayout,R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitle,R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables((TextView) findViewById(R.id.btnTitleLeft),R.attr.themeTitleBack,0,0,0);
        mTvTitle.setText(R.string.fans);

        setLoadingBackVisiable(false);
        // Uses a different empty-list message for your own fans than for another user's fans.
        if(getCurrentUser().getId().equals(mUserInfo.getId())){
            setNoDataText(R.string.new_fans_no_data);
        }else {
            setNoDataText(R.string.author_fans_no_data);
        }

    }

    private void initTopFans(){
        // Requests at most 3 top fans, and the observer is tied to this activity's lifecycle.
        ServiceLocator.getInstance(this).getUserRepository().getTopFans(this, mUserInfo.getId(), 3).observe(this, new Observer<ResourceList<MeDataList.MeDataItem>>() {
            @Override
            public void onChanged(@Nullable ResourceList<MeDataList.MeDataItem> meDataItemResourceList) {
                // On failure or an empty result no header is added, and the list shows without it.
                if(meDataItemResourceList.isSuccessful()){
                    if(meDataItemResourceList.data.size()>0){
                        List<TinyUserInfo> tinyUserInfos = new ArrayList<>();
                        for(MeDataList.MeDataItem meDataItem:meDataItemResourceList.data){
                            // Each item is cast to UserItem, so the repository must return only
                            // user items here.
                            tinyUserInfos.add(((MeDataList.UserItem) meDataItem).getData());
                        }
                        mTopLayoutHolder = new TopLayoutHolder(new MeDataList.UserList(tinyUserInfos));
                        // Each successful non-empty result adds another header built from that
                        // result.
                        getAdapter().addScrollableHeader(mTopLayoutHolder);
                        // Scrolls to the top so the newly added header is visible rather than
                        // sitting above the current scroll position.
                        getRecyclerView().scrollToPosition(0);
                    }
                }
            }
        });
    }

    @Override
    public void onChangeFailed(int code, String msg) {
        // Only delegates, so failures are handled entirely by the base class.
        super.onChangeFailed(code, msg);
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack(){
        onBackPressed();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_fans;
    }

    @Override
    public FansModel createViewModel() {
        mUserInfo = getIntent().getParcelableExtra("user_info");
        if(mUserInfo == null){
            // Falls back to the signed-in user, so the rest of the class can treat mUserInfo as
            // non-null.
            mUserInfo = getCurrentUser();
        }
        // setAuthorId returns the model, which lets the chained call hand back a model keyed to
        // this user's id.
        return ViewModelProviders.of(this).get(FansModel.class).setAuthorId(mUserInfo.getId());
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // With one column the loading item and every fan row both take the full width.
        SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (getAdapter().getItem(position)
                        == getProgressItemHolder()) ? layoutManager.getSpanCount() : 1;
            }

        });
        return layoutManager;
    }


}
