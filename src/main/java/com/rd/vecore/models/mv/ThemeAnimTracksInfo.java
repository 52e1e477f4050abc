/*
 * Parses a theme's animation-track JSON into keyframes and turns each consecutive pair into a MOVE
 * animation effect. parse converts seconds to milliseconds and builds one TrackInfo per track.
 * toMediaObjects takes a filter code from the theme's effects, then walks the keyframes pairwise,
 * so n tracks yield at most n-1 effects.
 */
package com.rd.vecore.models.mv;

import android.graphics.RectF;
import android.text.TextUtils;

import com.rd.xpk.editor.modal.AnimationEffects;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ThemeAnimTracksInfo {
	public static final String TYPE_SCROLL = "scroll";
	public static final String TYPE_NORMAL = "normal";
	final int width, height;
	final int duration;
	final String type;
	final int begintime;
	final List<TrackInfo> trackInfoList;
	int filterType;

	private ThemeAnimTracksInfo(int begintime, int duration, int width,
			int height, String type, List<TrackInfo> trackInfoList) {
		this.begintime = begintime;
		this.duration = duration;
		this.width = width;
		this.height = height;
		this.type = TextUtils.isEmpty(type) ? TYPE_NORMAL : type;
		this.trackInfoList = trackInfoList;

	}

	/**
	 * Returns null rather than an empty list when there are no tracks.
	 */
	public List<M> toMediaObjects(ThemeInfo ti) {
		if (trackInfoList.size() > 0) {
			List<M> list = new ArrayList<M>();
			// Stays 0 unless the first effect whose filter type is buildin supplies a code.
			int nFilterType = 0;
			for (ThemeEffectInfo tei : ti.getEffects()) {
				if (ThemeEffectInfo.FILTER_TYPE_BUILDIN
						.equalsIgnoreCase(tei.getFilterType())) {
					nFilterType = tei.getBuildInFilterInt();
					break;
				}
			}

			for (int nTmp = 0; nTmp < trackInfoList.size(); nTmp++) {
				if ((nTmp + 1) < trackInfoList.size()) {
					// A pair is skipped when its later keyframe's time point is not positive, and
					// the last keyframe only ever serves as an end.
					if (trackInfoList.get(nTmp + 1).timePoint > 0) {
						TrackInfo tiStart = trackInfoList.get(nTmp);
						TrackInfo tiEnd = trackInfoList.get(nTmp + 1);
						// Both ends are capped at duration, then offset by begintime: begintime
						// 2000, duration 5000 and time points 3000 and 8000 give 5000 to 7000.
						final AnimationEffects animationEx = new AnimationEffects(
								VisualM.AnimationType.MOVE, begintime+
								Math.min(tiStart.timePoint, duration),begintime+
								Math.min(tiEnd.timePoint, duration));
						// clipRectangle exists only on keyframes whose sw and sh both exceed 1, so
						// either side may be null here.
						animationEx.setShowRectangle(tiStart.showRectangle,
								tiEnd.showRectangle);
						animationEx.setClipRectangle(tiStart.clipRectangle,
								tiEnd.clipRectangle);
						animationEx.setFilterType(nFilterType);
						animationEx.setFadeInOut(tiStart.fadeIn, tiEnd.fadeOut);
						list.add(animationEx);
					}
				}
			}
			return list;
		}
		return null;
	}

	private static class TrackInfo {
		int timePoint, cx, cy, fadeIn, fadeOut;
		float x, y, sw, sh;
		RectF showRectangle,clipRectangle;
		

		static TrackInfo parse(int width, int height, JSONObject joTrackInfo)
				throws JSONException {
			TrackInfo ti = new TrackInfo();
			ti.timePoint = (int) (joTrackInfo.getDouble("tp") * 1000);
			// Centers the coordinates, so an x of 360 on a 720-wide frame becomes 0.
			ti.x = (float) joTrackInfo.getDouble("x") - width / 2f;
			ti.y = (float) joTrackInfo.getDouble("y") - height / 2f;

			ti.cx = joTrackInfo.getInt("cx");
			ti.cy = joTrackInfo.getInt("cy");

			ti.sw = (float) joTrackInfo.getDouble("sw");
			ti.sw = (ti.sw == 0f ? 1f : ti.sw);
			ti.sh = (float) joTrackInfo.getDouble("sh");
			ti.sh = (ti.sh == 0f ? 1f : ti.sh);

			ti.showRectangle = new RectF(ti.x, ti.y, ti.x + width,
					ti.y + height);
			// Zoom in: the clip is the full frame scaled by 1/sw and 1/sh about (cx, cy), so a
			// 100x100 frame at scale 2 about (50, 50) gives 25..75, stored as 0.25..0.75.
			if (ti.sw > 1 && ti.sh > 1) {// 只处理大于1情况
				RectF rectOriginal = new RectF(0, 0, width, height);
				ti.clipRectangle = new RectF(rectOriginal);
				// The matrix is shared through MVUtil, so it is reset before each setScale.
				MVUtil.getInstance().matrix.reset();
				MVUtil.getInstance().matrix.setScale(1 / ti.sw, 1 / ti.sh, ti.cx, ti.cy);
				MVUtil.getInstance().matrix.mapRect(ti.clipRectangle, rectOriginal);

				ti.clipRectangle.left = ti.clipRectangle.left / width;
				ti.clipRectangle.right = ti.clipRectangle.right / width;
				ti.clipRectangle.top = ti.clipRectangle.top / height;
				ti.clipRectangle.bottom = ti.clipRectangle.bottom / height;
			} else if (ti.sw != 1 || ti.sh != 1){//其它情况，只处理showRect
				RectF rectOriginal = new RectF(ti.showRectangle);
				MVUtil.getInstance().matrix.reset();
				MVUtil.getInstance().matrix.setScale(ti.sw, ti.sh, ti.cx, ti.cy);
				MVUtil.getInstance().matrix.mapRect(ti.showRectangle, rectOriginal);
			}
			ti.showRectangle.left = ti.showRectangle.left / width;
			ti.showRectangle.right = ti.showRectangle.right / width;
			ti.showRectangle.top = ti.showRectangle.top / height;
			ti.showRectangle.bottom = ti.showRectangle.bottom / height;

			ti.fadeIn = (int) (joTrackInfo.getDouble("fi") * 1000);
			ti.fadeOut = (int) (joTrackInfo.getDouble("fo") * 1000);
			return ti;
		}

	}

	/**
	 * Any missing or mistyped key, even in a single track, makes this return null because the
	 * JSONException is caught.
	 */
	public static ThemeAnimTracksInfo parse(JSONObject joAnimTracks) {
		ThemeAnimTracksInfo info = null;
		try {
			JSONArray jaTracks = joAnimTracks.getJSONArray("tracks");
			int width = joAnimTracks.getInt("w");
			int height = joAnimTracks.getInt("h");
			List<TrackInfo> trackInfoList = new ArrayList<TrackInfo>();
			for (int nTmp = 0; jaTracks != null && nTmp < jaTracks.length(); nTmp++) {
				TrackInfo trackInfo = TrackInfo.parse(width, height, 
						jaTracks.getJSONObject(nTmp));
				if (trackInfo != null)
					trackInfoList.add(trackInfo);
			}
			info = new ThemeAnimTracksInfo(
					(int) (joAnimTracks.getDouble("begintime") * 1000),
					(int) (joAnimTracks.getDouble("duration") * 1000),
					width, height,joAnimTracks.getString("type"), trackInfoList);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return info;

	}
}
