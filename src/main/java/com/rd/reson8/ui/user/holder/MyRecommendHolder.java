/*
 * Shows the user's recommended videos as a horizontal strip inside one list item, with a header
 * action and an empty-state text. setFromRelease stores the mode and uid and turns the model's
 * VideoInfo list into ItemBeans, which both playback paths hand to MainPlayActivity. Until it
 * runs, mItemBeans is empty and mUid is null. Every bind rebuilds the layout manager, the sub-item
 * holders and the adapter from getModel().getData(). In release mode the header opens
 * SelectRecommendActivity for a result; otherwise the header and each cover start playback from
 * the shared ItemBeans list.
 */
package com.rd.reson8.ui.user.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemAndSubHolder;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.model.IPageList;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.ui.home.MainPlayActivity;
import com.rd.reson8.ui.user.MyPageFragment;
import com.rd.reson8.ui.user.SelectRecommendActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendHolder extends AbstractItemAndSubHolder<MeDataList.VideoList, VideoInfo, MyRecommendHolder.ItemViewHolder> implements FlexibleAdapter.OnItemClickListener {

    /**
     * Replaced with a new adapter on every bind, so it always holds the sub-items of the latest
     * bind.
     */
    private BaseFlexibleAdapter mAdapter;
    /**
     * Filled by setFromRelease in the same order as getModel().getData(), so an index here matches
     * the position of the same video in the strip.
     */
    private List<VideoDetailList.ItemBean> mItemBeans = new ArrayList<>();
    /**
     * Picks the header behaviour: the settings text that opens SelectRecommendActivity, or
     * playback from the first video.
     */
    private boolean isFromRelease;
    private String mUid;
    public MyRecommendHolder(MeDataList.VideoList item) {
        super(item);
    }

    /**
     * Each call appends to mItemBeans, so a second call adds every video again and doubles the
     * list passed to the player.
     */
    public void setFromRelease(boolean isFromRelease,String mUid) {
        this.isFromRelease = isFromRelease;
        this.mUid = mUid;

        List<VideoInfo> mData = getModel().getData();

        for (VideoInfo videoInfo : mData)
        {
            VideoDetailList.ItemBean itemBean = new VideoDetailList.ItemBean(videoInfo);
            mItemBeans.add(itemBean);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_my_recommend;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder( view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, int position, List<Object> payloads)
    {
        // All view setup is done in initializeRecyclerView, so every rebind builds a fresh adapter
        // from the current model data.
        initializeRecyclerView(holder);
    }

    @Override
    public boolean onItemClick(int position) {
        return false;
    }

    private void initializeRecyclerView(final ItemViewHolder holder) {
        // In release mode the header shows the settings text and loses its compound drawables. The
        // else branch sets nothing, so the layout's defaults stay in place.
        if (isFromRelease)
        {
            holder.mTvRightExtra.setText(R.string.setting);
            holder.mTvRightExtra.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        holder.mTvRightExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromRelease)
                {
                    Intent intent = new Intent(holder.getContentView().getContext(), SelectRecommendActivity.class);
                    // Copied into an ArrayList because putParcelableArrayListExtra takes only an
                    // ArrayList; the result comes back to the hosting Activity under
                    // REQUEST_SET_RECOMMEND.
                    ArrayList<VideoInfo> list = new ArrayList<>(getModel().getData());
                    intent.putParcelableArrayListExtra("video_item_recommend",list);
                    ((Activity)holder.getContentView().getContext()).startActivityForResult(intent, MyPageFragment.REQUEST_SET_RECOMMEND);
                }
                else
                {
                    // With no videos a tap does nothing; otherwise playback starts at index 0 of
                    // mItemBeans.
                    if (getModel().getData().size() > 0)
                    {
                        IPageList pageList = new IPageList(VariousDataType.ME_RECOMMEND, mUid, mItemBeans, 0);
                        MainPlayActivity.gotoPlay(holder.getContentView().getContext(), pageList);
                    }
                }

            }
        });
        //Linear horizontal layout manager - initialization

        LinearLayoutManager llm = new SmoothScrollLinearLayoutManager(holder.rvRecommendVideos.getContext(), LinearLayoutManager.HORIZONTAL, false);//Don't reuse the manager



        //Create Sub-items
        List<AbstractItemHolder> subItems = map(getModel().getData(), new CreateAdapterItemListener<VideoInfo>() {
            @Override
            public AbstractItemHolder onCreateAdapterItem(@Nullable VideoInfo videoInfo) {
                RecommendVideoHolder recommendVideoHolder = new RecommendVideoHolder(videoInfo);
              recommendVideoHolder.setLitener(new RecommendVideoHolder.OnPlayClickListener() {
                  @Override
                  public void onClick(String id) {
                      // Defaults to 0, so an id that matches no vid starts playback at the first
                      // video. For example, with vids [a, b, c] and id "b", the loop stops at i =
                      // 1.
                      int mIndex = 0;

                      for (int i = 0;i<mItemBeans.size();i++)
                      {
                          // Entries with an empty vid are skipped, so they can never match an id,
                          // including an empty one.
                          if (!TextUtils.isEmpty(mItemBeans.get(i).getVid()) && mItemBeans.get(i).getVid().equals(id))
                          {
                              mIndex = i;
                              break;
                          }
                      }
                      IPageList pageList = new IPageList(VariousDataType.ME_RECOMMEND, mUid, mItemBeans, mIndex);
                      MainPlayActivity.gotoPlay(holder.getContentView().getContext(), pageList);
                  }
              });
                return recommendVideoHolder;
            }
        });

        //Show no recommend video alertText when no recommend video found
        if (getModel().getData().size() == 0) {
            // The alert and the strip are driven by the same list, so an empty model shows only
            // the alert text above an empty RecyclerView.
            holder.mTvNoRecommendAlert.setVisibility(View.VISIBLE);
        } else {
            holder.mTvNoRecommendAlert.setVisibility(View.GONE);
        }

        // Passing this as the click listener routes item clicks to onItemClick above.
        mAdapter = new BaseFlexibleAdapter(subItems, this);

        //Apply the entry animation only to the first set of items
        mAdapter.setOnlyEntryAnimation(true);


        //Set recyclerView with the layout manager and adapter

        holder.rvRecommendVideos.setLayoutManager(llm);
        // Marks the strip's own size as independent of adapter changes, so RecyclerView can skip
        // some layout passes when items change.
        holder.rvRecommendVideos.setHasFixedSize(true);
        holder.rvRecommendVideos.setAdapter(mAdapter);

    }


    /**
     * Its constructor binds the views and adds the overlap decoration once per view. Because of
     * that, rebinding does not stack further decorations.
     */
    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.rvRecommendVideos)
        RecyclerView rvRecommendVideos;
        @BindView(R.id.tvRightExtra)
        TextView mTvRightExtra;
        @BindView(R.id.tvNoRecommendAlert)
        TextView mTvNoRecommendAlert;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
            rvRecommendVideos.addItemDecoration(new RecyclerView.ItemDecoration(){
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Position 0 keeps no offset. Each later cover gets a left offset of -12dp, so
                    // it slides 12dp over the previous one; item 1, for example, starts 12dp
                    // inside the right edge of item 0.
                    int pos = parent.getChildAdapterPosition(view);
                    if(pos != 0)
                    {
                        outRect.set(-CoreUtils.dpToPixel(12), 0, 0, 0);
                    }
                }
            });
        }
    }
}
