/*
 * Stand-in for MobSDK (com.mob, Mob's own repository; not served by Maven Central): the Mob services behind
 * ShareSDK/SMSSDK cannot be had, so init only keeps the context.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx != null ? ctx.getApplicationContext() : null;
    }
}
