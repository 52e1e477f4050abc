/*
 * Builds and shows a plain Dialog that holds a freshly inflated music list layout, and returns it
 * so the caller can dismiss it.
 */
package com.rd.reson8.ui.hMusic;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.reson8.R;

/**
 * 音乐分类列表弹窗
 */

public class PopWindMusicHandler {

    public static Dialog onFenleiDialog(Context mContext, String id) {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        View _view = LayoutInflater.from(mContext).inflate(R.layout.music_detail_list_layout, null);
        final Dialog _dialog = new Dialog(mContext);
        _dialog.setContentView(_view);
        _dialog.show();
        return _dialog;
    }

}
