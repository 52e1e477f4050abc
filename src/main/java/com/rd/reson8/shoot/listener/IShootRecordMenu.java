/*
 * Record-screen menu callbacks for beauty, face-lift and big-eye; the Sure variants pass the
 * chosen float progress.
 */
package com.rd.reson8.shoot.listener;

/** 拍摄界面菜单回调 */
public interface IShootRecordMenu extends  IFURenderer {

    void onRecordBeautyClick();

    void onFaceLiftClick();

    void onBigEyeClick();

    void onFaceLiftSure(float progress);

    void onBigEyeSure(float progress);
}
