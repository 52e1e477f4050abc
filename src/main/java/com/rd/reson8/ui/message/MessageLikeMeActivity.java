/*
 * Shows a paged, one-column list backed by MessageLikeMeModel, which is created with the current
 * user's id. Creation also marks some stored chat messages as read. onCreate binds the title views
 * and styles them through ResourceHelper. It then walks the IM conversations, and for one whose
 * identifier equals the current user's id it loads 100 local messages. Each unread text message
 * whose JSON payload has userAction 4 is marked read.
 */
package com.rd.reson8.ui.message;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.reson8.R;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.ui.message.model.MessageLikeMeModel;
import com.tencent.TIMConversation;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MessageLikeMeActivity extends AbstractPageBaseActivity<MessageLikeMeModel> {
    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.tvTitleExtra)
    TextView tvTitleExtra;
    @BindView(R.id.ll_commom_father_layout)
    LinearLayout mllCommomFatherLayout;
    @BindView(R.id.titleDivider)
    View mTitleDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which dereferences the bound title fields.
        ButterKnife.bind(this);
        // TAG is set here so that the error log in setAllLikeRead's callback uses this page's tag.
        TAG = "LikeMe";
        initView();
        setAllLikeRead();
        setLoadingBackVisiable(false);
    }

    private void initView() {
        mTvTitleName.setText(getString(R.string.vibing));
        mTvTitleBack.setVisibility(View.VISIBLE);

        ResourceHelper resourceHelper = ResourceHelper.getInstance(this);
        resourceHelper.setBackgroundResourceByAttr(mllCommomFatherLayout, R.attr.themeColorPrimary);
        resourceHelper.setTextColorByAttr(mTvTitleName, R.attr.themeTitleTextColor);
        resourceHelper.setTextViewCompoundDrawables(mTvTitleBack, R.attr.themeTitleBack, 0, 0, 0);
        mTitleDivider.setVisibility(View.VISIBLE);

        setNoDataText(R.string.like_me_no_data);
    }

    /**
     * 设置所有点赞消息为已读
     */
    private void setAllLikeRead() {
        long count = TIMManager.getInstance().getConversationCount();
        for (long i = 0; i < count; i++) {
            TIMConversation tmConversation = TIMManager.getInstance().getConversationByIndex(i);
            // Each conversation whose identifier equals the current user's id starts its own
            // asynchronous load, so marking finishes after onCreate has returned.
            if(tmConversation.getIdentifer().equals(getCurrentUser().getId())) {
                // Requests 100 locally stored messages with null as the starting message; the loop
                // variable tmConversation is captured so the callback can mark messages on it.
                tmConversation.getLocalMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        //获取消息失败
                        Log.d(TAG, "get message failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> msgs) {
                        for (int i = 0; i < msgs.size(); i++) {
                            TIMMessage msg = msgs.get(i);
                            for (int j = 0; j < msg.getElementCount(); ++j) {
                                TIMElem elem = msg.getElement(j);
                                TIMElemType elemType = elem.getType();
                                if (elemType == TIMElemType.Text) {
                                    try {
                                        TIMTextElem lastMsg = (TIMTextElem) elem;
                                        JSONTokener jsonParser = new JSONTokener(lastMsg.getText());
                                        // A payload that is not a JSON object throws
                                        // ClassCastException, and malformed text throws
                                        // JSONException; both are caught, so one bad element does
                                        // not stop the scan of the rest.
                                        JSONObject obj = (JSONObject) jsonParser.nextValue();
                                        // The cast needs the stored value to be an Integer; a
                                        // missing key throws JSONException, and a string or long
                                        // value lands in the ClassCastException branch, leaving
                                        // the message unread.
                                        int type = (int) obj.get("userAction");
                                        // Only still-unread messages with userAction 4 are marked;
                                        // messages already read are skipped.
                                        if (type == 4 && !msg.isRead()) {
                                            tmConversation.setReadMessage(msg);
                                        }
                                    } catch (ClassCastException e) {
                                        e.printStackTrace();
                                    }catch (JSONException e) {
                                        e.printStackTrace();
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
    public void onBack() {
        onBackPressed();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_commom_layout;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The cast assumes the base class returns a SmoothScrollGridLayoutManager, built here with
        // one span.
        SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The progress item takes the full span count and every other item one span; with
                // one span both come to 1.
                return (getAdapter().getItem(position) == getProgressItemHolder()) ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }

    @Override
    public MessageLikeMeModel createViewModel() {
        // The model is scoped to this activity, and setUid is chained so that the returned model
        // already carries the current user's id.
        return ViewModelProviders.of(this).get(MessageLikeMeModel.class).setUid(getCurrentUser().getId());
    }
}
