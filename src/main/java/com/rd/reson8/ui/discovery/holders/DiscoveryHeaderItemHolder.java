/*
 * Shows the header row of the discovery list: an auto-paging banner built from a list of
 * ConductList.Item ads, four entry rows, a search bar and a nearby label. The FlexibleAdapter
 * calls getLayoutRes to pick the layout and createViewHolder to wrap it in an ItemViewHolder whose
 * fields ButterKnife fills. It then calls bindViewHolder, which hands this item to
 * ItemViewHolder.update for the banner. Finally, bindViewHolder attaches a click listener to each
 * entry row, the search bar and the nearby label, and each listener starts its own activity.
 */
package com.rd.reson8.ui.discovery.holders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.backend.ConductList;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.discovery.DiscoveryArtistChallengeActivity;
import com.rd.reson8.ui.discovery.DiscoveryHotBillboardActivity;
import com.rd.reson8.ui.discovery.DiscoveryMotiveActivity;
import com.rd.reson8.ui.discovery.DiscoveryNewMusicActivity;
import com.rd.reson8.ui.discovery.DiscoverySearchActivity;
import com.rd.reson8.ui.discovery.NearbyActivity;
import com.rd.reson8.ui.mzbanner.MZBannerView;
import com.rd.reson8.ui.mzbanner.holder.MZHolderCreator;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * The model is the banner's item list; it may be null or empty, in which case the header shows
 * without a banner.
 */
public class DiscoveryHeaderItemHolder extends AbstractItemHolder<List<ConductList.Item>, DiscoveryHeaderItemHolder.ItemViewHolder> {

    public DiscoveryHeaderItemHolder(List<ConductList.Item> model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_discovery_page_first_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {

        return new ItemViewHolder(view, adapter);
    }

    /**
     * Each bind sets a fresh listener on every clickable view, replacing the listener left by an
     * earlier bind of the same holder.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // The banner is filled first, from this item's model list.
        holder.update(this);
        holder.llMessagePageFirstItemNewMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry row starts its activity with a plain Intent that carries no extras.
                Intent intent = new Intent(v.getContext(), DiscoveryNewMusicActivity.class);
                v.getContext().startActivity(intent);
            }
        });
        holder.llMessagePageFirstItemHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DiscoveryHotBillboardActivity.class);
                v.getContext().startActivity(intent);
            }
        });
        holder.llMessagePageFirstItemMotive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DiscoveryMotiveActivity.class);
                v.getContext().startActivity(intent);
            }
        });
        holder.llMessagePageFirstItemArtistChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DiscoveryArtistChallengeActivity.class);
                v.getContext().startActivity(intent);
            }
        });
        holder.llDiscoveryPageHeaderSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other targets, the search screen is started for a result with request
                // code 0. The view's context must be an Activity for the cast to succeed, and the
                // result arrives in that activity's onActivityResult.
                Intent intent = new Intent(v.getContext(), DiscoverySearchActivity.class);
                ((Activity) v.getContext()).startActivityForResult(intent, 0);
            }
        });
        holder.tvNearby.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), NearbyActivity.class);
                v.getContext().startActivity(intent);


            }
        });
    }

	static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.vp_discovery_page_first_item_banner)
        MZBannerView mVpDiscoveryPageBanner;
        @BindView(R.id.ll_points)
        LinearLayout mllPoints;
        @BindView(R.id.iv_message_page_first_item_new_music)
        ImageView ivMessagePageFirstItemNewMusic;
        @BindView(R.id.tv_message_page_first_item_new_music)
        TextView tvMessagePageFirstItemNewMusic;
        @BindView(R.id.ll_message_page_first_item_new_music)
        LinearLayout llMessagePageFirstItemNewMusic;
        @BindView(R.id.iv_message_page_first_item_hot)
        ImageView ivMessagePageFirstItemHot;
        @BindView(R.id.tv_message_page_first_item_hot)
        TextView tvMessagePageFirstItemHot;
        @BindView(R.id.ll_message_page_first_item_hot)
        LinearLayout llMessagePageFirstItemHot;
        @BindView(R.id.iv_message_page_first_item_motive)
        ImageView ivMessagePageFirstItemMotive;
        @BindView(R.id.tv_message_page_first_item_motive)
        TextView tvMessagePageFirstItemMotive;
        @BindView(R.id.ll_message_page_first_item_motive)
        LinearLayout llMessagePageFirstItemMotive;
        @BindView(R.id.iv_message_page_first_item_artist_challenge)
        ImageView ivMessagePageFirstItemArtistChallenge;
        @BindView(R.id.tv_message_page_first_item_artist_challenge)
        TextView tvMessagePageFirstItemArtistChallenge;
        @BindView(R.id.ll_message_page_first_item_artist_challenge)
        LinearLayout llMessagePageFirstItemArtistChallenge;
        @BindView(R.id.ll_discovery_first_item_bottom_btns)
        LinearLayout llDiscoveryFirstItemBottomBtns;
        @BindView(R.id.ll_discovery_page_header_search_bar)
        LinearLayout llDiscoveryPageHeaderSearchBar;
        @BindView(R.id.tvNearby)
        TextView tvNearby;


        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binding runs once per holder, so update and bindViewHolder can use the fields
            // directly on every later bind.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the banner only when the model list has items; otherwise the banner is set to GONE
         * and nothing else in the holder changes.
         */
        void update(final DiscoveryHeaderItemHolder holder) {
            final List<ConductList.Item> list = holder.getModel();
			if (list == null || list.size() == 0) {
				mVpDiscoveryPageBanner.setVisibility(View.GONE);
			} else {
				mVpDiscoveryPageBanner.setVisibility(View.VISIBLE);

				// The banner is resized to the full screen width and half that height. At 1080
				// pixels wide it becomes 1080 by 540; an odd width such as 1081 also gives 540,
				// because the int division happens before the multiply by 1.
				ViewGroup.LayoutParams layoutParams = mVpDiscoveryPageBanner.getLayoutParams();
				layoutParams.width = CoreUtils.getMetrics().widthPixels;
				layoutParams.height = layoutParams.width / 2 * 1;
				mVpDiscoveryPageBanner.setLayoutParams(layoutParams);


				// setPages receives the whole list, and the creator makes one BannerViewHolder per
				// page. Its callback reads the ConductList.Item stored as the tapped image's tag
				// and passes that item's ad text and ad link to showAdWeb.
				mVpDiscoveryPageBanner.setPages(list, new MZHolderCreator<BannerViewHolder>() {
					@Override
					public BannerViewHolder createViewHolder() {
						return new BannerViewHolder(new BannerViewHolder.CallBack() {
							@Override
							public void callBack(SimpleDraweeView simpleDraweeView) {
								ServiceLocator.getInstance(itemView.getContext()).getGotoUtils()
										.showAdWeb(itemView.getContext(), ((ConductList.Item) simpleDraweeView.getTag()).getAd_text(),
										((ConductList.Item) simpleDraweeView.getTag()).getAd_link());
							}
						});
					}
				});
                // update runs on every bind, so these two calls repeat each time the header is
                // rebound with a non-empty list.
                mVpDiscoveryPageBanner.setDelayedTime(5000);
                mVpDiscoveryPageBanner.start();
            }
        }
    }
}
