/*
 * Performs one-time IM SDK setup: disables auto reporting, initializes the SDK and group settings,
 * then installs TCLoginMgr's status listener, guarded by a static flag.
 */
package com.rd.reson8.tcloud.im;

import android.content.Context;

import com.tencent.TIMGroupSettings;
import com.tencent.TIMManager;

/**
 * 初始化 IMSDK，并注册登录状态监听，只执行一次。
 */
public class TCIMInitMgr {
	private static boolean isSDKInit = false;

	public static void initialize(Context context){
		if(isSDKInit){
			return;
		}
		TIMManager.getInstance().disableAutoReport();
		TIMManager.getInstance().init(context);
		TIMManager.getInstance().initGroupSettings(new TIMGroupSettings());
		TCLoginMgr.getInstance().initialize(context);
		isSDKInit = true;
	}
}
