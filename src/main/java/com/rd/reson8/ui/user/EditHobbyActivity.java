/*
 * Lets the user pick hobbies from a paged three-column grid that HobbyModel supplies through
 * AbstractPageBaseActivity, starting from the list passed in the "edit_hobby" extra and returning
 * the edited list in the same extra. mHobbyList is the shared selection state. onChanged marks
 * arriving HobbyHolder items as selected when their interest id is in it. addHobby, deleteHobby
 * and getHobbyIndex change or search it by interest id, and onComplete sends it back. The base
 * class obtains the layout, view model and layout manager from getLayoutRes, createViewModel and
 * createLayoutManager.
 */
package com.rd.reson8.ui.user;

import android.arch.lifecycle.ViewModelProviders;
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
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.tcloud.model.Hobby;
import com.rd.reson8.ui.user.holder.HobbyHolder;
import com.rd.reson8.ui.user.model.HobbyModel;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.List;

public class EditHobbyActivity extends AbstractPageBaseActivity<HobbyModel> {


    @BindView(R.id.tvTitleName)
    TextView mTvTitle;
    @BindView(R.id.tvTitleExtra)
    TextView mTvTitleRight;
    @BindView(R.id.rl_common_public_title_bar)
    RelativeLayout mMainTitleBarLayout;

    /**
     * Holds the current selection, matched by interest id rather than by object identity; initView
     * replaces this empty list with the one from the intent.
     */
    private ArrayList<Hobby> mHobbyList=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This class never calls setContentView itself, so the views bound here must already be in
        // the layout once super.onCreate returns.
        ButterKnife.bind(this);
        initView();
    }

    private void  initView(){
        ResourceHelper helper=ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(mMainTitleBarLayout,R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitle,R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables((TextView) findViewById(R.id.tvTitleBack),R.attr.themeTitleBack,0,0,0);
        // The shared common layout has the divider, back button and extra button, and this screen
        // switches all three to visible.
        findViewById(R.id.titleDivider).setVisibility(View.VISIBLE);
        findViewById(R.id.tvTitleBack).setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.hobby);
        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setText(R.string.complete);
        mTvTitleRight.setTextColor(getResources().getColor(R.color.colorAccent));
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)mTvTitleRight.getLayoutParams();
        lp.setMargins(0,0, CoreUtils.dpToPixel(10),0);
        mTvTitleRight.setLayoutParams(lp);
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A position below 3 is in the first row of the three-column grid; for example,
                // position 2 gets the 25dp top gap and position 3 does not.
                int pos=parent.getChildAdapterPosition(view);
                if(pos<3){
                    outRect.top = CoreUtils.dpToPixel(25);
                }

                // Every cell gets a 15dp bottom gap, giving even spacing between rows.
                outRect.bottom= CoreUtils.dpToPixel(15);
            }
        });

        mHobbyList=getIntent().getParcelableArrayListExtra("edit_hobby");


    }

    /**
     * There is no duplicate check, so adding the same hobby twice stores two entries.
     */
    public void addHobby(Hobby hobby){
        mHobbyList.add(hobby);
    }

    /**
     * Removes only the first entry with a matching interest id; no match (-1) leaves the list
     * unchanged.
     */
    public void deleteHobby(Hobby hobby){
        int index= getHobbyIndex(hobby);
        if(index !=-1){
            mHobbyList.remove(index);
        }
    }

    /**
     * Linear scan that stops at the first entry with an equal interest id and returns its index,
     * or -1 if none matches.
     */
    public int getHobbyIndex(Hobby hobby){
        int temp=-1;
        for(int n=0;n<mHobbyList.size();n++){
            if(mHobbyList.get(n).getInterest_id().equals(hobby.getInterest_id())){
                temp=n;break;
            }
        }
        return temp;
    }

    @Override
    public boolean onChanged(@Nullable List<AbstractItemHolder> abstractItemHolders) {
        // Only HobbyHolder items are touched, and they are only ever set to selected here; items
        // whose id is absent keep whatever state they already had.
        for(AbstractFlexibleItem holder:abstractItemHolders){
            if(holder instanceof HobbyHolder){
                for(Hobby hobby:mHobbyList){
                    if(hobby.getInterest_id().equals(((HobbyHolder) holder).getModel().getInterest_id())){
                        ((HobbyHolder) holder).setSelected(true);
                    }
                }
            }
        }
        // The marking happens before delegating, so the items already carry their selection when
        // the base class handles the new list.
        return super.onChanged(abstractItemHolders);
    }

    @OnClick(R.id.tvTitleBack)
    public void onBack(){
        onBackPressed();
    }

    @OnClick(R.id.tvTitleExtra)
    public void onComplete(){
        Intent intent =new Intent();
        // The list itself is returned, including every add and delete made while the screen was
        // open.
        intent.putParcelableArrayListExtra("edit_hobby",mHobbyList);
        setResult(RESULT_OK,intent);
        onBack();
    }

    @Override
    public int getLayoutRes() {
        // Uses the shared common page layout, which is why views are shown or hidden in initView.
        return R.layout.activity_commom_layout;
    }

    @Override
    public HobbyModel createViewModel() {
        // Scoped to this activity, so the same model instance survives a configuration change.
        return ViewModelProviders.of(this).get(HobbyModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The cast assumes the base helper builds a SmoothScrollGridLayoutManager.
        SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // The loading item spans all three columns; every other item takes one column.
                return (getAdapter().getItem(position)
                        == getProgressItemHolder()) ? layoutManager.getSpanCount() : 1;
            }

        });
        return layoutManager;
    }
}
