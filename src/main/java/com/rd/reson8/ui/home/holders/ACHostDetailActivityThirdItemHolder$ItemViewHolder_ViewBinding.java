/*
 * Looks up the five views of the challenge detail section holder (four text views and a horizontal
 * RecyclerView) by id in the inflated layout, stores them in the holder's fields, and nulls them
 * on unbind. The holder's constructor depends on the RecyclerView field being set here, because it
 * adds an item decoration to that field right after binding.
 */
package com.rd.reson8.ui.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class ACHostDetailActivityThirdItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private ACHostDetailActivityThirdItemHolder.ItemViewHolder target;

  @UiThread
  public ACHostDetailActivityThirdItemHolder$ItemViewHolder_ViewBinding(
      ACHostDetailActivityThirdItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws, and the quoted field
    // name appears in the message.
    target.tvArtistChallengeDetailHotVideos = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_hot_videos, "field 'tvArtistChallengeDetailHotVideos'", TextView.class);
    target.tvArtistChallengeDetailHotVideosTag = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_hot_videos_tag, "field 'tvArtistChallengeDetailHotVideosTag'", TextView.class);
    target.tvArtistChallengeDetailWatchMixPicTag = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_watch_mix_pic_tag, "field 'tvArtistChallengeDetailWatchMixPicTag'", TextView.class);
    target.tvArtistChallengeDetailWatchMixPic = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_watch_mix_pic, "field 'tvArtistChallengeDetailWatchMixPic'", TextView.class);
    target.mainArtistChallengeDetailHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.main_artist_challenge_detail_horizontal_recyclerview, "field 'mainArtistChallengeDetailHorizontalRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACHostDetailActivityThirdItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws rather than clearing the fields again.
    this.target = null;

    target.tvArtistChallengeDetailHotVideos = null;
    target.tvArtistChallengeDetailHotVideosTag = null;
    target.tvArtistChallengeDetailWatchMixPicTag = null;
    target.tvArtistChallengeDetailWatchMixPic = null;
    target.mainArtistChallengeDetailHorizontalRecyclerview = null;
  }
}
