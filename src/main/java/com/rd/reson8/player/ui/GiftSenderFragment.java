/*
 * Shows the gift picker: a two-row horizontal grid of gifts loaded page by page through
 * GiftPageViewModel, the user's gold balance, a recharge link and a send button. Selection is
 * single-choice, and the first item is selected on the first data load after the view is created.
 * Sending takes the selected gift, asks the host IGiftListener for the target user, item id and
 * time, and calls buyAndSendGift. On success the balance text is refreshed and the host is told of
 * the gift and asked to close. setGiftListener must be called first, since sending and closing
 * both do nothing without the listener.
 */
package com.rd.reson8.player.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.backend.model.GiftInfo;
import com.rd.reson8.common.fragment.AbstractPageBaseFragment;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.live.R;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.vecore.utils.Log;

import eu.davidea.flexibleadapter.SelectableAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.List;

/**
 * 打赏Fragment
 */
public class GiftSenderFragment extends AbstractPageBaseFragment<GiftPageViewModel> {
    /**
     * Request code for the wallet screen; onActivityResult refreshes the balance when a result
     * with this code comes back.
     */
    public static final int REQUEST_WALLET = 502;

    @BindView(R.id.tvRemainder)
    TextView mTvRemainder;
    private Unbinder unbinder;
    private boolean mFirstChanged;
    private int MSG_LOAD_END = 61;
    private IGiftListener mGiftListener;
    /**
     * Runs on the main looper, so the footer removal touches the adapter on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == MSG_LOAD_END) {
                // Hides the loading footer once a page has been delivered, then redraws the list.
                getAdapter().removeScrollableFooter(getProgressItemHolder());
                getAdapter().notifyDataSetChanged();
            }
        }
    };

    public static GiftSenderFragment newInstance() {
        return new GiftSenderFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_gift_layout;
    }

    @Override
    public void onBindViewCreated(View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        getSwipeRefreshLayout().setEnabled(false);
        getSwipeRefreshLayout().setBackgroundColor(Color.TRANSPARENT);
        getAdapter().setNotifyChangeOfUnfilteredItems(true);
        getAdapter().setMode(SelectableAdapter.Mode.SINGLE);
        getProgressItemHolder().setHorizontal(true);

        mTvRemainder.setText(view.getResources().getString(R.string.consume_remaind,
                getCurrentUser() != null ? getCurrentUser().getGoldCount() : 0));

        // Reset on every view creation so that the next data delivery selects the first gift.
        mFirstChanged = true;

    }

    @Override
    public GiftPageViewModel createViewModel() {
        return ViewModelProviders.of(this).get(GiftPageViewModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two spans in horizontal orientation give two rows that scroll sideways.
        return new SmoothScrollGridLayoutManager(getContext(), 2, SmoothScrollGridLayoutManager.HORIZONTAL, false);
    }

    @Override
    public boolean onChanged(@Nullable List<AbstractItemHolder> abstractItemHolders) {
        getAdapter().updateDataSet(abstractItemHolders);
        if (mFirstChanged) {
            getAdapter().toggleSelection(0);
            mFirstChanged = false;
        }
        // The footer is removed 200 ms after each delivery rather than at once.
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_END, 200);
        return true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife unbinding clears the bound views, which is why the success callback checks
        // mTvRemainder for null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener makes late purchase callbacks skip the onGift and onClose calls.
        mGiftListener = null;
    }

    @OnClick(R.id.btnClose)
    void onCloseClicked() {
        if (mGiftListener != null)
            mGiftListener.onClose(this);
    }

    @Override
    public boolean onItemClick(int position) {
        // Clicking a gift toggles its selection; the adapter is in single mode, so at most one
        // position is selected.
        getAdapter().toggleSelection(position);
        return true;
    }


    @OnClick({R.id.tvRecharge, R.id.btnSendGift})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvRecharge) {
            getServiceLocator().getGotoUtils().wallet(getContext(), REQUEST_WALLET);
        } else if (viewId == R.id.btnSendGift) {
            // Only the first selected position is used; with none selected the button does
            // nothing.
            if (getAdapter().getSelectedPositions().size() > 0) {
                int position = getAdapter().getSelectedPositions().get(0);
                if (mGiftListener != null && getAdapter().getItem(position) != null) {
                    final GiftInfo giftInfo = (GiftInfo) getAdapter().getItem(position).getModel();
                    if (giftInfo != null) {
                        // Each send buys exactly one of the chosen gift.
                        giftInfo.setGiftCount(1);
                        getViewModel().buyAndSendGift(giftInfo, mGiftListener.onGetTargetUserInfo(),
                                mGiftListener.onGetItemId(),
                                mGiftListener.onGetDanmuTime(), new UserActionListener() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        // The balance read here already reflects the deduction the
                                        // view model makes before it calls onSuccess.
                                        if (mTvRemainder != null)
                                            mTvRemainder.setText(getResources().getString(R.string.consume_remaind, getCurrentUser() != null ? getCurrentUser().getGoldCount() : 0));
                                        if (mGiftListener != null) {
                                            mGiftListener.onGift(GiftSenderFragment.this, giftInfo);
                                            mGiftListener.onClose(GiftSenderFragment.this);
                                        }

                                    }
                                    @Override
                                    public void onFailed(String msg) {
                                        // The server message is only logged; the user sees a fixed
                                        // error string.
                                        onToast(R.string.error_buy_send_gift);
                                        if (!TextUtils.isEmpty(msg))
                                        Log.e(TAG,msg);
                                    }
                                });

                    }
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WALLET) {
            mTvRemainder.setText(getResources().getString(R.string.consume_remaind, getCurrentUser() != null ? getCurrentUser().getGoldCount() : 0));
        }

    }

    public void setGiftListener(IGiftListener giftListener) {
        mGiftListener = giftListener;
    }


    /**
     * Host callbacks: closing the picker, being told of a sent gift, and supplying the target
     * user, item id and time passed with each purchase.
     */
    public interface IGiftListener {
        void onClose(GiftSenderFragment giftSenderFragment);

        void onGift(GiftSenderFragment giftSenderFragment, GiftInfo giftInfo);

        TinyUserInfo onGetTargetUserInfo();

        String onGetItemId();

        long onGetDanmuTime();
    }
}
