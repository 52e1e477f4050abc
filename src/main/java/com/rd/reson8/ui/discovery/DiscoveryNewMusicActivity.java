/*
 * Shows a paged list of new music under a themed title bar with a back button. Rows come from
 * DiscoveryNewMusicActivityViewModel, which the base page activity uses together with the layout
 * and linear layout manager returned here. A child screen can report back a row index and a
 * collected flag, and the matching row's model is updated and redrawn. View bindings live from
 * onCreate until onDestroy.
 */
package com.rd.reson8.ui.discovery;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.ui.discovery.holders.DiscoveryNewMusicItemHolder;

public class DiscoveryNewMusicActivity extends AbstractPageBaseActivity<DiscoveryNewMusicActivityViewModel> {

    @BindView(R.id.titleDivider)
    View mTitleDivider;
    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.ll_commom_father_layout)
    LinearLayout mllCommomFatherLayout;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the required view lookups throw unless the layout is
        // already in the window.
        mUnbinder = ButterKnife.bind(this);
        TAG = "NewMusic";
        mTvTitleName.setText(getString(R.string.new_music));
        mTvTitleBack.setVisibility(View.VISIBLE);
        ResourceHelper resourceHelper = ResourceHelper.getInstance(this);
        // Colors and the back icon are resolved from theme attributes, so the title bar follows
        // whatever theme is active.
        resourceHelper.setBackgroundResourceByAttr(mllCommomFatherLayout, R.attr.themeColorPrimary);
        resourceHelper.setTextColorByAttr(mTvTitleName, R.attr.themeTitleTextColor);
        resourceHelper.setTextViewCompoundDrawables(mTvTitleBack, R.attr.themeTitleBack, 0, 0, 0);
        mTitleDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_commom_layout;
    }

    @Override
    public DiscoveryNewMusicActivityViewModel createViewModel() {
        // ViewModelProviders returns the same instance for this activity across configuration
        // changes, so loaded pages are not refetched on rotation.
        return ViewModelProviders.of(this).get(DiscoveryNewMusicActivityViewModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return createLinearLayoutManager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Example: data carrying music_index 3 and is_collected true sets item 3's collect flag to
        // true and redraws only row 3. Missing extras fall back to index 0 and false.
        if(resultCode == RESULT_OK){
            int musicIndex = data.getIntExtra("music_index", 0);
            try{
                DiscoveryNewMusicItemHolder adapterItem = (DiscoveryNewMusicItemHolder) getAdapter().getCurrentItems().get(musicIndex);
                adapterItem.getModel().setCollect(data.getBooleanExtra("is_collected", false));
                getAdapter().notifyItemChanged(musicIndex);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onChangeFailed(int code, String msg) {
        super.onChangeFailed(code, msg);

    }

    @OnClick(R.id.tvTitleBack)
    public void onTitleBack() {
        // The title back button behaves exactly like the system back key.
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make a repeated onDestroy skip unbind, which would otherwise
        // throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
