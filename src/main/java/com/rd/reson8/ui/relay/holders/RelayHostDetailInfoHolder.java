/*
 * Renders the header of a relay's detail page from a CRInfo: the host's avatar, name, music name,
 * a description, the creation time and a follow button. bindViewHolder hands the model to
 * ViewHolder.load, which fills the views and wires the follow button to onAddImp. onAddImp asks
 * the user repository to follow or unfollow the host. On success it flips the local follow flag,
 * writes it back into the model and redraws the button; on failure it shows the returned message.
 */
package com.rd.reson8.ui.relay.holders;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.common.utils.Utils;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class RelayHostDetailInfoHolder extends AbstractItemHolder<CRInfo, RelayHostDetailInfoHolder.ViewHolder> {

    public RelayHostDetailInfoHolder(CRInfo tmp) {
        super(tmp);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.relay_details_info_holder;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List<Object> payloads) {
        holder.load(getModel());
    }

    static class ViewHolder extends FlexibleViewHolder {
        String TAG = "RelayHostDetailInfoHolder";

        @BindView(R.id.auchorAvatar)
        SimpleDraweeView mAuchorAvatar;
        @BindView(R.id.anchorName)
        TextView mAnchorName;
        @BindView(R.id.tv_pass_time)
        TextView mTvPassTime;
        @BindView(R.id.musicName)
        TextView mMusicName;
        @BindView(R.id.addidol)
        TextView mAddidol;
        @BindView(R.id.anchorInfo)
        RelativeLayout mAnchorInfo;
        @BindView(R.id.collage_desc)
        TextView mCollageDesc;

        /**
         * This state is shared between load and the follow callback. info is the bound model,
         * context comes from the item view, and mIsFollow is the follow state that the next tap
         * will toggle.
         */
        CRInfo info;
        Context context;
        boolean mIsFollow = false;

        ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            context = view.getContext();
        }

        void load(CRInfo tmp) {
            info = tmp;

            setAvatar(mAuchorAvatar, info.getHeadpic());

            String title = info.getTitle();
            String prefix = context.getString(R.string.relay);
            String hashTitle;
            // An empty title gives an empty hash title rather than a lone "#"; a title such as
            // Summer becomes #Summer.
            if (TextUtils.isEmpty(title)) {
                hashTitle = "";
            } else {
                hashTitle = "#" + title;
            }

            String text = getDescription(context, title, R.string.default_desc, prefix, hashTitle);
            // The description is parsed as HTML, so any markup in it is rendered rather than shown
            // as literal text.
            mCollageDesc.setText(Html.fromHtml(text));

            mAnchorName.setText(info.getNicheng());
            mMusicName.setText(info.getVmname());
            // An exception while formatting the creation time is caught, so the remaining views
            // are still filled.
            try {
                mTvPassTime.setText(DateTimeUtils.getDateStr(mTvPassTime.getContext(), info.getCreate_time()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The follow button is hidden when isSelf reports that the host's uid is the viewer's
            // own.
            mAddidol.setVisibility(isSelf(mAddidol.getContext(), info.getUid()) ? View.GONE : View.VISIBLE);
            // mIsFollow comes from isFollow, while the button is drawn from getYiguanzhu. After a
            // successful change, onAddImp writes 1 or 0 back to keep both in step.
            mIsFollow = info.isFollow();
            Utils.refreshFollowState(mAddidol, info.getYiguanzhu());
            // Each load replaces the listener, so a tap acts on the most recently loaded info.
            mAddidol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAddImp(view.getContext());
                }
            });
        }

        private void onAddImp(Context context) {
            ServiceLocator.getInstance(context).getUserRepository()
                    .attention(!mIsFollow, info.getUid(), new UserActionListener() {
                @Override
                public void onSuccess(String message) {
                    // The flag, the model and the button change only here, after the repository
                    // reports success, so a failed request leaves all three as they were.
                    mIsFollow = !mIsFollow;
                    info.setYiguanzhu(mIsFollow ? 1 : 0);
                    Utils.refreshFollowState(mAddidol, mIsFollow);
                }

                @Override
                public void onFailed(String message) {
                    // This context is the method parameter, which shadows the holder's field of
                    // the same name.
                    Utils.onToast(context, message);
                }
            });
        }
    }
}
