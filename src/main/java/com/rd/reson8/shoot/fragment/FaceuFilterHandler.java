/*
 * Fills a HorizontalListView with seven effect entries and, on a user selection, builds an Effect
 * for that entry and passes it to the renderer returned by the IFURenderer host. Entry ids are
 * assigned 0 to 6 in the same order as the faceu array, so an id indexes its bundle path directly.
 * The last chosen id is kept in a static field, so it survives across handler instances and is
 * reselected by initView until resetLastChecked sets it back to 0.
 */
package com.rd.reson8.shoot.fragment;

import android.view.View;

import com.faceunity.entity.Effect;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.adapter.FaceUEffectAdapter;
import com.rd.reson8.shoot.listener.IFURenderer;
import com.rd.reson8.shoot.ui.HorizontalListView;

/**
 * faceu滤镜效果
 */
public class FaceuFilterHandler {
    private static int lastFaceuPosition = 0;

    private HorizontalListView mHorizontalListView;
    private IFURenderer mIFURenderer;

    /**
     * Index i holds the bundle path for list item i; index 0 is never read as a path, because item
     * 0 builds an Effect with empty strings.
     */
    private final String[] faceu = {"无", "faceu/douyin_01.bundle", "faceu/gradient.bundle", "faceu/movie.bundle", "faceu/negative_film.bundle", "faceu/old.bundle", "faceu/red_black_white.bundle"};

    public FaceuFilterHandler(HorizontalListView horizontalListView, IFURenderer IFURenderer) {
        this.mHorizontalListView = horizontalListView;
        this.mIFURenderer = IFURenderer;
    }

    /**
     * 重置上次选中的
     */
    public static void resetLastChecked() {
        lastFaceuPosition = 0;
    }

    /**
     * 初始化动态滤镜
     */
    public void initView() {
        int i = 0;

        mHorizontalListView.removeAllListItem();

        mHorizontalListView.setCheckFastRepeat(false);
        mHorizontalListView.setRepeatSelection(true);

        mHorizontalListView.addListItem(i++, R.drawable.bigeye_filter, R.string.none);

        mHorizontalListView.addListItem(i++, R.drawable.faceu_doudong, R.string.doudong);

        mHorizontalListView.addListItem(i++, R.drawable.faceu_gradient, R.string.gradient);

        mHorizontalListView.addListItem(i++, R.drawable.faceu_movie, R.string.movie);

        mHorizontalListView.addListItem(i++, R.drawable.faceu_negative_film, R.string.negative_film);

        mHorizontalListView.addListItem(i++, R.drawable.faceu_old, R.string.old);

        mHorizontalListView.addListItem(i++, R.drawable.faceu_red_black_white, R.string.red_black_white);

        mHorizontalListView.setCheckFastRepeat(false);

        mHorizontalListView.setListItemSelectListener(new HorizontalListView.OnListViewItemSelectListener() {

            @Override
            public boolean onBeforeSelect(View view, int nItemId) {
                return false;
            }

            @Override
            public void onSelected(View view, int nItemId, boolean user){
                if (user) {
                    Effect effect;
                    // Item 0 builds an Effect with an empty name and path; any other id takes its
                    // path from faceu, so id 2 uses faceu/gradient.bundle for both.
                    if (nItemId == 0) {
                        effect = new Effect("", 0, "", 1, 0, 0);
                    } else {
                        effect = new Effect(faceu[nItemId], 0, faceu[nItemId], 1, 1, 0);
                    }
                    // The Effect is dropped when the host or its renderer is absent, but the
                    // choice is still recorded below.
                    if (mIFURenderer != null && mIFURenderer.getFURenderer()!=null) {
                        mIFURenderer.getFURenderer().onEffectSelected(effect);
                    }
                    FaceUEffectAdapter.resetLastClick();
                    lastFaceuPosition = nItemId;
                }
            }

        });
        mHorizontalListView.selectListItem(lastFaceuPosition, false);
    }

    public void recycle() {
        if (mHorizontalListView != null) {
            mHorizontalListView.setListItemSelectListener(null);
            mHorizontalListView.recycle();
        }
    }
}
