/*
 * Stand-in for the visibility utilities of waynell VideoListPlayer (com.waynell.videolist, not published on
 * Maven Central): written from the app's callers, only the members the app uses.
 */
package com.waynell.videolist.visibility.scroll;

import android.view.View;

/** Maps between the visible child views and adapter positions. */
public interface ItemsPositionGetter {

    View getChildAt(int position);

    int indexOfChild(View view);

    int getChildCount();

    int getLastVisiblePosition();

    int getFirstVisiblePosition();
}
