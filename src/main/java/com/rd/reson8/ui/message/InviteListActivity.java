/*
 * Shows a paged list fetched through InviteListActivityModel for the current user and, when
 * opened, marks matching instant-messaging messages as read. The base page activity drives the
 * list: it takes the layout from getLayoutRes, the model from createViewModel, which hands the
 * current user id to the model, and the grid from createLayoutManager. onCreate gives up early
 * when there is no network. Otherwise it binds views, themes the title bar and scans the user's
 * conversation for unread text messages whose JSON has userAction 10. A -11 result from the screen
 * opened with request code 20 closes this screen with the same result.
 */
package com.rd.reson8.ui.message;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.tencent.TIMConversation;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InviteListActivity extends AbstractPageBaseActivity<InviteListActivityModel> {
    @Override
    public int getLayoutRes() {
        return R.layout.activity_new_fans_layout;
    }

    @Override
    public InviteListActivityModel createViewModel() {
        // ViewModelProviders returns the same instance for this activity across configuration
        // changes, so the author id is reassigned each time the model is requested.
        InviteListActivityModel item = ViewModelProviders.of(this).get(InviteListActivityModel.class);
        item.setAuthorId(getCurrentUid());
        return item;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The base helper is asked for one column; the cast assumes it returns a
        // SmoothScrollGridLayoutManager and throws ClassCastException otherwise.
        final SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The progress item takes the full span count and every other row takes one cell.
                // With one column both give 1, so this rule only matters if the span count grows.
                return getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20 is handled. When that screen returns -11, the same code is passed
        // back to whatever started this activity and this one finishes, so both close together.
        switch (requestCode) {
            case 20:
                if (resultCode == -11) {
                    setResult(-11);
                    finish();
                }
                break;
        }
    }

    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.tvTitleExtra)
    TextView mTvTitleExtra;
    @BindView(R.id.rl_common_public_title_bar)
    RelativeLayout mRlCommonPublicTitleBar;
    @BindView(R.id.loading_back_imageview)
    ImageView mLoadingBackImageview;
    @BindView(R.id.no_network_imageview)
    ImageView mNoNetworkImageview;
    @BindView(R.id.initialize_loading_progressbar)
    MaterialProgressBar mInitializeLoadingProgressbar;
    @BindView(R.id.loading_textview_base_frag)
    TextView mLoadingTextviewBaseFrag;
    @BindView(R.id.loading_status_relayout)
    RelativeLayout mLoadingStatusRelayout;
    @BindView(R.id.recyclerview_base)
    RecyclerView mRecyclerviewBase;
    @BindView(R.id.swipe_layout_base)
    SwipeRefreshLayout mSwipeLayoutBase;
    @BindView(R.id.ll_commom_father_layout)
    LinearLayout mLlCommomFatherLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A result of 0 from the network check means no connection. The user is told, and the
        // early return skips view binding and the read-marking query entirely.
        if (CoreUtils.checkNetworkInfo(this) == 0) {
            onToast(getString(R.string.please_check_network));
            finish();
            return;
        }
        // TAG is set before setAllInviteRead so the error log in its callback uses this name.
        TAG = "InviteNotice";
        // Binding must come before the title and theming calls below, which dereference the bound
        // views.
        ButterKnife.bind(this);
        mTvTitleName.setText(getString(R.string.invite));
        mTvTitleBack.setVisibility(View.VISIBLE);
        ResourceHelper helper = ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(mLlCommomFatherLayout, R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitleName, R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables(mTvTitleBack, R.attr.themeTitleBack, 0, 0, 0);
        setNoDataText(R.string.invited_no_data);
        setAllInviteRead();
        setLoadingBackVisiable(false);
    }

    /**
     * Walks every conversation by index. For each one whose identifier equals the current user id,
     * it requests up to 100 locally stored messages, passing no anchor message. The callback
     * parses each text element as JSON and marks the message read when userAction is 10 and the
     * message is still unread. Elements of other types are skipped.
     */
    private void setAllInviteRead() {
        long cnt = TIMManager.getInstance().getConversationCount();
        for (long i = 0; i < cnt; ++i) {
            final TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
            if (conversation.getIdentifer().equals(getCurrentUid())) {
                conversation.getLocalMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        // A failed fetch is only logged; nothing is marked read and no retry
                        // follows.
                        Log.d(TAG, "get message failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> timMessages) {
                        for (int i = 0; i < timMessages.size(); i++) {
                            TIMMessage msg = timMessages.get(i);
                            for (int j = 0; j < msg.getElementCount(); j++) {
                                TIMElem elem = msg.getElement(j);
                                if (elem.getType() == TIMElemType.Text) {
                                    try {
                                        JSONTokener jsonParser = new JSONTokener(((TIMTextElem) elem).getText());
                                        // 此时的 json对象 即对应 json 数据
                                        JSONObject json = (JSONObject) jsonParser.nextValue();
                                        // json.get returns Object, and the int cast unboxes an
                                        // Integer. A value stored as another type, such as a
                                        // string or a Long, throws ClassCastException, and a
                                        // missing key throws JSONException; both are caught below.
                                        int userAction = (int) json.get("userAction");
                                        switch (userAction) {
                                            case 10:
                                                if (!msg.isRead()) {
                                                    conversation.setReadMessage(msg);
                                                }
                                                break;
                                        }
                                    } catch (ClassCastException e) {
                                        e.printStackTrace();
                                    } catch (JSONException jsonExecption) {
                                        jsonExecption.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.tvTitleBack)
    public void onViewClicked() {
        // Goes through the same path as the system back button, so any back handling in the base
        // class applies here too.
        onBackPressed();
    }
}
