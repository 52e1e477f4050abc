/*
 * A static, process-wide registry of theme observers: BaseActivity registers during creation and
 * unregisters on destroy. notifyByThemeChanged pushes the new mode to every registered observer.
 */
package com.rd.reson8.common;

import com.rd.reson8.common.listener.ThemeChangeObserver;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager {
    private static List<ThemeChangeObserver> mThemeChangeObserverStack;

    private static List<ThemeChangeObserver> obtainThemeChangeObserverStack() {
        // The list is created lazily on first use.
        if (mThemeChangeObserverStack == null) {
            mThemeChangeObserverStack = new ArrayList();
        }
        return mThemeChangeObserverStack;
    }

    public static void registerObserver(ThemeChangeObserver themeChangeObserver) {
        // Null and duplicate observers are ignored, so each observer is notified once per change.
        if (themeChangeObserver != null && !obtainThemeChangeObserverStack().contains(themeChangeObserver)) {
            obtainThemeChangeObserverStack().add(themeChangeObserver);
        }
    }

    public static void unregisterObserver(ThemeChangeObserver themeChangeObserver) {
        if (themeChangeObserver != null && obtainThemeChangeObserverStack().contains(themeChangeObserver)) {
            obtainThemeChangeObserverStack().remove(themeChangeObserver);
        }
    }

    public static void notifyByThemeChanged(boolean isNightMode) {
        for (ThemeChangeObserver themeChangeObserver : obtainThemeChangeObserverStack()) {
            // Each observer applies the theme before its change hook runs.
            themeChangeObserver.switchCurrentTheme(isNightMode);
            themeChangeObserver.notifyByThemeChanged(isNightMode);
        }
    }
}
