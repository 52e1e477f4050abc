/*
 * Hosts a search box above a container that shows one of three result fragments (user, challenge,
 * music), chosen by mCurrentFragmentIndex. onSearch builds the launch intent, and onCreate reads
 * its flags before initView selects the first tab. Each tab handler swaps the fragment in, then
 * posts a message whose handler recolors the tabs and reruns the current query in that fragment.
 * The keyboard's editor action searches in the current fragment. When the activity was started for
 * a result, a music-challenge pick returned by a child screen is passed back to the caller and the
 * activity finishes.
 */
package com.rd.reson8.ui.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.utils.KeyboardManager;
import com.rd.reson8.common.utils.KeybordUtils;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.ui.discovery.holders.SearchMusicItemHolder;
import com.rd.reson8.ui.listener.ISearchCallBack;

public class DiscoverySearchActivity extends BaseActivity implements ISearchCallBack {

    @BindView(R.id.tvUser)
    TextView mTvUser;
    @BindView(R.id.tvChallenge)
    TextView mTvChallenge;
    @BindView(R.id.tvMusic)
    TextView mTvMusic;
    @BindView(R.id.view_line2)
    View mViewLine2;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.llDiscoverySearchFragment)
    LinearLayout mLlDiscoverySearchFragment;
    @BindView(R.id.tvTitleBack)
    TextView tvTitleBack;

    /**
     * Intent extra key; when true, only the music tab is used and the tab row is hidden.
     */
    private static final String PARAM_GONE_CHALLENGE_USER = "param_gone_challenge_User";

    private FragmentManager mFragmentManager;

    private SearchUserFragment mSearchUserFragment;
    private SearchChallengeFragment mSearchChallengeFragment;
    private SearchMusicFragment mSearchMusicFragment;
    private Unbinder mUnbinder;
    private int mCurrentFragmentIndex = 0; // 0 user 1 challenge 2 music
    private boolean bGoneChallengeUser = false;
    /**
     * True only when the launcher used startActivityForResult; exposed through isResult.
     */
    private boolean isResult = false;

    /**
     * @param goneChallengeUser 是否隐藏挑战和用户
     */
    @Deprecated
    public static void onSearch(Context context, int requestCode, boolean goneChallengeUser) {
        // Passes default2Music false, so a visible tab row opens on the challenge tab.
        onSearch(context, requestCode, goneChallengeUser, false);
    }

    /**
     * @param goneChallengeUser 是否隐藏挑战和用户
     * @param default2Music     是否默认到音乐界面
     */
    public static void onSearch(Context context, int requestCode, boolean goneChallengeUser, boolean default2Music) {
        // Example: onSearch(activity, 5, false, true) stores search_first_page 2, sets the result
        // flag and starts for result with code 5. With goneChallengeUser true no page is stored,
        // because initView forces the music tab.
        Intent intent = new Intent(context, DiscoverySearchActivity.class);
        intent.putExtra(PARAM_GONE_CHALLENGE_USER, goneChallengeUser);
        if (!goneChallengeUser) {//default，如果屏蔽了challenge，只能默认到music界面
            intent.putExtra("search_first_page", default2Music ? 2 : 1);
        }
        // A request code of 0 or a context that is not an Activity starts normally, so the result
        // flag stays false.
        if (requestCode != 0 && context instanceof Activity) {
            intent.putExtra("param_is_setresult_activity", true);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Only messages with this what value are handled; others are ignored.
     */
    private final int CODE_FRAGMENT_CHANGE = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TAG = "DiscoverySearchActivity";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_search);
        isResult = getIntent().getBooleanExtra("param_is_setresult_activity", false);
        bGoneChallengeUser = getIntent().getBooleanExtra(PARAM_GONE_CHALLENGE_USER, false);
        // Binding follows setContentView because the required lookups need the inflated views.
        mUnbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Removing first leaves a single pending focus request when onStart runs again. The
        // keyboard opens 300 ms after the activity starts.
        mHandler.removeCallbacks(openInput);
        mHandler.postDelayed(openInput, 300);
    }

    private Runnable openInput = new Runnable() {
        @Override
        public void run() {
            // Focusable in touch mode is needed for requestFocus to take effect while the device
            // is in touch mode.
            mEtSearch.setFocusable(true);
            mEtSearch.setFocusableInTouchMode(true);
            mEtSearch.requestFocus();
            KeybordUtils.openKeybord(mEtSearch);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        KeybordUtils.closeKeybord(mEtSearch);
    }

    private void initView() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only a search key, runs a search with the current text,
                // and returning true consumes it.
                search(mEtSearch.getText().toString());
                return true;
            }
        });
        KeyboardManager keyboardManager = new KeyboardManager(this);
        keyboardManager.setKeyBoardListener(new KeyboardManager.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (!isShow) {
                    KeybordUtils.closeKeybord(mEtSearch);
                }
            }
        });
        mFragmentManager = getSupportFragmentManager();
        // A missing extra defaults to 1 (challenge). The hidden-tabs branch overrides any stored
        // value with 2.
        mCurrentFragmentIndex = getIntent().getIntExtra("search_first_page", 1);//default
        if (bGoneChallengeUser) {
            mViewLine2.setVisibility(View.GONE);
            mLlDiscoverySearchFragment.setVisibility(View.GONE);
            mCurrentFragmentIndex = 2;
            onSelectMusicFragment();
        } else if (mCurrentFragmentIndex == 0) {
            onSelectUserFragment();
        } else if (mCurrentFragmentIndex == 1) {
            onSelectChallengeFragment();
        } else {
            onSelectMusicFragment();
        }
    }

    private void search(String keyword) {
        // An index outside 0–2 searches nothing.
        if (mCurrentFragmentIndex == 0) {
            getSearchUserFragment().search(keyword);
        } else if (mCurrentFragmentIndex == 1) {
            getSearchChallengeFragment().search(keyword);
        } else if (mCurrentFragmentIndex == 2) {
            getSearchMusicrFragment().search(keyword);
        }
    }

    private void changeFragment(int index) {
        mCurrentFragmentIndex = index;
        // Recoloring and searching happen later in the handler on the main thread, after the
        // calling tab handler has returned.
        mHandler.sendEmptyMessage(CODE_FRAGMENT_CHANGE);
    }

    /**
     * Bound to the main looper, so tab colors and fragment searches always run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CODE_FRAGMENT_CHANGE) {
                if (mCurrentFragmentIndex == 0) {
                    mTvUser.setTextColor(getResources().getColor(R.color.colorAccent));
                    mTvChallenge.setTextColor(getResources().getColor(R.color.main_text_middle_black));
                    mTvMusic.setTextColor(getResources().getColor(R.color.main_text_middle_black));
                    // Reruns the text already typed, so switching tabs shows results for the same
                    // query.
                    getSearchUserFragment().search(mEtSearch.getText().toString());
                } else if (mCurrentFragmentIndex == 1) {
                    mTvUser.setTextColor(getResources().getColor(R.color.main_text_middle_black));
                    mTvChallenge.setTextColor(getResources().getColor(R.color.colorAccent));
                    mTvMusic.setTextColor(getResources().getColor(R.color.main_text_middle_black));
                    getSearchChallengeFragment().search(mEtSearch.getText().toString());
                } else if (mCurrentFragmentIndex == 2) {
                    mTvUser.setTextColor(getResources().getColor(R.color.main_text_middle_black));
                    mTvChallenge.setTextColor(getResources().getColor(R.color.main_text_middle_black));
                    mTvMusic.setTextColor(getResources().getColor(R.color.colorAccent));
                    getSearchMusicrFragment().search(mEtSearch.getText().toString());
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending focus request, which would otherwise reach the edit text after unbind
        // has nulled it.
        mHandler.removeCallbacks(openInput);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(R.id.tvUser)
    public void onSelectUserFragment() {
        mCurrentFragmentIndex = 0;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Unlike the other two tabs, this always creates a new user fragment and caches it, so
        // later searches go to the one just shown.
        mSearchUserFragment = SearchUserFragment.newInstance();
        ft.replace(R.id.fl_discovery_search, mSearchUserFragment);
        ft.commit();
        changeFragment(mCurrentFragmentIndex);
    }

    @OnClick(R.id.tvChallenge)
    public void onSelectChallengeFragment() {
        mCurrentFragmentIndex = 1;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Reuses the cached challenge fragment, creating it only on first use.
        ft.replace(R.id.fl_discovery_search, getSearchChallengeFragment());
        ft.commit();
        changeFragment(mCurrentFragmentIndex);
    }

    @OnClick(R.id.tvMusic)
    public void onSelectMusicFragment() {
        mCurrentFragmentIndex = 2;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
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
        super.onBackPressed();
        // The keyboard is closed after the default back handling has run.
        KeybordUtils.closeKeybord(mEtSearch);
    }

    private SearchUserFragment getSearchUserFragment() {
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

    @Override
    public boolean isResult() {
        // Lets ISearchCallBack users know whether a pick should be returned to the caller.
        return isResult;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only the music-challenge request is handled; other request codes are ignored.
                case SearchMusicItemHolder.JOIN_MUSIC_CHALLENG:
                    if (data != null) {
                        MusicInfo info = data.getParcelableExtra("param_obj");
                        // Only a non-null MusicInfo is forwarded; otherwise the activity stays
                        // open.
                        if (info != null) {
                            Intent intent = new Intent();
                            intent.putExtra("param_obj", info);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                    break;
            }
        }
    }
}
