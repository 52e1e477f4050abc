/*
 * Offers a horizontal list of collage modes to choose from, filled from mode data shared through
 * CollageModeHandler. onCreateView binds views, wires the cancel callback, the screen-count radio
 * group and an empty adapter; onViewCreated then fills the list at once or after the handler
 * finishes loading. The chosen row is kept as the static check index in ModeHolder, which item
 * clicks move and report to the host activity through ICollageMenu. The radio group scrolls the
 * list to fixed positions, and the sure button records the checked mode and asks the host to go
 * back.
 */
package com.rd.reson8.collage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.ui.ExtButton;
import com.rd.reson8.collage.R;
import com.rd.reson8.collage.fragment.holders.ModeHolder;
import com.rd.reson8.collage.listener.ICollageMenu;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.shoot.model.ModeInfo;
import com.rd.reson8.shoot.ui.InterceptRelative;
import com.rd.reson8.shoot.utils.CollageModeHandler;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;

@Deprecated
public class CollageModeFragment extends BaseFragment {

    @BindView(R.id.rgScreenCount)
    RadioGroup mRgScreenCount;
    @BindView(R.id.rv2ScreenMode)
    RecyclerView mRv2ScreenMode;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.sure)
    ExtButton mSure;
    @BindView(R.id.mode_layout)
    InterceptRelative mModeLayout;

    private ArrayList<ModeInfo> modeList;
    /**
     * The host activity when it implements ICollageMenu, else null; every use checks for null.
     */
    private ICollageMenu iRecorder;
    private Unbinder mUnbinder;
    /**
     * Mode to preselect when the list fills, matched by id.
     */
    private ModeInfo mCurrentMode = null;

    /**
     * Only read when the list data is filled, so a call after that does not move the check.
     */
    public void setCurrentMode(ModeInfo info) {
        mCurrentMode = info;
    }


    public static CollageModeFragment newInstance() {
        return new CollageModeFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof ICollageMenu) {
            iRecorder = (ICollageMenu) getActivity();
        }
    }

    private SmoothScrollLinearLayoutManager layoutManager;
    private BaseFlexibleAdapter mAdapter;

    private void initRecyclerView() {

        layoutManager = new SmoothScrollLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRv2ScreenMode.setLayoutManager(layoutManager);
        // The adapter starts empty; initRecyclerData adds one ModeHolder per mode.
        mAdapter = new BaseFlexibleAdapter(new ArrayList<>(), mOnItemClickListener);
        mAdapter.setOnlyEntryAnimation(true);
        mRv2ScreenMode.setHasFixedSize(true);
        mRv2ScreenMode.setAdapter(mAdapter);
    }

    /**
     * Picks the row whose id equals mCurrentMode's, e.g. a match on the third entry gives index 2;
     * with no current mode or no match the index stays 0.
     */
    private void initRecyclerData() {
        if (this.modeList != null) {
            int len = this.modeList.size();
            if (len > 0) {
                int index = 0;
                if (mCurrentMode != null) {
                    for (int i = 0; i < len; i++) {
                        if (modeList.get(i).getId() == mCurrentMode.getId()) {
                            index = i;
                            break;
                        }
                    }
                }

                // The check index is static shared state in ModeHolder, also read by the item
                // click listener and the sure button.
                ModeHolder.setCheckIndex(index);

                for (int i = 0; i < len; i++) {
                    // Items are added in list order, so adapter positions equal modeList indexes,
                    // which the click listener relies on.
                    mAdapter.addItem(new ModeHolder(modeList.get(i)));
                }
            }
        }
    }

    /**
     * Scroll target chosen by the radio group: 0, 4 or 8.
     */
    private int mIndex;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.fragment_collage_mode_layout, container, false);
        mUnbinder = ButterKnife.bind(this, mRoot);
        // A cancel from the layout asks the host to go back.
        mModeLayout.setICancel(new InterceptRelative.ICancelListener() {
            @Override
            public void onCancel() {
                if (null != iRecorder) {
                    iRecorder.onBack();
                }
            }
        });
        // The radio listener set in initView uses layoutManager, which initRecyclerView creates
        // just after; both run before the view is returned.
        initView();
        initRecyclerView();
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Mode data is shared through CollageModeHandler. If it has not been parsed yet, it loads
        // asynchronously and the list fills on success; on failure a toast is shown while the
        // fragment is still attached.
        if (CollageModeHandler.getInstance().isDataParsedSuccess()) {
            initModeImp();
        } else {
            CollageModeHandler.getInstance().init(getActivity(), new CollageModeHandler.ICollageModeHandlerListener() {
                @Override
                public void onSuccess(boolean success) {
                    if (success) {
                        initModeImp();
                    } else if (isAdded()) {
                        onToast(getString(R.string.load_mode_failed));
                    }
                }
            });
        }
    }

    /**
     * Copies the handler's list so clearing modeList in onDestroy leaves the shared list intact.
     */
    private void initModeImp() {
        modeList = new ArrayList<>();

        ArrayList<ModeInfo> list = CollageModeHandler.getInstance().getListMode();

        int len = list.size();

        for (int i = 0; i < len; i++) {
            modeList.add(list.get(i));
        }

        initRecyclerData();
    }

    /**
     * Three cases: at or before the first visible row, scrollToPosition brings it in; within the
     * visible rows, scrolling by the child's left edge aligns it to the start, e.g. first 2, n 4,
     * child 2 with left 300 gives scrollBy(300); beyond the last row, scrollToPosition brings it
     * into view and move lets onScrolled finish the alignment.
     */
    private void moveToPosition(int n) {

        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRv2ScreenMode.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRv2ScreenMode.getChildAt(n - firstItem).getLeft();
            mRv2ScreenMode.scrollBy(top, 0);
        } else {
            mRv2ScreenMode.scrollToPosition(n);
            move = true;
        }
    }

    // Set when the target item was off screen; the rest of the scroll is done in onScrolled
    private boolean move = false;

    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                // Cleared first so the scrollBy below does not repeat the alignment in its own
                // onScrolled.
                move = false;
                // Child index of the target row among the visible rows, e.g. mIndex 8 with first
                // visible 5 gives child 3; out-of-range values are skipped.
                int n = mIndex - layoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(n).getLeft();
                    recyclerView.scrollBy(top, 0);
                }
            }
        }
    }


    private FlexibleAdapter.OnItemClickListener mOnItemClickListener = new FlexibleAdapter.OnItemClickListener() {
        @Override
        public boolean onItemClick(int position) {
            int last = ModeHolder.getCheckIndex();

            // Clicking the checked row does nothing; otherwise both the old and the new row are
            // refreshed so the highlight moves. Always reports the click as handled.
            if (last != position) {
                mAdapter.notifyItemChanged(last);
                ModeHolder.setCheckIndex(position);

                mAdapter.notifyItemChanged(position);

                mCurrentMode = modeList.get(position);
                if (iRecorder != null) {
                    iRecorder.onModeChanged(mCurrentMode);
                }
            }

            return true;
        }
    };

    private void initView() {
        mTvTitle.setTextColor(getResources().getColor(R.color.white));
        mTvTitle.setText(getResources().getText(R.string.select_mode));

        mRv2ScreenMode.setOnScrollListener(new CollageModeFragment.RecyclerViewListener());

        mRgScreenCount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The 3-screen choice targets row 4, the 4-screen choice row 8, anything else row
                // 0.
                if (checkedId == R.id.rbMode3Screen) {

                    mIndex = 4;

                } else if (checkedId == R.id.rbMode4Screen) {
                    mIndex = 8;
                } else {
                    mIndex = 0;
                }

                moveToPosition(mIndex);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding because unbind nulls mModeLayout.
        mModeLayout.setICancel(null);
        if (mUnbinder != null) {
            // mUnbinder is nulled after use, so unbind runs only once.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the local copy is cleared; the handler's list is untouched.
        if (modeList != null) {
            modeList.clear();
            modeList = null;
        }
        System.gc();
        System.runFinalization();
    }

    @OnClick(R.id.sure)
    public void onViewClicked() {
        if (modeList != null && modeList.size() > 0) {
            // The binding calls this before onMSureClicked, so the checked mode is recorded before
            // the host is asked to go back.
            mCurrentMode = modeList.get(ModeHolder.getCheckIndex());
        }
    }

    @Override
    public int onBackPressed() {
        // Returns -1 while isShowing is set; otherwise the base result.
        return isShowing ? -1 : super.onBackPressed();
    }

    @OnClick(R.id.sure)
    public void onMSureClicked() {
        if (iRecorder != null) {
            iRecorder.onBack();
        }

    }
}
