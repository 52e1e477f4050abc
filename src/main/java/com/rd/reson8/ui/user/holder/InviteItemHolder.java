/*
 * Shows one invite option as a list row and acts on a tap. bindViewHolder sets divider visibility
 * and margins from the row position, then sets the icon and label from the InviteWays model. On
 * tap, the address-book option opens AddressBookActivity. Any other option builds a ShareInfo from
 * the invite page URL and the current user's nickname and hands it to shareMe, which configures a
 * OnekeyShare dialog and picks QQ, WeChat or Weibo from the same label resource id. The label
 * resource id therefore acts as the option's identity in both branches.
 */
package com.rd.reson8.ui.user.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.VersionManager;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.model.ShareInfo;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.ui.user.AddressBookActivity;
import com.rd.reson8.ui.user.InviteWays;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.HashMap;
import java.util.List;

class InviteItemHolder extends AbstractItemHolder<InviteWays, InviteItemHolder.ItemViewHolder> {
    private final String TAG = "InviteItemHolder";

    public InviteItemHolder(InviteWays inviteWays) {
        super(inviteWays);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_invite_ways;
    }

    @Override
    public InviteItemHolder.ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new InviteItemHolder.ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, InviteItemHolder.ItemViewHolder holder, int position, List<Object> payloads) {
        // Row 0 hides the top divider and gets a 10dp bottom margin. Row 1 shows both dividers and
        // indents its bottom divider by 50dp. The last row shows only a full-width bottom divider.
        // Middle rows show only an indented bottom divider. For example, with four items,
        // positions 2 and 3 take the middle and last branches. Position 1 is tested before the
        // last-row check, so in a two-item list the second row takes the indented branch.
        if (position == 0) {
            holder.viewTopDivider.setVisibility(View.GONE);
            holder.viewBottomDivider.setVisibility(View.VISIBLE);
            // Changes the content view's existing layout params in place; the cast requires them
            // to be RecyclerView.LayoutParams.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getContentView().getLayoutParams();
            lp.setMargins(0, 0, 0, CoreUtils.dpToPixel(10));
        } else if (position == 1) {
            holder.viewTopDivider.setVisibility(View.VISIBLE);
            holder.viewBottomDivider.setVisibility(View.VISIBLE);
            // This cast requires the divider to sit inside a RelativeLayout; the 50dp left margin
            // indents the divider from the start edge.
            RelativeLayout.LayoutParams dividerLp = (RelativeLayout.LayoutParams) holder.viewBottomDivider.getLayoutParams();
            dividerLp.setMargins(CoreUtils.dpToPixel(50), 0, 0, 0);
        } else if (position == (adapter.getItemCount() - 1)) {
            holder.viewTopDivider.setVisibility(View.GONE);
            holder.viewBottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.viewTopDivider.setVisibility(View.GONE);
            holder.viewBottomDivider.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams dividerLp = (RelativeLayout.LayoutParams) holder.viewBottomDivider.getLayoutParams();
            dividerLp.setMargins(CoreUtils.dpToPixel(50), 0, 0, 0);

        }
        holder.mIvIcon.setImageResource(getModel().getIconResourceId());
        holder.mTvInviteWay.setText(getModel().getNameResourceId());

        holder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label resource id tells which option was tapped; only the address-book entry
                // navigates to another screen instead of sharing.
                if (getModel().getNameResourceId() == R.string.import_from_address_book) {
                    Intent intent = new Intent(view.getContext(), AddressBookActivity.class);
                    view.getContext().startActivity(intent);
                } else {
                    Context context = view.getContext();
                    UserInfo userInfo = ServiceLocator.getInstance(context).getCurrentUser();
                    // When there is no current user, the invite text gets an empty nickname rather
                    // than null.
                    String authorName = userInfo != null ? userInfo.getNickName() : "";
                    // The cover is passed as empty, so shareMe falls back to the launcher icon.
                    ShareInfo shareInfo = new ShareInfo(VersionManager.getInvitePageUrl(), "", context.getString(R.string.invite_mob_title), context.getString(R.string.invite_mob_content, authorName));
                    shareMe(context, shareInfo);
                }
            }
        });
    }

    private void shareMe(Context context, ShareInfo shareInfo) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitleUrl(shareInfo.getUrl());
        oks.setTitle(shareInfo.getTitle());
        oks.setText(shareInfo.getDescription());
        oks.setUrl(shareInfo.getUrl());
        // Without a cover URL, the launcher icon is decoded and sent as bitmap data; otherwise the
        // cover URL is passed on.
        if (TextUtils.isEmpty(shareInfo.getCover())) {
            oks.setImageData(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        } else {
            oks.setImageUrl(shareInfo.getCover());
        }
        // A label id that matches none of these three leaves the share platform unset.
        if (getModel().getNameResourceId() == R.string.invite_from_qq) {
            oks.setPlatform(QQ.NAME);
        } else if (getModel().getNameResourceId() == R.string.invite_from_wechat) {
            oks.setPlatform(Wechat.NAME);
        } else if (getModel().getNameResourceId() == R.string.invite_from_weibo) {
            oks.setPlatform(SinaWeibo.NAME);
        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(context);
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivInviteIcon)
        ImageView mIvIcon;

        @BindView(R.id.tvInviteWay)
        TextView mTvInviteWay;

        @BindView(R.id.viewTopDivider)
        View viewTopDivider;

        @BindView(R.id.viewBottomDivider)
        View viewBottomDivider;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
