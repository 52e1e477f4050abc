/*
 * Shows an anchor's avatar, name, collage description, music name and post time from a CRInfo, and
 * lets the viewer follow or unfollow that anchor. Views are bound in onCreateView and then filled
 * by initData, which reload also calls, so data may arrive before or after the views exist. A
 * click on the follow button sends a request through the user repository and flips the local
 * follow flag only once the request succeeds. onDestroyView unbinds the views, after which
 * initData skips filling until views are bound again.
 */
package com.rd.reson8.collage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.collage.R;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.common.utils.Utils;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;

public class AnchorInfoFragment extends BaseFragment {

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

    Unbinder unbinder;

    /**
     * Set only by reload; while null, initData leaves the views untouched.
     */
    private CRInfo info;
    /**
     * Local follow state, seeded from info in initData; onAddImp requests its negation and flips
     * it only on success.
     */
    private boolean mIsFollow = false;

    /**
     * If the views are already bound this redraws at once; otherwise the initData call in
     * onCreateView picks up the stored info later.
     */
    public void reload(CRInfo collageInfo) {
        this.info = collageInfo;

        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.anchor_collage_info_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initData() {

        // Checking only mAuchorAvatar works because the binding sets every view field together and
        // unbind clears them together.
        if (info != null && mAuchorAvatar != null) {
            AbstractItemHolder.setAvatar(mAuchorAvatar, info.getHeadpic());

            mAnchorName.setText(info.getNicheng());

            String desc = info.getTitle();

            // The title is passed as a hashtag when present, e.g. title "summer" becomes
            // "#summer"; an empty title passes "". The result is parsed as HTML below.
            String description = AbstractItemHolder.getDescription(getActivity(), desc, R.string.default_desc, getString(R.string.collage),
                    TextUtils.isEmpty(desc) ? "" : "#" + desc);
            mCollageDesc.setText(Html.fromHtml(description));

            mMusicName.setText(info.getVmname());

            mIsFollow = info.isFollow();
            // The follow button is hidden when the anchor's uid is the current user.
            mAddidol.setVisibility(AbstractItemHolder.isSelf(mAddidol.getContext(), info.getUid()) ? View.GONE : View.VISIBLE);

            Utils.refreshFollowState(mAddidol, info.getYiguanzhu());

            // A failing date conversion is caught so only the time text stays unchanged;
            // everything set above is already applied.
            try {
                mTvPassTime.setText(DateTimeUtils.getDateStr(getContext(), info.getCreate_time()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields, which is why the follow callback checks mAddidol before
        // using it.
        unbinder.unbind();

        mAuchorAvatar = null;
    }

    @OnClick(R.id.addidol)
    public void onViewClicked() {

        onAddImp();
    }

    private void onAddImp() {

        // The requested state is the opposite of the current one: with mIsFollow false this asks
        // to follow, and success sets it true.
        ServiceLocator.getInstance(getActivity()).getUserRepository().attention(!mIsFollow, info.getUid(), new UserActionListener() {
            @Override
            public void onSuccess(String msg) {
                mIsFollow = !mIsFollow;
                if (mAddidol != null) {
                    Utils.refreshFollowState(mAddidol, mIsFollow);
                }
            }

            @Override
            public void onFailed(String msg) {
                // On failure mIsFollow is left as it was, so the button keeps its old state and
                // the message is shown as a toast.
                Utils.onToast(getActivity(), msg);
            }
        });
    }
}
