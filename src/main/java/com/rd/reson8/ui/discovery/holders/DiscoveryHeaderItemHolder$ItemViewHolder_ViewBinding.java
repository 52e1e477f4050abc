/*
 * Binds the views of DiscoveryHeaderItemHolder.ItemViewHolder. The constructor looks up each view
 * by resource id in the inflated item layout and assigns it to the matching holder field. unbind()
 * sets every one of those fields back to null. The same seventeen fields appear in both methods,
 * so a view added to or removed from the holder must be changed in both places. The binding keeps
 * its target only between construction and the single allowed call to unbind().
 */
package com.rd.reson8.ui.discovery.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;
import com.rd.reson8.ui.mzbanner.MZBannerView;

public class DiscoveryHeaderItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the view holder until unbind(); a null value afterwards marks the bindings as cleared.
   */
  private DiscoveryHeaderItemHolder.ItemViewHolder target;

  /**
   * Must run on the UI thread, after the layout holding every listed id has been inflated into
   * source.
   */
  @UiThread
  public DiscoveryHeaderItemHolder$ItemViewHolder_ViewBinding(
      DiscoveryHeaderItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted field text names the field in that message. The banner and its
    // dot row come first, followed by an icon, a label and a clickable row for each of the four
    // entries.
    target.mVpDiscoveryPageBanner = Utils.findRequiredViewAsType(source, R.id.vp_discovery_page_first_item_banner, "field 'mVpDiscoveryPageBanner'", MZBannerView.class);
    target.mllPoints = Utils.findRequiredViewAsType(source, R.id.ll_points, "field 'mllPoints'", LinearLayout.class);
    target.ivMessagePageFirstItemNewMusic = Utils.findRequiredViewAsType(source, R.id.iv_message_page_first_item_new_music, "field 'ivMessagePageFirstItemNewMusic'", ImageView.class);
    target.tvMessagePageFirstItemNewMusic = Utils.findRequiredViewAsType(source, R.id.tv_message_page_first_item_new_music, "field 'tvMessagePageFirstItemNewMusic'", TextView.class);
    target.llMessagePageFirstItemNewMusic = Utils.findRequiredViewAsType(source, R.id.ll_message_page_first_item_new_music, "field 'llMessagePageFirstItemNewMusic'", LinearLayout.class);
    target.ivMessagePageFirstItemHot = Utils.findRequiredViewAsType(source, R.id.iv_message_page_first_item_hot, "field 'ivMessagePageFirstItemHot'", ImageView.class);
    target.tvMessagePageFirstItemHot = Utils.findRequiredViewAsType(source, R.id.tv_message_page_first_item_hot, "field 'tvMessagePageFirstItemHot'", TextView.class);
    target.llMessagePageFirstItemHot = Utils.findRequiredViewAsType(source, R.id.ll_message_page_first_item_hot, "field 'llMessagePageFirstItemHot'", LinearLayout.class);
    target.ivMessagePageFirstItemMotive = Utils.findRequiredViewAsType(source, R.id.iv_message_page_first_item_motive, "field 'ivMessagePageFirstItemMotive'", ImageView.class);
    target.tvMessagePageFirstItemMotive = Utils.findRequiredViewAsType(source, R.id.tv_message_page_first_item_motive, "field 'tvMessagePageFirstItemMotive'", TextView.class);
    target.llMessagePageFirstItemMotive = Utils.findRequiredViewAsType(source, R.id.ll_message_page_first_item_motive, "field 'llMessagePageFirstItemMotive'", LinearLayout.class);
    target.ivMessagePageFirstItemArtistChallenge = Utils.findRequiredViewAsType(source, R.id.iv_message_page_first_item_artist_challenge, "field 'ivMessagePageFirstItemArtistChallenge'", ImageView.class);
    target.tvMessagePageFirstItemArtistChallenge = Utils.findRequiredViewAsType(source, R.id.tv_message_page_first_item_artist_challenge, "field 'tvMessagePageFirstItemArtistChallenge'", TextView.class);
    target.llMessagePageFirstItemArtistChallenge = Utils.findRequiredViewAsType(source, R.id.ll_message_page_first_item_artist_challenge, "field 'llMessagePageFirstItemArtistChallenge'", LinearLayout.class);
    target.llDiscoveryFirstItemBottomBtns = Utils.findRequiredViewAsType(source, R.id.ll_discovery_first_item_bottom_btns, "field 'llDiscoveryFirstItemBottomBtns'", LinearLayout.class);
    target.llDiscoveryPageHeaderSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_discovery_page_header_search_bar, "field 'llDiscoveryPageHeaderSearchBar'", LinearLayout.class);
    target.tvNearby = Utils.findRequiredViewAsType(source, R.id.tvNearby, "field 'tvNearby'", TextView.class);
  }

  /**
   * Clears the binding; a second call throws because target is already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    DiscoveryHeaderItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before touching the fields makes the check above reject any later call.
    this.target = null;

    // Releases each bound view so the holder no longer keeps the item layout's views reachable
    // through these fields.
    target.mVpDiscoveryPageBanner = null;
    target.mllPoints = null;
    target.ivMessagePageFirstItemNewMusic = null;
    target.tvMessagePageFirstItemNewMusic = null;
    target.llMessagePageFirstItemNewMusic = null;
    target.ivMessagePageFirstItemHot = null;
    target.tvMessagePageFirstItemHot = null;
    target.llMessagePageFirstItemHot = null;
    target.ivMessagePageFirstItemMotive = null;
    target.tvMessagePageFirstItemMotive = null;
    target.llMessagePageFirstItemMotive = null;
    target.ivMessagePageFirstItemArtistChallenge = null;
    target.tvMessagePageFirstItemArtistChallenge = null;
    target.llMessagePageFirstItemArtistChallenge = null;
    target.llDiscoveryFirstItemBottomBtns = null;
    target.llDiscoveryPageHeaderSearchBar = null;
    target.tvNearby = null;
  }
}
