/*
 * Turns a list of BannerBean into one list row holding a screen-wide ViewPager. Each bind sizes
 * the pager, then hands the list to a fresh BannerAdapter that builds one image page per bean and
 * routes its tap to onBannerItem. onBannerItem decides from the ad link whether to open a topic
 * page, an in-app web page or nothing. A null or empty list hides the pager instead.
 */
package com.rd.reson8.ui.hMusic.holders;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.backend.BannerBean;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.hMusic.loader.FrescoImageLoader;
import com.rd.reson8.ui.model.ModelActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * 顶部轮播广告（音乐页、发现页）：每页一张图 (ad_file)，点击按 ad_link 打开
 */
public class BannerHolder extends AbstractItemHolder<List<BannerBean>, BannerHolder.ItemViewHolder> {

    /**
     * 专题页（model_page.php）链接中的专题 id 与类型参数
     */
    private static final String PARAM_MODEL_PAGE_ID = "modelpage_id";
    private static final String PARAM_MODEL_TYPE = "type";

    public BannerHolder(List<BannerBean> list) {
        super(list);
    }

    /**
     * 打开广告链接：带 modelpage_id 参数的链接打开专题页，其它 http(s) 链接用内置网页打开
     */
    public static void onBannerItem(Context context, String link) {
        // Null and empty links do nothing.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Uri uri = Uri.parse(link);
        // getQueryParameter throws on opaque URIs such as mailto:x, so only hierarchical ones are
        // queried.
        String modelId = uri.isHierarchical() ? uri.getQueryParameter(PARAM_MODEL_PAGE_ID) : null;
        if (!TextUtils.isEmpty(modelId)) {
            // The type parameter may be absent, in which case null is passed on.
            ModelActivity.gotoModelDetails(context, modelId, uri.getQueryParameter(PARAM_MODEL_TYPE));
        } else if (link.startsWith("http://") || link.startsWith("https://")) {
            // Links with a topic id take the branch above even when they are http(s); a link with
            // any other scheme, or a relative path, is ignored.
            getGotoUtils(context).showAdWeb(context, "", link);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_banner_holder;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        List<BannerBean> list = getModel();
        if (list == null || list.isEmpty()) {
            // With a null or empty list the pager takes no space, and the return skips sizing and
            // the adapter.
            holder.mVpBanner.setVisibility(View.GONE);
            return;
        }
        // Set back explicitly because a recycled row may have been hidden by an earlier empty
        // bind.
        holder.mVpBanner.setVisibility(View.VISIBLE);
        // 屏宽，高为宽的一半
        ViewGroup.LayoutParams lp = holder.mVpBanner.getLayoutParams();
        lp.width = CoreUtils.getMetrics().widthPixels;
        // On a 1080 px wide screen the pager becomes 1080 by 540.
        lp.height = lp.width / 2;
        holder.mVpBanner.setLayoutParams(lp);
        // A new adapter on every bind puts the pager back on its first page.
        holder.mVpBanner.setAdapter(new BannerAdapter(list));
    }

    private static class BannerAdapter extends PagerAdapter {
        private final List<BannerBean> mList;
        /**
         * One loader per adapter, shared by all its pages.
         */
        private final FrescoImageLoader mImageLoader = new FrescoImageLoader();

        BannerAdapter(List<BannerBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final BannerBean bean = mList.get(position);
            final Context context = container.getContext();
            ImageView imageView = mImageLoader.createImageView(context);
            mImageLoader.displayImage(context, bean.getAd_file(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is captured per page, so each image opens its own link.
                    onBannerItem(v.getContext(), bean.getAd_link());
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page the pager no longer keeps; the object is the view returned from
            // instantiateItem.
            container.removeView((View) object);
        }
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.vpBanner)
        ViewPager mVpBanner;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
