/*
 * Lets the user choose the trim range of the recorded video with a range seek bar inside a
 * VideoCropView. onCreateView reads the current trim range from the shared RecorderAPIImpl
 * short-video info and passes it to the crop view. The seek bar listener pauses playback when a
 * touch begins and seeks the host's player while a handle is dragged. When the drag settles, it
 * stores the new range and asks the host for a preview. Only the confirm button hands the range to
 * the host through IFragmentRelease; the back button leaves without passing it.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.listener.IFragmentRelease;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.ui.ExtRangeSeekbarPlus;
import com.rd.reson8.shoot.ui.GlTouchView;
import com.rd.reson8.shoot.ui.VideoCropView;

/**
 * 视频裁剪Fragment
 */

public class ReleaseVideoTrimFragment extends BaseFragment {

    @BindView(R.id.iv_trim_back)
    ImageView mIvTrimBack;
    @BindView(R.id.iv_trim_sure)
    ImageView mIvTrimSure;
    @BindView(R.id.cropVideo)
    VideoCropView mCrop;
    Unbinder unbinder;
    private IFragmentRelease iRelease;
    private RecorderAPIImpl mAPIInstance;
    /**
     * Working trim range in the units the recorder info and seek bar use. It changes with every
     * settled drag and reaches the host only through onMIvTrimSureClicked.
     */
    private float tmpTrimStart = 0;
    private float tmpTrimEnd = 0;

    public static ReleaseVideoTrimFragment newInstance() {

        Bundle args = new Bundle();

        ReleaseVideoTrimFragment fragment = new ReleaseVideoTrimFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof IFragmentRelease) {
            iRelease = (IFragmentRelease) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_trim, container, false);
        unbinder = ButterKnife.bind(this, view);
        mAPIInstance = RecorderAPIImpl.getInstance();
        tmpTrimStart = mAPIInstance.getShortVideoInfo().getTrimStart();
        float _end = mAPIInstance.getShortVideoInfo().getTrimEnd();
        // An end below 0.1 counts as unset, so a stored end of 0 becomes the host's full duration
        // and the initial range covers the whole clip.
        if (_end < 0.1f) {
            _end = iRelease.getDuration();
        }
        tmpTrimEnd = _end;
        initData();
        return view;
    }

    private void initData() {


        ShortVideoInfoImpl info = RecorderAPIImpl.getInstance()
                .getShortVideoInfo();
        // Thumbnails are sized to the full screen width in pixels.
        int thumbwidth = CoreUtils.getMetrics().widthPixels;
        mCrop.setRangValues(tmpTrimStart, tmpTrimEnd);
        mCrop.setThumbWidth(thumbwidth);
        mCrop.setShortVideoInfo(info);
        mCrop.setSeekBarChangeListener(new ExtRangeSeekbarPlus.OnRangeSeekBarChangeListener() {
            @Override
            public boolean beginTouch(int index) {
                if (iRelease.isPlaying()) {
                    iRelease.pause();
                }
                return true;
            }

            @Override
            public void rangeSeekBarValuesChanged(float min, float max, float setValue) {
                // Only the temporary fields change here; the stored short-video info is not
                // written until the host handles the confirm call.
                tmpTrimStart = min;
                tmpTrimEnd = max;
                // Keeps the crop view's media object on the same range the preview is asked to
                // play.
                mCrop.getMediaObject().setTimeRange(min, max);
                if (iRelease != null)

                    iRelease.onVideoTrimPreview(min, max);
            }

            @Override
            public void rangeSeekBarValuesChanging(float setValue) {
                // Called during a drag with the handle's current value, so the player shows the
                // frame under the handle.
                iRelease.getPlayer().seekTo(setValue);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The filter-move toggle is static on GlTouchView, so this switch affects every touch view
        // while trimming is shown.
        GlTouchView.enableMoveFilter(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The crop view must be recycled before unbind, because unbind sets mCrop to null.
        mCrop.recycle();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iRelease = null;

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public int onBackPressed() {

        // While the fragment is showing, back presses return -1 instead of the base result.
        return !isShowing ? super.onBackPressed() : -1;
    }


    @OnClick(R.id.iv_trim_back)
    public void onMIvTrimBackClicked() {
        // Playback is paused before leaving so the main menu does not start with the video still
        // playing.
        iRelease.pause();
        iRelease.backToMainMenu();
    }

    @OnClick(R.id.iv_trim_sure)
    public void onMIvTrimSureClicked() {
        iRelease.pause();
        // If the user never moved the bar, these are still the values read in onCreateView.
        iRelease.onVideoTrimSure(tmpTrimStart, tmpTrimEnd);
    }
}
