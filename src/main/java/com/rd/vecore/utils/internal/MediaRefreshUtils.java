/*
 * Copies a media object's current alpha and show-rect position onto the image objects bound to it,
 * then rebuilds them. A single bound object takes precedence over the list; the list is used only
 * when the single object is null.
 */
package com.rd.vecore.utils.internal;

import android.graphics.Rect;
import android.graphics.RectF;

import com.rd.vecore.models.MediaObject;
import com.rd.xpk.editor.modal.ImageObject;

import java.util.List;

/**
 * 素材刷新Business
 */
public class MediaRefreshUtils {
	private static String TAG = "MediaRefreshUtils";

	public static void refresh(MediaObject mediaObject, ImageObject bindedImageObject, List<ImageObject> bindedImageList) {
		if (bindedImageObject != null) {
			//刷新透明度
			ApplyTimeEffectHandler.setAlpha(mediaObject, bindedImageObject);
		} else if (bindedImageList != null) {
			for (ImageObject object : bindedImageList) {
				//刷新透明度
				ApplyTimeEffectHandler.setAlpha(mediaObject, object);
			}
		}

		RectF reat = mediaObject.getShowRectF();
		// The position update runs only for a non-empty show rect, and only the single bound
		// object receives it.
		Rect sceneRect = mediaObject.getInternalObj().getSceneRect();
		if (!reat.isEmpty()) {
			if (bindedImageObject != null) {
				//位置
				ApplyTimeEffectHandler.fixMediaShowRect(mediaObject, bindedImageObject, mediaObject.getInternalObj().isCombinationMode(), sceneRect);
			} else if (bindedImageList != null) {
				for (ImageObject object : bindedImageList) {

				}
			}

		}

		// Rebuild comes last, after the alpha and position have been set.
		if (bindedImageObject != null) {
			bindedImageObject.rebuild(true);
		} else if (bindedImageList != null) {
			for (ImageObject object : bindedImageList) {
				object.rebuild(true);
			}
		}
	}

}
