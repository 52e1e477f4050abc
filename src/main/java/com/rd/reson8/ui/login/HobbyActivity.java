/*
 * Shows a three-column grid of hobbies supplied through HobbyModel and collects the chosen Hobby
 * entries. On the next action, it sends them as a user update together with profile values from
 * the launching intent. Selection lives in mHobbyList, changed through addHobby and deleteHobby
 * and matched by interest id. When the base class delivers a new item list to onChanged, a message
 * posted 200 ms later removes the progress footer and refreshes the adapter on the main thread.
 * The screen closes after the update, whether it succeeded or failed.
 */
package com.rd.reson8.ui.login;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.user.UpdateParam;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.tcloud.model.Hobby;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.ui.user.model.HobbyModel;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HobbyActivity extends AbstractPageBaseActivity<HobbyModel> {
    /**
     * Message code that tells the handler a list load has finished.
     */
    private final int MSG_LOAD_SUCCESS = 51;
    private Handler mHandler;
    private ArrayList<Hobby> mHobbyList;

    public HobbyActivity() {
        this.mHobbyList = new ArrayList<Hobby>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getRecyclerView().setBackgroundColor(getResources().getColor(R.color.white));
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // With three columns, positions 0 to 2 are the first row and get 25 dp above them.
                // Every item gets 12 dp below.
                if (parent.getChildAdapterPosition(view) < 3) {
                    outRect.top = CoreUtils.dpToPixel(25);
                }
                outRect.bottom = CoreUtils.dpToPixel(12);
            }
        });

        // The handler runs on the main looper, so the adapter is changed on the UI thread. The
        // default dispatch runs first, and then the load-finished check.
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (msg.what == MSG_LOAD_SUCCESS) {
                    getAdapter().removeScrollableFooter(getProgressItemHolder());
                    getAdapter().notifyDataSetChanged();
                }
            }
        };

    }

    public void addHobby(Hobby hobby) {
        mHobbyList.add(hobby);
    }

    /**
     * Removes the first entry with the same interest id. Nothing changes when there is no match.
     */
    public void deleteHobby(Hobby hobby) {
        int position = getHobbyIndex(hobby);
        if (position != -1) {
            mHobbyList.remove(position);
        }
    }

    /**
     * Linear search by interest id, returning -1 when no stored hobby matches.
     */
    public int getHobbyIndex(Hobby hobby) {
        for (int i = 0; i < mHobbyList.size(); i++) {
            if (mHobbyList.get(i).getInterest_id().equals(hobby.getInterest_id())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onChanged(@Nullable List abstractItemHolders) {
        boolean resValue = super.onChanged(abstractItemHolders);
        // The footer removal is delayed 200 ms after the base class has handled the new list.
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_SUCCESS, 200);
        return resValue;
    }

    @OnClick(2131493215)
    public void onNext() {
        // Builds a comma list of ids: ids a and b give ",a,b", which is trimmed to "a,b". An empty
        // selection stays "".
        String mStrHobbyId = "";
        for (Hobby hobby : mHobbyList) {
            mStrHobbyId += "," + hobby.getInterest_id();
        }
        if (!mStrHobbyId.isEmpty()) {
            mStrHobbyId = mStrHobbyId.substring(1);
        }
        UpdateParam param = new UpdateParam();
        param.getUpdateUserInfo().setConstellation(getIntent().getStringExtra("edit_constellation"));
        // The sex value is sent as text; when the extra is missing, it is "0".
        param.getUpdateUserInfo().setSex("" + getIntent().getIntExtra("edit_sex", 0));
        param.getUpdateUserInfo().setHobby(mStrHobbyId);
        param.getUpdateUserInfo().setAgeRang(getIntent().getStringExtra("edit_age_range"));
        ((ServiceLocator.getInstance(HobbyActivity.this))).getUserRepository().updateCurrent(HobbyActivity.this, param, new UserActionListener() {
            @Override
            public void onSuccess(String id) {
                // Success returns 801 and closes; failure returns RESULT_CANCELED and closes, so
                // the caller can tell them apart.
                setResult(801);
                onBackPressed();
            }

            @Override
            public void onFailed(String error) {
                setResult(RESULT_CANCELED);
                onBackPressed();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_hobby;
    }

    @Override
    public HobbyModel createViewModel() {
        return ViewModelProviders.of(HobbyActivity.this).get(HobbyModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The grid has three columns. The cast assumes createGridLayoutManager returns a
        // SmoothScrollGridLayoutManager.
        final GridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The progress footer spans the full row, while every other item takes one cell.
                return (getAdapter().getItem(position) == getProgressItemHolder())
                        ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }
}
