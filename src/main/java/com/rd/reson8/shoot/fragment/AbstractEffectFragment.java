/*
 * Effect picker panel shown over the editor. On view creation it snapshots the host's effects and
 * edits a copy: tapping an item adds an effect from the playback position, undo drops the newest
 * one, and each change is pushed to the host as a fresh list. The sure button hands the copy to
 * onEffectSure and makes it the new snapshot. Back discards edits by reloading the snapshot at
 * time 0. Items come from EffectFragmentModel, flattened across categories.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.listener.IFragmentRelease;
import com.rd.reson8.shoot.model.EffectFilterInfo;
import com.rd.reson8.shoot.model.EffectTypeDataInfo;
import com.rd.reson8.shoot.utils.EffectManager;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.models.EffectInfo;
import com.rd.vecore.models.MediaObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 特效面板：分类取自 EffectFragmentModel（assets/SpecialEffect）。点一个特效即从当前位置加上
 * （转场按它的时长，其余到结尾），可撤销上一个；确定交给宿主保存，返回则恢复进面板前的特效。
 */
public abstract class AbstractEffectFragment extends BaseFragment {

    /**
     * 宿主（编辑页）提供播放器与特效的读写
     */
    public interface IEffectHandler extends IFragmentRelease {
        ArrayList<EffectInfo> getEffectInfos();

        VirtualVideo getSnapVideo();

        /**
         * Receives the working list after each add or undo; updateEffectsReload is used only when
         * back restores the snapshot.
         */
        void updateEffects(ArrayList<EffectInfo> data);

        void updateEffectsReload(ArrayList<EffectInfo> data, float seekto);

        void onEffectSure(ArrayList<EffectInfo> data);

        MediaObject getReverseMediaObjcet();

        /**
         * When false, adding an effect first clears the list, so at most one effect is active.
         */
        boolean enableMultiEffect();
    }

    protected abstract int getLayoutId();

    /**
     * Host activity, cast in onAttach; an activity that does not implement IEffectHandler fails
     * there with ClassCastException.
     */
    private IEffectHandler mHandler;
    /**
     * Effects as they were on entry or at the last sure tap; back restores these.
     */
    private ArrayList<EffectInfo> mOldEffects;
    /**
     * Working list changed by add and undo; the host only ever receives copies of it.
     */
    private ArrayList<EffectInfo> mEffects = new ArrayList<>();
    /**
     * Items of every category in one flat list, as shown by the adapter.
     */
    private List<EffectFilterInfo> mItems = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView mTvPosition;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHandler = (IEffectHandler) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutId(), container, false);
        // Read on every view creation, so reopening the panel starts from the host's current
        // effects.
        mOldEffects = mHandler.getEffectInfos();
        mEffects = new ArrayList<>(mOldEffects);
        mTvPosition = (TextView) mRoot.findViewById(R.id.tv_effect_position);
        mRecyclerView = (RecyclerView) mRoot.findViewById(R.id.rv_effect_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // The gone_menu argument hides the menu row; with no arguments the row stays visible.
        boolean goneMenu = getArguments() != null && getArguments().getBoolean("gone_menu", false);
        mRoot.findViewById(R.id.effect_menu_layout).setVisibility(goneMenu ? View.GONE : View.VISIBLE);
        mRoot.findViewById(R.id.iv_effect_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRoot.findViewById(R.id.iv_effect_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host gets a copy, and the snapshot is set to the same content so a later
                // back keeps these effects.
                mHandler.onEffectSure(new ArrayList<>(mEffects));
                mOldEffects = new ArrayList<>(mEffects);
                mHandler.backToMainMenu();
            }
        });
        mRoot.findViewById(R.id.btn_effect_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undo();
            }
        });
        // On success every category's items are flattened into mItems and the list refreshes; on
        // failure only a toast is shown and the list stays as it was.
        new EffectFragmentModel<EffectTypeDataInfo>(getContext(), new ICallBack<EffectTypeDataInfo>() {
            @Override
            public void onSuccess(List<EffectTypeDataInfo> list) {
                mItems.clear();
                for (EffectTypeDataInfo type : list) {
                    mItems.addAll(type.getList());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed() {
                onToast(R.string.effect_load_failed);
            }
        }).loadData();
        // Shows the position at open time; later updates come through setPosition.
        setPosition(mHandler.getCurrentPosition());
        return mRoot;
    }

    /**
     * 在当前位置加一个特效
     */
    void addEffect(EffectFilterInfo item) {
        int filterId = EffectManager.getInstance().getFilterId(item.getLocalPath());
        // A filter id of zero or less means no usable filter for the item's file, so nothing is
        // added.
        if (filterId <= 0) {
            onToast(R.string.effect_load_failed);
            return;
        }
        float start = mHandler.getCurrentPosition();
        // An item duration is capped at the video end: at 3 s a 1.5 s item covers 3 to 4.5, but at
        // 9.5 s in a 10 s video it covers 9.5 to 10; with no duration it runs to the end.
        float end = item.getDuration() > 0 ? Math.min(mHandler.getDuration(), start + item.getDuration()) : mHandler.getDuration();
        EffectInfo info = new EffectInfo(filterId);
        info.setTag(item.getLocalPath());
        info.setTimeRange(start, end);
        if (!mHandler.enableMultiEffect()) {
            mEffects.clear();
        }
        mEffects.add(info);
        mHandler.updateEffects(new ArrayList<>(mEffects));
    }

    void undo() {
        // Removes only the most recent effect; on an empty list nothing happens and the host is
        // not called.
        if (mEffects.size() > 0) {
            mEffects.remove(mEffects.size() - 1);
            mHandler.updateEffects(new ArrayList<>(mEffects));
        }
    }

    /**
     * 播放位置（秒）
     */
    public void setPosition(float position) {
        if (mTvPosition != null) {
            mTvPosition.setText(getString(R.string.effect_position, position));
        }
    }

    @Override
    public int onBackPressed() {
        // Discards the working edits and restores the snapshot, reloading the player at 0, and
        // returns -1 in every case.
        mEffects = new ArrayList<>(mOldEffects);
        mHandler.updateEffectsReload(new ArrayList<>(mOldEffects), 0);
        mHandler.backToMainMenu();
        return -1;
    }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // Each cell is a padded TextView; binding sets the item's name and a click that adds
            // that item at the current position.
            tv.setPadding(20, 20, 20, 20);
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final EffectFilterInfo item = mItems.get(position);
            ((TextView) holder.itemView).setText(item.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addEffect(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    };
}
