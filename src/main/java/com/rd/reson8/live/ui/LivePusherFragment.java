/*
 * Runs the broadcasting side of a live room. It shows a custom camera preview, sends each preview
 * frame to a TXLivePusher, and reports elapsed push time to the hosting activity. The pusher is
 * created when onEnterRoomComplete starts publishing and is torn down by stopPublish on room exit
 * or onDestroy; stopPublish also unregisters the phone-call listener and stops the timer.
 * Horizontal swipes on the GlTouchView blend between neighbouring lookup filters, and onSureBg
 * recomputes the neighbour indices after each change. setGlTouchView must be called before
 * onViewCreated, which uses the touch view.
 */
package com.rd.reson8.live.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.rd.recorder.api.ICameraPreviewer;
import com.rd.reson8.live.R;
import com.rd.reson8.live.recorder.CustomCameraPreviewer;
import com.rd.reson8.live.utils.TXPhoneStateListener;
import com.rd.reson8.shoot.LiveCameraZoomHandler;
import com.rd.reson8.shoot.fragment.CameraEffectHandler;
import com.rd.reson8.shoot.ui.GlTouchView;
import com.rd.reson8.shoot.utils.RecorderAppConfig;
import com.rd.reson8.tcloud.model.LiveInfo;
import com.rd.vecore.VirtualVideo;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

public class LivePusherFragment extends LiveMainFragment {
	SurfaceView mPreviewView;

	private ILiveMainListener mMainListener;

	private TXLivePusher mTXLivePusher;
	/**
	 * Applied to the pusher once, when startPublish first creates it; visible to subclasses.
	 */
	protected TXLivePushConfig mTXPushConfig = new TXLivePushConfig();
	protected final int mVideoResolution = TXLiveConstants.VIDEO_RESOLUTION_TYPE_360_640;
	/**
	 * The pusher is configured with the resolution constant above, while frames come from the
	 * camera previewer sized from this 368 by 640 value.
	 */
	protected final VirtualVideo.Size mVideoOutSize = new VirtualVideo.Size(368, 640);
	private TXPhoneStateListener mPhoneListener;

	/**
	 * Wall-clock time of push event 1002; getLiveTime and the timer runnable subtract it from the
	 * current time.
	 */
	private long mPushTimeStart;
	/**
	 * Bound to the main looper, so the time runnable always runs on the UI thread, whichever
	 * thread posts it.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private GlTouchView mTouchView;
	private CameraEffectHandler mCameraEffectHandler;
	/**
	 * The applied filter index and its left and right neighbours, which wrap around the filter
	 * list; onSureBg refreshes all three.
	 */
	private int mCurrentFilterIndex;
	private int mLastFitlerIndex;
	private int mRightFilterIndex;
	/**
	 * Direction and blend proportion of the swipe in progress; the end and cancel callbacks read
	 * leftOright to choose the outcome.
	 */
	private double filterProportion;
	private boolean leftOright;
	private ITXLivePushListener mITXLivePushListener = new ITXLivePushListener() {

		@Override
		public void onPushEvent(int event, Bundle param) {
			// On event code 1002 the timer restarts. Removing the runnable first keeps a repeated
			// event from starting a second reporting loop, and the start time is reset.
			if (event == 1002) {
				mHandler.removeCallbacks(mPushTimeRunnable);
				mHandler.post(mPushTimeRunnable);
				mPushTimeStart = System.currentTimeMillis();
			}
			Log.d(TAG, "onPushEvent," + event + "," + param);
		}

		@Override
		public void onNetStatus(Bundle status) {
			Log.d(TAG, "onNetStatus," + status);
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// mMainListener stays null when the host activity does not implement ILiveMainListener.
		if (getActivity() instanceof ILiveMainListener) {
			mMainListener = (ILiveMainListener) getActivity();
		}
		return inflater
				.inflate(R.layout.fragment_live_pusher, container, false);
	}

	private Runnable mPushTimeRunnable = new Runnable() {
		@Override
		public void run() {
			// Reports milliseconds since mPushTimeStart and then reposts itself, so reports come
			// near 0, then about 500, 1000 and so on until stopPublish removes the runnable.
			mMainListener.onPushTimeChanged(System.currentTimeMillis()
					- mPushTimeStart);
			mHandler.postDelayed(this, 500);
		}
	};

	@Override
	public void setGlTouchView(GlTouchView view) {
		this.mTouchView = view;
	}

	@Override
	public void onEnterRoomComplete(LiveInfo liveInfo) {
		startPublish(liveInfo);
	}

	@Override
	public void onExitRoom() {
		stopPublish();
	}

	@Override
	public long getLiveTime() {
		// Returns 0 whenever no pusher exists or it is not pushing.
		return mTXLivePusher != null && mTXLivePusher.isPushing() ? System.currentTimeMillis()
				- mPushTimeStart : 0;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mPreviewView = (SurfaceView) view.findViewById(R.id.video_view);
		mCameraEffectHandler = new CameraEffectHandler(getContext());
		// Checks the current index (0 on first creation) before the preview starts; onSureBg later
		// derives the neighbours from the handler's checked index.
		mCameraEffectHandler.checkItem(mCurrentFilterIndex, null);
		// mTouchView must already be set through setGlTouchView, otherwise this line throws a
		// NullPointerException.
		mTouchView.setViewHandler(glListener);
		LiveCameraZoomHandler zoomHandler = new LiveCameraZoomHandler(
				getActivity(), null);
		mTouchView.setZoomHandler(zoomHandler);
		// The touch view and the camera previewer share one zoom handler.
		CustomCameraPreviewer.getInstance().setCameraZoomHandler(zoomHandler);
		initializeCameraPreview();
	}

	/**
	 * 初始化预览逻辑
	 */
	private void initializeCameraPreview() {
		// The previewer is a singleton, so initialize, startPreview, stopPreview and onDestroy in
		// this fragment all act on the same shared instance.
		CustomCameraPreviewer.getInstance().initialize(
				getActivity(),
				new ICameraPreviewer.PreviewerConfig(mVideoOutSize.getHeight(),
						mVideoOutSize.getWidth())
						.setEnableFront(RecorderAppConfig.getIntance()
								.isFront()),
				new ICameraPreviewer.ICameraPreviewerCallback() {
					private boolean mFirstPreview = true;

					@Override
					public void onPrepared(ICameraPreviewer previewer,
							int nResult, String strResultInfo) {
						// Only a result of 1 continues: it loads the filter state, prepares the
						// touch view and computes the neighbour indices.
						if (nResult == 1) {
							mCameraEffectHandler.onCheckLoad();
							mTouchView.onPrepared();
							onSureBg();
						}
					}

					@Override
					public void onCamera(ICameraPreviewer previewer,
							int nResult, String strResultInfo) {
					}

					@Override
					public void onPreviewFrame(ICameraPreviewer previewer,
							int pixelFormat, byte[] data, int width, int height) {
						// Frames reach the pusher only while it exists, between startPublish and
						// stopPublish; before that the preview runs without streaming.
						if (mTXLivePusher != null) {
							int result = mTXLivePusher.sendCustomVideoData(
									data, 5, width, height);
							Log.d(TAG, "sendCustomVideoData result:" + result);
						}
						// mFirstPreview makes onPrepared reach the activity once for this callback
						// object, on its first frame.
						if (mFirstPreview) {
							if (mMainListener != null) {
								mMainListener.onPrepared();
							}
							mFirstPreview = false;
						}
					}
				}, mPreviewView);

		CustomCameraPreviewer.getInstance().startPreview();
		// The activity's face renderer is hooked into the previewer only when the host is
		// LiveActivity and the renderer reports face support.
		if (getActivity() instanceof LiveActivity) {
			LiveActivity mLiveActivity = ((LiveActivity) getActivity());
			mLiveActivity.getFURenderer().onSurfaceCreated();
			mLiveActivity.getFURenderer().setIsFront(
					CustomCameraPreviewer.getInstance().isFacingFront());
			if (mLiveActivity.getFURenderer().isSupportFace()) {
				CustomCameraPreviewer.getInstance().setPreviewCallBack(
						mLiveActivity.getFURenderer());
				CustomCameraPreviewer.getInstance().setTextureCallBack(
						mLiveActivity.getFURenderer());
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the camera and pauses the push rather than stopping it, with the pause image and
		// flags set in startPublish.
		CustomCameraPreviewer.getInstance().stopPreview();
		if (mTXLivePusher != null) {
			mTXLivePusher.pausePusher();
			mTXLivePusher.pauseBGM();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		CustomCameraPreviewer.getInstance().startPreview();
		if (mTXLivePusher != null) {
			mTXLivePusher.resumePusher();
			mTXLivePusher.resumeBGM();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Publishing stops before the shared previewer is destroyed.
		stopPublish();
		CustomCameraPreviewer.getInstance().onDestroy();
		if (getActivity() instanceof LiveActivity) {
			((LiveActivity) getActivity()).getFURenderer().onDestroy();
		}
		System.gc();
		System.runFinalization();
	}

	private void startPublish(LiveInfo liveInfo) {
		// The pusher and its config are built only when no pusher exists, that is on the first
		// call or after stopPublish. If a pusher already exists, only startPusher runs with the
		// new URL.
		if (mTXLivePusher == null) {
			mTXLivePusher = new TXLivePusher(getContext());
			mTXLivePusher.setPushListener(mITXLivePushListener);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.mipmap.pause_publish, options);
			mTXPushConfig.setPauseImg(bitmap);
			mTXPushConfig
					.setCustomModeType(2); // 启用自定义视频数据接口
			mTXPushConfig
					.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO
							| TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);
			mTXPushConfig
					.setHardwareAcceleration(1);
			mTXPushConfig.setVideoResolution(mVideoResolution);
			mTXLivePusher.setConfig(mTXPushConfig);
			// Registered with LISTEN_CALL_STATE here and unregistered with LISTEN_NONE in
			// stopPublish.
			mPhoneListener = new TXPhoneStateListener(mTXLivePusher);
			TelephonyManager tm = (TelephonyManager) getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		mTXLivePusher.startPusher(liveInfo.getLivePushUrl());
	}

	/**
	 * Each step checks for null, so a repeated call, such as onExitRoom followed by onDestroy,
	 * does nothing further.
	 */
	protected void stopPublish() {
		if (mTXLivePusher != null) {
			// Nulled after stopping, so the next startPublish builds a new pusher and registers a
			// new phone listener.
			mTXLivePusher.stopPusher();
			mTXLivePusher = null;
		}
		mHandler.removeCallbacks(mPushTimeRunnable);
		if (mPhoneListener != null) {
			TelephonyManager tm = (TelephonyManager) getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
			mPhoneListener = null;
		}
	}

	private GlTouchView.CameraCoderViewListener glListener = new GlTouchView.CameraCoderViewListener() {

		@Override
		public void onDoubleTap(MotionEvent event) {
		}

		@Override
		public void onSingleTapUp(MotionEvent event) {
			CustomCameraPreviewer.getInstance().cameraAutoFocus();
		}

		@Override
		public void onFilterChangeStart(boolean leftORight,
				double nfilterProportion) {
			leftOright = leftORight;
			filterProportion = nfilterProportion;
			onSureBg();
		}

		@Override
		public void onFilterChanging(boolean leftORight, double filterProportion) {
			leftOright = leftORight;
			// A right swipe blends the current filter toward the right neighbour by
			// filterProportion; a left swipe blends the left neighbour with the current one.
			if (leftORight)// 右滑
				CustomCameraPreviewer.getInstance().setColorEffect(
						mCameraEffectHandler
								.getLookupPath(mCurrentFilterIndex),
						mCameraEffectHandler
								.getLookupPath(mRightFilterIndex),
						filterProportion);
			else
				// 左滑
				CustomCameraPreviewer.getInstance().setColorEffect(
						mCameraEffectHandler
								.getLookupPath(mLastFitlerIndex),
						mCameraEffectHandler.getLookupPath(mCurrentFilterIndex),
						filterProportion);
		}

		@Override
		public void onFilterChangeEnd() {
			// The chosen neighbour becomes the checked item, and onSureBg recentres the indices
			// around it. For example, with 5 filters and current 4, a right swipe checks 0 and the
			// neighbours become 4 and 1.
			int index = 0;
			if (leftOright) {
				index = mRightFilterIndex;
				filterProportion = 1.0;
			} else {
				index = mLastFitlerIndex;
				filterProportion = 0.0;
			}

			mCameraEffectHandler.checkItem(index,
					null);
			onSureBg();
		}

		@Override
		public void onFilterCanceling(boolean leftORight, double filterProportion) {
			// While cancelling, a true flag blends the left neighbour with the current filter and
			// a false flag blends the current filter with the right one, the opposite pairing from
			// onFilterChanging.
			leftOright = leftORight;
			if (leftORight)
				CustomCameraPreviewer.getInstance().setColorEffect(
						mCameraEffectHandler
								.getLookupPath(mLastFitlerIndex),
						mCameraEffectHandler
								.getLookupPath(mCurrentFilterIndex),
						filterProportion);
			else
				CustomCameraPreviewer.getInstance().setColorEffect(
						mCameraEffectHandler
								.getLookupPath(mCurrentFilterIndex),
						mCameraEffectHandler
								.getLookupPath(mRightFilterIndex),
						filterProportion);
		}

		@Override
		public void onFilterChangeCanceled() {
			if (leftOright)
				filterProportion = 1.0;
			else
				filterProportion = 0.0;
			onSureBg();
			// Re-checks mCurrentFilterIndex, so the selection returns to the filter applied before
			// the swipe.
			mCameraEffectHandler
			.checkItem(mCurrentFilterIndex, null);
		}
	};

	/**
	 * Recomputes the neighbours with wraparound. With 5 filters and checked index 0, left becomes
	 * 4 and right 1; with checked index 4, left becomes 3 and right 0. With a single filter both
	 * neighbours are 0.
	 */
	public void onSureBg() {
		mCurrentFilterIndex = mCameraEffectHandler
				.getCheckedIndex();
		final int count = mCameraEffectHandler
				.getFilterCount();
		mLastFitlerIndex = 0;
		mLastFitlerIndex = mCurrentFilterIndex - 1;
		if (mLastFitlerIndex < 0) {
			mLastFitlerIndex = count - 1;
		}
		mRightFilterIndex = mCurrentFilterIndex;
		if (mRightFilterIndex < count - 1) {
			mRightFilterIndex += 1;
		} else {
			mRightFilterIndex = 0;
		}
	}

}
