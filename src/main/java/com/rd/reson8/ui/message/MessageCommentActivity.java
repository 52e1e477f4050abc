/*
 * Shows the comment message list as a paged screen whose data comes from MessageCommentModel,
 * keyed by the current user's ID. onCreate binds the title views, then initView fills in the title
 * and applies theme colors and the back icon. The base class calls getLayoutRes, createViewModel
 * and createLayoutManager to build the list itself.
 */
package com.rd.reson8.ui.message;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.reson8.R;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.ui.message.model.MessageCommentModel;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

/**
 * 评论
 */

public class MessageCommentActivity extends AbstractPageBaseActivity<MessageCommentModel> {

  @BindView(R.id.tvTitleBack)
  TextView mTvTitleBack;
  @BindView(R.id.tvTitleName)
  TextView mTvTitleName;
  @BindView(R.id.ll_commom_father_layout)
  LinearLayout mllCommomFatherLayout;
  @BindView(R.id.tvTitleExtra)
  TextView tvTitleExtra;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding must come before initView, which dereferences the bound title fields.
    ButterKnife.bind(this);
    TAG = "Comment";
    initView();
  }

  private void initView() {
    mTvTitleName.setText(getString(R.string.comment));
    mTvTitleBack.setVisibility(View.VISIBLE);
    ResourceHelper resourceHelper = ResourceHelper.getInstance(MessageCommentActivity.this);
    resourceHelper.setBackgroundResourceByAttr(mllCommomFatherLayout, R.attr.themeColorPrimary);
    resourceHelper.setTextColorByAttr(mTvTitleName, R.attr.themeTitleTextColor);
    resourceHelper.setTextViewCompoundDrawables(mTvTitleBack, R.attr.themeTitleBack, 0, 0, 0);
    setLoadingBackVisiable(false);
  }

  @OnClick({R.id.tvTitleBack})
  public void onBack() {
    onBackPressed();
  }


  @Override
  public int getLayoutRes() {
    return R.layout.activity_commom_layout;
  }

  @Override
  public MessageCommentModel createViewModel() {
    // ViewModelProviders returns the same model instance for this activity across configuration
    // changes. setUid can be chained because it returns the model. getCurrentUser must not be null
    // here, or this throws.
    return ViewModelProviders.of(this).get(MessageCommentModel.class).setUid(getCurrentUser().getId());
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    // The cast holds only if createGridLayoutManager returns a SmoothScrollGridLayoutManager;
    // otherwise it throws ClassCastException.
    SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(1);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // The loading-progress item takes the full span count so it sits on a row of its own;
        // every other item takes one column.
        return getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
      }
    });
    return layoutManager;
  }
}
