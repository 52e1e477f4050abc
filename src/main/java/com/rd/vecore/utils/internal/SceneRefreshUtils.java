/*
 * Refreshes a scene only by calling scene.getExtScene(), and discards the result.
 */
package com.rd.vecore.utils.internal;

import com.rd.vecore.models.Scene;

/**
 * 场景刷新Business
 */

public class SceneRefreshUtils {

	public static void refresh(Scene scene){
		scene.getExtScene();
	}

}
