/*
 * Pairs a VariousMusicDataType with a payload and an optional nested item of the same family, in
 * the same shape as VariousDataItem but for the music types. Nothing here parses backend data.
 */
package com.rd.reson8.backend.model;

import java.util.List;

/**
 * fragmentTab的Adapter中的item的base
 */

public class VariousMusicDataItem<T, SUB_T extends VariousMusicDataItem> {

    private final VariousMusicDataType mType;
    private T mData;
    private SUB_T mSubData;

    public VariousMusicDataItem(VariousMusicDataType type, T data) {
        this(type, data, null);
    }

    public VariousMusicDataItem(VariousMusicDataType type, T data, SUB_T subData) {
        mType = type;
        mData = data;
        mSubData = subData;
    }

    public VariousMusicDataType getType() {
        return mType;
    }

    public T getData() {
        return mData;
    }

    public SUB_T getSubData() {
        return mSubData;
    }

    /**
     * Wraps a list of any element type, and its nested item stays null.
     */
    public static class MusicItemList<T> extends VariousMusicDataItem<List<T>, VariousMusicDataItem> {

        public MusicItemList(VariousMusicDataType type, List<T> data) {
            super(type, data);
        }
    }
}
