/*
 * Shows the user's friends as a selectable list backed by AtFriendModel and returns the checked
 * users to the caller through setResult. Intent extras pick one of three setups: sharing,
 * notifying friends after release, or inviting friends to a joint recording. In invite mode the
 * invite-type radio group decides whether list items can be checked, by setting the static enable
 * flag on AtFriendHolder and InviteFriendHeaderHolder and rebinding the adapter. Search text goes
 * to the view model as a keyword, followed by a refresh. onNext checks the pick count against
 * limits that depend on the mode before it finishes.
 */
package com.rd.reson8.ui.message;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.ui.ExtImageView;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.InputUtls;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.model.ModeInfo;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.ui.holders.InviteFriendHeaderHolder;
import com.rd.reson8.ui.message.holders.AtFriendHolder;
import com.rd.reson8.ui.message.model.AtFriendModel;
import com.rd.reson8.widget.ExtRadioButtonInviteDuration;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class InviteFriendsActivity extends AbstractPageBaseActivity<AtFriendModel> {

    /**
     * Read from "crs_shortModule". Value 1 shows the duration group and derives the friend cap
     * from mModeInfo; values 1 and 2 both restore a previous invite choice in initViewMenu.
     */
    private int crsMode;

    /**
     * Invite type passed in through "cr_type", used only by initViewMenu to preselect a radio
     * button.
     */
    private int crType;
    /**
     * Upper bound on picked friends, enforced in onNext. It is 100 for share and release, (mode
     * list size - 1) * 2 when crsMode is 1, and 8 otherwise.
     */
    private int mMaxUserCount;
    /**
     * Read from "collage_mode". Only its list size is used, and only when crsMode is 1.
     */
    private ModeInfo mModeInfo;
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.btnTitleRight)
    TextView mBtnRight;
    @BindView(R.id.loading_back_imageview)
    ImageView mLoadingBackImageview;
    @BindView(R.id.loading_textview_base_frag)
    TextView mLoadingTextviewBaseFrag;
    @BindView(R.id.loading_status_relayout)
    RelativeLayout mLoadingStatusRelayout;
    @BindView(R.id.recyclerview_base)
    RecyclerView mRecyclerviewBase;
    @BindView(R.id.swipe_layout_base)
    SwipeRefreshLayout mSwipeLayoutBase;
    @BindView(R.id.listview_layout)
    FrameLayout mListviewLayout;
    @BindView(R.id.searchFriendBtn)
    ExtImageView mSearchFriendBtn;
    @BindView(R.id.etSearch)
    EditText mEtSearch;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    @BindView(R.id.initialize_loading_progressbar)
    MaterialProgressBar mInitializeLoadingProgressbar;
    @BindView(R.id.no_network_imageview)
    ImageView mNoNetworkImageview;
    @BindView(R.id.btnTitleLeft)
    TextView mBtnLeft;
    @BindView(R.id.collage_max_group)
    RadioGroup mCollageMaxGroup;
    @BindView(R.id.collage_max_group_layout)
    LinearLayout mCollageMaxGroupLayout;
    @BindView(R.id.rb_invite_friend_by_open)
    RadioButton mRbInviteFriendByOpen;
    @BindView(R.id.rb_invite_friend_together)
    RadioButton mRbInviteFriendTogether;
    @BindView(R.id.rb_invite_friend_one)
    RadioButton mRbInviteFriendOne;
    @BindView(R.id.rg_collage_max_3)
    RadioButton mRgCollageMax3;
    @BindView(R.id.rg_collage_max_10)
    RadioButton mRgCollageMax10;
    @BindView(R.id.rg_collage_max_5)
    RadioButton mRgCollageMax5;
    @BindView(R.id.rg_collage_max_15)
    RadioButton mRgCollageMax15;
    @BindView(R.id.rg_collage_max_30)
    ExtRadioButtonInviteDuration mRgCollageMax30;
    @BindView(R.id.rg_invite_type)
    RadioGroup mRgInviteType;
    @BindView(R.id.content_shadow)
    View mContentShadow;
    @BindView(R.id.invite_friend_content)
    LinearLayout mInviteFriendContent;
    private Unbinder mUnbinder;
    /**
     * When true, onCreate skips the recorder settings check, as it also does for shares.
     */
    private boolean atFriend = false;

    private boolean mFromRelease;
    private boolean mIsFromShare;
    /**
     * Shadow colour for the selected invite-type button; transColor removes the shadow from the
     * other two.
     */
    private int shadowColor;
    private int transColor;
    /**
     * Only "together" lets the user check friends (publicUI). "Open" and "one" grey out the list
     * through privateUI. Each branch gives the chosen button a shadow and clears it on the other
     * two.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rb_invite_friend_together) {
                mRbInviteFriendTogether.setShadowLayer(3, 2, 2, shadowColor);
                mRbInviteFriendOne.setShadowLayer(0, 0, 0, transColor);
                mRbInviteFriendByOpen.setShadowLayer(0, 0, 0, transColor);
                publicUI();
            } else if (checkedId == R.id.rb_invite_friend_by_open) {
                mRbInviteFriendByOpen.setShadowLayer(3, 2, 2, shadowColor);
                mRbInviteFriendTogether.setShadowLayer(0, 0, 0, transColor);
                mRbInviteFriendOne.setShadowLayer(0, 0, 0, transColor);
                privateUI();
            } else {
                mRbInviteFriendOne.setShadowLayer(3, 2, 2, shadowColor);
                mRbInviteFriendTogether.setShadowLayer(0, 0, 0, transColor);
                mRbInviteFriendByOpen.setShadowLayer(0, 0, 0, transColor);
                privateUI();
            }
        }
    };


    /**
     * Each listed IME action runs the search. Returning true consumes every editor action,
     * including ones not listed.
     */
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_NULL:
                case EditorInfo.IME_ACTION_GO:
                case EditorInfo.IME_ACTION_SEARCH:
                case EditorInfo.IME_ACTION_NEXT:
                case EditorInfo.IME_ACTION_DONE:
                    onSearchImp();
                    break;
            }
            return true;
        }
    };

    /**
     * Opens the picker in release mode. The caller gets the checked users back under
     * "invited_friend_arr" with RESULT_OK.
     */
    public static void onReleaseInvite(Fragment fragment, int requstCode) {
        Intent intent = new Intent(fragment.getContext(), InviteFriendsActivity.class);
        intent.putExtra("invite_from_release", true);
        fragment.startActivityForResult(intent, requstCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // createViewModel reads mFromRelease and mIsFromShare, so they are taken from the intent
        // before the base setup runs.
        TAG = "InviteFriendsActivity";
        Intent intent = getIntent();
        mFromRelease = intent.getBooleanExtra("invite_from_release", false);
        mIsFromShare = intent.getBooleanExtra("internal_share", false);
        atFriend = intent.getBooleanExtra("at_friend", false);
        setNoDataText(R.string.no_follow_list_try_search);
        super.onCreate(savedInstanceState);
        mUnbinder = ButterKnife.bind(this);
        // Without a logged-in user the activity ends with result code -11. onActivityResult passes
        // the same code up from request 20.
        if (getCurrentUser() == null) {
            setResult(-11);
            finish();
            return;
        }
        shadowColor = getResources().getColor(R.color.transparent50);
        transColor = getResources().getColor(android.R.color.transparent);
        crsMode = intent.getIntExtra("crs_shortModule", 0);
        crType = intent.getIntExtra("cr_type", 0);
        mModeInfo = intent.getParcelableExtra("collage_mode");
        // Invite mode needs recorder settings. If they are missing, the user is sent to the main
        // screen and this activity closes.
        if (!atFriend && !mIsFromShare) {
            if (RecorderAPIImpl.getInstance().setting == null) {
                RecorderAPIImpl.getInstance().onGotoMain(this);
                finish();
                return;
            }
        }
        initView();
    }

    /**
     * Hides the overlay and enables items and search. notifyDataSetChanged rebinds every row so
     * holders pick up the new static enable flag.
     */
    private void publicUI() {
        mContentShadow.setVisibility(View.GONE);
        AtFriendHolder.setItemEnable(true);
        InviteFriendHeaderHolder.setItemEnable(true);
        mEtSearch.setEnabled(true);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Hides the keyboard, covers the list with the shadow overlay and disables item checking, then
     * rebinds all rows.
     */
    private void privateUI() {
        InputUtls.hideKeyboard(mEtSearch);
        mContentShadow.setVisibility(View.VISIBLE);
        AtFriendHolder.setItemEnable(false);
        InviteFriendHeaderHolder.setItemEnable(false);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Sets up the title bar and limits for share, release or invite mode, in that order of
     * precedence, then restores the menu state.
     */
    private void initView() {
        mEtSearch.setOnEditorActionListener(mOnEditorActionListener);
        if (mIsFromShare) {
            mTvTitle.setText(R.string.friends);
            mBtnRight.setVisibility(View.GONE);
            mRgInviteType.setVisibility(View.GONE);
            mMaxUserCount = 100;
            mCollageMaxGroupLayout.setVisibility(View.GONE);
        } else if (mFromRelease) {
            mTvTitle.setText(R.string.notify_friends_title);
            mBtnRight.setText(R.string.complete);
            mRgInviteType.setVisibility(View.GONE);
            mMaxUserCount = 100;
            mCollageMaxGroupLayout.setVisibility(View.GONE);
            mBtnLeft.setVisibility(View.VISIBLE);
        } else {
            mRgInviteType.setOnCheckedChangeListener(mOnCheckedChangeListener);

            if (crsMode == 1) {
                mCollageMaxGroupLayout.setVisibility(View.VISIBLE);
                // Example: a mode list of 4 entries gives (4 - 1) * 2 = 6. A "together" invite
                // then needs 3 to 6 friends.
                mMaxUserCount = (mModeInfo.getList().size() - 1) * 2;
            } else {
                mCollageMaxGroupLayout.setVisibility(View.GONE);
                mRbInviteFriendOne.setVisibility(View.GONE);
                mMaxUserCount = 8;
            }
            mTvTitle.setText(R.string.invite_friends_title);
            mBtnLeft.setVisibility(View.GONE);
            mBtnRight.setText("");
            mBtnRight.setBackgroundResource(R.drawable.btn_exit);
        }

        ResourceHelper helper = ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        mBtnRight.setTextColor(getResources().getColor(R.color.colorAccent));
        helper.setTextViewCompoundDrawables(mBtnLeft, R.attr.themeTitleBack, 0, 0, 0);
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBtnRight.getLayoutParams();
        lp.setMargins(0, 0, CoreUtils.dpToPixel(10.0f), 0);
        mBtnRight.setLayoutParams(lp);
        // Clears checks left in AtFriendHolder from an earlier use before the menu state is
        // applied.
        AtFriendHolder.resetChecked();
        // Runs last because mRgInviteType.check fires the listener attached above, which touches
        // the overlay, search box and adapter.
        initViewMenu();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The editor listener is cleared before ButterKnife unbinds the views.
        mEtSearch.setOnEditorActionListener(null);
        mUnbinder.unbind();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                // -11 signals that no user is logged in, so this activity ends with the same code.
                if (resultCode == -11) {
                    setResult(-11);
                    finish();
                }
                break;
        }
    }

    /**
     * Collects the checked users from the view model, or an empty list if there is none, then
     * returns them with mode-specific extras.
     */
    @OnClick(R.id.btnTitleRight)
    public void onNext() {
        ArrayList<TinyUserInfo> mList;
        AtFriendModel target = getViewModel();
        if (target != null) {
            mList = target.getChecked();
        } else {
            mList = new ArrayList<TinyUserInfo>();
        }
        if (mFromRelease) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("invited_friend_arr", mList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent data = new Intent();
            // Result codes: CR_OPEN_INVITE open, CR_PRIVATE_INVITE together, 101 one. initViewMenu
            // maps the same codes back from "cr_type".
            int crtype;
            if (mRbInviteFriendByOpen.isChecked()) {
                crtype = ShortVideoInfoImpl.CR_OPEN_INVITE;
            } else if (mRbInviteFriendTogether.isChecked()) {
                crtype = ShortVideoInfoImpl.CR_PRIVATE_INVITE;
            } else {
                crtype = 101;
            }
            // Collage mode (crsMode 1) checks the count only for "together". It always adds
            // "cr_duration" and "cr_type".
            if (crsMode == 1) {

                if (!mRbInviteFriendOne.isChecked() && mRbInviteFriendTogether.isChecked()) {
                    int len = mList.size();
                    // Example with mMaxUserCount 6: 2 picks show the minimum message with 3; 7
                    // picks show the range "3~6". Both cases return without finishing.
                    if (len < (mMaxUserCount / 2) || len > mMaxUserCount) {
                        String str;
                        if (len < (mMaxUserCount / 2)) {
                            str = getString(R.string.invite_friend_size_limit, mMaxUserCount / 2);
                        } else {
                            String tmp = (mMaxUserCount / 2) + "~" + mMaxUserCount;
                            str = getString(R.string.invite_friend_size_info, tmp);
                        }
                        onToast(str);
                        return;
                    }
                }
                // 10 is the fallback. It covers mRgCollageMax10 and the case where no duration
                // button is checked.
                int max = 10;
                if (mRgCollageMax3.isChecked()) {
                    max = 3;
                } else if (mRgCollageMax5.isChecked()) {
                    max = 5;
                } else if (mRgCollageMax15.isChecked()) {
                    max = 15;
                } else if (mRgCollageMax30.isChecked()) {
                    max = 30;
                }
                data.putExtra("cr_duration", max);
                data.putExtra("cr_type", crtype);
            } else {
                // Outside collage mode, an open invite has no count check. Other types need
                // between 1 and mMaxUserCount friends (8 here), and a toast names the bound that
                // was broken.
                final int RELAY_LIMIT = 1;
                boolean isOpenRelay = mRbInviteFriendByOpen.isChecked();
                if (!isOpenRelay) {
                    int len = mList.size();
                    if (len > mMaxUserCount || len < RELAY_LIMIT) {
                        String str;
                        if (len < RELAY_LIMIT) {
                            str = getString(R.string.invite_friend_size_limit, RELAY_LIMIT);
                        } else {
                            str = getString(R.string.invite_friend_max_size, mMaxUserCount);
                        }
                        onToast(str);
                        return;
                    }
                }
                data.putExtra("cr_type", crtype);
            }
            // An ArrayList here resolves to the Serializable overload of putExtra. The release
            // branch uses putParcelableArrayListExtra under the same key.
            data.putExtra("invited_friend_arr", mList);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_invite_friends;
    }

    /**
     * Configures the shared view model from the mode flags. It passes the video from
     * "video_item_info" only for shares, and the user id only when someone is logged in.
     */
    @Override
    public AtFriendModel createViewModel() {
        AtFriendModel tmp = ViewModelProviders.of(this)
                .get(AtFriendModel.class);
        tmp.setFromRelease(mFromRelease);
        tmp.setFromShare(mIsFromShare);
        if (mIsFromShare) {
            tmp.setVideoInfo((VideoInfo) getIntent().getParcelableExtra("video_item_info"));
        }
        if (getCurrentUser() != null) {
            tmp.setUid(getCurrentUser().getId());
        }
        if (mFromRelease) {
            // In release mode every friend can be checked from the start.
            AtFriendHolder.setItemEnable(true);
        }
        return tmp;
    }

    /**
     * Updates the empty state before the base class handles the list. An empty result with a
     * search keyword also shows a "not found" toast.
     */
    @Override
    public boolean onChanged(@Nullable List abstractItemHolders) {
        if (abstractItemHolders != null && abstractItemHolders.size() > 0) {
            checkIsEmpty(false);
        } else {
            checkIsEmpty(true);
            if (!TextUtils.isEmpty(getViewModel().getKeyword())) {
                onToast(R.string.no_search_friend);
            }
        }
        return super.onChanged(abstractItemHolders);
    }

    @Override
    public void onChangeFailed(int code, String msg) {
        super.onChangeFailed(code, msg);
    }

    /**
     * An empty list hides the "together" option, switching to "open" if it was selected, since no
     * friend can be picked. Release mode keeps the empty list visible; the other modes hide it. A
     * non-empty list shows both again.
     */
    private void checkIsEmpty(boolean isEmpty) {
        int cVisible = mListviewLayout.getVisibility();
        if (isEmpty) {
            if (mRbInviteFriendTogether.isChecked()) {
                mRbInviteFriendByOpen.setChecked(true);
            }
            mRbInviteFriendTogether.setVisibility(View.GONE);
            if (mFromRelease) {
                if (cVisible != View.VISIBLE) {
                    mListviewLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (cVisible == View.VISIBLE) {
                    mListviewLayout.setVisibility(View.GONE);
                }
            }
        } else {
            mRbInviteFriendTogether.setVisibility(View.VISIBLE);
            if (cVisible != View.VISIBLE) {
                mListviewLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Restores the invite type and duration that the caller passed back in. This happens only when
     * not in release mode and crsMode is 1 or 2.
     */
    private void initViewMenu() {
        boolean hasCrState = (!mFromRelease && (crsMode == 1 || crsMode == 2));
        if (hasCrState) {
            // A crType other than CR_OPEN_INVITE or CR_PRIVATE_INVITE, including the default 0,
            // selects "one".
            if (crType == ShortVideoInfoImpl.CR_OPEN_INVITE) {
                mRgInviteType.check(R.id.rb_invite_friend_by_open);
                AtFriendHolder.setItemEnable(false);
                InviteFriendHeaderHolder.setItemEnable(false);
            } else if (crType == ShortVideoInfoImpl.CR_PRIVATE_INVITE) {
                mRgInviteType.check(R.id.rb_invite_friend_together);
                AtFriendHolder.setItemEnable(true);
                InviteFriendHeaderHolder.setItemEnable(true);
            } else {
                mRgInviteType.check(R.id.rb_invite_friend_one);
                AtFriendHolder.setItemEnable(false);
                InviteFriendHeaderHolder.setItemEnable(false);
            }
            // "cr_duration" values 3, 5, 10 and 30 select their button. Any other value, including
            // the missing-extra default -1, selects 15.
            if (crsMode == 1) {
                int cr_max = getIntent().getIntExtra("cr_duration", -1);
                if (cr_max == 3) {
                    mCollageMaxGroup.check(R.id.rg_collage_max_3);
                } else if (cr_max == 5) {
                    mCollageMaxGroup.check(R.id.rg_collage_max_5);
                } else if (cr_max == 10) {
                    mCollageMaxGroup.check(R.id.rg_collage_max_10);
                } else if (cr_max == 30) {
                    mCollageMaxGroup.check(R.id.rg_collage_max_30);
                } else {
                    mCollageMaxGroup.check(R.id.rg_collage_max_15);
                }
            }
        } else {
            // Share, release and other crsMode values leave all items checkable.
            AtFriendHolder.setItemEnable(true);
            InviteFriendHeaderHolder.setItemEnable(true);
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // A single-column grid, so every span lookup below returns 1 or the full span count.
        final SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the progress item spans the whole row
                return getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }

    @OnClick(R.id.searchFriendBtn)
    public void onViewClicked() {
        onSearchImp();
    }

    /**
     * Applies the enable rule for the current mode, hides the keyboard, sets the keyword and
     * reloads through the view model.
     */
    private void onSearchImp() {
        if (mIsFromShare) {
            AtFriendHolder.setItemEnable(true);
            InviteFriendHeaderHolder.setItemEnable(true);
        } else if (!mFromRelease) {
            // Items stay checkable during an invite search only if "together" is selected.
            boolean isTogether = mRbInviteFriendTogether.isChecked();
            AtFriendHolder.setItemEnable(isTogether);
            InviteFriendHeaderHolder.setItemEnable(isTogether);
        }
        String text = mEtSearch.getText().toString();
        InputUtls.hideKeyboard(mEtSearch);
        if (mFromRelease) {
            getViewModel().setKeyword(text);
        } else {
            // Outside release mode, empty text is turned into a null keyword, so the refresh loads
            // the full list. Release mode passes the text as typed.
            if (!TextUtils.isEmpty(text)) {
                getViewModel().setKeyword(text);
            } else {
                getViewModel().setKeyword(null);
            }
        }
        getViewModel().refresh();
    }
}
