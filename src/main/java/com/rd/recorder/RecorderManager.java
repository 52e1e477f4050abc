/*
 * Coordinates camera capture for recording to a local file or streaming live to an RTMP/RTSP
 * address, and keeps the live session alive across network drops. initialize loads native
 * libraries and sets up authorization. onPrepare then puts a camera view into a RelativeLayout,
 * registers the event receiver and sets state 0; setCustomSourceAndPrepare instead sets state 2
 * and routes recording to a CustomSourceRecorder. startRecord picks a local file, a direct push,
 * or a uid lookup whose reply arrives by broadcast in handlePushResponse and goes on to
 * startPushing. Recorder events come back through one RecorderBroadcasts instance, which forwards
 * them to IRecorderCallBack and drives reconnection, the timers on mainHandler, and finishLive,
 * which also clears the liveId and address saved in SharedPreferences.
 */
package com.rd.recorder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rd.auth.LiveUtils;
import com.rd.auth.RdAuth;
import com.rd.http.AsyncHttpResponseHandler;
import com.rd.ireader.ExImageReader;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.CpuInfoReader;
import com.rd.lib.utils.DeviceSupportUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.lib.utils.ThreadPoolUtils;
import com.rd.recorder.api.AudioFilter;
import com.rd.recorder.api.AutoFocusCallback;
import com.rd.recorder.api.ICameraPreviewer;
import com.rd.recorder.api.IRecorderCallBack;
import com.rd.recorder.api.IRecorderCallBackShot;
import com.rd.recorder.api.IRecorderPreivewCallBack;
import com.rd.recorder.api.IRecorderSourceCustom;
import com.rd.recorder.api.IRecorderTextureCallBack;
import com.rd.recorder.api.RecorderConfig;
import com.rd.recorder.utils.FileNameUtils;
import com.rd.recorder.utils.RecorderLog;
import com.rd.recorder.utils.RotationUtils;
import com.rd.recorder.config.AudioConfig2;
import com.rd.recorder.config.VideoConfig2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播管理类
 *
 */
public class RecorderManager {
	/**
	 * Tag passed to LogUtil calls, for example when the receiver is unregistered.
	 */
	public String TAG = "RecorderManager";
	/** 设置的音频地址 */
	public static final String DEFAULT_AUDIOPATH = "";
	/** 默认录制倍速 **/
	public static final double DEFAULT_RECORD_SPEED = 1.0;
	/** 退出时显示图片路径 */
	private String leaveImgPath;
	/** 授权服务器 */
	private String authServer;
	/** 调试模式 */
	private boolean debugMode;
	/** 应用上下文 */
	private Context appContext;
	/** 录制状态回调 */
	private IRecorderCallBack recordCallBack;
	/** 预处理回调 */
	private IRecorderPreivewCallBack previewCallBack;
	/** textureView回调 */
	private IRecorderTextureCallBack textureCallBack;
	/** 录制视图 */
	private BaseCameraView cameraView;
	/** 频道id */
	private String liveId = null;
	/** 推流地址 */
	private String rtmpUrl = null;
	/** 配置的码率，帧率，关键帧间隔，输入尺寸和输出尺寸 */
	private RecorderSettings encoderConfig = new RecorderSettings();
	/** 视图父容器 */
	private RelativeLayout previewLayout;
	/** 当前状态 */
	private int state = -1;
	/** 初始化时指定的本地录制模式,为true时不加载本地库 */
	private boolean localRecordMode;
	/**
	 * 是否为本地文件录制
	 */
	boolean localRecording = false;
	/** 自定义录制 Record */
	private CustomSourceRecorder customSourceRecorder;
	/** 提交的appkey */
	private String appKey;
	/** RTMP上传超时时间(秒) */
	private int uploadTimeout = 5;
	/** 遮罩文件 */
	private String maskFile;
	/**
	 * Created once by initBroadcasts and reused by later onPrepare calls; onDestroy sets it to
	 * null so the next onPrepare builds a fresh one.
	 */
	private RecorderBroadcasts recorderBroadcasts = null;
	/** 广播接收器是否已注册 */
	private boolean receiverRegistered = false;
	/** 缓存数据 */
	private final String prefsName = "livingConfig";
	/**
	 * Preference keys for the saved liveId and push address, written by saveLiveState and read by
	 * onRestoreInstanceState and isLivePausing.
	 */
	private final String prefsLiveIdKey = "liveidstr";
	private final String prefsRtmpKey = "rtmpstr";
	/** 美颜 */
	private int brightness = 0;
	/**
	 * tonLevel, blur and brightness are kept as whole numbers from 0 to 100; getBeautifyLevel
	 * packs them into one int, and onDestroy sets them back to 0.
	 */
	private int tonLevel = 0;
	/**
	 * Kept as a float from 0 to 1, not scaled like the other beautify levels; onDestroy sets it
	 * back to 0.5.
	 */
	private float filterValue = 0.5F;
	private int blur = 0;
	/**
	 * Picture-in-picture players in the order they were added; refreshMediaPlayers copies the list
	 * into mediaPlayerArray after every change.
	 */
	private ArrayList<RdMediaPlayer> mediaPlayers;
	/**
	 * Array snapshot rebuilt on every add or remove and handed to the camera view through
	 * getMediaPlayerArray.
	 */
	private RdMediaPlayer[] mediaPlayerArray;
	private boolean mixAudio = false;
	/**
	 * Mix factor from 0 to 100; setMixFactor clamps it and changes it only while mixAudio is on.
	 */
	private int mixFactor = 50;
	private AudioFilter audioFilter;
	/**
	 * -1 until setAudioNsLevel stores a level; the stored value stays readable through
	 * getAudioNsLevel even when no camera view exists yet.
	 */
	private int audioNsLevel = -1;
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static RecorderManager instance;
	/**
	 * osdClass and osdBuilder are mutually exclusive: each register method clears the other field
	 * before it stores its own.
	 */
	private Class<?> osdClass;
	private OSDBuilder osdBuilder;
	/**
	 * Width and height pair with value equality, so two sizes with the same numbers compare equal
	 * and can serve as a map key.
	 */
	public static class Size {
		public int width;
		public int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Size && width == ((Size) o).width && height == ((Size) o).height;
		}

		@Override
		public int hashCode() {
			// Equal sizes always give equal hashes. For example, 1280x720 gives 1280 * 32713 + 720
			// = 41,873,360.
			return width * 32713 + height;
		}
	}

	// 已注册的颜色特效
	private LinkedHashMap<String, String> colorEffectMap = new LinkedHashMap<String, String>();
	/**
	 * Reverse index of colorEffectMap, keyed by url.hashCode() and holding the id given to that
	 * URL, so a repeated registration returns the same id.
	 */
	private SparseArray<String> colorEffectIds = new SparseArray<String>();

	/**
	 * Action of the broadcast that carries the uid lookup reply; startRecord registers
	 * pushReceiver under this action.
	 */
	private final String pushAction = "thisrdjnirtmp推流地址";
	/**
	 * One-shot receiver: startRecord registers it just before RdAuth.getUidRtmp, and it
	 * unregisters itself after the first matching intent.
	 */
	private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(pushAction)) {
				String response = intent.getStringExtra("pushrtmpdata");
				handlePushResponse(response);
				// Unregisters on the context that delivered the intent, so later broadcasts with
				// this action are not handled until startRecord registers the receiver again.
				context.unregisterReceiver(pushReceiver);
			}
		}
	};
	/**
	 * Bound to the main looper, so forcedExit, reconnectCheck and the onPrepared callbacks all run
	 * on the UI thread whatever thread schedules them.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * appContext must be set before checkAuth, because RdAuth.init and LiveUtils.initApp read it.
	 * Native libraries load only on Jelly Bean or later and only when local-record mode is off.
	 * The return value is checkAuth's result, false only when appkey is empty, and the root path
	 * is set in either case.
	 */
	public boolean initialize(Context context, String appkey, String secret, String path, String authServer, boolean isLocalRecording) {
		this.localRecordMode = isLocalRecording;
		appContext = context.getApplicationContext();
		this.authServer = authServer;
		CoreUtils.init(appContext);
		CpuInfoReader.readCpuAllInfo();
		// 加载本地库
		if (CoreUtils.hasJellyBean() && localRecordMode == false) {
			loadNativeLibs();
		}
		boolean flag = checkAuth(appkey, secret);
		FileNameUtils.setRootPath(path);
		if (CoreUtils.hasKitKat() && localRecordMode == false) {
			// Runs only on KitKat or later with local-record mode off, and on that path
			// loadNativeLibs has already run, since KitKat implies Jelly Bean.
			ExImageReader.native_init();
		}
		return flag;

	}

	/** 设置调试模式 */
	public void setDebugable(boolean enable) {
		debugMode = enable;
		LogUtil.enableDebug(debugMode);
	}

	/** 是否为调试模式 */
	public boolean isDebugable() {
		return debugMode;
	}

	/**
	 * Chooses CameraPreviewView on Jelly Bean MR2 or later and BasicCamera below it. With runtime
	 * permissions (target SDK 23 or more on Marshmallow or later), a missing storage, camera or
	 * audio permission reports -101 and leaves the cameraView field unchanged. The field is
	 * returned as it stands.
	 */
	@SuppressLint("NewApi")
	private BaseCameraView initCameraView(Context context) {
		if (CoreUtils.hasJELLY_BEAN_MR2()) {
			if (CoreUtils.getTargetSdk(context) >= 23 && CoreUtils.hasM()) {
				StringBuffer permissions = new StringBuffer();
				permissions.append("未获得");
				boolean isPer = false;
				// A non-zero result means the permission is not granted, because
				// PERMISSION_GRANTED is 0. Each missing permission name after the first is joined
				// with "、".
				if (context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
					permissions.append("存储");
					isPer = true;
				}
				if (context.checkSelfPermission("android.permission.CAMERA") != 0) {
					if (isPer) {
						permissions.append("、");
					}
					permissions.append("相机");
					isPer = true;
				}
				if (context.checkSelfPermission("android.permission.RECORD_AUDIO") != 0) {
					if (isPer) {
						permissions.append("、");
					}
					permissions.append("录音");
					isPer = true;
				}
				if (isPer) {
					if (recordCallBack != null) {
						// The suffix is appended only when a callback exists, so without one the
						// denial goes unreported.
						permissions.append("权限，前往系统设置打开权限");
						recordCallBack.onPermissionFailed(-101, permissions.toString());
					}
				} else {
					cameraView = new CameraPreviewView(context, maskFile);
				}
			} else {
				cameraView = new CameraPreviewView(context, maskFile);
			}

		} else {
			cameraView = new BasicCamera(context);
		}
		return cameraView;
	}

	/** 设置录制视图窗口 */
	public void onPrepare(RelativeLayout rlParent, IRecorderCallBack callBack) {
		// A null layout returns early and leaves state and callbacks untouched. Otherwise the
		// layout is cleared, the camera view (if permissions allowed one) is added full size, and
		// the receiver is registered only when a callback is given, because every handler only
		// forwards to that callback.
		if (rlParent == null) {
			Log.e("onPrepare", "rlParent is null");
			return;
		}
		this.recordCallBack = callBack;
		this.previewLayout = rlParent;
		rlParent.removeAllViews();
		initCameraView(rlParent.getContext());
		if (cameraView != null) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			rlParent.addView(cameraView, params);
		}
		if (mediaPlayers == null) {
			mediaPlayers = new ArrayList<RdMediaPlayer>();
		}
		initBroadcasts();
		if (recordCallBack != null) {
			// Set before registering so that unRegisterReceiver knows there is a registration to
			// undo.
			receiverRegistered = true;
			registerAppReceiver(rlParent.getContext().getApplicationContext(), recorderBroadcasts, new IntentFilter("com.rd.recorder.RECORDER_MESSAGE"));
		}
		// State 0 is set even when the permission check left cameraView null; dispatchRecord and
		// isRecording therefore check cameraView as well as state.
		state = 0;
	}

	/** 注册仅接收本应用广播的接收器 */
	@SuppressLint({"NewApi", "InlinedApi"})
	private Intent registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 the receiver is registered as not exported, so only this app's broadcasts
		// reach it. Below 33 the sender must hold the app's signature permission (declared in the
		// manifest), which other apps do not.
		if (Build.VERSION.SDK_INT >= 33) {
			return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		return context.registerReceiver(receiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
	}

	/** 视图回收 */
	public void recycleCameraView() {
		// Releases the view but keeps state, so a later onPrepare can build a new view. The
		// receiver is unregistered only when a preview layout exists.
		if (cameraView != null) {
			cameraView.release();
			cameraView = null;
		}
		if (previewLayout != null) {
			previewLayout.removeAllViews();
			unRegisterReceiver();
		}
	}

	/** 更新录制sdk中对应的录制方向 */
	public void onOrientationChanged() {
		// The orientation is fixed only while streaming to an address. Idle views, and local
		// recordings (where rtmpUrl is null or empty), still follow rotation.
		if (cameraView != null && (!cameraView.isRecording() || TextUtils.isEmpty(rtmpUrl))) {
			cameraView.updateOrientation();
		}
	}

	/**
	 * Builds the single event receiver. Its lastStatus holds the highest status time forwarded so
	 * far, and its startTime holds the wall-clock time the live stream began, which onRecordStatus
	 * uses to compute delay.
	 */
	private void initBroadcasts() {

		if (recorderBroadcasts == null) {
			recorderBroadcasts = new RecorderBroadcasts() {
				private long lastStatus = 0;
				private long startTime = 0;

				@Override
				public void onStart(Context context) {
				}

				@Override
				public void onRecordStart(Context context, int useTimes, String info) {
				}

				@Override
				public void onReset() {
				}

				@Override
				public void onLocalRecordFailed(Context context, int useTimes, String info) {
					RecorderLog.writeLog(toString() + "onLocalRecordFailed->" + useTimes + ",.,," + info);
					lastStatus = 0;
					if (recordCallBack != null) {
						recordCallBack.onRecordFailed(useTimes, info);
					}
				}

				@Override
				public void onLocalRecordEnd(Context context, int useTimes, String info) {
					if (recordCallBack != null) {
						recordCallBack.onRecordEnd(useTimes, info);
					}
				}

				@Override
				public void onLocalRecordBegin(Context context, int useTimes, String info) {
					lastStatus = 0;
					if (recordCallBack != null) {
						recordCallBack.onRecordBegin(useTimes, info);
					}
				}

				// Stops the pending forced exit and clears timing, then decides between ending the
				// stream and reconnecting. A network type of 0 is treated as disconnected, and in
				// that case the live session always ends and the failure is reported.
				@Override
				public void onLiveRecordFailed(Context context, int useTimes, String info) {
					mainHandler.removeCallbacks(forcedExit);
					startTime = 0;
					lastStatus = 0;
					int networkType = CoreUtils.checkNetworkInfo(context.getApplicationContext());
					if (useTimes == -10 && networkType == 0) {
						info = "网络断开,直播已中断!";
					}
					if (networkType == 0) {
						finishLive(true);
						if (recordCallBack != null) {
							recordCallBack.onRecordFailed(useTimes, info);
						}
					} else {
						// 网络断开, 中断播放
						if (useTimes == -10) {
							firstReconnect = true;
							ReconnectManager.reset();
							if (anchor == null) {
								if (ReconnectManager.start() == -1) {
									finishLive(true);
									if (recordCallBack != null) {
										recordCallBack.onRecordFailed(useTimes, info);
									}
								}
							} else {
								ThreadPoolUtils.execute(new RepushTask(useTimes, info));
							}
						} else {
							finishLive(true);
							if (recordCallBack != null) {
								recordCallBack.onRecordFailed(useTimes, info);
							}
						}
					}
				}

				// Carries the original failure code and text so that they can be reported if
				// ReconnectManager.start returns -1. When canRepush is false nothing happens, and
				// nothing is reported.
				class RepushTask implements Runnable {
					private int resultCode;
					private String resultInfo;

					public RepushTask(int code, String info) {
						resultCode = code;
						resultInfo = info;
					}

					@Override
					public void run() {
						if (anchor.canRepush()) {
							if (ReconnectManager.start() == -1) {
								finishLive(true);
								if (recordCallBack != null) {
									recordCallBack.onRecordFailed(resultCode, resultInfo);
								}
							}
						}
					}
				}

				@Override
				public void onLiveRecordEnd(Context context, int useTimes, String info) {
					mainHandler.removeCallbacks(forcedExit);
					RecorderLog.writeLog(toString() + "onLiveRecordEnd" + useTimes + ",.,," + info);
					if (recordCallBack != null) {
						recordCallBack.onRecordEnd(useTimes, info);
					}
				}

				// useTimes below 1 marks a failed start. liveStarted is true only for the attempt
				// made by startRecord or handlePushResponse; reconnect() clears it, so it tells
				// the first start apart from a reconnection.
				@Override
				public void onLiveRecordBegin(Context context, int useTimes, String desc) {
					boolean isReconnection = useTimes < 1;
					mainHandler.removeCallbacks(forcedExit);
					startTime = System.currentTimeMillis();
					lastStatus = 0;
					// A pending thumbnail is taken as soon as the stream begins, with the config
					// height passed as width and the width as height, at quality 60. onScreenShot
					// then uploads it instead of forwarding it.
					if (shotPending) {
						String path = FileNameUtils.createPath("jpg");
						VideoConfig2 vc = encoderConfig.getVideoConfig();
						screenshot(true, path, vc.getHeight(), vc.getWidth(), 60);
					}
					if (isReconnection) {
						// 网络连接失败
						int connect = CoreUtils.checkNetworkInfo(context.getApplicationContext());
						if (connect == 0 && useTimes == -10) {
							desc = "网络断开,无法直播!";
						} else if (useTimes == -8 && connect == 0) {
							desc = "网络已断开,无法直播!";
						} else if (connect == 0) {
							desc = "网络断开,直播已中断!";
						}
						// With the network up, a -8 during a reconnection (liveStarted false)
						// retries, optionally gated by the anchor; any other failure ends the live
						// session without calling back here.
						if (connect != 0) {
							if (liveStarted == false && useTimes == -8) {
								// 断点续播
								if (anchor == null) {
									ReconnectManager.start();
								} else {
									ThreadPoolUtils.execute(new Runnable() {
										@Override
										public void run() {
											if (anchor.canRepush()) {
												ReconnectManager.start();
											}
										}
									});
								}
							} else {
								finishLive(true);
							}
						} else {
							RecorderLog.writeLog(toString() + "onLiveRecordBegin" + useTimes + ",.,," + desc + "-UNCONNECTED");
							if (recordCallBack != null) {
								recordCallBack.onRecordBegin(useTimes, desc);
							}
						}
					} else if (recordCallBack != null) {
						// On success, liveStarted true means the first start and is reported as
						// onRecordBegin; false means a reconnection succeeded, reported to
						// IRecorderListener as onReconnection(3).
						if (liveStarted) {
							recordCallBack.onRecordBegin(useTimes, desc);
						} else {
							if (recordCallBack != null && recordCallBack instanceof IRecorderListener) {
								((IRecorderListener) recordCallBack).onReconnection(3, "重连成功!");
							}
						}
					}
					// Cleared after the first begin event, so later begin events are treated as
					// reconnections.
					if (liveStarted) {
						liveStarted = false;
					}
				}

				// Forwards only when the reported time grows, which drops repeats and out-of-order
				// updates. For a live stream, delay is the wall time since startTime minus the
				// reported time, kept at 0 or more. For example, 10,000 elapsed minus 9,200
				// reported gives a delay of 800.
				@Override
				public void onRecordStatus(Context context, int time, int net) {
					int delay = 0;
					if (time > lastStatus) {
						lastStatus = time;
						if (!localRecording) {
							int lag = (int) (System.currentTimeMillis() - startTime - time);
							if (lag > 0) {
								delay = lag;
							}
						}
						if (recordCallBack != null) {
							recordCallBack.onGetRecordStatus(time, net, delay);
						}
					}
				}

				@Override
				public void onCameraEvent(int what, String info) {
					mainHandler.removeCallbacks(forcedExit);

					if (recordCallBack != null) {
						recordCallBack.onCamera(what, info);
					}
				}

				@Override
				public void onError(int what, String info) {
					mainHandler.removeCallbacks(forcedExit);
					RecorderLog.writeLog(toString() + "onError->" + what + ",.,," + info);
					finishLive(true);
					if (recordCallBack != null) {
						recordCallBack.onRecordFailed(what, info);
					}
				}

				// Code -23 ends the live session before the event is forwarded; other codes are
				// only forwarded.
				@Override
				public void onReconnection(int what, String info) {
					mainHandler.removeCallbacks(forcedExit);
					if (what == -23) {
						finishLive(true);
					}
					if (recordCallBack != null && recordCallBack instanceof IRecorderListener) {
						((IRecorderListener) recordCallBack).onReconnection(what, info);
					}
				}

				// A screenshot requested by the live-start thumbnail is uploaded and not
				// forwarded; other screenshots go to callbacks that implement
				// IRecorderCallBackShot.
				@Override
				public void onScreenShot(Context context, int result, String path) {
					if (shotPending) {
						shotPending = false;
						onUploadPic(path);
					} else if (recordCallBack != null && recordCallBack instanceof IRecorderCallBackShot) {
						((IRecorderCallBackShot) recordCallBack).onScreenShot(result, path);
					}
				}
			};
		}
	}

	/** 自动更新预览区域位置 */
	private void updatePreviewPadding() {
		// Applies only to BasicCamera. Negative padding on the layout crops the preview so that it
		// fills the layout without distortion. Example: layout 1080x1600 and preview 720x1280 give
		// hw 1.78 > cw 1.48, so cp = 1280 * 1080 / 720 - 1600 = 320, and the top and bottom
		// padding become -160 each.
		if (cameraView != null && cameraView instanceof BasicCamera && previewLayout != null) {
			int layoutWidth = previewLayout.getWidth();
			int layoutHeight = previewLayout.getHeight();
			VideoConfig2 vc = cameraView.getVideoConfig();
			int previewWidth = vc.getWidth();
			int previewHeight = vc.getHeight();
			// At 90 or 270 degrees the preview is shown sideways, so its width and height are
			// swapped before the ratios are compared.
			if (cameraView.getDisplayRotation() % 180 != 0) {
				previewWidth = vc.getHeight();
				previewHeight = vc.getWidth();
			}
			// 按比例计算预览窗填充
			float hw = (float) (previewHeight / (previewWidth + 0.0));
			float cw = (float) (layoutHeight / (layoutWidth + 0.0));
			Rect rect = new Rect();
			if (hw > cw) {
				int cp = (int) (previewHeight * ((layoutWidth) / (previewWidth + 0.0))) - layoutHeight;
				rect.left = 0;
				rect.top = -(cp / 2);
				rect.right = 0;
				rect.bottom = -(cp / 2);
			} else {
				int cp = (int) ((float) (layoutHeight / (previewHeight + 0.0)) * previewWidth) - layoutWidth;
				rect.left = -(cp / 2);
				rect.top = 0;
				rect.right = -(cp / 2);
				rect.bottom = 0;
			}
			previewLayout.setPadding(rect.left, rect.top, rect.right, rect.bottom);
		}
	}

	public void setOrientation(int o) {
		if (cameraView != null) {
			cameraView.setOrientation(o);
		}
	}

	/** 前后置摄像头切换 */
	public boolean switchCamera() {
		// Returns false when no camera view exists; otherwise returns the view's own result.
		boolean flag = false;
		if (cameraView != null) {
			flag = cameraView.switchCamera();
		}
		return flag;
	}

	/** 重置布局填充 */
	void refreshPadding() {
		// Package-level entry that recomputes the BasicCamera padding, for example after the
		// layout size changes.
		updatePreviewPadding();
	}

	/** 开关美颜 */
	public void enableBeautify(boolean flag) {
		// Has an effect only with CameraPreviewView; with any other view, or none, the stored flag
		// is not changed either.
		if (cameraView != null && cameraView instanceof CameraPreviewView) {
			getEncoderConfig().setEnableBeautify(flag);
			((CameraPreviewView) cameraView).setBeautifyEnabled(flag);
		}
	}

	/** 是否开启美颜 */
	public boolean isBeautifyEnabled() {
		return getEncoderConfig().isEnableBeautify();
	}

	/** 是否支持美颜 */
	public boolean isSupportBeautify() {
		return supportsCameraPreviewView();
	}

	/**
	 * 设置相机预览层监听接口
	 */
	public void setCameraZoomHandler(ICameraZoomHandler l) {
		if (cameraView != null) {
			cameraView.setCameraZoomHandler(l);
		}
	}

	/** 是否是前置摄像头 */
	public boolean isFaceFront() {
		boolean flag = false;
		if (cameraView != null) {
			flag = cameraView.isFaceFront();
		}
		return flag;
	}

	/** 获取闪光灯状态 */
	public boolean getFlashMode() {
		boolean flag = false;
		if (cameraView != null) {
			flag = cameraView.getFlashMode();
		}
		return flag;
	}

	/** 设置闪光灯 */
	public boolean setFlashMode(boolean f) {
		boolean flag = false;
		if (cameraView != null) {
			flag = cameraView.setFlashMode(f);
		}
		return flag;
	}

	/** 支持的颜色特效列表 */
	public List<String> getSupportedColorEffects() {
		// Returns null, not an empty list, before onPrepare has created a view.
		if (cameraView == null) {
			return null;
		}
		return cameraView.getSupportedColorEffects();
	}

	/** 设置颜色特效模式 */
	public void setColorEffect(String effect) {
		if (cameraView != null) {
			cameraView.setColorEffect(effect);
		}
	}

	/** 设置GPU滤镜效果(IOS类型) */
	public void setLookupEffect(String pathofbundle) {
		// The filter path is applied only with CameraPreviewView; other views ignore it.
		if (cameraView != null) {
			if (cameraView instanceof CameraPreviewView) {
				((CameraPreviewView) cameraView).setFilterPath(pathofbundle);
			}
		}
	}

	/**
	 * 设置GPU滤镜效果(安卓效果)
	 * @param direction 参数为滤镜的deirection
	 * @param angle 参数为滤镜角度
	 * @param acuteness 参数为滤镜的密度
	 */
	public void setColorEffect(int direction, int angle, double acuteness) {
		// Ignored unless the current view is a CameraPreviewView.
		if (cameraView != null && cameraView instanceof CameraPreviewView) {
			(((CameraPreviewView) cameraView)).setColorEffectValue(direction, angle, acuteness);
		}
	}

	/**
	 * 设置GPU滤镜效果(安卓效果)
	 * @param startfilterPath 参数为IOS类型配置文件
	 * @param tofilterPath 参数为白平衡配置文件
	 * @param density 参数为滤镜的密度
	 */
	public void setLookupFilter(String startfilterPath, String tofilterPath, double density) {
		// Ignored unless the current view is a CameraPreviewView.
		if (cameraView != null && cameraView instanceof CameraPreviewView) {
			(((CameraPreviewView) cameraView)).applyFilterFiles(startfilterPath, tofilterPath, density);
		}
	}

	/**
	 * 录制管理初始化
	 * @param appkey APP key
	 * @param secret APP secret
	 */
	private boolean checkAuth(String appkey, String secret) {
		// An empty appkey returns false before anything is initialized. The secret kept for
		// LiveUtils is cut to its first 32 characters, while RdAuth receives the full secret. Any
		// other input returns true.
		boolean flag = true;
		if (TextUtils.isEmpty(appkey)) {
			Log.e("Manager->checkAuth", "appkey or appSecret is null");
			flag = false;
			return flag;
		}
		appKey = appkey;
		if (!TextUtils.isEmpty(secret)) {
			if (secret.length() > 32) {
				this.authSecret = secret.substring(0, 32);
			} else {
				authSecret = secret;
			}
		} else {
			authSecret = secret;
		}
		RdAuth.init(appContext, appkey, secret, authServer);
		try {
			// Probes for the OkHttp client class. LiveUtils is initialized only when that class
			// exists, and any failure, including its absence, is swallowed.
			Class.forName("okhttp3.OkHttpClient");
			LiveUtils.initApp(appContext, appKey, authSecret);
		} catch (Exception e) {
		}
		return flag;
	}

	private String authSecret;

	/** 注册osd类 */
	public void registerOSDBuilder(Class<?> osd) {
		// Because osdBuilder has just been cleared, OSD is switched on in the view exactly when
		// osdClass is non-null.
		osdBuilder = null;
		osdClass = osd;
		if (cameraView != null) {
			if (osdClass != null || osdBuilder != null) {
				cameraView.setOsdEnabled(true);
			} else {
				cameraView.setOsdEnabled(false);
			}
		}
	}

	/**
	 * Replaces any registered class; passing null switches OSD off in an existing view.
	 */
	public void registerOSD(OSDBuilder osd) {
		osdClass = null;
		osdBuilder = osd;
		if (cameraView != null) {
			if (osdBuilder != null) {
				cameraView.setOsdEnabled(true);
			} else {
				cameraView.setOsdEnabled(false);
			}
		}
	}

	/** 正在添加Osd */
	public boolean isOsded() {
		// True only when an OSD is registered and a camera view exists to draw it.
		return (osdClass != null && cameraView != null) || (osdBuilder != null && cameraView != null);
	}

	/** 是否注册了Osd */
	public boolean isRegistedOsd() {
		return osdClass != null || osdBuilder != null;
	}

	/** 创建osd */
	OSDBuilder createOsd(Context context) {
		// A registered class wins, and each call builds a new instance through its Context
		// constructor; a reflection failure is printed and null is returned. A registered builder
		// is returned as the one shared instance.
		if (osdClass != null) {
			try {
				return (OSDBuilder) osdClass.getConstructor(Context.class).newInstance(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (osdBuilder != null) {
			return osdBuilder;
		}
		return null;
	}

	/**
	 * Returns only an instance registered through registerOSD, never one built from osdClass.
	 */
	OSDBuilder getOsdBuilder() {
		if (osdBuilder != null) {
			return osdBuilder;
		}
		return null;
	}

	/** 编码信息,配置码率，帧率等信息 */
	@Deprecated
	public void setEncoderConfig(LiveConfig config) {
		// Copies the older LiveConfig through applyEncoderParams and then sets the individual
		// flags; a null config is ignored.
		if (config != null) {
			applyEncoderParams(config.getSourceWidth(), config.getSourceHeight(), config.getFps(), config.getBitrate(), config.isEnableHW(), config.getKeyFrameTime());
			getEncoderConfig().setEnableFront(config.isFront());
			getEncoderConfig().setEnableBeautify(config.isEnableBeautify());
			getEncoderConfig().setEnableFrontMirror(config.isEnableFrontMirror());
			getEncoderConfig().setEnableAutoFocus(config.isEnableAutoFocus());
			getEncoderConfig().setEnableAutoFocusRecording(config.isEnableAutoFocusRecording());
		}
	}

	/** 编码信息,配置码率，帧率等信息 */
	public void setEncoderConfig(RecorderConfig config) {
		// applyConfig runs on the live settings and on a separate copy. The video and audio
		// numbers are read from the copy because applyEncoderParams replaces the live settings'
		// video config with a new one.
		if (config != null) {
			RecorderSettings settings = new RecorderSettings();
			getEncoderConfig().applyConfig(config);
			settings.applyConfig(config);
			VideoConfig2 vc = settings.getVideoConfig();
			applyEncoderParams(vc.getSourceWidth(), vc.getSourceHeight(), vc.getFps(), vc.getBitrate(), config.isEnableHW(), config.getKeyFrameTime());
			getEncoderConfig().setEnableFront(config.isEnableFront());
			getEncoderConfig().setEnableBeautify(config.isEnableBeautify());
			getEncoderConfig().setEnableFrontMirror(config.isEnableFrontMirror());
			getEncoderConfig().setEnableAutoFocus(config.isEnableAutoFocus());
			getEncoderConfig().setEnableAutoFocusRecording(config.isEnableAutoFocusRecording());
			AudioConfig2 ac = settings.getAudioConfig();
			getEncoderConfig().setAudioEncodingParameters(ac.getNumChannels(), ac.getInSamplerate(), ac.getBitrate());
		}
	}

	/** 配置编码信息 */
	private void applyEncoderParams(int inputWidth, int inputHeight, int fps, int bitRate, boolean enableHW, int keyFrameTime) {
		// The frame rate is capped at 30, so 60 becomes 30. On Jelly Bean MR2 or later, a
		// non-square source gives 1280x720 output on KitKat and 640x480 before it, and a square
		// source gives 640x480. Older devices always use 640x480 with a source size equal to the
		// output.
		VideoConfig2 vc = new VideoConfig2();
		vc.setFps(Math.min(30, fps));
		vc.setBitrate(bitRate);
		vc.setKeyFrameTime(keyFrameTime);
		if (CoreUtils.hasJELLY_BEAN_MR2()) {
			if (inputHeight != inputWidth) {
				if (CoreUtils.hasKitKat()) {
					vc.setSize(1280, 720);
				} else {
					vc.setSize(640, 480);
				}
			} else {
				vc.setSize(640, 480);
			}
			vc.setSourceSize(inputWidth, inputHeight);
		} else {
			vc.setSize(640, 480);
			vc.setSourceSize(vc.getWidth(), vc.getHeight());
		}
		encoderConfig.setVideoConfig(vc);
		// 全关键帧且设备不支持时关闭硬编码
		if (encoderConfig.getKeyFrameTime() == 0 && !DeviceSupportUtils.checkSupportAllKeyFrame()) {
			encoderConfig.setEnableHW(false);
		} else {
			encoderConfig.setEnableHW(CoreUtils.hasJELLY_BEAN_MR2() && enableHW);
		}
		// The new config reaches the view only while it is idle and is a CameraPreviewView;
		// otherwise only the stored settings change.
		if (cameraView != null && !isRecording() && !isPreparing() && cameraView instanceof CameraPreviewView) {
			cameraView.applyEncoderConfig();
		}
	}

	/** 返回当前的预览尺寸和录制视图初始尺寸 */
	public int[] getPreviewVideoViewSize() {
		// Returns {videoWidth, videoHeight, viewWidth, viewHeight}, with the video pair swapped at
		// 90 or 270 degrees. Returns null when there is no view or no video config.
		if (cameraView != null) {
			VideoConfig2 vc = cameraView.getVideoConfig();
			if (vc != null) {
				int w, h;
				if (cameraView.getDisplayRotation() % 180 != 0) {
					w = vc.getHeight();
					h = vc.getWidth();
				} else {
					w = vc.getWidth();
					h = vc.getHeight();
				}
				return new int[] { w, h, cameraView.getWidth(), cameraView.getHeight() };
			}
		}
		return null;
	}

	/** 开始推流 */
	private void startPush(String rtmp) {
		// Records the address first, so getLivingRtmp and onOrientationChanged see it while the
		// push is dispatched as type 1.
		this.rtmpUrl = rtmp;
		startLocalPush(rtmp);
	}

	/**
	 * 本地录制时的暂停操作
	 * @return 结果状态码,未开启本地录制时返回-1
	 */
	public int onPauseLocal() {
		// Returns -1 unless a local file recording is running and not already paused.
		int result = -1;
		if (localRecording && cameraView != null && cameraView.isRecording() && !cameraView.isPausing()) {
			result = cameraView.pauseLocalRecord();
		}
		return result;
	}

	/**
	 * 本地录制时的继续操作
	 * @return 结果状态码,未开启本地录制时返回-1
	 */
	public int onContinueLocal() {
		// Returns -1 unless a local file recording is running and currently paused.
		int result = -1;
		if (localRecording && cameraView != null && cameraView.isRecording() && cameraView.isPausing()) {
			result = cameraView.continueLocalRecord();
		}
		return result;
	}

	/** 是否每次录制时都进行截图并上传 */
	public void onAutoShotThumb(boolean autoShotImg) {
		this.autoShotThumb = autoShotImg;
	}

	/**
	 * Passed as the thumbnail flag when handlePushResponse starts a uid-based push; defaults to
	 * on.
	 */
	boolean autoShotThumb = true;

	/** 重置状态 */
	private void resetState() {
		// Runs at the start of every startRecord, so flags from an earlier session never carry
		// over into a new one.
		localRecording = false;
		shotPending = false;
		liveId = null;
		rtmpUrl = null;
		firstReconnect = true;
		reconnecting = false;
		liveStarted = false;
		chatRoomId = null;
	}

	/** 本地录制视频路径,视频标题(水印) */
	public void startRecord(String path, String videoName) {
		// Uses the title as the description and the default audio path at 1.0 speed.
		startRecord(path, videoName, videoName, DEFAULT_AUDIOPATH, DEFAULT_RECORD_SPEED);
	}

	/**
	 * 开始录制文件或推流
	 * @param path 本地路径或推流地址
	 * @param videoName 视频标题(水印)
	 * @param videoVoice 视频描述
	 * @param musicPath 配乐路径
	 * @param recordSpeed 录制速度
	 */
	public void startRecord(String path, String videoName, String videoVoice, String musicPath, double recordSpeed) {
		// The path decides the mode. A path starting with "/" or ending in ".mp4" records to a
		// file, for example "/sdcard/a.mp4". A path starting with "rtmp:" or "rtsp:" pushes to
		// that address directly. Anything else, for example "user123", is treated as a uid whose
		// push address is requested from the server.
		LiveUtils.initDeviceinfo(appContext);
		resetState();
		if (!TextUtils.isEmpty(path)) {
			if (path.startsWith("/") || path.endsWith(".mp4")) {
				// 录制本地文件
				startFileRecord(path, musicPath, recordSpeed);
			} else if (path.startsWith("rtmp:") || path.startsWith("rtsp:")) {
				// 推流地址直播
				int type = RdAuth.enableLiveBase();
				// Pushing to an address is allowed if either of the two authorization checks
				// returns 0. A result of 1 is reported as expired and any other value as not
				// enabled.
				if (type != 0 && RdAuth.enableLiveYun() != 0) {
					if (recordCallBack != null) {
						if (type == 1) {
							recordCallBack.onRecordFailed(-1, "Url直播功能已过期,请联系我们");
						} else {
							recordCallBack.onRecordFailed(-1, "Url直播功能未开通,请联系我们");
						}
					}
				} else {
					// Marks this as the first attempt, so onLiveRecordBegin reports onRecordBegin
					// rather than a reconnection.
					liveStarted = true;
					startPush(path);
				}
			} else {
				int type = RdAuth.enableLiveYun();
				// The uid mode needs enableLiveYun to return 0. The request carries the title
				// (defaulting to "未知"), a description that defaults to the title, the bitrate, the
				// optional scale, the uid and device info.
				if (type == 0) {
					// 通过uid获取推流地址
					JSONObject param = new JSONObject();
					try {
						if (TextUtils.isEmpty(videoName)) {
							videoName = "未知";
						}
						VideoConfig2 vc = getEncoderConfig().getVideoConfig();
						param.put("title", videoName);
						if (TextUtils.isEmpty(videoVoice)) {
							videoVoice = videoName;
						}
						param.put("content", videoVoice);
						param.put("encode", "1");
						// The bitrate is sent in thousands. Example: 800000 is sent as 800. Scale
						// is sent as "width/height" of the view's output size, and only when
						// onPrepare has created cameraView.
						param.put("bitrate", vc.getBitrate() / 1000);
						Size size = getOutSize();
						if (size != null) {
							param.put("scale", size.width + "/" + size.height);
						}
						param.put("uid", path);
						param.put("os", "2");
						param.put("device", LiveUtils.getDeviceInfo());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Registered before the request is sent so that the reply broadcast cannot
					// arrive unheard. A registration failure is only printed, and the request is
					// still sent.
					try {
						registerAppReceiver(appContext, pushReceiver, new IntentFilter(pushAction));
					} catch (Exception e) {
						e.printStackTrace();
					}
					RdAuth.getUidRtmp(param.toString());
				} else {
					if (recordCallBack != null) {
						if (type == 1) {
							recordCallBack.onRecordFailed(-1, "Uid直播功能已过期,请联系我们");
						} else {
							recordCallBack.onRecordFailed(-1, "Uid直播功能未开通,请联系我们");
						}
					}
				}
			}
		} else {
			Log.e("startRecord", "Invali local path or url");
		}
	}

	/** 服务器返回推流地址 */
	private void handlePushResponse(String response) {
		// An empty reply is ignored with no callback. Code 200 starts the push with the returned
		// liveid and address, an address with an empty host reports -27, any other code reports
		// -24 with the server message, and a parse error or missing field reports -24 with the
		// exception text.
		boolean bIsBroadReq = TextUtils.isEmpty(response);
		try {
			if (!bIsBroadReq) {
				JSONObject object = new JSONObject(response);
				if (object.getInt("code") == 200) {
					object = object.getJSONObject("data");
					String liveIdTemp = object.getString("liveid");
					String rtmpUrl = object.getString("rtmpurl");
					liveStarted = true;
					// 未绑定推流域名
					if (!TextUtils.isEmpty(rtmpUrl) && rtmpUrl.startsWith("rtmp:///live/")) {
						chatRoomId = "";
						onLiveHostError("获取推流地址失败,未绑定域名请联系管理员");
					} else {
						chatRoomId = object.getString("chatroomid");
						startPushing(rtmpUrl, liveIdTemp, autoShotThumb, null);
					}
				} else {
					startPushing(null, null, false, object.optString("message", ""));
				}
			}
		} catch (JSONException e) {
			startPushing(null, null, false, e.getMessage());
		}
	}

	/**
	 * True from the first push attempt until the first onLiveRecordBegin; reconnect() also clears
	 * it.
	 */
	boolean liveStarted = false;
	/** 用于标识当前在房间号 */
	String chatRoomId = null;

	/** 设置重连超时间 */
	public void setReconnectionTimeOut(int timeOut) {
		// Passed straight to ReconnectManager; onReconnectTimeout divides the stored value by 1000
		// to report it in seconds.
		ReconnectManager.setTimeout(timeOut);
	}

	/** 断线重连 */
	void reconnect() {
		// Cancels any pending forced exit, then, for a live stream with a known address, arms a
		// new one 15 seconds out and pushes again without a thumbnail. Without such a stream it
		// reports -22. Only the first call after firstReconnect is set shows the toast and reports
		// the reconnection.
		mainHandler.removeCallbacks(forcedExit);
		liveStarted = false;
		if (!reconnecting) {
			reconnecting = true;
		}
		if (!localRecording && !TextUtils.isEmpty(rtmpUrl)) {
			shotPending = false;
			mainHandler.postDelayed(forcedExit, 15 * 1000);
			if (firstReconnect) {
				firstReconnect = false;
				if (recordCallBack != null && appContext != null) {
					appContext.sendBroadcast(RecorderBroadcasts.buildToast("准备重连!"));
				}
				if (!TextUtils.isEmpty(liveId)) {
					LiveUtils.setReconnection(liveId);
				}
			}
			startPushing(rtmpUrl, liveId, false, null);
		} else if (recordCallBack != null && appContext != null) {
			sendResultBroadcast(-22, "重连失败!");
		}
	}

	/** 开始直播推流 */
	private void startPushing(String rtmp, String liveId, boolean uploadPic, String errorStr) {
		// The address is stored even when empty, so a failed lookup also clears the old one. A
		// valid address stores the liveId, arms the 10-second reconnect check, starts the push and
		// marks the session as reconnecting. An empty address reports -24 with the given error or
		// a default text.
		this.rtmpUrl = rtmp;
		if (!TextUtils.isEmpty(rtmpUrl)) {
			this.shotPending = uploadPic;
			this.liveId = liveId;
			scheduleReconnectCheck();
			startPush(rtmpUrl);
			reconnecting = true;
		} else {
			this.liveId = "";
			if (recordCallBack != null && appContext != null) {
				sendResultBroadcast(-24, TextUtils.isEmpty(errorStr) ? "推流地址异常！" : errorStr);
			}
		}
	}

	/** 直播服务器异常 */
	private void onLiveHostError(String str) {
		// Clears the address and liveId so that no push or reconnection can start, then reports
		// -27 with the message.
		rtmpUrl = "";
		RecorderLog.writeLog("startLiveByJniHostError--->" + liveId + "---" + str + "--->" + rtmpUrl);
		this.liveId = "";
		if (recordCallBack != null && appContext != null) {
			sendResultBroadcast(-27, str);
		}
	}

	/** 发送结果 */
	private void sendResultBroadcast(int result, String resultInfo) {
		// Always clears reconnecting, so reconnectCheck stops rescheduling once recording also
		// stops. The result intent is sent only when a callback and an application context exist.
		reconnecting = false;
		if (recordCallBack != null && appContext != null) {
			Intent intent = RecorderBroadcasts.buildResult(0, 1);
			intent.putExtra("result", result);
			intent.putExtra("result_info", resultInfo);
			appContext.sendBroadcast(intent);
		}
	}

	/** 开始文件录制 */
	private void startFileRecord(String localPathOrRtmp, String musicPath, double recordSpeed) {
		// firstReconnect is set to false because file recordings never reconnect, and
		// dispatchRecord receives type 2.
		localRecording = true;
		liveId = null;
		liveStarted = false;
		firstReconnect = false;
		dispatchRecord(2, localPathOrRtmp, musicPath, recordSpeed);
	}

	/** 开始推流 */
	private void startLocalPush(String localPathOrRtmp) {
		// Streams always use type 1, the default audio path and 1.0 speed.
		dispatchRecord(1, localPathOrRtmp, DEFAULT_AUDIOPATH, 1.0);
	}

	/** 分发录制事件 */
	private void dispatchRecord(int recordType, String localPathOrRtmp, String audioPath, double recordspeed) {
		// State 0 routes to the camera view and state 2 to the custom source; any other state, or
		// a missing target, does nothing. RecorderStateException is reported as a result
		// broadcast, and other exceptions from the view are only logged. A null audio path is
		// replaced only on the camera path.
		if (state == 0 && cameraView != null) {
			try {
				if (audioPath == null) {
					audioPath = RecorderManager.DEFAULT_AUDIOPATH;
				}
				cameraView.startRecord(recordType, localPathOrRtmp, audioPath, recordspeed);
			} catch (RecorderStateException er) {
				if (recordCallBack != null) {
					sendResultBroadcast(er.getResult(), er.getMessage());
				}
				RecorderLog.writeThrowable(er);
			} catch (Exception e) {
				RecorderLog.writeThrowable(e);
			}
		} else if (state == 2 && customSourceRecorder != null) {
			try {
				customSourceRecorder.startRecord(recordType, localPathOrRtmp, audioPath, recordspeed);
			} catch (RecorderStateException e) {
				handleRecorderError(e);
			}
		}
	}

	/** 录制异常 */
	void handleRecorderError(RecorderStateException er) {
		// Reports the exception's result code and message when a callback exists, and always logs
		// it.
		if (er != null) {
			if (recordCallBack != null) {
				sendResultBroadcast(er.getResult(), er.getMessage());
			}
			RecorderLog.writeThrowable(er);
		}
	}

	/** 设置静音 */
	public void setMute(boolean mute) {
		if (cameraView != null) {
			cameraView.setMute(mute);
		}
	}

	/** 是否静音 */
	public boolean isMute() {
		boolean flag = false;
		if (cameraView != null) {
			flag = cameraView.isMute();
		}
		return flag;
	}

	/** 暂停直播 */
	public boolean pauseRecording() {
		// Passes finish = false, so finishLive marks the live session as paused and keeps liveId
		// and the address for a later restore.
		return stopLive(false, false);
	}

	/** 断开连接 */
	private boolean stopLive(boolean finish, boolean checkTimeout) {
		// finishLive runs first, whatever the recorder is doing. A recording or preparing view is
		// then paused. An idle view with checkTimeout set reports -7. For the custom source, its
		// stopRecord result is returned.
		boolean flag = false;
		if (state == 0 && cameraView != null) {
			finishLive(finish);
			if (isRecording() || isPreparing()) {
				flag = cameraView.pauseRecording();
			} else if (checkTimeout) {
				if (recordCallBack != null) {
					recordCallBack.onRecordFailed(-7, "直播连接超时!");
				}
			}
		} else if (state == 2 && customSourceRecorder != null) {
			flag = customSourceRecorder.stopRecord();
		}
		return flag;
	}

	/** 重连超时 */
	void onReconnectTimeout() {
		// The timeout is stored in milliseconds and reported in seconds; for example, 30000 is
		// sent as "30second!".
		sendMessage("reconnect timeout," + (ReconnectManager.getTimeout() / 1000) + "second!");
		finishLive(true);
	}

	/** 定时上报重连状态 */
	private void scheduleReconnectCheck() {
		// The first check runs 10 seconds after a push starts, and reconnectCheck itself reposts
		// later ones.
		mainHandler.postDelayed(reconnectCheck, 10 * 1000);
	}

	/**
	 * Stops rescheduling once the session is neither reconnecting nor recording. Otherwise it
	 * reports the live session through LiveUtils and checks again after 60 seconds; removing
	 * itself first keeps only one copy pending.
	 */
	private Runnable reconnectCheck = new Runnable() {
		@Override
		public void run() {
			if (!reconnecting && !isRecording()) {
				mainHandler.removeCallbacks(this);
				return;
			}
			if (!localRecording && !TextUtils.isEmpty(liveId)) {
				LiveUtils.setReconnection(liveId);
			}

			mainHandler.removeCallbacks(this);
			mainHandler.postDelayed(reconnectCheck, 1 * 60 * 1000);
		}
	};

	/**
	 * True means the next reconnect() is the first after a start or failure, so it shows a toast
	 * and reports the reconnection.
	 */
	private boolean firstReconnect = true;
	/**
	 * Set while a push is in progress or being retried; reconnectCheck keeps running while either
	 * this flag or recording is true.
	 */
	private boolean reconnecting = false;

	/** 重连超时后强制结束直播 */
	private Runnable forcedExit = new Runnable() {
		@Override
		public void run() {
			// Runs 15 seconds after reconnect(). If recording has still not resumed, it ends the
			// live session, and -7 is reported when the view is not preparing either.
			if (!isRecording()) {
				reconnecting = false;
				RecorderLog.writeLog(toString() + "onForcedExitRunnable--" + reconnecting + isRecording());
				stopLive(true, true);
			}
		}
	};

	/** 结束或暂停直播 */
	private void finishLive(boolean finished) {
		// Always cancels the periodic check and clears the reconnect flags. finished = true ends
		// the live session on the server, clears the saved preferences, liveId, address and chat
		// room; false only reports a pause and keeps them.
		mainHandler.removeCallbacks(reconnectCheck);
		reconnecting = false;
		firstReconnect = false;
		if (finished) {
			LiveUtils.setLiveEnd(liveId);
			saveLiveState(appContext, "", "");
			liveId = "";
			rtmpUrl = "";
			chatRoomId = null;
		} else {
			LiveUtils.setLivePausing(liveId);
		}
	}

	/** 获得用于标识聊天室 */
	public String getChatRoomId() {
		// Null until a uid-based push returns, an empty string when the address had no host, and
		// null again after finishLive(true).
		return chatRoomId;
	}

	/** 消息发送 */
	void sendMessage(String message) {
		// Sent only while a callback and an application context exist.
		if (recordCallBack != null && appContext != null) {
			Intent intent = RecorderBroadcasts.buildInfo(message);
			appContext.sendBroadcast(intent);
		}
	}

	/**  获取推流信息 */
	RecorderSettings getEncoderConfig() {
		// Created lazily if missing, so callers never receive null.
		if (encoderConfig == null) {
			encoderConfig = new RecorderSettings();
		}
		return encoderConfig;
	}

	/** 加载native */
	private void loadNativeLibs() {
		// System.loadLibrary throws UnsatisfiedLinkError when a library cannot be found, and that
		// error leaves initialize.
		System.loadLibrary("RdBase");
		System.loadLibrary("RdVECore");
		System.loadLibrary("LiveRecorder");
	}

	/** 是否正在录制中 */
	public boolean isRecording() {
		// The answer comes from whichever source the state selects; it is false in state -1, or
		// when the selected source is missing.
		if (state == 0 && cameraView != null) {
			return cameraView.isRecording();
		} else if (state == 2 && customSourceRecorder != null) {
			return customSourceRecorder.isRecording();
		}
		return false;
	}

	/** 是否正在预录制中 */
	public boolean isPreparing() {
		// Asks only the camera view, whatever the state.
		if (cameraView != null) {
			return cameraView.isPreparing();
		}
		return false;
	}

	/** 获得超时时间，单位为微秒  */
	int getUploadTimeoutMicros() {
		// Clamped to 1 to 30 seconds, then converted to microseconds. For example, 5 gives
		// 5,000,000, 0 gives 1,000,000 and 45 gives 30,000,000, which always fits in an int.
		return Math.min(30, Math.max(uploadTimeout, 1)) * 1000 * 1000;
	}

	/**
	 * 设置上传超时时间
	 * @param timeout 超时时间(秒)
	 */
	public void setApiLiveSetRtmpUploadPacketTimeout(int timeout) {
		// Stored unclamped; getUploadTimeoutMicros applies the limits.
		this.uploadTimeout = timeout;
	}

	/** 相机自动聚焦 */
	public void cameraAutoFocus() {
		if (cameraView != null) {
			cameraView.autoFocus();
		}
	}

	/**
	 * 相机点击聚焦
	 * @param x 点击点x
	 * @param y 点击点y
	 * @param focusCallback 聚焦状态回调
	 */
	public void cameraFocus(int x, int y, AutoFocusCallback focusCallback) {
		if (this.cameraView != null) {
			this.cameraView.focus(x, y, focusCallback);
		}
	}

	/**
	 * 设置主播端退出时显示图片
	 * @param picPath 路径
	 */
	public int setAnchorLeaveImgPath(String picPath) {
		// Only stores the path; the return value is always 1.
		this.leaveImgPath = picPath;
		return 1;
	}

	/**
	 * Does something only after onPrepare registered with a callback. The flag is cleared before
	 * unregistering, so a failure is printed and never retried.
	 */
	public void unRegisterReceiver() {
		if (previewLayout != null && receiverRegistered) {
			try {
				receiverRegistered = false;
				previewLayout.getContext().getApplicationContext().unregisterReceiver(recorderBroadcasts);
				LogUtil.i(TAG, "unRegisterReceiver");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Deprecated
	public void onDestroy(Context context) {
		// The context argument is ignored.
		onDestroy();
	}

	/** 退出管理 */
	public void onDestroy() {

		// State becomes -1 first, so that isRecording and dispatchRecord stop reaching recorders
		// that are about to be released. The receiver is unregistered while previewLayout is still
		// set, because unRegisterReceiver needs it. finishLive(true) then ends the live session
		// and clears the saved restore data. Any exception along the way is printed, and later
		// steps are skipped.
		try {
			state = -1;
			faceUnity = false;
			previewCallBack = null;
			previewCallBack = null;
			brightness = 0;
			blur = 0;
			tonLevel = 0;
			filterValue = 0.5f;
			unRegisterReceiver();
			recordCallBack = null;
			receiverRegistered = false;
			if (customSourceRecorder != null) {
				customSourceRecorder.release();
				customSourceRecorder = null;
			}
			if (this.cameraView != null) {
				cameraView.release();
				cameraView = null;
			}
			// 退出直播所有状态
			finishLive(true);
			osdClass = null;
			osdBuilder = null;
			EffectManager2.setEffectPath((String) null);
			EffectManager2.release();
			if (previewLayout != null) {
				previewLayout.removeAllViews();
				previewLayout = null;
			}
			resetCameraTarget();
			if (mediaPlayers != null) {
				mediaPlayers.clear();
				mediaPlayers = null;
			}
			if (mediaPlayerArray != null) {
				mediaPlayerArray = null;
			}
			// Dropping the receiver makes the next onPrepare build a new one with fresh lastStatus
			// and startTime.
			recorderBroadcasts = null;
			LogUtil.i(TAG, "onExit_over");
			if (showList != null) {
				showList = null;
			}
			mixEncode = false;
			maskFile = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Garbage collection and pending finalizers are only requested, not guaranteed to run.
		System.gc();
		System.runFinalization();// 强制调用失去引用的对象的finalize方法
	}

	/**
	 * 截屏
	 * @param front  前置标志
	 * @param path 路径
	 * @param width 宽
	 * @param height 高
	 * @param quality 质量
	 */
	public void screenshot(boolean front, String path, int width, int height, int quality) {
		// Ignored without a view or while a shot is in progress. A RemoteException is reported as
		// broadcast error -20.
		if (cameraView != null && !cameraView.isShooting()) {
			try {
				takeShot(front, path, width, height, quality, true);
			} catch (RemoteException e) {
				Intent intent = RecorderBroadcasts.buildErrorIntent(-20, "截图失败");
				appContext.sendBroadcast(intent);
			}
		}
	}

	/** 截屏 */
	private void takeShot(boolean front, String path, int width, int height, int quality, boolean onlyShot) throws RemoteException {
		// The view is locked while its shot settings and the shot itself run in a fixed order:
		// side, path and mode first, then the shot, then autofocus for front shots, then
		// finishShot.
		if (cameraView != null) {
			if (cameraView.isShooting()) {
				throw new RecorderStateException("正在截图中...");
			}
			synchronized (cameraView) {
				cameraView.setShotFront(front);
				cameraView.setShotPath(path);
				cameraView.setShotMode(true);
				cameraView.shot(width, height, quality, onlyShot);
				if (front) {
					cameraView.autoFocus();
				}
				cameraView.finishShot();
			}
		}
	}

	/** 判断并发送异常 */
	void sendErrorBroadcast(Context context, int sourceType, RecorderStateException er) {
		// Result -2 is sent as a plain message; any other result goes out as a recorder intent
		// carrying the source type, code and text.
		if (er != null) {
			if (er.getResult() == -2) {
				context.sendBroadcast(RecorderBroadcasts.buildMessage(er.getMessage()));
			} else {
				Intent intent = RecorderBroadcasts.buildRecorderIntent();
				intent.putExtra("recorderSourceType", sourceType);
				intent.putExtra("result", er.getResult());
				intent.putExtra("result_info", er.getMessage());
				context.sendBroadcast(intent);
			}
		}
	}

	/**
	 * Set from the upload flag in startPushing; reconnect() and resetState clear it, and
	 * onScreenShot consumes it.
	 */
	private boolean shotPending = false;
	/**
	 * Optional. When set, every restart after a failure waits for canRepush on a pool thread.
	 */
	private IAnchor anchor;

	/** 通知录制初始化完成 */
	void notifyPrepared(final int useTimes, final String desc) {
		// Posted to the main thread. The callback is checked again when the task runs, because
		// onDestroy may have cleared it in the meantime.
		if (recordCallBack != null && mainHandler != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (recordCallBack != null) {
						recordCallBack.onPrepared(useTimes, desc);
					}
				}
			});
		}
	}

	/** 上传截屏 */
	public void onUploadPic(String path) {
		// Uploads only while a liveId exists. An empty file is deleted, and a missing file is
		// ignored.
		if (!TextUtils.isEmpty(liveId)) {
			File uploadFile = new File(path);
			if (uploadFile.exists()) {
				if (uploadFile.length() != 0) {
					doUploadpic(path);
				} else {
					uploadFile.delete();
				}
			}
		}
	}

	/** 获取当前进行直播的频道id */
	public String getLiveId() {
		return liveId;
	}

	/** 当前正在进行直播的推流地址 */
	public String getLivingRtmp() {
		return rtmpUrl;
	}

	/** 从异常中恢复 */
	private void restoreLive(String liveId, String rtmp) {
		// Resets the reconnect counters, then restarts without a thumbnail.
		ReconnectManager.reset();
		startPushing(rtmp, liveId, false, null);
	}

	/** 保存直播状态 */
	public void onSaveInstanceState(Context context) {
		// Saves the current liveId and address so that onRestoreInstanceState can resume the push.
		saveLiveState(context, liveId, rtmpUrl);
	}

	/** 清除直播数据 */
	public void onClearData(Context context) {
		// Ends the live session on the server and clears both the fields and the saved copy,
		// without stopping the recorder.
		LiveUtils.setLiveEnd(liveId);
		liveId = "";
		rtmpUrl = "";
		saveLiveState(context, "", "");
	}

	/**
	 * Builds a tag such as "-pId:1234-" from the current process id.
	 */
	public String getCurProcessName() {
		int pid = android.os.Process.myPid();
		return "-pId:" + pid + "-";
	}

	/** 注册anchor进行异常推流管理(断点续播) */
	public void registerAnchor(IAnchor anchor) {
		this.anchor = anchor;
	}

	/** 保存liveId和rtmp */
	private void saveLiveState(Context context, String liveId, String rtmp) {
		// Uses the given context, or falls back to the application context. commit writes
		// synchronously, so the saved state is on disk before this returns.
		SharedPreferences preferences = null;
		if (context != null) {
			preferences = context.getSharedPreferences(prefsName, 0);
		} else if (appContext != null) {
			preferences = appContext.getSharedPreferences(prefsName, 0);
		}
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(prefsLiveIdKey, liveId);
			editor.putString(prefsRtmpKey, rtmp);
			editor.commit();
		}
	}

	/** 恢复直播状态 */
	public boolean onRestoreInstanceState(Context context) {
		// The saved values are cleared before the restart, so a restart that fails is not replayed
		// on the next restore. Returns true whenever a non-empty address was saved.
		boolean result = false;
		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences(prefsName, 0);
			String liveId = preferences.getString(prefsLiveIdKey, "");
			String rtmp = preferences.getString(prefsRtmpKey, "");
			saveLiveState(context, "", "");
			result = !TextUtils.isEmpty(rtmp);
			if (result) {
				restoreLive(liveId, rtmp);
			}
		}
		return result;
	}

	/** 是否存在未结束的直播 */
	public boolean isLivePausing(Context context) {
		// False while recording; otherwise true when a non-empty address is still saved.
		boolean result = false;
		if (context != null && !isRecording()) {
			SharedPreferences preferences = context.getSharedPreferences(prefsName, 0);
			String rtmp = preferences.getString(prefsRtmpKey, "");
			result = !TextUtils.isEmpty(rtmp);
		}
		return result;
	}

	/** 是否处于暂停状态 */
	public boolean isPausing() {
		if (cameraView != null) {
			return cameraView.isPausing();
		}
		return false;
	}

	@Deprecated
	public boolean isPasuing() {
		return isPausing();
	}

	/** 上传文件 */
	public void doUploadpic(final String filePath) {
		// Two steps: first fetch an upload path on the main looper, then post the file from a pool
		// thread. liveId is read when each step runs, not when doUploadpic is called.
		LiveUtils.getuploadpath(new AsyncHttpResponseHandler(Looper.getMainLooper()) {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject object = new JSONObject(response);
					if (object != null && object.getInt("code") == 200) {
						object = object.getJSONObject("data");
						final String path = object.getString("path");
						ThreadPoolUtils.execute(new Runnable() {
							@Override
							public void run() {
								String url = LiveUtils.postFile(path, filePath, liveId);
								// The local file is deleted only after the server returns a URL;
								// on failure it stays for a later attempt.
								if (!TextUtils.isEmpty(url)) {
									new File(filePath).delete();
								}

							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, liveId);
	}

	/**
	 * userId获取当前用户状态信息
	 * @param handler
	 * @param uId
	 */
	public void getLivingUid(AsyncHttpResponseHandler handler, String uId) {
		LiveUtils.getUserinfo(handler, uId);
	}

	/**
	 * Posts onto the camera view's thread, so cameraView must be non-null when this is called.
	 */
	void postRecordStatus(final int duration, final int net) {
		cameraView.post(new Runnable() {
			@Override
			public void run() {
				if (recorderBroadcasts != null) {
					recorderBroadcasts.onRecordStatus(appContext, duration, net);
				}
			}
		});
	}

	/** 切换分辨率，直接重启预览 */
	public boolean enableDeviceLowBeautify(boolean enable) {
		// Has an effect only while beautify is supported and enabled. With no view yet, only the
		// setting is stored and true is returned. An idle CameraPreviewView restarts its preview.
		// While recording, false is returned and nothing restarts.
		if (isSupportBeautify() && getEncoderConfig().isEnableBeautify()) {
			getEncoderConfig().setEnableLowBeautify(enable);
			if (cameraView == null) {
				return true;
			}
			if (cameraView instanceof CameraPreviewView) {
				if (!cameraView.isRecording()) {
					((CameraPreviewView) cameraView).restartPreview();
					return true;
				} else {
					LogUtil.e("setDeviceLevel", "直播中,无法切换分辨率");
				}
			}
		}
		return false;
	}

	public boolean isDeviceLowBeautifyEnabled() {
		return getEncoderConfig().isEnableLowBeautify();
	}

	/** 获取美颜效果-亮度 */
	public float getBright() {
		// Stored as 0 to 100 and returned as 0 to 1; for example, 37 gives 0.37.
		return brightness / 100.0f;
	}

	/** 获取美颜效果-模糊 */
	public float getBlur() {
		return blur / 100.0f;
	}

	/**
	 * 设置美颜效果-模糊
	 * @param blur
	 */
	public void setBlur(float blur) {
		// Clamped to 0 to 1 and truncated to a whole percent; for example, 0.375 gives 37 and 1.5
		// gives 100.
		this.blur = (int) (100 * Math.min(1, Math.max(0, blur)));
	}

	/**
	 * 设置美颜效果-色调
	 * @param ton
	 */
	public void setTon(float ton) {
		this.tonLevel = (int) (100 * Math.min(1, Math.max(0, ton)));
	}

	/** 获取美颜效果-色调 */
	public float getTon() {
		return tonLevel / 100.0f;
	}

	/**
	 * 设置美颜效果-美白
	 * @param filterValue
	 */
	public void setFilterValue(float filterValue) {
		this.filterValue = Math.min(1, Math.max(0, filterValue));
	}

	/** 获取美颜效果-美白效果 */
	public float getFilterValue() {
		return filterValue;
	}

	/**
	 * 设置美颜效果-亮度
	 * @param bright
	 */
	public void setBright(float bright) {
		// Ignored when beautify is not supported.
		if (this.isSupportBeautify()) {
			this.brightness = (int) (100 * Math.min(1, Math.max(0, bright)));
		}
	}

	/** 获取美颜参数 */
	public int getBeautifyLevel() {
		// Blur takes bits 0 to 7, brightness bits 8 to 15 and tone bits 16 to 23, and each level
		// fits because it is at most 100. For example, blur 50, brightness 20 and tone 10 give 50
		// + 5120 + 655360 = 660530.
		return blur | (brightness << 8) | (tonLevel << 16);
	}

	/** 是否支持自定义推流 */
	public boolean enableCustomData() {
		return supportsCameraPreviewView();
	}

	/**
	 * With a view, the answer is its type; before a view exists, it depends on the API level
	 * alone.
	 */
	private boolean supportsCameraPreviewView() {
		return cameraView != null ? cameraView instanceof CameraPreviewView : CoreUtils.hasJELLY_BEAN_MR2();
	}

	/** 设置自定义推流 */
	public void setCustomData(ICustomData customData) {
		if (enableCustomData()) {
			cameraView.setCustomData(customData);
		} else {
			LogUtil.e("设置自定义推流", "当前版本不支持该功能,请在android4.3以上的设备中使用该功能");
		}
	}

	/** 结束直播,设置不续播 */
	public void stopRecord() {
		// Ends the live session for good: finish = true clears the saved restore data, and no
		// timeout is reported.
		stopLive(true, false);
	}

	/** 开关人脸特效 */
	public boolean enableFacing(boolean enable) {
		// Returns true at once when the view is already in the requested state.
		if (enableFaceShow()) {
			if (enable == cameraView.isFacing()) {
				return true;
			} else if (enable) {
				return cameraView.startFacing();
			} else {
				return cameraView.stopFacing();
			}
		}
		return false;
	}

	/** 人脸特效是否开启 */
	public boolean isFacing() {
		return enableFaceShow() ? cameraView.isFacing() : false;
	}

	/**
	 * 资源变更
	 * @param flashPath 路径
	 */
	public void reloadFlash(String flashPath) {
		// Turns face effects on if they are off, then points EffectManager2 at the new resource.
		if (enableFaceShow()) {
			if (cameraView != null && !cameraView.isFacing()) {
				cameraView.startFacing();
			}
			EffectManager2.setEffectPath(flashPath);
		}
	}

	/** 是否支持人脸特效 */
	public boolean enableFaceShow() {
		// Only a CameraPreviewView can report face-effect support; any other view, or no view,
		// gives false.
		return cameraView != null && cameraView instanceof CameraPreviewView ? cameraView.isFaceShow() : false;
	}

	/**
	 * 是否支持Fu
	 * @return boolean
	 */
	public boolean isSupportFaceUnity() {
		return (cameraView != null && cameraView instanceof CameraPreviewView ? true : CoreUtils.hasJELLY_BEAN_MR2());
	}

	/**
	 * Returns -1 before a view exists.
	 */
	public int getOutOrientation() {
		if (cameraView != null) {
			return cameraView.getOrientation();
		}
		return -1;
	}

	/**
	 * Without a view, the rotation is read from the display through the application context.
	 */
	public int getDisplayRotation(Context context) {
		return cameraView != null ? cameraView.getScreenRotation() : RotationUtils.getDisplayRotation(context.getApplicationContext());
	}

	/** 输出尺寸 */
	public Size getOutSize() {
		// Null before onPrepare; startRecord then omits the scale field.
		return cameraView != null ? cameraView.getOutSize() : null;
	}

	/** 添加画中画MediaPlayer */
	void addMediaPlayer(RdMediaPlayer mediaPlayer) {
		// Duplicates are ignored; only a new player rebuilds the array and notifies the view.
		if (mediaPlayer != null) {
			if (mediaPlayers == null) {
				mediaPlayers = new ArrayList<RdMediaPlayer>();
			}
			if (!mediaPlayers.contains(mediaPlayer)) {
				mediaPlayers.add(mediaPlayer);
				refreshMediaPlayers();
			}
		}
	}

	/** 删除画中画MediaPlayer */
	void removeMediaPlayer(RdMediaPlayer mediaPlayer) {
		if (mediaPlayer != null) {
			if (mediaPlayers != null && mediaPlayers.contains(mediaPlayer)) {
				mediaPlayers.remove(mediaPlayer);
				refreshMediaPlayers();
			}
		}
	}

	/** 更新画中画列表并通知预览 */
	private void refreshMediaPlayers() {
		// The view reads the array snapshot. Every view gets updateMediaPlayers, and only
		// CameraPreviewView also gets applyMediaPlayers.
		mediaPlayerArray = new RdMediaPlayer[mediaPlayers.size()];
		mediaPlayers.toArray(mediaPlayerArray);
		if (cameraView != null) {
			cameraView.updateMediaPlayers();
		}
		if (cameraView != null && cameraView instanceof CameraPreviewView) {
			cameraView.applyMediaPlayers();
		}
	}

	RdMediaPlayer[] getMediaPlayerArray() {
		return mediaPlayerArray;
	}

	/** 是否开启混音 */
	public void enableMixAudio(boolean useMp3LrcFile) {
		// The flag is stored even without a view, and it decides whether setMixFactor takes
		// effect.
		mixAudio = useMp3LrcFile;
		if (cameraView != null) {
			cameraView.setMixAudio(mixAudio);
		}
	}

	/** 当前是否开启混音模式 */
	public boolean isEnableMixAudio() {
		return mixAudio;
	}

	/**
	 * 混音因子取值0-100
	 * @param factor
	 */
	public void setMixFactor(int factor) {
		// Ignored unless mixing is on; otherwise clamped, so 150 becomes 100 and -5 becomes 0.
		if (mixAudio) {
			this.mixFactor = Math.min(100, Math.max(0, factor));
			if (cameraView != null) {
				cameraView.setMixFactor(mixFactor);
			}
		}
	}

	/** 获取混音因子 */
	public int getMixFactor() {
		return mixFactor;
	}

	IRecorderTextureCallBack getTextureCallBack() {
		return textureCallBack;
	}

	IRecorderPreivewCallBack getPreviewCallBack() {
		return previewCallBack;
	}

	/**
	 * 设置预览回调
	 * @param previewCallBack
	 */
	public void setPreviewCallBack(IRecorderPreivewCallBack previewCallBack) {
		this.previewCallBack = previewCallBack;
	}

	/**
	 * 设置与预览相关的texture回调
	 * @param textureCallBack
	 */
	public void setTextureCallBack(IRecorderTextureCallBack textureCallBack) {
		this.textureCallBack = textureCallBack;
	}

	/**
	 * Set through enableFaceUnity and cleared by onDestroy.
	 */
	boolean faceUnity = false;

	/**
	 * 是否使用FaceUnity(高级美颜)
	 * @param enable
	 */
	public void enableFaceUnity(boolean enable) {
		faceUnity = enable;
	}

	/** 加解密接口 */
	public int apiRDVideoEncypt(String path) {
		return Recorder.apiRDVideoEncypt(path);
	}

	/** 视频是否加密 */
	public int apiIsRDEncyptVideo(String path) {
		return Recorder.apiIsRDEncyptVideo(path);
	}

	/**
	 * Posted to the camera view's thread. Type 2 reports a local begin and type 1 a live begin,
	 * and the context argument is passed as null.
	 */
	void notifyRecordBegin(final int type, final int resultCode, final String desc) {
		if (recordCallBack != null && cameraView != null) {
			cameraView.post(new Runnable() {
				@Override
				public void run() {
					if (recorderBroadcasts != null) {
						if (type == 2) {
							recorderBroadcasts.onLocalRecordBegin(null, resultCode, desc);
						} else if (type == 1) {
							recorderBroadcasts.onLiveRecordBegin(null, resultCode, desc);
						}
					}
				}
			});
		}
	}

	/** 是否开启横竖屏  */
	public void enableOrientation(boolean fB) {
		orientationEnabled = fB;
	}

	/**
	 * On by default; enableOrientation changes it.
	 */
	boolean orientationEnabled = true;

	/**
	 * Called by onDestroy so the next session starts with no target and no offset.
	 */
	private void resetCameraTarget() {
		cameraTarget = null;
		cameraTargetOffset = 0;
	}

	RectF cameraTarget = null;

	/**
	 * A rectangle with zero or negative size clears the target. A valid one is stored as left,
	 * top, width and height in the RectF's left, top, right and bottom slots; for example,
	 * (10,20,110,220) is stored as (10,20,100,200).
	 */
	public void setCameraTarget(RectF target) {
		if (target != null && target.width() > 0 && target.height() > 0) {
			cameraTarget = new RectF();
			cameraTarget.set(target.left, target.top, target.width(), target.height());
		} else {
			cameraTarget = null;
		}
		if (cameraView != null && cameraView instanceof CameraPreviewView) {
			((CameraPreviewView) cameraView).cancelStopCamera();
		}
	}

	float cameraTargetOffset = 0;

	public void setCameraTargetOffset(float offset) {
		this.cameraTargetOffset = offset;
	}

	/** 获取最小曝光补偿值 */
	public int getMinExposureCompensation() {
		// Returns 0 before a view exists, and the other exposure getters do the same.
		return cameraView != null ? cameraView.getMinExposureCompensation() : 0;
	}

	/** 获取最大曝光补偿值 */
	public int getMaxExposureCompensation() {
		return cameraView != null ? cameraView.getMaxExposureCompensation() : 0;
	}

	/** 设置曝光补偿值 */
	public boolean setExposureCompensation(int value) {
		return cameraView != null ? cameraView.setExposureCompensation(value) : false;
	}

	/** 获取当前曝光补偿值 */
	public int getExposureCompensation() {
		return cameraView != null ? cameraView.getExposureCompensation() : 0;
	}

	/**
	 * Four floats (left, top, right, bottom) for each rectangle, in the same order as the
	 * picture-in-picture players.
	 */
	float[] showList = null;

	boolean mixEncode = false;

	/** 顺序与画中画的顺序有关 */
	public boolean setShowList(ArrayList<RectF> list) {
		// A null list clears the array. A null or empty rectangle leaves its four slots at 0; for
		// example, two rectangles give eight floats. Always returns true.
		if (list != null) {
			int count = list.size();
			showList = new float[count * 4];
			for (int i = 0; i < count; i++) {
				RectF rectF = list.get(i);
				if (rectF != null && !rectF.isEmpty()) {
					showList[i * 4 + 0] = rectF.left;
					showList[i * 4 + 1] = rectF.top;
					showList[i * 4 + 2] = rectF.right;
					showList[i * 4 + 3] = rectF.bottom;
				}
			}
		} else {
			showList = null;
		}
		return true;
	}

	/**
	 * Only stores the flag, and always returns true; onDestroy clears it.
	 */
	public boolean enableMixEncode(boolean enable) {
		mixEncode = enable;
		return true;
	}

	/**
	 * Allowed only from state -1 or 2; after onPrepare (state 0) it posts -202 and returns null.
	 * An existing custom recorder is reused. Success is posted only on the first switch from -1,
	 * from the finally block.
	 */
	public IRecorderSourceCustom setCustomSourceAndPrepare(Context context) {
		boolean isPrepared = state == -1;
		if (state != -1 && state != 2) {
			notifyPrepared(-202, null);
			return null;
		}
		state = 2;
		try {
			if (customSourceRecorder == null) {
				customSourceRecorder = new CustomSourceRecorder(context);
			}
			return customSourceRecorder;
		} finally {
			if (isPrepared) {
				notifyPrepared(1, null);
			}
		}
	}

	/**
	 * Lazily creates the shared instance on the first call.
	 */
	public static RecorderManager getInstance() {
		if (instance == null) {
			instance = new RecorderManager();
		}
		return instance;
	}

	/**
	 * Returns null below Jelly Bean MR2.
	 */
	public ICameraPreviewer createCameraPreviewer() {
		return CoreUtils.hasJELLY_BEAN_MR2() ? new CameraPreviewer() : null;
	}

	AudioFilter getAudioFilter() {
		return audioFilter;
	}

	public void setAudioFilter(AudioFilter audioFilter) {
		this.audioFilter = audioFilter;
		if (cameraView != null) {
			cameraView.setAudioFilter(audioFilter);
		}
	}

	/**
	 * The level is stored even without a view; the return value is false then.
	 */
	public boolean setAudioNsLevel(int level) {
		audioNsLevel = level;
		return cameraView != null ? cameraView.setAudioNsLevel(audioNsLevel) : false;
	}

	int getAudioNsLevel() {
		return audioNsLevel;
	}

	Map<String, String> getColorEffectMap() {
		return colorEffectMap;
	}

	public String registerColorEffect(Context context, String url) {
		InputStream inputStream = null;
		try {
			if (!TextUtils.isEmpty(url)) {
				if (!TextUtils.isEmpty(colorEffectIds.get(url.hashCode()))) {
					return colorEffectIds.get(url.hashCode());
				}
				if (url.startsWith("asset://") && context != null) {
					String strurl;
					if (url.startsWith("asset:///")) {
						strurl = url.replace("asset:///", "");
					} else {
						strurl = url.replace("asset://", "");
					}
					inputStream = context.getAssets().open(strurl);
				} else {
					inputStream = new FileInputStream(url);
				}
				if (inputStream.available() > 0) {
					// Ids start at 111 and count up with the map size; the first registration gets
					// "111" and the second "112".
					String colorEffectId = String.valueOf(colorEffectMap.size() + 111);// 编号从111开始
					colorEffectMap.put(colorEffectId, url);
					colorEffectIds.put(url.hashCode(), colorEffectId);
					return colorEffectId;
				}
			}
			return null;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
			}
		}
		return null;
	}

	/**
	 * Returns true whenever the URL is present in the map, even if its id could not be found.
	 */
	public boolean unregisterColorEffect(String url) {
		if (!TextUtils.isEmpty(url) && colorEffectMap.containsValue(url)) {
			String colorEffectId = colorEffectIds.get(url.hashCode());
			if (!TextUtils.isEmpty(colorEffectId)) {
				colorEffectMap.remove(colorEffectId);
				colorEffectIds.remove(url.hashCode());
			}
			return true;
		}
		return false;
	}

	/**
	 * Clears both indexes together so they stay consistent; always returns true.
	 */
	public boolean unregisterAllColorEffect() {
		colorEffectMap.clear();
		colorEffectIds.clear();
		return true;
	}

	/**
	 * 设置遮罩文件
	 * @param maskFile
	 */
	public void setMaskFile(String maskFile) {
		// Read by initCameraView, so it affects the next CameraPreviewView created in onPrepare;
		// onDestroy clears it.
		this.maskFile = maskFile;
	}
}
