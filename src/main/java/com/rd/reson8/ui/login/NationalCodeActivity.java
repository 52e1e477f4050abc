/*
 * Shows a country picker that reads country records from a bundled JSON asset, groups them under
 * first-letter header rows and lists them in a RecyclerView, with a side letter bar for jumping
 * and a name filter. initData must run before initView, because it fills the letter bar and both
 * lists that the adapter and the jump listener read. Header rows are CountryInfo objects that
 * carry only an index letter, so every consumer tells the two row kinds apart by whether
 * getIndexLetter is null. Tapping a country row finishes the activity with RESULT_OK and that
 * row's region code in the extra "national_code".
 */
package com.rd.reson8.ui.login;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.rd.reson8.R;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.http.RetrofitServiceFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 国家代码/国家数据
 */
public class NationalCodeActivity extends BaseActivity {

    @BindView(R.id.rvNationalCode)
    RecyclerView mRvNationalCode;
    @BindView(R.id.letterIndexBar)
    SideIndexBar mLetterIndexBar;
    @BindView(R.id.tvLetter)
    TextView mTvLetter;
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    @BindView(R.id.ivSearchCountry)
    ImageView mIvSearchCountry;
    @BindView(R.id.etSearchCountry)
    EditText mEtSearchCountry;
    private Unbinder mUnbinder;

    /**
     * Full list with header rows inserted, built once in initData. searchCountry filters from this
     * list into showCountryInfoList, which is the list the adapter displays.
     */
    private List<CountryInfo> allCountryInfoList = new ArrayList<>();
    private List<CountryInfo> showCountryInfoList = new ArrayList<>();
    private NationalCodeAdapter mAdapter;
    /**
     * Adapter positions of the header rows in letter order, so position n from the letter bar maps
     * to the nth header. For example, codes A.., A.., B.. give headers at 0 and 3, so this list
     * holds [0, 3].
     */
    private List<Integer> scollIndex = new ArrayList<Integer>();
    /**
     * Target position of the latest letter jump, kept so the scroll listener can finish a jump
     * that needs two steps.
     */
    private int mIndex;
    /**
     * Set when a jump first has to bring an off-screen target into view; the next scroll callback
     * aligns the target to the top and clears this flag.
     */
    private boolean indexScroll = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_national_code);
        mUnbinder = ButterKnife.bind(this);
        TAG = NationalCodeActivity.class.getSimpleName();
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private void initView() {
        ResourceHelper mHelper = ResourceHelper.getInstance(this);
        mHelper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        mHelper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        TextView tvTitBack = findViewById(R.id.btnTitleLeft);
        mHelper.setTextViewCompoundDrawables(tvTitBack, R.attr.themeTitleBack, 0, 0, 0);
        mTvTitle.setText(R.string.select_national_code);

        mAdapter = new NationalCodeAdapter();
        mRvNationalCode.setAdapter(mAdapter);
        final LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        mRvNationalCode.setLayoutManager(layoutmanager);

        mLetterIndexBar.setTextDialog(mTvLetter);
        mLetterIndexBar.setOnLetterChangedListener(new SideIndexBar.OnLetterChangedListener() {
            @Override
            public void onChanged(String letter, int position) {
                // Handles three cases. A target at or above the first visible row is passed to
                // scrollToPosition, which puts it at the top. A target already on screen is moved
                // up by its child's top offset. A target below the screen is first scrolled into
                // view, where it lands at the bottom, so indexScroll hands the top alignment to
                // the scroll listener.
                mIndex = scollIndex.get(position);
                int firstItem = layoutmanager.findFirstVisibleItemPosition();
                int lastItem = layoutmanager.findLastVisibleItemPosition();

                if (mIndex <= firstItem) {
                    mRvNationalCode.scrollToPosition(mIndex);
                } else if (mIndex <= lastItem) {
                    // Child views are counted from the first visible item. For example, target 12
                    // with first visible 9 reads child 3, and scrolling by its top brings it to
                    // the top edge.
                    int top = mRvNationalCode.getChildAt(mIndex - firstItem).getTop();
                    mRvNationalCode.scrollBy(0, top);
                } else {
                    mRvNationalCode.scrollToPosition(mIndex);
                    indexScroll = true;
                }
            }
        });

        mRvNationalCode.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (indexScroll) {
                    indexScroll = false;
                    // n is the target's index among the attached children; the bounds check skips
                    // the alignment if the target is still not laid out.
                    int n = mIndex - layoutmanager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < mRvNationalCode.getChildCount()) {
                        int top = mRvNationalCode.getChildAt(n).getTop();
                        mRvNationalCode.scrollBy(0, top);
                    }
                }
            }
        });

    }


    private void initData() {
        try {
            // The asset goes into a byte array sized by available() and is decoded with the
            // platform default charset. The inner finally closes the stream however the read ends.
            InputStream inputStream = getAssets().open("countryRegionCode.json", AssetManager.ACCESS_UNKNOWN);
            byte[] bytes;
            try {
                int i = inputStream.available();
                bytes = new byte[i];
                inputStream.read(bytes);
            } finally {
                inputStream.close();
            }
            String temp = new String(bytes);
            Reader mReader = new StringReader(temp.toString());
            // TypeToken captures the generic LinkedList<CountryInfo> type, so Gson builds
            // CountryInfo elements instead of generic maps.
            Type type = new TypeToken<LinkedList<CountryInfo>>() {
            }.getType();

            // Starts as a placeholder word so that the first non-empty code opens the first group;
            // after that it holds the current group's first character.
            String indexLetter = "default";
            LinkedList<CountryInfo> countryInfos = (LinkedList<CountryInfo>) RetrofitServiceFactory.getInstance().getGson().fromJson(mReader, type);
            String letterTemp = "";
            for (CountryInfo countryInfo :
                    countryInfos) {
                // Null entries are dropped. Entries with an empty code get no header and fall
                // under whichever group came before them.
                if (countryInfo != null) {
                    String currLetter = countryInfo.getCode();
                    if (!TextUtils.isEmpty(currLetter)) {
                        // A header is inserted whenever a code's first character differs from the
                        // current group's, so each letter appears once only when the JSON is
                        // ordered by code. letterTemp collects the letters in the same order,
                        // giving "AB" for the example above.
                        if (!currLetter.startsWith(indexLetter)) {
                            indexLetter = currLetter.substring(0, 1);
                            CountryInfo info = new CountryInfo();
                            info.setIndexLetter(indexLetter);
                            allCountryInfoList.add(info);
                            letterTemp += indexLetter;
                            scollIndex.add(allCountryInfoList.size() - 1);
                        }
                    }
                    allCountryInfoList.add(countryInfo);
                }
            }

            mLetterIndexBar.setLetters(letterTemp);
            showCountryInfoList.addAll(allCountryInfoList);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.ivSearchCountry)
    public void searchCountry() {
        // Rebuilds showCountryInfoList from the full list. It keeps country rows whose name
        // contains the search text and puts a header before the first kept row of each new code
        // letter.
        showCountryInfoList.clear();
        scollIndex.clear();
        String indexLetter = "default";
        for (CountryInfo info :
                allCountryInfoList) {
            if (info.getIndexLetter() == null) {
                if (info.getCnName().contains(mEtSearchCountry.getText().toString())) {
                    String currLetter = info.getCode();
                    if (!TextUtils.isEmpty(currLetter)) {
                        if (!currLetter.startsWith(indexLetter)) {
                            indexLetter = currLetter.substring(0, 1);
                            CountryInfo info1 = new CountryInfo();
                            info1.setIndexLetter(indexLetter);
                            showCountryInfoList.add(info1);
                        }
                    }
                    showCountryInfoList.add(info);
                }
            } else {
                // For each header in the full list, this records the filtered list's size at that
                // point, so entry n is the filtered position where the nth original letter begins.
                scollIndex.add(showCountryInfoList.size());
            }
        }

        mAdapter.notifyDataSetChanged();
    }


    /**
     * Binds showCountryInfoList into a single item layout and switches between its letter block
     * and country block, since both row kinds share one view type.
     */
    public class NationalCodeAdapter extends RecyclerView.Adapter<NationalCodeAdapter.ViewHolder> {

        @Override
        public NationalCodeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_national_code, viewGroup, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(NationalCodeAdapter.ViewHolder viewHolder, final int position) {
            final CountryInfo countryInfo = showCountryInfoList.get(position);
            if (countryInfo.getIndexLetter() == null) {
                viewHolder.llLetters.setVisibility(View.GONE);
                viewHolder.llCountry.setVisibility(View.VISIBLE);
                viewHolder.tvCountryName.setText(countryInfo.getCnName());
                // Region codes are shown with a leading plus sign; for example, 7 is shown as
                // "+7".
                viewHolder.tvNationalCode.setText("+" + countryInfo.getCountryRegionCode());
            } else {
                viewHolder.llLetters.setVisibility(View.VISIBLE);
                viewHolder.llCountry.setVisibility(View.GONE);
                viewHolder.tvLetter.setText(countryInfo.getIndexLetter());
            }
            // A new listener is set on every bind because recycled holders are reused for other
            // positions; taps on header rows do nothing.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countryInfo.getIndexLetter() == null) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("national_code", showCountryInfoList.get(position).getCountryRegionCode());
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return showCountryInfoList.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tvCountryName)
            TextView tvCountryName;
            @BindView(R.id.tvNationalCode)
            TextView tvNationalCode;
            @BindView(R.id.llCountry)
            LinearLayout llCountry;
            @BindView(R.id.llLetters)
            LinearLayout llLetters;
            @BindView(R.id.tvLetter)
            TextView tvLetter;


            /**
             * Looks up the row views once per holder so that later binds reuse them.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        onBackPressed();
    }

}
