/*
 * Hosts three search tabs for users, challenges and music in one frame, and swaps the fragment
 * shown when a tab label is tapped. Each tap stores the tab index, commits a replace into
 * fl_discovery_search, then queues a message. The main-thread handler reads that index to recolor
 * the labels and run an empty-query search on the selected fragment. The user tab is selected
 * during onCreate, so the screen opens on it.
 */
package com.rd.reson8.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.ui.discovery.SearchChallengeFragment;
import com.rd.reson8.ui.discovery.SearchMusicFragment;
import com.rd.reson8.ui.discovery.SearchUserFragment;

public class MorePopWindActivity extends BaseActivity {

    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;

    @BindView(R.id.tvUser)
    TextView mTvUser;
    @BindView(R.id.tvChallenge)
    TextView mTvChallenge;
    @BindView(R.id.tvMusic)
    TextView mTvMusic;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.tvTitleExtra)
    TextView tvTitleExtra;
    @BindView(R.id.rl_common_public_title_bar)
    RelativeLayout rlCommonPublicTitleBar;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.llDiscoverySearchFragment)
    LinearLayout llDiscoverySearchFragment;
    @BindView(R.id.view_line2)
    View viewLine2;
    @BindView(R.id.fl_discovery_search)
    FrameLayout flDiscoverySearch;


    private Unbinder mUnbinder;

    /**
     * The handler acts only on messages with this code.
     */
    private final int CODE_FRAGMENT_CHANGE = 11;
    /**
     * 0 means users, 1 challenges and 2 music. The handler and search pick their fragment and
     * highlighted label from it, and any other value changes nothing.
     */
    private int mCurrentFragmentIndex = 0;
    /**
     * The challenge and music fragments are built once by their getters and reused. The user
     * fragment is replaced by a new instance each time its tab is tapped.
     */
    private SearchUserFragment mSearchUserFragment;
    private SearchChallengeFragment mSearchChallengeFragment;
    private SearchMusicFragment mSearchMusicFragment;

    private FragmentManager mFragmentManager;

    /**
     * Tied to the main looper, so the recoloring and search run on the UI thread in a later loop
     * pass, not inside the click that queued them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // In each branch the chosen label gets colorAccent and the other two get
            // main_text_middle_black, so exactly one label is highlighted at a time.
            if (msg.what == CODE_FRAGMENT_CHANGE) {
                if (mCurrentFragmentIndex == 0) {
                    mTvUser.setTextColor(getResources().getColor(R.color.colorAccent));
                    mTvChallenge.setTextColor(getResources().getColor(R.color.main_text_middle_black));
                    mTvMusic.setTextColor(getResources().getColor(R.color.main_text_middle_black));
                    getSearchUserFragment().search("");
                } else if (mCurrentFragmentIndex == 1) {
                    mTvUser.setTextColor(getResources().getColor(R.color.main_text_middle_black));
                    mTvChallenge.setTextColor(getResources().getColor(R.color.colorAccent));
                    mTvMusic.setTextColor(getResources().getColor(R.color.main_text_middle_black));
                    getSearchChallengeFragment().search("");
                } else if (mCurrentFragmentIndex == 2) {
                    mTvUser.setTextColor(getResources().getColor(R.color.main_text_middle_black));
                    mTvChallenge.setTextColor(getResources().getColor(R.color.main_text_middle_black));
                    mTvMusic.setTextColor(getResources().getColor(R.color.colorAccent));
                    getSearchMusicrFragment().search("");
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_more_pop_wind);
        // TAG is set after super.onCreate, so the base class's onCreate still sees its earlier
        // value.
        TAG = "MorePop";
        mUnbinder = ButterKnife.bind(this);
        mTvTitleName.setText(getString(R.string.pop_wind));
        mTvTitleBack.setVisibility(View.VISIBLE);
        mTvTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
        // initView must follow bind, because selecting the first tab leads to the handler
        // recoloring the bound labels.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        // Stored before onSelectUserFragment, which opens a transaction on it; without it the
        // first selection would fail.
        mFragmentManager = getSupportFragmentManager();
        onSelectUserFragment();
    }

    private void search(String searchParams) {
        // Sends the query to the fragment of the current tab; an index outside 0 to 2 does
        // nothing.
        if (mCurrentFragmentIndex == 0) {
            getSearchUserFragment().search(searchParams);
        } else if (mCurrentFragmentIndex == 1) {
            getSearchChallengeFragment().search(searchParams);
        } else if (mCurrentFragmentIndex == 2) {
            getSearchMusicrFragment().search(searchParams);
        }
    }

    private void changeFragment(int fragmentIndex) {
        // The index is written before the message is queued, so the handler reads the tab that was
        // just chosen.
        mCurrentFragmentIndex = fragmentIndex;
        mHandler.sendEmptyMessage(CODE_FRAGMENT_CHANGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard covers an unbind that never happened and stops a repeat call, which would
        // throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(R.id.tvUser)
    public void onSelectUserFragment() {
        mCurrentFragmentIndex = 0;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // The new instance is stored in the field, so the handler's getSearchUserFragment call
        // searches the fragment now being shown.
        mSearchUserFragment = SearchUserFragment.newInstance();
        ft.replace(R.id.fl_discovery_search, mSearchUserFragment);
        ft.commit();
        changeFragment(mCurrentFragmentIndex);
    }

    @OnClick(R.id.tvChallenge)
    public void onSelectChallengeFragment() {
        mCurrentFragmentIndex = 1;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // The getter reuses one instance, so returning to this tab shows the same fragment object
        // again.
        ft.replace(R.id.fl_discovery_search, getSearchChallengeFragment());
        ft.commit();
        changeFragment(mCurrentFragmentIndex);
    }

    @OnClick(R.id.tvMusic)
    public void onSelectMusicFragment() {
        mCurrentFragmentIndex = 2;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Same pattern as the challenge tab, with index 2 and the shared music fragment.
        ft.replace(R.id.fl_discovery_search, getSearchMusicrFragment());
        ft.commit();
        changeFragment(mCurrentFragmentIndex);
    }

    @OnClick(R.id.tvTitleBack)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The back text reaches this through onBack; it only calls the default handling.
        super.onBackPressed();
    }


    private SearchUserFragment getSearchUserFragment() {
        // Created on first use; later calls return the same object until the field is reassigned.
        if (mSearchUserFragment == null) {
            mSearchUserFragment = SearchUserFragment.newInstance();
        }
        return mSearchUserFragment;
    }

    private SearchChallengeFragment getSearchChallengeFragment() {
        if (mSearchChallengeFragment == null) {
            mSearchChallengeFragment = SearchChallengeFragment.newInstance();
        }
        return mSearchChallengeFragment;
    }

    private SearchMusicFragment getSearchMusicrFragment() {
        if (mSearchMusicFragment == null) {
            mSearchMusicFragment = SearchMusicFragment.newInstance();
        }
        return mSearchMusicFragment;
    }


}
