/*
 * Holds the views of one mix slot (add, gallery, delete, edit, shadow and the drag-zoom image)
 * together with the MixInfo bound to it and an integer id. Apart from the setters storing what
 * they are given, it has no behaviour. Callers fill it in and read it back.
 */
package com.rd.reson8.collage.utils;

import android.view.View;
import android.widget.ImageView;

import com.rd.reson8.collage.widget.DragZoomImageView;
import com.rd.reson8.shoot.model.MixInfo;

public class MixItemHolder {
    private int mixId;// 唯一id
    private ImageView btnAdd;// 添加
    private View btnGallery;
    private ImageView btnDelete;// 删除
    private ImageView btnEdit;// 编辑
    private ImageView mShadowView;//阴影
    private DragZoomImageView mDragZoomImageView;// imageview
    private MixInfo iBindMix;// 一个mix

    /**
     * An int field, so the id is 0 until setMixId is called.
     */
    public int getMixId() {
        return mixId;
    }

    public void setMixId(int mixId) {
        this.mixId = mixId;
    }

    public ImageView getBtnAdd() {
        return btnAdd;
    }

    public void setBtnAdd(ImageView btnAdd) {
        this.btnAdd = btnAdd;
    }

    public View getBtnGallery() {
        return btnGallery;
    }

    public void setBtnGallery(View btnGallery) {
        this.btnGallery = btnGallery;
    }

    public ImageView getBtnDelete() {
        return btnDelete;
    }

    public void setBtnDelete(ImageView btnDelete) {
        this.btnDelete = btnDelete;
    }

    public ImageView getBtnEdit() {
        return btnEdit;
    }

    public void setBtnEdit(ImageView btnEdit) {
        this.btnEdit = btnEdit;
    }

    public DragZoomImageView getDragZoomImageView() {
        return mDragZoomImageView;
    }

    public void setDragZoomImageView(DragZoomImageView dragZoomImageView) {
        this.mDragZoomImageView = dragZoomImageView;
    }

    public MixInfo getBindMix() {
        return iBindMix;
    }

    /**
     * Stores the reference passed in, so changes made through getBindMix act on the caller's
     * object.
     */
    public void setBindMix(MixInfo iBindMix) {
        this.iBindMix = iBindMix;
    }

    public ImageView getShadowView() {
        return mShadowView;
    }

    public void setShadowView(ImageView shadowView) {
        this.mShadowView = shadowView;
    }
}
