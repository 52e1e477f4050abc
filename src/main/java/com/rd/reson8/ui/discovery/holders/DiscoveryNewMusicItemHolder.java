/*
 * Shows one music ranking row with title, author, use count, cover, rank and a collect button. The
 * rank comes from the model's own position, not from the adapter position. Tapping the row opens
 * the music info screen, while tapping the collect button, when the user is logged in, asks the
 * user repository to flip the collected state. The model and button change only after the server
 * confirms. The button's tag holds the model it currently shows, so a reply that arrives after the
 * row was recycled for another item leaves the button alone.
 */
package com.rd.reson8.ui.discovery.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.utils.GotoUtils;
import com.rd.reson8.utils.OtherUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class DiscoveryNewMusicItemHolder extends AbstractItemHolder<MusicInfo, DiscoveryNewMusicItemHolder.ItemViewHolder> {


    public DiscoveryNewMusicItemHolder(MusicInfo item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_discovery_vertical_recyclerview_new_music_item;
    }


    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, final int position, List<Object> payloads) {

        String title = getModel().getTitle();
        final Context context = holder.getContentView().getContext();

        holder.tvNewMusicName.setText(title);
        holder.tvNewMusicAuthor.setText(getModel().getAuthor());

        // The use count is formatted by numToString and followed by a localized suffix.
        holder.tvMusicUsedNum.setText(OtherUtils.numToString(getModel().getUseCount()) + getString(holder.getContentView().getContext(), R.string.music_use_count));

        // The rank is the model's stored position, so a model at 7 shows "07" wherever it sits in
        // the adapter.
        holder.tvNewMusicRankingIndex.setText(String.format("%02d", getModel().getPosition()));

        // Marks which model this button currently belongs to; the collect callback compares
        // against it before redrawing.
        holder.mTvCollect.setTag(getModel());
        // Text and icon are both set on every bind, because a recycled button would otherwise keep
        // the previous row's collected state.
        if (getModel().isCollect()) {
            holder.mTvCollect.setText(context.getString(R.string.collected));
            holder.mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_music_collect_p, 0, 0);
        } else {
            holder.mTvCollect.setText(context.getString(R.string.collect));
            holder.mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_music_collect_n, 0, 0);
        }

        setCover(holder.ivMusicCover, getModel().getMusicIconUrl(), false, false, 0, 0);
        // Ranks 1 to 3 use the accent colour and 4 upward the title bar colour; a position of 0 or
        // below would also get the accent colour.
        if (getModel().getPosition() > 3) {
            holder.tvNewMusicRankingIndex.setTextColor(context.getResources().getColor(R.color.main_titlebar_text_color));
        } else {
            holder.tvNewMusicRankingIndex.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }

        holder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is passed as the music index and 0 as the home page index.
                GotoUtils.getInstance().musicInfo(v.getContext(),
                        getModel(),  //当前音乐
                        position,   //音乐索引
                        0);  //当前主页的索引
            }
        });

        holder.mTvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isLogin(v.getContext())) {
                    // The requested state is the opposite of the current one, so a collected track
                    // sends false to remove it.
                    final boolean collect = !getModel().isCollect();
                    ServiceLocator.getInstance(v.getContext()).getUserRepository().collectMusic(
                            collect,
                            getModel().getMid(),
                            new UserActionListener() {
                                @Override
                                public void onSuccess(String msg) {
                                    // The local state takes the requested value only after the
                                    // server confirms. The button is then redrawn from the new state.
                                    getModel().setCollect(collect);
                                    // The model is already updated at this point, so a recycled
                                    // row still records the result; only the redraw is skipped,
                                    // and the check compares object identity rather than equality.
                                    if (holder.mTvCollect.getTag() != getModel()) {
                                        return;
                                    }

                                    if (getModel().isCollect()) {
                                        holder.mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_music_collect_p, 0, 0);
                                        holder.mTvCollect.setText(R.string.collected);
                                    } else {
                                        holder.mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_music_collect_n, 0, 0);
                                        holder.mTvCollect.setText(R.string.collect);
                                    }
                                }

                                @Override
                                public void onFailed(String error) {
                                    // On failure the model and button keep their old state and
                                    // only the error text is shown.
                                    onToast(v.getContext(), error);
                                }
                            });
                }
            }
        });


    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tv_new_music_ranking_index)
        TextView tvNewMusicRankingIndex;
        @BindView(R.id.iv_new_music_up_dowm_tag)
        ImageView ivNewMusicUpDowmTag;
        @BindView(R.id.tv_new_music_up_dowm_num)
        TextView tvNewMusicUpDowmNum;
        @BindView(R.id.tv_new_music_name)
        TextView tvNewMusicName;
        @BindView(R.id.tv_new_music_author)
        TextView tvNewMusicAuthor;
        @BindView(R.id.tv_music_used_num)
        TextView tvMusicUsedNum;
        @BindView(R.id.ivMusicCover)
        SimpleDraweeView ivMusicCover;
        @BindView(R.id.tvCollect)
        TextView mTvCollect;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
        }
    }
}
