/*
 * Shows the recorder's "more" popup menu below an anchor view and routes taps on its buttons. show
 * inflates the layout at full screen width, attaches one shared click listener to all five
 * buttons, and sets the starting state of the music and flash buttons. A tap first closes the
 * popup. It then either forwards to the IRecorderMenu callback or toggles the flash in place. The
 * popupWindow field is the only view state; it is nulled on tap, on back and on dismiss, so
 * onBackpressed can tell whether a menu is open.
 */
package com.rd.reson8.shoot.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rd.lib.utils.CoreUtils;
import com.rd.recorder.api.RecorderCore;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.listener.IRecorderMenu;

public class CameraMenuHandler {
    private Context mContext;
    private IRecorderMenu mIRecordMenuMore;
    /**
     * Non-null only while the menu is showing.
     */
    private PopupWindow popupWindow;

    public CameraMenuHandler(Context context, IRecorderMenu iRecordMenuMore) {
        this.mContext = context;
        this.mIRecordMenuMore = iRecordMenuMore;
    }

    /**
     * 菜单点击响应
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The popup is closed before any action is dispatched, so every button, the flash
            // toggle included, also closes the menu.
            int id = v.getId();
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            // Music, delay, filter and face-prop taps are forwarded only when a callback was
            // supplied; with a null callback these taps just close the menu.
            if (id == R.id.ivRecorderMusic) {
                //背景音乐
                if (mIRecordMenuMore != null) {
                    mIRecordMenuMore.onMusicTrim();
                }
            } else if (id == R.id.btnRecorderDelay) {
                //延迟
                if (mIRecordMenuMore != null) {
                    mIRecordMenuMore.onDelay();
                }

            } else if (id == R.id.ivRecorderFilter) {
                //滤镜
                if (mIRecordMenuMore != null) {
                    mIRecordMenuMore.onFilter();
                }

            } else if (id == R.id.btnRecorderFlash) {
                //闪光灯设置
                RecorderCore.setFlashMode(!RecorderCore.getFlashMode());
                // After the flash state is flipped, the button icon is redrawn to match; on the
                // front camera the button is disabled instead.
                checkFlashMode((TextView) v);
            } else if (id == R.id.btnRecorderFaceu) {
                //人脸道具
                if (mIRecordMenuMore != null) {
                    mIRecordMenuMore.onFaceu();
                }
            }

        }
    };
    private String TAG=CameraMenuHandler.class.getSimpleName();
    /**
     * 显示popwindow 菜单，
     *
     * @param layoutMenu
     * @param nMenuInt   菜单个数
     */
    public void show(View layoutMenu, int nMenuInt) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.record_menu_more_layout,
                null);
        CoreUtils.dpToPixel(25.0F);
        ImageView dropdown = (ImageView) popView.findViewById(R.id.dropdown);
        int width = CoreUtils.getMetrics().widthPixels;
        popupWindow = new PopupWindow(popView,
                width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView btnMusic = (TextView) popView.findViewById(R.id.ivRecorderMusic);

        btnMusic.setOnClickListener(mOnClickListener);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dropdown.getLayoutParams();
        // The margin is half of one menu slot, using integer division; for example, width 1080 and
        // 4 menus give 1080 / 4 / 2 = 135 pixels from the right edge.
        layoutParams.rightMargin = width / nMenuInt / 2;
        dropdown.setLayoutParams(layoutParams);

        // The music button must be enabled or disabled before the menu appears, because its state
        // depends on the current recording.
        checkBtnMusic(btnMusic);

        popView.findViewById(R.id.btnRecorderDelay).setOnClickListener(mOnClickListener);
        popView.findViewById(R.id.ivRecorderFilter).setOnClickListener(mOnClickListener);
        popView.findViewById(R.id.btnRecorderFaceu).setOnClickListener(mOnClickListener);

        TextView btnFlashModeCtrl = (TextView) popView.findViewById(R.id.btnRecorderFlash);
        btnFlashModeCtrl.setOnClickListener(mOnClickListener);

        checkFlashMode(btnFlashModeCtrl);

        // A transparent ColorDrawable is set as the popup background.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAsDropDown(layoutMenu);

        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {//适配部分虚拟按键手机
                // Clears the field on every dismissal route, so onBackpressed returns false
                // afterwards. On an Activity whose device shows a virtual navigation bar, the bar
                // is hidden again.
                popupWindow = null;
                if (mContext instanceof Activity) {
                    if (CoreUtils.checkDeviceVirtualBar(mContext)) {
                        CoreUtils.hideVirtualBar((Activity) mContext);
                    }
                }
            }
        });
    }

    /**
     * 捕获back
     *
     * @return true 表示已处理，false表示未处理
     */
    public boolean onBackpressed() {
        // Returns true only when a menu was open and has just been closed, so the caller can
        // consume the back press.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            return true;
        }
        return false;
    }

    /**
     * 支持背景音乐，并且没有已录制好的视频
     *
     * @param btnMusic false 表示无背景音乐或者不支持背景音乐
     */
    private void checkBtnMusic(TextView btnMusic) {
        if (btnMusic != null) {
            // Enabled only when the short video's music exists and no clip has been recorded yet;
            // for example, a single recorded clip disables it.
            boolean isSupportMusic = RecorderAPIImpl.getInstance().existsMusic(RecorderAPIImpl.getInstance().getShortVideoInfo().getMusicInfo()) ? RecorderAPIImpl.getInstance().getClipVideos().size() < 1 : false;
            btnMusic.setEnabled(isSupportMusic);
        }
    }

    /**
     * 检查闪光灯模式显示
     *
     * @param btnFlashModeCtrl
     */
    private void checkFlashMode(TextView btnFlashModeCtrl) {
        if (btnFlashModeCtrl != null) {
            // On the front camera the flash button is disabled and its icon is left as it is. The
            // camera facing is saved to RecorderAppConfig in both branches.
            boolean isFaceFront = RecorderCore.isFaceFront();
            if (isFaceFront) {
                btnFlashModeCtrl.setEnabled(false);
                RecorderAppConfig.getIntance().saveCameraFront(true);
            } else {
                btnFlashModeCtrl.setEnabled(true);
                RecorderAppConfig.getIntance().saveCameraFront(false);
                boolean flashMode = RecorderCore.getFlashMode();
                if (flashMode) {
                    btnFlashModeCtrl.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.btn_flash_open, 0, 0);
                } else {
                    btnFlashModeCtrl.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.btn_flash_close, 0, 0);
                }
            }
        }
    }

}
