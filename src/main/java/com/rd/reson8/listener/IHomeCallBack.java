package com.rd.reson8.listener;

import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;

import java.util.List;

/**
 * What the home list's video items ask of the page that shows them (HomePageFragment).
 */
public interface IHomeCallBack {

    /**
     * The items already loaded, for the full-screen player to page through.
     */
    List<VariousDataItem> getCacheData();

    /**
     * Whether the list is the main screen's home tab (not a player opened from it).
     */
    boolean isMainUI();

    /**
     * Starts a collage with the video at path.
     */
    void onCollage(String path);

    /**
     * The item at position was deleted: take it out of the list.
     */
    void onDelete(int position, AbstractItemHolder holder);
}
