/*
 * Fills one row of the hot-music ranking from a MusicInfo: author, title, use count, cover, a
 * two-digit rank colored by position, and a collect button. Tapping the row opens the music
 * details through GotoUtils. Tapping the collect button, when the user is logged in, sends the
 * toggled collect state through the user repository. On success, the new state is written to the
 * model, and the button is redrawn only if the holder still shows this item.
 */
package com.rd.reson8.ui.discovery.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class DiscoveryHotBillboardItemHolder extends AbstractItemHolder<MusicInfo, DiscoveryHotBillboardItemHolder.ItemViewHolder> {

    public DiscoveryHotBillboardItemHolder(MusicInfo model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_discovery_vertical_recyclerview_hot_billboard_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        final Context context = holder.getContentView().getContext();
        holder.tvAuthor.setText(getModel().getAuthor());
        holder.tvMusicName.setText(getModel().getTitle());
        // The use count is formatted by OtherUtils.numToString and followed by the music_use_count
        // string.
        holder.tvUsedNum.setText(OtherUtils.numToString(getModel().getUseCount())+getString(holder.getContentView().getContext(),R.string.music_use_count));
        setCover(holder.ivHotVideoThumbnail,getModel().getMusicIconUrl(),false,false,0,0);

        // %02d pads with a zero to two digits: rank 7 shows as 07, rank 12 as 12, and rank 123
        // keeps all three digits.
        holder.tvRankingIndex.setText(String.format("%02d", getModel().getPosition()));

        // The model is stored as the button's tag so the collect callback below can tell whether
        // this holder was rebound to another item while the request was pending.
        holder.mTvCollect.setTag(getModel());
        if (getModel().isCollect()) {
            holder.mTvCollect.setText(context.getString(R.string.collected));
            holder.mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_music_collect_p, 0, 0);
        }
        else {
            holder.mTvCollect.setText(context.getString(R.string.collect));
            holder.mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_music_collect_n, 0, 0);
        }
        /**
         * 当排名大于三 变色
         */
        if (getModel().getPosition() > 3) {
            holder.tvRankingIndex.setTextColor(context.getResources().getColor(R.color.main_titlebar_text_color));
        } else {
            // Ranks 1 to 3, and any position of 3 or less, get the accent color.
            holder.tvRankingIndex.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
        holder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the model, the adapter position captured at bind time, and 0 to
                // musicInfo.
                GotoUtils.getInstance().musicInfo(v.getContext(),getModel(),position,0);
            }
        });
        holder.mTvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
			if(isLogin(v.getContext())) {
				// The requested state is the opposite of the current one, computed at tap time and
				// sent with the music id; the model is not changed until the repository reports
				// success.
				final boolean collect = !getModel().isCollect();
				ServiceLocator.getInstance(v.getContext()).getUserRepository().collectMusic(collect,getModel().getMid(), new UserActionListener() {
					@Override
					public void onSuccess(String musicId) {
						getModel().setCollect(collect);
						// The holder may now show another row. Comparing the tag by identity skips
						// the redraw in that case, while the model itself keeps the new state for
						// its next bind.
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
					public void onFailed(String msg) {
						// On failure the model and button stay as they were, and the message is
						// shown as a toast.
						onToast(v.getContext(),msg);
					}
				});
			}
            }
        });
    }


    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tv_ranking_index)
        TextView tvRankingIndex;
        @BindView(R.id.iv_up_dowm_tag)
        ImageView ivUpDowmTag;
        @BindView(R.id.tv_up_dowm_num)
        TextView tvUpDowmNum;
        @BindView(R.id.ll_ranking_index)
        LinearLayout llRankingIndex;
        @BindView(R.id.iv_hot_video_thumbnail)
        SimpleDraweeView ivHotVideoThumbnail;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.tv_music_name)
        TextView tvMusicName;
        @BindView(R.id.tv_used_num)
        TextView tvUsedNum;
        @BindView(R.id.tvCollect)
        TextView mTvCollect;


        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
        }


    }

}
