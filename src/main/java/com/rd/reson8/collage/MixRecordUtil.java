/*
 * Prepares the shared short-video state held by RecorderAPIImpl and then opens a collage recording
 * screen, plus small lookup and layout helpers those screens use. Each public entry point resets
 * or clears earlier mix, clip and editing data on the shared ShortVideoInfoImpl and calls
 * iniCollagetInfo with a mode id, slot indexes and a maximum. Only after that does it start the
 * activity for result, so that state must be complete before launch. gotoCollageRelease first
 * loads collage data asynchronously through RCollageHandler and reaches gotoMixRecord only from
 * that callback. The other helpers map mix ids to slot indexes, pick gravities from normalized
 * slot rectangles, build cumulative clip times and forward recording events to
 * CRMusicPlayerHandler.
 */
package com.rd.reson8.collage;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout.LayoutParams;

import com.rd.lib.utils.FileUtils;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.CollageInfo;
import com.rd.reson8.backend.model.CollageMixInfo;
import com.rd.reson8.collage.utils.RCollageHandler;
import com.rd.reson8.collage.widget.VideoPreviewLayout;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.model.CRHosterInfo;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.shoot.model.IMixInfo;
import com.rd.reson8.shoot.model.MixInfo;
import com.rd.reson8.shoot.model.ModeInfo;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.utils.CRMusicPlayerHandler;
import com.rd.reson8.shoot.utils.CollageModeHandler;
import com.rd.reson8.shoot.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MixRecordUtil {

	/**
	 * Reported by gotoCollageRelease when its arguments are rejected or the collage lookup
	 * finishes with a false result.
	 */
	public static interface IGotoReleaseCallBack {
		void onFailed();
	}

	private static final String TAG = "MixRecordUtil";

	/**
	 * Returns false only when CollageModeHandler has no modes; otherwise it always launches
	 * MixRecordActivity and returns true.
	 */
	public static boolean goCollage(Context context, String defaultCover) {
		boolean result = true;
		ArrayList<ModeInfo> modeList = CollageModeHandler.getInstance().getListMode();
		if (modeList != null && modeList.size() > 0) {
			ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
			// The reset runs first, so the explicit clearing below still applies to whatever
			// object getShortVideoInfo returned.
			RecorderAPIImpl.getInstance().resetReleaseShortData();
			shortVideoInfo.setMixInfos(null);
			shortVideoInfo.setClipVideos(null);
			if (FileUtils.isExist(defaultCover)) {
				shortVideoInfo.getExtShortVInfo().setCollageDefaultCover(defaultCover);
			} else {
				shortVideoInfo.getExtShortVInfo().setCollageDefaultCover("");
			}
			// With more than one mode the second one is used, otherwise the first: three modes
			// give index 1, one mode gives index 0. Both slot indexes are 0 and the maximum is 15.
			shortVideoInfo.iniCollagetInfo("", true, false, modeList.get(modeList.size() > 1 ? 1 : 0).getId(), 0, 0, false, 15, 101);
			shortVideoInfo.setMusicInfo(null);
			RecorderAPIImpl.startActivityForResult(context, new Intent(context, MixRecordActivity.class));
		} else {
			Log.e(TAG, "goCollage: modeList is null");
			result = false;
		}
		return result;
	}

	/**
	 * Returns true only when onCollage accepts and context is non-null. The max and the cleared
	 * fields are written before the context check, so they change even when nothing is launched.
	 * When context is non-null, mode and collageInfo must not be null because both are
	 * dereferenced.
	 */
	public static boolean gotoPart(Context context, int mixId, String gid, int mHostId, ModeInfo mode, CollageInfo collageInfo, CRHosterInfo crHostInfo, int max) {
		boolean result = false;
		if (RecorderAPIImpl.getInstance().onCollage(context, null)) {
			RecorderAPIImpl.getInstance().setCollageSettingMax(max);
			ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
			shortVideoInfo.setMax(max);
			shortVideoInfo.setMixInfos(null);
			shortVideoInfo.setClipVideos(null);
			shortVideoInfo.setEditingVideoPath(null);
			shortVideoInfo.setEditingReverseVideoPath(null);
			shortVideoInfo.setChallengeBaseInfo(null);
			shortVideoInfo.setCRHosterInfo(crHostInfo);
			if (context != null) {
				Intent intent = new Intent(context, MixRecordActivity.class);
				// Host and mix ids become slot positions; an id not found in the mode falls back
				// to slot 0.
				int mHostIndex = getJoinIndex(mHostId, mode);
				int mMixIndex = getJoinIndex(mixId, mode);
				// The collage's private flag picks between the private and open invite constants.
				shortVideoInfo.iniCollagetInfo(gid, false, false, mode.getId(), mHostIndex, mMixIndex, true, max, collageInfo.isPrivate() ? ShortVideoInfoImpl.CR_PRIVATE_INVITE : ShortVideoInfoImpl.CR_OPEN_INVITE);
				shortVideoInfo.setInvitedFriendArr(null);
				shortVideoInfo.setCollageInfo(collageInfo);
				RecorderAPIImpl.startActivityForResult(context, intent);
				result = true;
			}
		}
		return result;
	}

	/**
	 * Linear search by id. It returns 0 for a null mode, a null or empty list, or an unmatched id,
	 * so 0 cannot tell "first slot" from "not found".
	 */
	private static int getJoinIndex(int mixId, ModeInfo mode) {
		int result = 0;
		if (mode != null) {
			List<IMixInfo> list = mode.getList();
			if (list != null) {
				int len = list.size();
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						IMixInfo iMixInfo = list.get(i);
						if (iMixInfo.getId() == mixId) {
							result = i;
							break;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Rejects a null context or an empty userId or collageId by calling cb at once. Otherwise the
	 * loading dialog is cancelled inside the listener, and a true result continues to
	 * gotoMixRecord using craInfo's title and time limit. craInfo must therefore be non-null
	 * whenever result is true.
	 */
	public static void gotoCollageRelease(final Context context, String userId, final String collageId, final IGotoReleaseCallBack cb) {
		if (context != null && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(collageId)) {

			new RCollageHandler(context, userId, collageId, new RCollageHandler.IRCollageListener() {

				@Override
				public void onSuccess(boolean result, CRInfo craInfo, CollageInfo collageInfo, ModeInfo mode) {
					SysAlertDialog.cancelLoadingDialog();
					if (result) {
						MixRecordUtil.gotoMixRecord(context, collageInfo, mode, collageId, craInfo.getTitle(), craInfo.getTimelimit());
					} else {
						if (cb != null) {
							cb.onFailed();
						}
					}

				}
			}, true);
		} else {
			if (cb != null) {
				cb.onFailed();
			}
		}
	}

	/**
	 * Like gotoPart, but the slots are fixed at 0 and 0, the two flags are true, and a title is
	 * stored. Only the settings max is set; the caller ignores the returned flag.
	 */
	private static boolean gotoMixRecord(Context context, CollageInfo collageInfo, ModeInfo mode, String collageId, String title, int collageMax) {
		boolean r = false;
		if (RecorderAPIImpl.getInstance().onCollage(context, null)) {
			ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
			RecorderAPIImpl.getInstance().setCollageSettingMax(collageMax);
			shortVideoInfo.setMixInfos(null);
			shortVideoInfo.setClipVideos(null);
			shortVideoInfo.setEditingVideoPath(null);
			shortVideoInfo.setEditingReverseVideoPath(null);
			shortVideoInfo.setChallengeBaseInfo(null);
			shortVideoInfo.iniCollagetInfo(collageId, true, true, mode.getId(), 0, 0, false, collageMax, collageInfo.isPrivate() ? ShortVideoInfoImpl.CR_PRIVATE_INVITE : ShortVideoInfoImpl.CR_OPEN_INVITE);
			shortVideoInfo.setInvitedFriendArr(null);
			shortVideoInfo.setTitle(title);
			shortVideoInfo.setCollageInfo(collageInfo);
			Intent intent = new Intent(context, MixRecordActivity.class);
			RecorderAPIImpl.startActivityForResult(context, intent);
			r = true;
		}
		return r;
	}

	/**
	 * Rect values are compared as fractions of the frame. A slot taller than 0.9 centres the view;
	 * otherwise a slot starting above 0.1 anchors it to the bottom, else to the top. For example,
	 * top 0.0 with height 0.5 gives bottom-centre.
	 */
	static LayoutParams fixGalleryLayoutParams(RectF mPosRect) {
		LayoutParams lpPicture = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (mPosRect.height() > 0.9f) {
			lpPicture.gravity = Gravity.CENTER;
		} else if (mPosRect.top < 0.1f) {
			lpPicture.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		} else {
			lpPicture.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		}
		return lpPicture;
	}

	/**
	 * Uses the same thresholds as fixGalleryLayoutParams but pins the view to the left edge.
	 */
	public static LayoutParams fixEditLayoutParams(RectF mPosRect) {
		LayoutParams lpPicture = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (mPosRect.height() > 0.9f) {
			lpPicture.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		} else if (mPosRect.top < 0.1f) {
			lpPicture.gravity = Gravity.LEFT | Gravity.BOTTOM;
		} else {
			lpPicture.gravity = Gravity.LEFT | Gravity.TOP;
		}
		return lpPicture;
	}

	/**
	 * Uses the same thresholds again, pinned to the right edge.
	 */
	static LayoutParams fixDeleteLayoutParams(RectF mPosRect) {
		LayoutParams lpPicture = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (mPosRect.height() > 0.9f) {
			lpPicture.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		} else if (mPosRect.top < 0.1f) {
			lpPicture.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		} else {
			lpPicture.gravity = Gravity.RIGHT | Gravity.TOP;
		}
		return lpPicture;
	}

	static void onRecordBegin(Context context, float mCurrentSpeed) {
		CRMusicPlayerHandler.onRecordBegin(context, mCurrentSpeed);
	}

	public static void stopRecord() {
		CRMusicPlayerHandler.stopRecord();
	}

	static void recycle() {
		CRMusicPlayerHandler.recycle();
	}

	/**
	 * Matches slots by geometry rather than id. It finds the first entry whose rect centre exactly
	 * equals, as floats, the centre of the rect CollageModeHandler returns for mixId. An empty
	 * list or no match gives 0.
	 */
	static int getJoinIndex(int mixId, List<IMixInfo> list) {
		int result = 0;
		int count = list.size();
		for (int i = 0; i < count; i++) {
			IMixInfo rectIMixInfo = CollageModeHandler.getInstance().getRectIMixInfo(mixId, list);
			RectF mRectF1 = rectIMixInfo.getRectF();
			RectF mRectF2 = list.get(i).getRectF();
			if (mRectF1.centerX() == mRectF2.centerX() && mRectF1.centerY() == mRectF2.centerY()) {// 找到该混合的id
				result = i;
				break;
			}
		}

		return result;
	}

	/**
	 * Returns the video rect of the preview at position mJoiner, or null when mJoiner is negative
	 * or not below the list size.
	 */
	static RectF getJoinerRectF(int mJoiner, ArrayList<VideoPreviewLayout> listPreview) {

		RectF r = null;
		int count = listPreview.size();
		for (int i = 0; i < count; i++) {
			VideoPreviewLayout layout = listPreview.get(i);
			if (i == mJoiner) {
				r = layout.getVideoRectF();
				break;
			}
		}

		return r;
	}

	/**
	 * Builds cumulative end times in milliseconds, one per clip, each converted by Utils.s2ms. If
	 * two clips convert to 2500 and 3000, the result is [2500, 5500]. It returns null for a null
	 * mixInfo or an empty or null clip list.
	 */
	static int[] getMixLines(MixInfo mixInfo) {
		int[] result = null;
		if (mixInfo != null) {
			List<ClipVideoInfo> list = mixInfo.getClipList();
			if (list != null && list.size() > 0) {
				int count = list.size();
				result = new int[count];
				int total = 0;
				for (int i = 0; i < count; i++) {
					total += Utils.s2ms(list.get(i).getDisplayDuration());
					result[i] = total;
				}
			}
		}
		return result;
	}

	/**
	 * An id of 0 is never searched and yields -1, the same value as an id that no preview holder
	 * carries.
	 */
	static int getMixHolderIndex(int id, ArrayList<VideoPreviewLayout> listPreview) {
		int result = -1;
		if (id != 0) {
			int count = listPreview.size();
			for (int i = 0; i < count; i++) {
				VideoPreviewLayout previewLayout = listPreview.get(i);
				int mixId = previewLayout.getHolder().getMixId();
				if (mixId == id) {
					result = i;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Builds a fixed two-slot mode split into left and right halves, with coordinates as fractions
	 * of the frame. If parsing fails, the mode is still returned but without its slot list.
	 */
	static ModeInfo createCollageMode() {
		String content = "[{\"index\":0,\"bottom\":1.0,\"left\":0.0,\"right\":0.5,\"top\":0.0},{\"index\":1,\"bottom\":1.0,\"left\":0.5,\"right\":1.0,\"top\":0.0}]";// 左右

		ModeInfo mode = new ModeInfo(0, "", 2, "", "");
		try {
			mode.setList(CollageModeHandler.parseMixList(new JSONArray(content)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mode;
	}

	/**
	 * Launches CPRecordActivity with a local media file already placed in one slot and marked as
	 * downloaded, so the user records into the other slot. The maximum is fixed at 15, and the
	 * result is true only when onCollage accepts and context is non-null.
	 */
	public static boolean gotoPart2(Context context, String mediaPath) {

		boolean result = false;
		if (RecorderAPIImpl.getInstance().onCollage(context, null)) {

			int max = 15;
			RecorderAPIImpl.getInstance().setCollageSettingMax(max);
			ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
			shortVideoInfo.setMax(max);
			shortVideoInfo.setMixInfos(null);
			shortVideoInfo.setClipVideos(null);
			shortVideoInfo.setEditingVideoPath(null);
			shortVideoInfo.setEditingReverseVideoPath(null);
			shortVideoInfo.setChallengeBaseInfo(null);
			CollageInfo collageInfo = new CollageInfo();
			collageInfo.setDownSuccess(true);
			ArrayList<CollageMixInfo> arrayList = new ArrayList<>();
			ModeInfo mode = createCollageMode();
			// The lookup uses 1, matching the right-half entry whose JSON index is 1; its rect
			// becomes the position of the supplied media.
			IMixInfo rectIMixInfo = mode.getIMixInfo(1);
			CollageMixInfo info = new CollageMixInfo(rectIMixInfo.getRectF(), "", "", "", true);
			info.setLocalPath(mediaPath);
			arrayList.add(info);
			collageInfo.setArrayList(arrayList);
			if (context != null) {
				Intent intent = new Intent(context, CPRecordActivity.class);
				// Host index 1 points at the pre-filled media slot and mix index 0 at the left
				// slot, with the open invite type.
				shortVideoInfo.iniCollagetInfo("", false, false, mode.getId(), 1, 0, true, max, ShortVideoInfoImpl.CR_OPEN_INVITE);
				shortVideoInfo.setInvitedFriendArr(null);
				shortVideoInfo.setCollageInfo(collageInfo);
				RecorderAPIImpl.startActivityForResult(context, intent);
				result = true;
			}
		}
		return result;

	}
}
