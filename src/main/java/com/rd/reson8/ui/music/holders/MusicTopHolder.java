/*
 * A header list item holding a horizontal strip of music categories and a radio group that
 * switches between all music and the user's collected music. bindViewHolder does nothing, because
 * all the work happens when ItemViewHolder is created. It gets the activity-scoped MusicTypeModel,
 * observes its adapter items, puts a local-music entry in front of them and shows them in a
 * single-selection adapter. Category clicks and radio changes go out through a static
 * OnMusicTypeChangedListener. That listener and the local music count are static and shared by
 * every instance, so they must be set before the view holder's callbacks fire.
 */
package com.rd.reson8.ui.music.holders;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.model.MusicType;
import com.rd.reson8.ui.music.MusicTypeModel;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.SelectableAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MusicTopHolder extends AbstractItemHolder<Object, MusicTopHolder.ItemViewHolder> {
    /**
     * Null until setOnMusicTypeChangedListener is called, and the click, update and radio
     * callbacks all call it without a null check.
     */
    private static OnMusicTypeChangedListener onMusicTypeChangedListener;
    /**
     * When this is 0, each category update selects and reports the first remote category instead
     * of the local entry.
     */
    private static int mLocalMusicSize;

    public MusicTopHolder() {
        super(null);
    }

    public void setOnMusicTypeChangedListener(OnMusicTypeChangedListener listener) {
        onMusicTypeChangedListener = listener;
    }

    public void setLocalMusicSize(int localSize) {
        mLocalMusicSize = localSize;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_music_top;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, final FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final ItemViewHolder holder, final int position, List<Object> payloads) {

    }

    static class ItemViewHolder extends FlexibleViewHolder {
        private MusicTypeModel mMusicTypeModel;
        @BindView(R.id.rvMusicType)
        RecyclerView mRvMusicType;
        @BindView(R.id.rgMusicGroup)
        RadioGroup mRgCollect;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            // The view's context must be a FragmentActivity; it is also cast to LifecycleOwner
            // below, and the model is shared with everything else in that activity.
            mMusicTypeModel = ViewModelProviders.of((FragmentActivity) view.getContext()).get(MusicTypeModel.class);
            List<AbstractItemHolder> list = mMusicTypeModel.getAdapterItems().getValue();
            final BaseFlexibleAdapter typeAdapter = new BaseFlexibleAdapter(list, this);
            // Removes every observer this activity had on the items before adding the new one, so
            // only the newest view holder reacts to updates.
            mMusicTypeModel.getAdapterItems().removeObservers((LifecycleOwner) view.getContext());
            mMusicTypeModel.getAdapterItems().observe((LifecycleOwner) view.getContext(), new Observer<List<AbstractItemHolder>>() {
                @Override
                public void onChanged(@Nullable List<AbstractItemHolder> abstractItemHolders) {
                    // local music entry, name and cover hold resource ids
                    MusicType loaclType = new MusicType();
                    // The resource ids are stored as decimal strings; MusicTypeHolder parses them
                    // back for the item at position 0.
                    loaclType.setName(R.string.my_folder + "");
                    loaclType.setCover(R.drawable.music_local + "");
                    // This "-1" id is what onChange receives when the local entry is clicked.
                    loaclType.setMtype("-1");
                    loaclType.setId("-1");
                    MusicTypeHolder localHolder = new MusicTypeHolder(loaclType);

                    // Null or empty lists are ignored. Otherwise the local entry is inserted at
                    // index 0 of a copy of the list delivered by the model.
                    if (abstractItemHolders != null && abstractItemHolders.size() > 0) {
                        abstractItemHolders = new ArrayList<>(abstractItemHolders);
                        abstractItemHolders.add(0, localHolder);
                        // A click reports the clicked type's id first, then toggles that
                        // position's selection.
                        typeAdapter.addListener(new FlexibleAdapter.OnItemClickListener() {
                            @Override
                            public boolean onItemClick(int position) {
                                AbstractItemHolder holder = typeAdapter.getItem(position);
                                MusicType musicType = (MusicType) holder.getModel();
                                if (musicType != null) {
                                    onMusicTypeChangedListener.onChange(musicType.getId());
                                }
                                typeAdapter.toggleSelection(position);
                                return true;
                            }
                        });
                        // Selection is limited to one item; after the data is replaced, index 0,
                        // the local entry, is selected.
                        typeAdapter.setNotifyChangeOfUnfilteredItems(true);
                        typeAdapter.setMode(SelectableAdapter.Mode.SINGLE);
                        typeAdapter.updateDataSet(abstractItemHolders);
                        typeAdapter.toggleSelection(0);

                        // Example: a model list [A, B] becomes [local, A, B]; with no local music,
                        // A at index 1 is selected and its id passed to onChange.
                        if (mLocalMusicSize == 0) {
                            typeAdapter.toggleSelection(1);
                            MusicType musicType = (MusicType) typeAdapter.getItem(1).getModel();
                            if (musicType != null) {
                                onMusicTypeChangedListener.onChange(musicType.getId());
                            }
                        }
                    }
                }
            });
            // Loading more at start-up is off, and only entry animations are shown.
            typeAdapter
                    .setLoadingMoreAtStartUp(false)
                    .setEndlessScrollThreshold(1)
                    .setOnlyEntryAnimation(true);
            // A grid with one span that scrolls horizontally, so the categories form a single row.
            LinearLayoutManager layoutManager = new SmoothScrollGridLayoutManager(itemView.getContext(), 1, SmoothScrollGridLayoutManager.HORIZONTAL, false);
            mRvMusicType.setLayoutManager(layoutManager);
            mRvMusicType.setAdapter(typeAdapter);
            // Asks the model to load categories; the observer above handles the result when the
            // LiveData changes.
            mMusicTypeModel.refresh();

            mRgCollect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Checking rbMyCollection reports true; any other checked id, including a
                    // cleared group (-1), reports false.
                    if (checkedId == R.id.rbMyCollection) {
                        onMusicTypeChangedListener.onShowCollect(true);
                    } else {
                        onMusicTypeChangedListener.onShowCollect(false);
                    }
                }
            });

        }
    }

    /**
     * Set through setOnMusicTypeChangedListener; onChange gets a category id, "-1" for the local
     * entry, and onShowCollect tells whether collected music should be shown.
     */
    public interface OnMusicTypeChangedListener {
        void onChange(String id);

        void onShowCollect(boolean showCollect);
    }
}
