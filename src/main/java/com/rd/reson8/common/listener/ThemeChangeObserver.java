package com.rd.reson8.common.listener;

/**
 * Implemented by screens that react when the app theme changes.
 */
public interface ThemeChangeObserver {

	/**
	 * 通知界面更新主题色
	 * @param refreshUIonly 是当前界面是否刷新UI
	 */
	void notifyByThemeChanged(boolean refreshUIonly);
	
	/**
	 * 需要手动切换当前主题背景
	 * @param need
	 */
	void switchCurrentTheme(boolean need);
}
