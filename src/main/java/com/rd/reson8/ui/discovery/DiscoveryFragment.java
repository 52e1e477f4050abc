/*
 * Shows a discovery page: a scrollable header fed by DiscoveryHeaderItemViewModel sits above a
 * paged list from DiscoveryFragmentModel, and both view models are scoped to the host activity. A
 * refresh first reloads the header. When the header's LiveData delivers, the observer calls
 * refreshBase to reload the list, and each list delivery in onChanged clears and re-adds the
 * header holder. mHeaderRefreshing links those two steps and is cleared on header delivery or on a
 * failed load. Views are bound in onBindViewCreated and released in onDestroyView, and tapping the
 * title's extra view opens DiscoverySearchActivity.
 */
package com.rd.reson8.ui.discovery;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.common.fragment.AbstractPageBaseFragment;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;

import java.util.List;

@Deprecated
public class DiscoveryFragment extends AbstractPageBaseFragment<DiscoveryFragmentModel> {
    /**
     * Activity-scoped, so it outlives this fragment's view and holds the one header holder that
     * onChanged re-attaches.
     */
    private DiscoveryHeaderItemViewModel mHeaderItemViewModel;
    /**
     * True from refresh() until the next header delivery or failure; while it is true, a header
     * delivery triggers a full list reload.
     */
    private boolean mHeaderRefreshing;
    /**
     * Kept so onDestroyView can drop the view references; set to null after unbinding because a
     * second unbind throws.
     */
    private Unbinder mUnbinder;

    public static DiscoveryFragment newInstance() {

        return new DiscoveryFragment();
    }

    @BindView(R.id.recyclerview_base)
    RecyclerView mVerticalRecyclerview;
    @BindView(R.id.ll_commom_father_layout)
    LinearLayout mllCommomFatherLayout;

    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.tvTitleExtra)
    TextView mTvTitleExtra;
    @BindView(R.id.rl_common_public_title_bar)
    RelativeLayout mRlTitleBar;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_commom_layout;
    }

    @Override
    public void onBindViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mUnbinder = ButterKnife.bind(this, view);
        mllCommomFatherLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_night));
        mRlTitleBar.setVisibility(View.GONE);
        mTvTitleName.setText(getString(R.string.frag_discovery_name));
        mTvTitleExtra.setVisibility(View.VISIBLE);
        mTvTitleExtra.setCompoundDrawablesWithIntrinsicBounds(R.drawable.activity_main_discovery_page_tv_title_extra, 0, 0, 0);
    }

    @Override
    public DiscoveryFragmentModel createViewModel() {
        // Must run first so mHeaderItemViewModel is set before onChanged or refresh dereference
        // it.
        initializeFirstItemViewModel();
        return ViewModelProviders.of(getActivity()).get(DiscoveryFragmentModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return createLinearLayoutManager();
    }

    private void initializeFirstItemViewModel() {
        mHeaderItemViewModel = ViewModelProviders.of(getActivity()).get(DiscoveryHeaderItemViewModel.class);
        // Observers are registered against the activity, not the fragment, so without this removal
        // a recreated fragment would stack a second observer on the same LiveData.
        mHeaderItemViewModel.getAdapterItems().removeObservers(getActivity());
        mHeaderItemViewModel.getAdapterItems().observe(getActivity(), new Observer<List<AbstractItemHolder>>() {
            @Override
            public void onChanged(@Nullable List<AbstractItemHolder> abstractItemHolders) {
                // Only the delivery that answers this fragment's own refresh reloads the list;
                // other header updates are ignored here.
                if (mHeaderRefreshing) {
                    refreshBase(true, true);
                    mHeaderRefreshing = false;
                }

            }
        });
    }

    @Override
    public void refresh(boolean includeModel, boolean hideLoading) {
        // Both arguments are ignored; the list is reloaded later with refreshBase(true, true) once
        // the header data arrives.
        mHeaderItemViewModel.refresh();
        mHeaderRefreshing = true;
    }

    @Override
    public boolean onChanged(@Nullable List abstractItemHolders) {
        if (getAdapter() != null) {
            // Clears before adding so repeated deliveries never leave two copies of the header
            // row.
            getAdapter().removeAllScrollableHeaders();
            if (mHeaderItemViewModel.getItemHolder() != null) {
                getAdapter().addScrollableHeader(mHeaderItemViewModel.getItemHolder());
            }
            // An empty page still shows the header, and returning true here keeps the empty list
            // from reaching the base class.
            if (abstractItemHolders.size() == 0) {
                return true;
            }
        }
        return super.onChanged(abstractItemHolders);
    }

    @Override
    public void onChangeFailed(int code, String msg) {
        super.onChangeFailed(code, msg);
        // A failed load cancels the pending header-triggered list reload.
        mHeaderRefreshing = false;
    }

    @OnClick(R.id.tvTitleExtra)
    public void onSearchActivity() {
        Intent intent = new Intent(getContext(), DiscoverySearchActivity.class);
        getContext().startActivity(intent);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

}
