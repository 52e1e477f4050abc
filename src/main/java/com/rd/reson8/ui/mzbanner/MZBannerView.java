/*
 * Hosts a ViewPager that is filled by an inner PagerAdapter. setPages copies the list, stores the
 * creator and installs a fresh adapter. Each page gets a new holder from the creator, which builds
 * the view and binds it to that position's item. start schedules mLoopRunnable, which advances one
 * page per delay and reschedules itself, and detaching from the window stops the loop.
 */
package com.rd.reson8.ui.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rd.reson8.ui.mzbanner.holder.MZHolderCreator;
import com.rd.reson8.ui.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播控件：每页由 MZHolderCreator 创建的 MZViewHolder 显示，start 后每隔 delayedTime 毫秒翻到下一页（末页后回到首页）
 */
public class MZBannerView<T> extends FrameLayout {

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<T> mDatas = new ArrayList<>();
    private MZHolderCreator mHolderCreator;
    /**
     * Read at each reschedule, so a change applies from the next tick.
     */
    private int mDelayedTime = 3000;
    private boolean mIsPlaying = false;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // With zero or one item, or after detach, the runnable returns without rescheduling
            // and the loop ends until start is called again.
            if (mIsPlaying && mDatas.size() > 1) {
                // Example: with 3 items and page 2 showing, next is (2 + 1) % 3 = 0.
                int next = (mViewPager.getCurrentItem() + 1) % mDatas.size();
                // Wrapping back to page 0 jumps without animation instead of scrolling back over
                // every page.
                mViewPager.setCurrentItem(next, next != 0);
                mHandler.postDelayed(this, mDelayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置数据与页面的创建者
     */
    public void setPages(List<T> datas, MZHolderCreator creator) {
        // The elements are copied into the banner's own list, so later edits to the caller's list
        // don't reach the pager until setPages runs again.
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mHolderCreator = creator;
        // A new adapter makes the pager rebuild every page from the new data.
        mViewPager.setAdapter(new BannerPagerAdapter());
    }

    /**
     * 自动翻页的间隔，单位：毫秒
     */
    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    /**
     * 开始自动翻页
     */
    public void start() {
        // Removing the pending callback first keeps repeated start calls from running two loops at
        // once.
        mHandler.removeCallbacks(mLoopRunnable);
        mIsPlaying = true;
        mHandler.postDelayed(mLoopRunnable, mDelayedTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        mIsPlaying = false;
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new holder is made for every page instantiated; destroyItem only removes the view.
            MZViewHolder<T> holder = mHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mDatas.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
