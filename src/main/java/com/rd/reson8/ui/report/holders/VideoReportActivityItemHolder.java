/*
 * Adapter item that shows one report reason as a row, or a header tip row when it is built with a
 * null model. The adapter inflates the item layout and creates an ItemViewHolder whose views are
 * bound by id. It then calls bindViewHolder, which uses whether the model is null to choose which
 * of the two container layouts is visible.
 */
package com.rd.reson8.ui.report.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.ReportReasonInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class VideoReportActivityItemHolder extends AbstractItemHolder<ReportReasonInfo, VideoReportActivityItemHolder.ItemViewHolder> {
    public VideoReportActivityItemHolder(ReportReasonInfo element) {
        super(element);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_select_report_theme_activity_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {

        // A null model marks the header item, so the reason container is hidden and only the tip
        // shows. Both branches set both visibilities because a RecyclerView holder may be reused
        // for an item of the other kind.
        if (getModel() == null) {

            holder.llSelectReportHeaderTip.setVisibility(View.VISIBLE);
            holder.llTvSelectReportTheme.setVisibility(View.GONE);
        } else {
            holder.llSelectReportHeaderTip.setVisibility(View.GONE);
            holder.llTvSelectReportTheme.setVisibility(View.VISIBLE);

            String strText = getModel().getReasonText();
            holder.tvSelectReportTheme.setText(strText);
            // The reason id is stored as the text view's tag, so anything holding only the view
            // can recover which reason the row shows.
            holder.tvSelectReportTheme.setTag(getModel().getReasonid());
        }
    }

    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.tv_select_report_theme)
        TextView tvSelectReportTheme;

        @BindView(R.id.iv_select_report_theme_next)
        ImageView ivSelectReportThemeNext;

        @BindView(R.id.tv_select_report_header_tip)
        TextView tvSelectReportHeaderTip;

        @BindView(R.id.ll_select_report_header_tip)
        LinearLayout llSelectReportHeaderTip;

        @BindView(R.id.ll_tv_select_report_theme)
        LinearLayout llTvSelectReportTheme;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
        }
    }
}
