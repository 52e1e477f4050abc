/*
 * Shows music search results as a selectable list and turns taps on rows into load, play or pause
 * requests sent to the hosting activity. The activity is stored as the handler on attach when it
 * implements IFragmentMusic. The view model is scoped to the activity; it holds the keyword and
 * supplies the rows. searchMusic must run after the view is bound, because it touches
 * mRlFullScreenCancel and the adapter. mCurPosition remembers the last tapped row, so onResume and
 * prepare redraw just that row.
 */
package com.rd.reson8.ui.music;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.common.fragment.AbstractPageBaseFragment;
import com.rd.reson8.ui.hMusic.IMusicFragment;
import com.rd.reson8.ui.music.holders.MusicInfoHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public class SearchMusicFragment extends AbstractPageBaseFragment<SearchMusicModel> {

    /**
     * Process-wide instance handed out by getInstance. onDestroy clears it only while it still
     * points at the fragment being destroyed, so a newer instance is not dropped.
     */
    private static SearchMusicFragment sInstance;

    private Unbinder mUnbinder;

    private IFragmentMusic mMusicHandler;

    /**
     * Adapter position of the last tapped row. It starts at 0, so a redraw before any tap
     * refreshes the first row.
     */
    private int mCurPosition;

    @BindView(R.id.rlFullScreenCancel)
    RelativeLayout mRlFullScreenCancel;

    /**
     * Creates one shared instance on first use, and every later call returns that same fragment
     * object until that fragment is destroyed.
     */
    public static SearchMusicFragment getInstance() {
        if (sInstance == null) {
            sInstance = new SearchMusicFragment();
        }
        return sInstance;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebinds only the last tapped row rather than the whole list.
        getAdapter().notifyItemChanged(mCurPosition);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The handler is set only when the activity implements IFragmentMusic; otherwise the field
        // keeps its earlier value.
        if (getActivity() instanceof IFragmentMusic) {
            mMusicHandler = (IFragmentMusic) getActivity();
        }
    }

    /**
     * Stores the keyword in the view model before refresh so the reload fetches results for it. It
     * then hides the full-screen cancel layer, drops any old selection and installs the row click
     * handling.
     */
    public void searchMusic(String search) {
        getViewModel().searchMusic(search);
        refresh();

        mRlFullScreenCancel.setVisibility(View.GONE);
        getAdapter().clearSelection();
        getAdapter().addListener(new FlexibleAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(int position) {
                mCurPosition = position;
                // Looks up the tapped row in the view model's item list by the same position the
                // adapter reports.
                MusicInfoHolder item = (MusicInfoHolder) ((List) getViewModel().getAdapterItems().getValue()).get(position);
                // A tap on the row that is already selected switches between play and pause, and
                // is ignored while the track is still loading.
                if (getAdapter().isSelected(position)) {
                    if (!mMusicHandler.isMusicLoading()) {
                        if (mMusicHandler.isPlaying()) {
                            mMusicHandler.pauseMusic();
                        } else {
                            mMusicHandler.playMusic();
                        }
                    }
                } else {
                    // A tap on a new row marks loading before handing the track to the host, then
                    // selects the row. In the single selection mode set below, toggling replaces
                    // the previous selection.
                    mMusicHandler.setLoading(true);
                    mMusicHandler.setAndPlayMusic(item.getModel());
                    getAdapter().toggleSelection(position);
                    // Full rebind so the previously selected row also redraws as unselected.
                    getAdapter().notifyDataSetChanged();
                }

                return true;
            }
        });
        getAdapter().setNotifyChangeOfUnfilteredItems(true);
        // single selection mode
        getAdapter().setMode(1);
    }

    /**
     * Same single-row redraw as onResume, for callers outside the lifecycle.
     */
    public void prepare() {
        getAdapter().notifyItemChanged(mCurPosition);
    }

    /**
     * The null check covers calls made before the view is bound or after onDestroyView has unbound
     * it.
     */
    public void showFullScreenCancel() {
        if (mRlFullScreenCancel != null) {
            mRlFullScreenCancel.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets an empty keyword and reloads, which the view model answers with an empty success list.
     */
    public void clear() {
        getViewModel().searchMusic("");
        getViewModel().refresh();
    }

    public void updateAdapter() {
        getAdapter().notifyDataSetChanged();
    }

    public void updateAdapter(int position) {
        getAdapter().notifyItemChanged(position);
    }

    @OnClick(2131494004)
    public void onCancel() {
        mMusicHandler.onBack();
        mRlFullScreenCancel.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_search_music;
    }

    @Override
    public void onBindViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        // Keeps the unbinder so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    public SearchMusicModel createViewModel() {
        // Scoped to the activity, so the model outlives this fragment's view and keeps its
        // keyword. The cast requires the activity to implement IMusicFragment, otherwise a
        // ClassCastException is thrown.
        return ViewModelProviders.of(getActivity()).get(SearchMusicModel.class).setMusicFragment((IMusicFragment) getActivity());
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return createLinearLayoutManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds once and nulls the reference, because a second unbind on the same binding throws
        // IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
