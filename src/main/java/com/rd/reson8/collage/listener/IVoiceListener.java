package com.rd.reson8.collage.listener;

/**
 * 原声和效果声控制回调
 */
public interface IVoiceListener {
    /**
     * 返回菜单
     */
    void onBackVoice();

    /**
     * 确定按钮
     */
    void onSure();

    /**
     * music
     *
     * @param nVoice
     */
    void onMusic(int nVoice);

    /**
     * original
     *
     * @param nVoice
     */
    void onOriginal(int nVoice);
}
