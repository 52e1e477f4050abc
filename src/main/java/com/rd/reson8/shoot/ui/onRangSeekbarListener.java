/*
 * Declares three callbacks, each receiving a current time plus left and right range bounds as
 * longs.
 */
package com.rd.reson8.shoot.ui;

public interface onRangSeekbarListener {

        public void onRangbarChanging(long currentTime, long leftTime, long rightTime);

        public void onRangBarStart(long currentTime, long leftTime, long rightTime);

        public void onRangBarChanged(long currentTime, long leftTime, long rightTime);

}
