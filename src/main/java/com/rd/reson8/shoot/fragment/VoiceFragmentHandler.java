/*
 * Builds one preview layer inside a shared FrameLayout for each mix entry of the current short
 * video, and overlays a VerticalBar on the entries that have a mix path. The bar is sized and
 * placed from that entry's rectangle. initThumb reads the mix list from the RecorderAPIImpl
 * singleton, adds each VideoPreviewLayoutBase to mPlayerParent, tracks it in listPreview and calls
 * initBar for each qualifying entry. onDestoryView nulls listPreview, so initThumb must not be
 * called after it.
 */
package com.rd.reson8.shoot.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.model.MixInfo;
import com.rd.reson8.shoot.widget.VerticalBar;
import com.rd.reson8.shoot.widget.VideoPreviewLayoutBase;

import java.util.ArrayList;
import java.util.List;

class VoiceFragmentHandler {

    private FrameLayout mPlayerParent;
    private ArrayList<VideoPreviewLayoutBase> listPreview;

    public VoiceFragmentHandler(FrameLayout layout) {
        mPlayerParent = layout;
        listPreview = new ArrayList<>();
    }

    public void initThumb(Activity activity) {
        // Only the tracking list is reset here; preview views added by an earlier call stay
        // children of mPlayerParent.
        listPreview.clear();
        // Every preview fills the parent, and setCustomRect decides its placement.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        List<MixInfo> mMixInfos = RecorderAPIImpl.getInstance().getShortVideoInfo().getMixInfos();
        int len = mMixInfos.size();

        Context context = mPlayerParent.getContext();
        // View ids are this handler's hash plus the loop index; for example, hash 1000 with three
        // mixes gives ids 1000, 1001 and 1002.
        int id = this.hashCode();
        for (int i = 0; i < len; i++) {
            MixInfo info = mMixInfos.get(i);
            RectF temp = info.getMixRect();
            VideoPreviewLayoutBase itemVideoParent = new VideoPreviewLayoutBase(context, null);
            itemVideoParent.setClearBorderLine(true);
            itemVideoParent.setCustomRect(temp);
            itemVideoParent.setId(id + i);
            mPlayerParent.addView(itemVideoParent, lp);
            listPreview.add(itemVideoParent);
            // Entries whose mix path is null or empty get a preview but no bar.
            if (!TextUtils.isEmpty(info.getMixPath())) {
                initBar(info.getMixRect(), i, itemVideoParent, info.getOriginalFactor(), activity);
            }
        }
    }


    private String TAG = "VoiceFragmentHandler";


    void initBar(RectF rectF, final int i, VideoPreviewLayoutBase itemVideoParent, int factor, Activity activity) {
        // A rectangle no wider than it is tall gets a vertical bar, for example width 0.4 and
        // height 1.0; a square also counts as vertical.
        boolean isVer = rectF.width() <= rectF.height();

        VerticalBar sbar = new VerticalBar(activity, isVer, rectF);
        sbar.setOnProgressListener(i);
        int distance = CoreUtils.dpToPixel(5f);
        FrameLayout.LayoutParams llParam;
        if (isVer) {
            // A narrow bar spanning full height, pinned 5dp from the right.
            llParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            llParam.gravity = Gravity.RIGHT;
            llParam.rightMargin = distance;
            int mMargin = CoreUtils.dpToPixel(20f);
            // Heights above 0.9 get 25dp margins at both top and bottom (20dp plus the 5dp
            // distance); shorter rectangles get 5dp on top and 25dp at the bottom.
            if (rectF.height() > 0.9f) {
                llParam.topMargin = mMargin + distance;
                llParam.bottomMargin = mMargin + distance;
            } else {
                llParam.bottomMargin = mMargin + distance;
                llParam.topMargin = distance;
            }
        } else {
            int mMargin = CoreUtils.dpToPixel(20f);
            llParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            llParam.leftMargin = mMargin;
            llParam.rightMargin = mMargin;
            // A rectangle whose top is 0.5 or more puts the bar at the top of its preview, for
            // example top 0.5; anything less puts it at the bottom.
            if (rectF.top >= 0.5f) {
                llParam.gravity = Gravity.TOP;
                llParam.topMargin = distance;
            } else {
                llParam.gravity = Gravity.BOTTOM;
                llParam.bottomMargin = distance;
            }
        }
        itemVideoParent.addView(sbar, llParam);
        // Progress comes from the entry's original factor and is applied after the bar is
        // attached.
        sbar.setProgress(factor);
    }


    public void onDestoryView() {
        if (listPreview!=null){
            listPreview.clear();
            listPreview=null;
        }
    }
}
