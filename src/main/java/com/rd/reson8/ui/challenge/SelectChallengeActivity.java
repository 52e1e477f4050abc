/*
 * Lets the user pick a challenge for a video being published, from a searchable list backed by
 * SelectChallengeActivityViewModel. onCreate binds the views, colors the title bar from theme
 * attributes and sends the search keyword to the view model on the keyboard's search action. Rows
 * of the list either set this activity's result themselves or open the create screen with request
 * code 0, whose OK result onActivityResult passes on as this activity's result before finishing.
 */
package com.rd.reson8.ui.challenge;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.fragment.PublishVideoFragmentImpl;
import com.rd.reson8.ui.challenge.model.SelectChallengeActivityViewModel;

public class SelectChallengeActivity
        extends AbstractPageBaseActivity<SelectChallengeActivityViewModel> {

    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.ll_commom_father_layout)
    LinearLayout mllCommomFatherLayout;
    @BindView(R.id.etSearchChallenge)
    EditText mEtSearchChallenge;
    private Unbinder mUnbinder;

    public static final String CHALLENGE_DATA = "challenge_data";

    public SelectChallengeActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "SelectChallengeActivity";
        // Views are looked up in the window, so the layout must already be set when this runs; the
        // unbinder is kept so onDestroy can release the view references.
        mUnbinder = ButterKnife.bind(this);
        // Colors and the back icon are resolved from theme attributes rather than fixed resources,
        // so the title bar follows whichever theme is active.
        ResourceHelper utils = ResourceHelper.getInstance(this);
        utils.setBackgroundResourceByAttr(mllCommomFatherLayout, R.attr.themeColorPrimary);
        utils.setTextColorByAttr(mTvTitleName, R.attr.themeTitleTextColor);
        utils.setTextViewCompoundDrawables(mTvTitleBack, R.attr.themeTitleBack, 0, 0, 0);

        mTvTitleName.setText(getString(R.string.add_challenge));
        mTvTitleBack.setVisibility(View.VISIBLE);


        mEtSearchChallenge.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads the list: the current text becomes the keyword
                // and refresh fetches results for it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getViewModel().setKeyword(mEtSearchChallenge.getText().toString());
                    getViewModel().refresh();
                }
                // Returning false leaves the event unconsumed, so the system's default handling of
                // the action still runs.
                return false;
            }
        });

    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_challenge_layout;
    }

    @Override
    public SelectChallengeActivityViewModel createViewModel() {
        SelectChallengeActivityViewModel.Factory factory = new SelectChallengeActivityViewModel.Factory(getApplication(), this);
        // ViewModelProviders hands back the same instance across configuration changes, so
        // setActivity re-attaches the current activity each time; it returns the view model, which
        // lets the chain end here.
        return ViewModelProviders.of(this, factory).get(SelectChallengeActivityViewModel.class).setActivity(this);
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final GridLayoutManager layoutManager = createGridLayoutManager(1);
        // The first position and the progress row take the full span count so they fill the whole
        // width; every other row takes one span.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return layoutManager.getSpanCount();
                }
                // This is an identity check against the shared progress item, not an equality
                // check.
                if (getAdapter().getItem(position) == getProgressItemHolder()) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        return layoutManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind throws if the bindings are already cleared, so the field is nulled to make a
        // second onDestroy harmless.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one the item rows pass when they open the create screen, so only
        // that flow is forwarded here.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            ChallengeBaseInfo challengeBaseInfo = data.getParcelableExtra(CHALLENGE_DATA);
            // The intent only carries the result back to the caller through setResult; it is never
            // started.
            Intent intent = new Intent(this, PublishVideoFragmentImpl.class);
            intent.putExtra(CHALLENGE_DATA, challengeBaseInfo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Runs through the debounced click listener attached by the binding class.
     */
    @OnClick(R.id.tvTitleBack)
    public void onTitleBack() {
        onBackPressed();
    }
}
