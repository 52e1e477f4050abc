/*
 * Stand-in for the visibility utilities of waynell VideoListPlayer (com.waynell.videolist, not published on
 * Maven Central): written from the app's callers, only the members the app uses.
 */
package com.waynell.videolist.visibility.scroll;

import com.waynell.videolist.visibility.items.ListItem;

/** Gives the list items by adapter position (null where a position holds no ListItem). */
public interface ItemsProvider {

    ListItem getListItem(int position);

    int listItemSize();
}
