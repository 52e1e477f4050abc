/*
 * Shows the constellation names from a string array in a three-column grid, preselects the one
 * passed in the "edit_constellation" extra, and hands the chosen name back in the same extra when
 * the title bar's right button is tapped. initView styles the title bar from theme attributes and
 * then builds the list through initConstellation. initConstellation sets mCurIndex as a side
 * effect, so it must run before the index is given to the adapter. After that the adapter holds
 * the selection, and onComplete reads it back from there.
 */
package com.rd.reson8.ui.user;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.adapter.ConstellationAdapter;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class ConstellationActivity extends BaseActivity {


    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
   @BindView(R.id.btnTitleRight)
    TextView mTvTitleRight;
   @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
   @BindView(R.id.rvConstellation)
    RecyclerView mRvConstellation;

    /**
     * Index of the preselected item; stays 0 (the first name) when the incoming name matches no
     * array entry.
     */
    private int mCurIndex=0;

    ConstellationAdapter mConstellationAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constellation);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        ResourceHelper helper=ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(mMainTitleBarLayout,R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitle,R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables((TextView) findViewById(R.id.btnTitleLeft),R.attr.themeTitleBack,0,0,0);
        mTvTitle.setText(R.string.constellation);
        mTvTitleRight.setText(R.string.complete);
        // Colours the "complete" button with the accent colour, so it stands out from the themed
        // title text.
        mTvTitleRight.setTextColor(getResources().getColor(R.color.colorAccent));
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)mTvTitleRight.getLayoutParams();
        // Only the right margin is set, to 10dp, so the button does not touch the screen edge; the
        // other three margins become zero.
        lp.setMargins(0,0,CoreUtils.dpToPixel(10),0);
        mTvTitleRight.setLayoutParams(lp);

        List<Constellation> list=new ArrayList<>();
        initConstellation(list);
        mConstellationAdapter=new ConstellationAdapter(this,list);
        mConstellationAdapter.setFromEdit(true);
        // Relies on initConstellation having already run; called earlier, it would always select
        // index 0.
        mConstellationAdapter.setSelectedIndex(mCurIndex);
        // Three columns, so for example twelve names would fill four rows.
        GridLayoutManager layoutmanager=new GridLayoutManager(this,3);
        mRvConstellation.setLayoutManager(layoutmanager);
        mRvConstellation.setAdapter(mConstellationAdapter);
        mRvConstellation.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap below every cell; top and side offsets stay at their defaults.
                outRect.bottom= CoreUtils.dpToPixel(10);
            }
        });
    }

    private void initConstellation(List<Constellation> list){
        String[] constellationList=getResources().getStringArray(R.array.arr_constellation);
        // equals is called on this value in the loop, so the intent must carry this extra.
        String constellation  = getIntent().getStringExtra("edit_constellation");
        for(int n=0;n<constellationList.length;n++){

            // Every entry is compared, so if a name appeared twice the later index would win.
            if(constellation.equals(constellationList[n])){
                mCurIndex=n;
            }
            Constellation data= new Constellation(constellationList[n]);
            list.add(data);
        }
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack(){
        onBackPressed();
    }

    @OnClick(R.id.btnTitleRight)
    public void onComplete(){
        Intent intent =new Intent();
        // Returns the name of whichever item the adapter currently reports as selected, not the
        // one the screen was opened with.
        intent.putExtra("edit_constellation",mConstellationAdapter.getCurConstellation().getName());
        setResult(RESULT_OK,intent);
        // setResult runs first so the result is attached before the activity finishes.
        onBackPressed();
    }
}
