package com.rd.reson8.ui.discovery;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.common.fragment.AbstractPageBaseFragment;
import com.rd.reson8.ui.listener.ISearchCallBack;

import java.util.List;

/**
 * Music search tab. Shows music in a vertical list and hides the shared layout's title bar. An
 * empty keyword lists popular music instead of search results; a host that searches for a result
 * (ISearchCallBack) gets the picked music back through the rows.
 */
public class SearchMusicFragment extends AbstractPageBaseFragment<SearchMusicFragmentModel> {

    @BindView(R.id.recyclerview_base)
    RecyclerView mRecyclerview;
    @BindView(R.id.rl_common_public_title_bar)
    RelativeLayout mRlCommonPublicTitleBar;

    private Unbinder mUnbinder;
    Unbinder unbinder;


    public static SearchMusicFragment newInstance() {
        return new SearchMusicFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    /**
     * The keyword is stored before refresh so the reload queries with it.
     */
    public void search(String keyword){
        getViewModel().setKeyword(keyword);
        getViewModel().refresh();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_commom_layout;
    }

    @Override
    public void onBindViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mUnbinder = ButterKnife.bind(this, view);
        // The shared common layout includes a title bar that this tab does not show.
        mRlCommonPublicTitleBar.setVisibility(View.GONE);
    }

    @Override 
    public SearchMusicFragmentModel createViewModel() {
        SearchMusicFragmentModel model = ViewModelProviders.of(this).get(SearchMusicFragmentModel.class);
        // The rows copy the callback when they are created, so it is set before the first page.
        if (getActivity() instanceof ISearchCallBack) {
            model.setCallBack((ISearchCallBack) getActivity());
        }
        return model;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return createLinearLayoutManager();
    }

    /**
     * Load failures are not surfaced from this tab.
     */
    @Override
    public void onChangeFailed(int code, String message) {

    }


    @Override
    public boolean onChanged(@Nullable List params) {
        return super.onChanged(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling mUnbinder after use keeps a repeated call from unbinding it twice, which would
        // throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        unbinder.unbind();
    }
}
