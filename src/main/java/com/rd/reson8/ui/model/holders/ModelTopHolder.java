/*
 * Binds the header of a model page from its page_info bean. The cover picture is sized to the
 * page's picture dimensions, and the first #title# in the description becomes a link and join
 * button when the challenge is available. Below that come a horizontal row of participant avatars,
 * a rule link and, for the "model2" type only, hot/new tabs. Rule URL, rule taps and tab choices
 * go to the optional IModelCallBack, joins go through RecorderAPIImpl, and cover taps go through
 * BannerHolder.
 */
package com.rd.reson8.ui.model.holders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.ExtTextView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.ModelPageInfo;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.ui.hMusic.holders.BannerHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ModelTopHolder extends AbstractItemHolder<ModelPageInfo, ModelTopHolder.ItemViewHolder> {

    /**
     * Only this type shows the hot/new radio group, and the two keys are the values onModel
     * receives for the new and hot tabs.
     */
    private final String MODEL_TYPE = "model2";
    public static final String MODEL_NEW = "model2_new";
    private final String MODEL_HOT = "model2_hot";

    private String mType;
    /**
     * May be null, and every use checks for that, so without a callback the rule text and tabs do
     * nothing.
     */
    private IModelCallBack mCallBack;

    public ModelTopHolder(ModelPageInfo modelItemBean, String type, IModelCallBack callBack) {
        super(modelItemBean);
        mType = type;
        mCallBack = callBack;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_model_top_holder;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        final ModelPageInfo.PageInfoBean bean = getModel().getPage_info();
        // A zero side keeps the ratio from the ItemViewHolder constructor. Otherwise the added .0f
        // forces float division, so a 720x1280 picture gives 720/1280.0 = 0.5625 and not 0.
        if (bean.getPic_width() != 0 && bean.getPic_height() != 0) {
            holder.mPreviewFrame.setAspectRatio(bean.getPic_width() / (bean.getPic_height() + .0f));
        }
        setCover(holder.mIvCover, bean.getPic());

        if (TextUtils.isEmpty(bean.getDesc())) {
            holder.mTvDesc.setVisibility(View.GONE);
        } else {
            final String text = bean.getDesc();
            // Text between the first pair of '#' marks is the challenge title
            final int start = text.indexOf("#") + 1;
            // start > 0 needs a '#' somewhere in the text, so "#Dance# now" (start = 1) gets its
            // title span.
            if (start > 0) {
                // For "#Dance# now" the search from start = 1 finds end = 6, so the span covers
                // "Dance".
                final int end = text.indexOf("#", start);
                // Rejects "##x" (start = 1, end = 1) and a lone '#' (end = -1), and both cases
                // show the plain text.
                if (start < end) {
                    SpannableString spannableString = new SpannableString(text);
                    // Only an available challenge gets the clickable title, the join button and
                    // link movement, and otherwise the title is styled but does nothing on tap.
                    final boolean isAvailableChallenge = bean.isAvailableChallenge();
                    if (isAvailableChallenge) {
                        final String challengeTitle = bean.getDesc().substring(start, end);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Looks up the challenge info by its title when tapped, then
                                // starts the join flow.
                                onJoin(widget.getContext(), bean.getChallengeBaseInfo(challengeTitle));
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.mBtnModelJoin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onJoin(v.getContext(), bean.getChallengeBaseInfo(challengeTitle));
                            }
                        });
                        holder.mBtnModelJoin.setVisibility(View.VISIBLE);
                        // Without LinkMovementMethod the TextView would not pass taps on to the
                        // ClickableSpan.
                        holder.mTvDesc.setMovementMethod(LinkMovementMethod.getInstance());
                    }

                    final int color = holder.mBtnModelJoin.getContext().getResources().getColor(R.color.main_text_green);
                    // Colours the title green in both cases and underlines it only when the
                    // challenge can be joined.
                    spannableString.setSpan(new UnderlineSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(color);
                            ds.setUnderlineText(isAvailableChallenge);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvDesc.setText(spannableString);

                } else {
                    holder.mTvDesc.setText(bean.getDesc());
                }
            } else {
                holder.mTvDesc.setText(bean.getDesc());
            }
            holder.mTvDesc.setVisibility(View.VISIBLE);
        }

        // Tapping the cover opens the page link through BannerHolder, and an empty link makes the
        // tap do nothing.
        holder.mIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getLink())) {
                    Context context = getViewHolder().getContentView().getContext();
                    BannerHolder.onBannerItem(context, bean.getLink());
                }
            }
        });

        // The avatar row gets an adapter only when there is at least one uid entry, and otherwise
        // mRvTop is left as it was.
        if (bean.getUid_list() != null && bean.getUid_list().size() > 0) {
            initializeRecyclerView(holder);
        }

        if (mCallBack != null) {
            // Hands the rule picture URL to the callback on every bind, before the rule text can
            // be tapped.
            mCallBack.prepareRuleUrl(bean.getPic2());
        }

        holder.mTvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onRule();
                }
            }
        });

        // TextUtils.equals accepts null, so a null type just hides the tabs.
        if (TextUtils.equals(mType, MODEL_TYPE)) {
            holder.mRgModelGroup.setVisibility(View.VISIBLE);
            holder.mRbNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.onModel(MODEL_NEW);
                    }
                }
            });
            holder.mRbHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.onModel(MODEL_HOT);
                    }
                }
            });

        } else {
            holder.mRgModelGroup.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void initializeRecyclerView(ItemViewHolder holder) {
        // Builds a new horizontal layout manager and adapter on every call, so each bind replaces
        // the previous ones.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContentView().getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        List<AbstractItemHolder> holders = new ArrayList<>();
        List<ModelPageInfo.PageInfoBean.UidListBean> listBeans = getModel().getPage_info().getUid_list();
        for (ModelPageInfo.PageInfoBean.UidListBean info : listBeans) {
            // One ItemAvatarHolder per uid entry, kept in list order.
            holders.add(new ItemAvatarHolder(info));
        }
        BaseFlexibleAdapter mAdapter = new BaseFlexibleAdapter(holders, this);
        mAdapter.setOnlyEntryAnimation(true);
        holder.mRvTop.setLayoutManager(layoutManager);
        // Tells RecyclerView that its own size does not depend on the adapter contents, so item
        // changes don't force a re-measure.
        holder.mRvTop.setHasFixedSize(true);
        holder.mRvTop.setAdapter(mAdapter);
    }

    /**
     * Joins only when onShoot returns true for this context, and a false result drops the join.
     */
    private void onJoin(Context context, ChallengeBaseInfo challengeBaseInfo) {
        if (RecorderAPIImpl.getInstance().onShoot(context, null, null)) {
            RecorderAPIImpl.getInstance().joinChallengeBaseInfo(context, challengeBaseInfo);
        }
    }

    /**
     * Lets the screen that hosts this header receive the rule picture URL, rule taps and the
     * chosen tab key.
     */
    public interface IModelCallBack {
        void prepareRuleUrl(String url);

        void onRule();

        void onModel(String type);
    }

    /**
     * Binds the header views and starts with a fixed preview ratio, which bindViewHolder replaces
     * when the page gives both picture sizes.
     */
    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.ivCover)
        SimpleDraweeView mIvCover;
        @BindView(R.id.previewFrame)
        PreviewFrameLayout mPreviewFrame;
        @BindView(R.id.rvTop)
        RecyclerView mRvTop;
        @BindView(R.id.rgModelGroup)
        RadioGroup mRgModelGroup;
        @BindView(R.id.rbHot)
        RadioButton mRbHot;
        @BindView(R.id.rbNew)
        RadioButton mRbNew;
        @BindView(R.id.tvDesc)
        TextView mTvDesc;
        @BindView(R.id.tvRule)
        TextView mTvRule;
        @BindView(R.id.btnModelJoin)
        ExtTextView mBtnModelJoin;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            mPreviewFrame.setAspectRatio(1.77777777777778f);
            // Makes this header take the whole row when the list is laid out as a staggered grid.
            setFullSpan(true);
        }
    }
}
