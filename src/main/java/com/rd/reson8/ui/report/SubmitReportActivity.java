/*
 * Shows a form for reporting one video for a reason the caller has already chosen, and sends the
 * report when the title bar's extra button is tapped. The static report method packs the video,
 * the chosen index and the whole reason list into an Intent, and onCreate unpacks them before
 * binding views. A success sets RESULT_OK and finishes, which lets the launching screen close too;
 * a failure only shows a toast.
 */
package com.rd.reson8.ui.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.ReportReasonInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.ReportReasonItem;
import com.rd.reson8.backend.repository.SubmitRespository;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.vecore.utils.Log;

import java.util.ArrayList;

public class SubmitReportActivity extends BaseActivity {
    /**
     * Upper bound on description length; the text watcher trims input beyond it and shows the
     * count as current/MAX_NUM.
     */
    private static final int MAX_NUM = 200;
    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.tvTitleExtra)
    TextView mTvTitleExtra;

    @BindView(R.id.tvReportReasonTitleTip)
    TextView tvReportReasonTitleTip;
    @BindView(R.id.tvReportReasonTitle)
    TextView tvReportReasonTitle;
    @BindView(R.id.tvReportDescribeTip)
    TextView tvReportDescribeTip;
    @BindView(R.id.tvReportDescribeMaxLengthTip)
    TextView tvReportDescribeMaxLengthTip;
    @BindView(R.id.etCreateNewChallengeDescribe)
    EditText etCreateNewChallengeDescribe;
    @BindView(R.id.tvCreateNewChallenge)
    TextView tvCreateNewChallenge;
    @BindView(R.id.ll_commom_father_layout)
    LinearLayout llCommomFatherLayout;

    private Unbinder mUnbinder;
    private VideoInfo mVideoInfo;
    /**
     * Index into mReportReasonItems of the reported reason; onCreate overwrites it, and a missing
     * extra gives 0 rather than this initial -1.
     */
    private int mSelectPos = -1;
    private ArrayList<ReportReasonItem> mReportReasonItems = new ArrayList<>();
    /**
     * Reason at mSelectPos; its text fills the reason title and its id is sent with the report.
     */
    ReportReasonItem mReportReasonItem = null;

    /**
     * selectPos must already index the reason list. Only an Activity context uses request_code, so
     * only such a caller receives this screen's result in onActivityResult.
     */
    static void report(Context c, int selectPos, VideoInfo videoInfo, ArrayList<ReportReasonInfo> reportReasonInfos, int request_code) {
        Intent in = new Intent(c, SubmitReportActivity.class);
        in.putExtra("video_item_info", videoInfo);
        in.putExtra("report_reason_list_pos", selectPos);
        in.putParcelableArrayListExtra("report_reason_list", reportReasonInfos);
        if (c instanceof Activity) {
            ((Activity) c).startActivityForResult(in, request_code);
        } else {
            c.startActivity(in);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mVideoInfo = getIntent().getParcelableExtra("video_item_info");
        mSelectPos = getIntent().getIntExtra("report_reason_list_pos", 0);
        mReportReasonItems = getIntent().getParcelableArrayListExtra("report_reason_list");
        // The index must lie within the passed list or get throws, before any view exists.
        mReportReasonItem = mReportReasonItems.get(mSelectPos);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commom_create_report_layout);
        // The @BindView fields stay null until this runs, so all view setup below must follow it.
        mUnbinder = ButterKnife.bind(this);
        ResourceHelper helper = ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(llCommomFatherLayout, R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitleName, R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables(mTvTitleBack, R.attr.themeTitleBack, 0, 0, 0);
        mTvTitleBack.setVisibility(View.VISIBLE);
        mTvTitleExtra.setVisibility(View.VISIBLE);
        mTvTitleName.setText(getString(R.string.video_report));
        mTvTitleExtra.setText(R.string.submit_video_report);

        tvReportReasonTitle.setText(mReportReasonItem.getReasonText());
        tvReportDescribeMaxLengthTip.setText(getString(R.string.report_describe_length));
        etCreateNewChallengeDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cap the description at MAX_NUM characters and show the current count
                if (s.length() > MAX_NUM) {
                    // Deleting from the Editable fires afterTextChanged again with exactly MAX_NUM
                    // characters, and that pass updates the counter: pasting 250 characters keeps
                    // 200 and shows 200/200.
                    s.delete(MAX_NUM, s.length()); // 删除多余字符
                } else if (s.length() == 0) {
                    tvReportDescribeMaxLengthTip.setText(getString(R.string.report_describe_length));
                } else {
                    int currentLength = s.length();
                    tvReportDescribeMaxLengthTip.setText(currentLength + "/" + MAX_NUM);
                }
            }
        });
    }

    @OnClick(R.id.tvTitleExtra)
    public void submitReport() {
        SubmitRespository submitRespository = ServiceLocator.getInstance(getApplication()).getSubmitRespository();
        // mVideoInfo and its host must be non-null, or this throws before any request; the
        // description may be empty.
        submitRespository.submitReport(mVideoInfo.getId(), mVideoInfo.getHost().getId(), "", "", mReportReasonItem.getReasonId(), etCreateNewChallengeDescribe.getText().toString(), "item", new UserActionListener() {
            @Override
            public void onSuccess(String message) {
                onToast(getString(com.rd.reson8.R.string.video_report_success));
                // Setting RESULT_OK before finish is what makes VideoReportActivity close itself
                // as well.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String message) {
                Log.e("SubmitReportActivity", "submitReport: " + message);
                onToast(getString(com.rd.reson8.R.string.video_report_fail));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding twice throws, so the reference is cleared after the first call.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(R.id.tvTitleBack)
    public void onTitleBack() {
        // Leaving this way sets no result, so the reason list stays open.
        onBackPressed();
    }
}
