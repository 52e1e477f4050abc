package com.rd.reson8.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rd.reson8.R;
import com.rd.reson8.tcloud.model.CommentInfo;
import com.rd.reson8.ui.home.MainPlayActivity;
import com.rd.reson8.ui.message.holders.MessageCommentHolder;
import com.rd.reson8.utils.CRUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import com.rd.reson8.common.fragment.AbstractPageBaseFragment;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.tcloud.im.TCC2CMessageMgr;
import com.rd.reson8.ui.message.model.MessagePushModel;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The main screen's message tab: one list item (MessageItemHolder) with the entries of the
 * message centre and their unread counts, followed by the unread notices the IM brought
 * (MessageCommentHolder): the latest host notice (a finished collage/relay, modes 1 and 4) and
 * the latest video check result (mode 2, or 5/6 for a collage/relay). Counts are redrawn when the
 * IM reports a message and when the tab comes back.
 */
public class MessageFragment extends AbstractPageBaseFragment<MessagePushModel> implements Observer {

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_message;
    }

    @Override
    public MessagePushModel createViewModel() {
        return android.arch.lifecycle.ViewModelProviders.of(this).get(MessagePushModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return createLinearLayoutManager();
    }

    @Override
    public void onBindViewCreated(View parent, @Nullable Bundle savedInstanceState) {
        setLoadingBackVisiable(false);
        getSwipeRefreshLayout().setEnabled(false);
        TextView tvTitle = (TextView) parent.findViewById(R.id.tvTitleBarTitle);
        tvTitle.setText(R.string.main_tab_message);
        parent.findViewById(R.id.btnTitleLeft).setVisibility(View.GONE);
        ResourceHelper helper = ResourceHelper.getInstance(getContext());
        helper.setBackgroundResourceByAttr(parent.findViewById(R.id.main_title_bar_layout), R.attr.themeColorPrimary);
        helper.setTextColorByAttr(tvTitle, R.attr.themeTitleTextColor);
        TCC2CMessageMgr.getInstance(getContext()).addObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshNewComment();
    }

    @Override
    public void onDestroyView() {
        TCC2CMessageMgr.getInstance(getContext()).deleteObserver(this);
        super.onDestroyView();
    }

    /**
     * Drops the drawn entries (their counts are stale); the next refresh draws them again.
     */
    public void clearAll() {
        if (getAdapter() != null) {
            getAdapter().clear();
        }
    }

    /**
     * Reloads the entries with the current unread counts.
     */
    public void refreshNewComment() {
        if (getViewModel() != null && getAdapter() != null) {
            refresh(true, true);
        }
    }

    /**
     * Adds the notice rows after the entries.
     */
    @Override
    public boolean onChanged(@Nullable List<AbstractItemHolder> abstractItemHolders) {
        List<AbstractItemHolder> list = new ArrayList<>(abstractItemHolders);
        TCC2CMessageMgr mgr = TCC2CMessageMgr.getInstance(getContext());
        if (mgr.getNewNotifyHosterCount() > 0) {
            addNotice(list, mgr.getNewNotifyHosterMsg(), true);
        }
        if (mgr.getNewCheckVideo() > 0) {
            addNotice(list, mgr.getNewCheckVideoMsg(), false);
        }
        getAdapter().updateDataSet(list);
        updateDataSeted();
        return true;
    }

    private void addNotice(List<AbstractItemHolder> list, String msg, boolean isHosterNotice) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject(msg);
            CommentInfo info = new CommentInfo(json.optString(isHosterNotice ? "uid" : "userId"),
                    json.optString(isHosterNotice ? "nickname" : "nickName"), json.optString("msg"),
                    json.optString(isHosterNotice ? "avatar" : "headPic"), json.optString("cover"));
            info.setTime(json.optLong("time"));
            if (isHosterNotice) {
                // a relay finished (1) or a new video in it (4, "isold")
                info.setMode(json.optBoolean("isold") ? CommentInfo.MODE_NOTIFYHOSTER_NEW : CommentInfo.MODE_NOTIFYHOSTER);
                info.setVid(json.optString("gid"));
                info.setTitle(json.optString("title"));
            } else {
                String type = json.optString("type");
                info.setMode(CRUtils.ITEM_TYPE_PROJECT_COLLAGE.equals(type) ? CommentInfo.MODE_CHECK_CR_COLLAGE
                        : CRUtils.ITEM_TYPE_PROJECT__RELAY.equals(type) ? CommentInfo.MODE_CHECK_CR_RELAY : CommentInfo.MODE_CHECK_VIDEO);
                info.setVid(json.optString("vid"));
                info.setTitle(json.optString("msg"));
            }
            MessageCommentHolder holder = new MessageCommentHolder(info);
            holder.setOnItemClickListener(mNoticeClickListener);
            list.add(holder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private MessageCommentHolder.OnItemClickListener mNoticeClickListener = new MessageCommentHolder.OnItemClickListener() {
        @Override
        public void onClick(int position, int mode, String vid) {
            TCC2CMessageMgr mgr = TCC2CMessageMgr.getInstance(getContext());
            if (mode == CommentInfo.MODE_NOTIFYHOSTER || mode == CommentInfo.MODE_NOTIFYHOSTER_NEW) {
                mgr.setNewNotifyHosterCount(0, "");
                CRUtils.gotoCRDetails(getActivity(), vid);
            } else if (mode == CommentInfo.MODE_CHECK_CR_COLLAGE || mode == CommentInfo.MODE_CHECK_CR_RELAY) {
                CRUtils.gotoCRDetailsImp(getContext(), vid, mode == CommentInfo.MODE_CHECK_CR_COLLAGE);
            } else if (mode == CommentInfo.MODE_CHECK_VIDEO) {
                mgr.setNewCheckVideo(0, "");
                MainPlayActivity.gotoPlay(getContext(), vid);
            }
            refreshNewComment();
        }
    };

    @Override
    public void update(Observable o, Object arg) {
        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getAdapter() != null) {
                        getAdapter().notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
