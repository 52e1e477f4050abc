/*
 * Collects a gender, an age range and a constellation and passes them on to HobbyActivity.
 * initView fills a three-column constellation grid from a string array, tracks the gender radio
 * choice as an int code, and opens a bottom picker for the age range. onNext sends the choices as
 * extras and waits for a result; when HobbyActivity answers with RESULT_FOR_BACK, this screen
 * finishes too.
 */
package com.rd.reson8.ui.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.adapter.ConstellationAdapter;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.ui.user.Constellation;
import com.rd.reson8.widget.DatePickerView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ExtraInfoActivity extends BaseActivity {
    @BindView(R.id.rgGender)
    RadioGroup mRgGender;
    @BindView(R.id.gvConstellation)
    RecyclerView mRvConstellation;
    @BindView(R.id.tvAgeRange)
    TextView mTvAgeRange;
    /**
     * Age range being shown or picked; it starts from the layout's label text.
     */
    private String mCurAgeRange;
    private ConstellationAdapter mConstellationAdapter;
    /**
     * Gender code: 1 for rbMale, 2 for rbFemale and 0 for rbSecrecy; the default of 1 matches the
     * button checked in initView.
     */
    private int mCurGender = 1;

    /**
     * Result code a child screen returns to make this screen finish as well.
     */
    public final static int RESULT_FOR_BACK = 801;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mCurAgeRange = mTvAgeRange.getText().toString();
        List<Constellation> list = new ArrayList<>();
        initConstellation(list);
        mConstellationAdapter = new ConstellationAdapter(this, list);
        // Three columns, so n constellation names fill ceil(n/3) rows; for example, 12 names give
        // 4 rows.
        GridLayoutManager layoutmanager = new GridLayoutManager(this, 3);
        mRvConstellation.setLayoutManager(layoutmanager);
        mRvConstellation.setAdapter(mConstellationAdapter);
        mRvConstellation.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 5 dp below every item to space out the grid rows.
                outRect.bottom = CoreUtils.dpToPixel(5);
            }
        });
        mRgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbMale) {
                    mCurGender = 1;
                } else if (checkedId == R.id.rbFemale) {
                    mCurGender = 2;
                } else if (checkedId == R.id.rbSecrecy) {
                    mCurGender = 0;
                }
            }
        });
        // Checked after the listener is set, so the listener runs and mCurGender matches the UI.
        mRgGender.check(R.id.rbMale);
        mTvAgeRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new picker and dialog, preloaded with the current range.
                View ageRange = LayoutInflater.from(ExtraInfoActivity.this).inflate(R.layout.age_range_layout, null);
                final Dialog dialog = SysAlertDialog.showBottomPopDialog(ExtraInfoActivity.this, ageRange);

                DatePickerView dpvAgeRange = (DatePickerView) ageRange.findViewById(R.id.dpvAgeRange);
                dpvAgeRange.setColor(getResources().getColor(R.color.main_text_middle_black));
                dpvAgeRange.setSelectedColor(getResources().getColor(R.color.main_text_black));
                String arrAgeRange[] = getResources().getStringArray(R.array.arr_age_range);
                List<String> listAgeRange = new ArrayList<>();
                for (String s : arrAgeRange) {
                    listAgeRange.add(s);
                }
                dpvAgeRange.setData(listAgeRange);
                dpvAgeRange.setSelected(mCurAgeRange);
                dpvAgeRange.setOnSelectListener(new DatePickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        // This is only a draft: scrolling changes mCurAgeRange, but the label
                        // changes only on complete.
                        mCurAgeRange = text;
                    }
                });
                ageRange.findViewById(R.id.tvCancelDialog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                ageRange.findViewById(R.id.tvCompleteDialog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The text is set before dismiss so the dismiss listener reads the new
                        // value back.
                        mTvAgeRange.setText(mCurAgeRange);
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismiss, so cancelling discards the scrolled draft by
                        // restoring the label's value.
                        mCurAgeRange = mTvAgeRange.getText().toString();
                    }
                });
            }
        });
    }

    private void initConstellation(List<Constellation> list) {
        // Each name in the array becomes one grid item, in array order.
        String[] arrConstellation = getResources().getStringArray(R.array.arr_constellation);
        for (int i = 0; i < arrConstellation.length; i++) {
            list.add(new Constellation(arrConstellation[i]));
        }
    }

    @OnClick(R.id.ivExtraNext)
    public void onNext() {
        Intent intent = new Intent(this, HobbyActivity.class);
        intent.putExtra("edit_age_range", mCurAgeRange);
        // Sends the adapter's current constellation name; gender goes as its int code.
        intent.putExtra("edit_constellation", mConstellationAdapter.getCurConstellation().getName());
        intent.putExtra("edit_sex", mCurGender);
        // Uses request code 0; onActivityResult checks only the result code.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves this screen open so the choices can be edited again.
        if (resultCode == RESULT_FOR_BACK) {
            finish();
        }
    }
}
