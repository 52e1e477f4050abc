/*
 * Shows a paged list from MessageAtMeModel for the signed-in user under a themed title bar, and
 * passes 7 to MessageReaderHandler.setAllAtRead when created. The base page activity takes the
 * layout, view model and one-column grid from the overrides here. onCreate binds views before
 * initView touches them.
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
import com.rd.reson8.ui.message.model.MessageAtMeModel;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

public class MessageAtMeActivity extends AbstractPageBaseActivity<MessageAtMeModel> {
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.tvTitleExtra)
    TextView tvTitleExtra;
    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.ll_commom_father_layout)
    LinearLayout mllCommomFatherLayout;
    @BindView(R.id.titleDivider)
    View mTitleDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        TAG = "MessageAtMeActivity";
        initView();
        // Runs on every onCreate, including when the activity is recreated after a configuration
        // change.
        new MessageReaderHandler(this).setAllAtRead(7);
        setLoadingBackVisiable(false);
    }

    private void initView() {
        mTvTitleName.setText(getString(R.string.at_me));
        mTvTitleBack.setVisibility(View.VISIBLE);
        ResourceHelper helper = ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(mllCommomFatherLayout, R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitleName, R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables(mTvTitleBack, R.attr.themeTitleBack, 0, 0, 0);
        mTitleDivider.setVisibility(View.VISIBLE);
        setNoDataText(R.string.at_no_data);
    }

    @OnClick(R.id.tvTitleBack)
    public void onBack() {
        onBackPressed();
    }

    /**
     * Only delegates to the base handler; nothing is added for this screen.
     */
    @Override
    public void onChangeFailed(int code, String msg) {
        super.onChangeFailed(code, msg);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_commom_layout;
    }

    @Override
    public MessageAtMeModel createViewModel() {
        // With no signed-in user, the model gets an empty id instead of null.
        String s = getCurrentUser() != null
                ? getCurrentUser().getId() : "";
        // Whatever setUid returns is what the base activity receives as the model.
        return ViewModelProviders.of(this).get(MessageAtMeModel.class).setUid(s);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The progress item spans every column and every other row spans one. With the
                // single column requested from createGridLayoutManager(1), each row fills the
                // width either way.
                return getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }

}
