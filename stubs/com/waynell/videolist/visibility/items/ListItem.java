/*
 * Stand-in for the visibility utilities of waynell VideoListPlayer (com.waynell.videolist, not published on
 * Maven Central): written from the app's callers, only the members the app uses.
 */
package com.waynell.videolist.visibility.items;

import android.view.View;

/** A list item that can be the one active (playing) item of the list. */
public interface ListItem {

    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
