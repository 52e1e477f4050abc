/*
 * Lets a user enter a challenge title and description, then returns the resulting challenge to the
 * calling screen as an activity result. createChallenge starts this screen for a result and passes
 * a "challenge_data" extra whose title pre-fills the form. Star users also get start and end
 * dates, kept as Long millisecond tags on the two date TextViews. createNewChallenge validates the
 * input and searches existing challenges by the stripped title. It then either offers an exact
 * match or builds a new challenge, and both paths end in sendChallengeBaseInfo, which sets
 * RESULT_OK and finishes.
 */
package com.rd.reson8.ui.challenge;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.backend.repository.SearchRespository;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.common.utils.StringUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.fragment.PublishVideoFragmentImpl;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.utils.DateFormatUtil;
import com.rd.reson8.widget.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * You can create a new challenge
 */
public class CreateChallengeActivity extends BaseActivity {

    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.tvTitleExtra)
    TextView tvTitleExtra;
    @BindView(R.id.rl_common_public_title_bar)
    RelativeLayout rlCommonPublicTitleBar;
    @BindView(R.id.etCreateNewChallengeTitle)
    EditText etCreateNewChallengeTitle;
    @BindView(R.id.etCreateNewChallengeDescribe)
    EditText etCreateNewChallengeDescribe;
    @BindView(R.id.tvArtistChallengeTag)
    TextView tvArtistChallengeTag;
    @BindView(R.id.tvChallengeDescribeLengthTag)
    TextView tvChallengeDescribeLengthTag;
    @BindView(R.id.tvArtistChallengeStartTimeTag)
    TextView tvArtistChallengeStartTimeTag;
    @BindView(R.id.tvSetArtistChallengeStartTime)
    TextView tvSetArtistChallengeStartTime;
    @BindView(R.id.tvArtistChallengeEndTimeTag)
    TextView tvArtistChallengeEndTimeTag;
    @BindView(R.id.tvSetArtistChallengeEndTime)
    TextView tvSetArtistChallengeEndTime;
    @BindView(R.id.tvCreateNewChallenge)
    TextView tvCreateNewChallenge;
    @BindView(R.id.ll_commom_father_layout)
    LinearLayout mllCommomFatherLayout;
    @BindView(R.id.llArtistChallengeSetTime)
    LinearLayout llArtistChallengeSetTime;
    @BindView(R.id.tvCreateNewChallengeTitleTag)
    TextView tvCreateNewChallengeTitleTag;
    @BindView(R.id.ivCreateNewChallengeTitleClear)
    ImageView ivCreateNewChallengeTitleClear;

    private Unbinder mUnbinder;

    /**
     * Length limit for both the title and the description. Each text watcher enforces it by
     * truncating, and it is the denominator of the description counter.
     */
    private static final int MAX_NUM = 60;

    /**
     * Milliseconds in a day, 24*60*60*1000 = 86,400,000. It sets the ten-day default end date and
     * the one-day minimum gap in the end-date picker.
     */
    private long OneDayTime = 24*60*60 * 1000;

    /**
     * Whether the current user is a star. It stays false when there is no current user, which
     * hides the date controls.
     */
    private boolean bIsStar;

    /**
     * Wraps the chosen item in a ChallengeBaseInfo stored under "challenge_data" and launches for
     * a result, which comes back through sendChallengeBaseInfo. The cast means the context must be
     * an Activity.
     */
    public static void createChallenge(Context context, VideoDetailList.ItemBean itemData, int requestCode) {
        Intent intent = new Intent(context, CreateChallengeActivity.class);
        ChallengeBaseInfo tempChallengeBaseInfo = new ChallengeBaseInfo(itemData);
        intent.putExtra("challenge_data", tempChallengeBaseInfo);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commom_create_challenge_layout);
        mUnbinder = ButterKnife.bind(this);

        Intent it = getIntent();
        // Read from the extra that createChallenge puts. Its title is applied only at the end of
        // onCreate, once the title watcher is attached.
        ChallengeBaseInfo tempChallengeBaseInfo = it.getParcelableExtra("challenge_data");

        TAG = "CreateChallengeActivity";
        //resource change
        ResourceHelper mResourceHelper = ResourceHelper.getInstance(this);
        mResourceHelper.setBackgroundResourceByAttr(mllCommomFatherLayout, R.attr.themeColorPrimary);
        mResourceHelper.setTextColorByAttr(mTvTitleName, R.attr.themeTitleTextColor);
        mResourceHelper.setTextViewCompoundDrawables(mTvTitleBack, R.attr.themeTitleBack, 0, 0, 0);

        //返回按钮
        mTvTitleBack.setVisibility(View.VISIBLE);

        // The current user is looked up again inside the branch. A null user skips the branch and
        // leaves bIsStar false.
        if (ServiceLocator.getInstance(getApplication()).getCurrentUser() != null) {
            bIsStar = ServiceLocator.getInstance(getApplication()).getCurrentUser().isStar();
        }

        if (bIsStar) {
            tvArtistChallengeTag.setVisibility(View.VISIBLE);
            llArtistChallengeSetTime.setVisibility(View.VISIBLE);
            this.mTvTitleName.setText(getString(R.string.init_star_challenge));
            //default Start time
            long nCurrentTime = new Date().getTime();
            // Default start is today; setUiTime reduces the current time to its calendar day.
            setUiTime(nCurrentTime, tvSetArtistChallengeStartTime);
            //默认结束时间为开始时间后的十天
            nCurrentTime += OneDayTime * 10;
            // The end is ten days later: 10 × 86,400,000 = 864,000,000 ms is added before
            // setUiTime reduces it to its day.
            setUiTime(nCurrentTime, tvSetArtistChallengeEndTime);
        } else {
            tvArtistChallengeTag.setVisibility(View.INVISIBLE);
            llArtistChallengeSetTime.setVisibility(View.GONE);
            this.mTvTitleName.setText(getString(R.string.init_challenge));
            // Non-star users still need Long tags, because createNewChallenge casts both tags to
            // long and a missing tag could not be unboxed. The ordering check is made only for
            // stars, so 0 for both is never compared.
            tvSetArtistChallengeStartTime.setTag(0L);
            tvSetArtistChallengeEndTime.setTag(0L);
        }

        //ui init
        ivCreateNewChallengeTitleClear.setVisibility(View.INVISIBLE);
        etCreateNewChallengeTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Over 60 characters, the tail is deleted. Deleting from the Editable runs this
                // callback again with exactly 60 characters, which then shows the clear icon. For
                // example, pasting 75 characters keeps the first 60.
                if (s.length() > MAX_NUM) {
                    s.delete(MAX_NUM,s.length());
                }
                else if (s.length() == 0) {
                    // The clear icon is shown only while the title has text.
                    ivCreateNewChallengeTitleClear.setVisibility(View.INVISIBLE);
                }
                else {
                    ivCreateNewChallengeTitleClear.setVisibility(View.VISIBLE);
                }
            }
        });

        tvChallengeDescribeLengthTag.setText(getString(R.string.challenge_describe_length));
        etCreateNewChallengeDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same truncation for the description; the counter is updated on the re-entered
                // call. For example, 45 characters show "45/60".
                if (s.length() > MAX_NUM) {
                    s.delete(MAX_NUM,s.length());
                }
                else if (s.length() == 0) {
                    // An empty description shows the initial hint text again rather than "0/60".
                    tvChallengeDescribeLengthTag.setText(getString(R.string.challenge_describe_length));
                }
                else {
                    int nLenght = s.length();
                    tvChallengeDescribeLengthTag.setText(String.valueOf(nLenght) + "/" + MAX_NUM);
                }
            }
        });
        // Runs after the watcher is attached, so a pre-filled title longer than 60 characters is
        // truncated and the clear icon matches the text.
        etCreateNewChallengeTitle.setText(tempChallengeBaseInfo.getTitle());
    }

    /**
     * 清除title
     */
    @OnClick(R.id.ivCreateNewChallengeTitleClear)
    public void clearChallengeTitle() {
        // Emptying the field makes the title watcher hide this clear icon again.
        etCreateNewChallengeTitle.setText("");
    }

    /**
     * Reduces a millisecond time to its calendar day by formatting it as "yyyy-MM-dd" and
     * converting that string back through DateFormatUtil. The result goes into the view's Long
     * tag, and the view shows it with a "yyyy-MM-dd HH:mm" pattern.
     */
    private void setUiTime(long nCurrentTime, TextView textView)
    {
        SimpleDateFormat simpleDateFromat = new SimpleDateFormat("yyyy-MM-dd");
        String sTime = "" + simpleDateFromat.format(nCurrentTime);
        Integer stratTime = DateFormatUtil.transForMilliSecondByTim(sTime, "yyyy-MM-dd");
        // Multiplying by 1000L makes the product a long, not an int. createNewChallenge divides
        // the tag by 1000 again when it builds the challenge.
        textView.setTag(stratTime * 1000L);
        textView.setText(DateFormatUtil.formatDate(DateFormatUtil.transForDate(stratTime), "yyyy-MM-dd HH:mm"));
    }

    /**
     * 开始时间选择器
     */
    @OnClick(R.id.tvSetArtistChallengeStartTime)
    public void setStartTime() {
        // The picker's lower bound is the current time and Long.MAX_VALUE leaves no upper bound.
        // The picked value goes through setUiTime just like the default.
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, long nTime) {
                setUiTime(nTime, tvSetArtistChallengeStartTime);
            }
        }, System.currentTimeMillis(), Long.MAX_VALUE);
        customDatePicker.setTitle(getString(R.string.data_picker_title_for_new_challenge));
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        String sCurrentTime = tvSetArtistChallengeStartTime.getText().toString();

        // The picker opens on the date currently shown in the view.
        customDatePicker.show(sCurrentTime);
    }

    /**
     * 结束时间选择器
     */
    @OnClick(R.id.tvSetArtistChallengeEndTime)
    public void setEndTime() {
        // The end picker's earliest value is the start tag plus one day; for a start tag on some
        // day, the earliest end is the next day. setStartTime does not adjust an end already
        // chosen, so createNewChallenge still compares the two tags.
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, long nTime) {
                setUiTime(nTime, tvSetArtistChallengeEndTime);
            }
        }, (long)tvSetArtistChallengeStartTime.getTag() + OneDayTime, Long.MAX_VALUE);
        customDatePicker.setTitle(getString(R.string.data_picker_title_for_new_challenge));
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        String sCurrentTime = tvSetArtistChallengeEndTime.getText().toString();

        customDatePicker.show(sCurrentTime);
    }

    /**
     * 创建一个新的挑战
     */
    @OnClick(R.id.tvCreateNewChallenge)
    public void createNewChallenge() {

        // Tags are removed before the check, so a title made only of markup counts as empty and
        // shows the tip.
        String tvTitle = StringUtils.delHTMLTag(etCreateNewChallengeTitle.getText().toString());
        if(TextUtils.isEmpty(tvTitle)){
            onToast(getString(R.string.create_new_challenge_title_tip));
        }
        else {
            // HTML tags are removed before the emptiness check. This stripped title is what is
            // searched for and compared.
            final String title = tvTitle;
            UserInfo userInfo = ServiceLocator.getInstance(getApplication()).getCurrentUser();
            if (userInfo != null) {

                // For stars these tags hold day-aligned milliseconds; for other users both are the
                // 0L set in onCreate.
                long temTagTime = (long)tvSetArtistChallengeStartTime.getTag();
                long temTagTimeEnd = (long)tvSetArtistChallengeEndTime.getTag();

                // Star status is read from userInfo at click time. Equal dates are rejected too,
                // for example start and end on the same day.
                if (userInfo.isStar() && temTagTime >= temTagTimeEnd) {
                    onToast(getString(R.string.create_new_challenge_time_tip));
                } else {
                    SearchRespository searchRespository = ServiceLocator.getInstance(getApplication()).getSearchRespository();
                    // Only page 1 of the search results is requested, so the duplicate check below
                    // sees only that page.
                    LiveData<ResourceList<VariousDataItem>> obtainChallenge = searchRespository.getSearchChallenge(getApplication(), title, 1);
                    obtainChallenge.observe(this, new Observer<ResourceList<VariousDataItem>>() {
                        @Override
                        public void onChanged(@Nullable ResourceList<VariousDataItem> videoDetailItemList) {
                            // Results whose data is a VideoDetailList.ItemBean are converted and
                            // compared with the stripped title using exact, case-sensitive equals.
                            // The first match ends the loop, and other item types are skipped.
                            int nSize = videoDetailItemList.data.size();
                            boolean bEquals = false;
                            ChallengeBaseInfo tempChallengeBaseInfo = null;
                            VariousDataItem itemListData;
                            for (int i = 0; i < nSize; ++i) {
                                itemListData = videoDetailItemList.data.get(i);
                                Object object = itemListData.getData();
                                if (object instanceof VideoDetailList.ItemBean) {
                                    VideoDetailList.ItemBean itemBean = (VideoDetailList.ItemBean) object;
                                    ChallengeBaseInfo challengeBaseInfo = new ChallengeBaseInfo(itemBean);
                                    if (challengeBaseInfo.getTitle().equals(title)) {
                                        bEquals = true;
                                        tempChallengeBaseInfo = challengeBaseInfo;
                                        break;
                                    }
                                }
                            }

                            if (bEquals) {
                                final ChallengeBaseInfo finalTempChallengeBaseInfo = tempChallengeBaseInfo;
                                // On a match, the first button only closes the dialog and leaves
                                // the form open. The second returns the existing challenge instead
                                // of creating one.
                                SysAlertDialog.showAlertDialog(CreateChallengeActivity.this, getString(R.string.discover_same_challenge_title),
                                        getString(R.string.discover_same_challenge_tip), getString(R.string.create_new_challenge_return),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        }, getString(R.string.create_new_challenge_now), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                sendChallengeBaseInfo(finalTempChallengeBaseInfo);
                                            }
                                        });
                            } else {
                                String sDescribe = etCreateNewChallengeDescribe.getText().toString();
                                sDescribe = StringUtils.delHTMLTag(sDescribe);
                                // The description also has its HTML tags removed. The tags are
                                // divided by 1000, so a non-star challenge carries 0 for both
                                // times.
                                ChallengeBaseInfo challengeBaseInfo = new ChallengeBaseInfo(new TinyUserInfo(userInfo),
                                        title, sDescribe, temTagTime / 1000, temTagTimeEnd / 1000, userInfo.isStar());
                                sendChallengeBaseInfo(challengeBaseInfo);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns the challenge under the same "challenge_data" key that createChallenge uses, with
     * RESULT_OK, then closes this screen.
     */
    private void sendChallengeBaseInfo(ChallengeBaseInfo challengeBaseInfo) {
        Intent intent = new Intent(this, PublishVideoFragmentImpl.class);
        intent.putExtra("challenge_data", challengeBaseInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after unbind keeps a later call from reaching unbind twice, which the binding
        // rejects with IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.tvTitleBack)
    public void onTitleBack() {
        // The title-bar back view acts exactly like the system back button.
        onBackPressed();
    }
}
