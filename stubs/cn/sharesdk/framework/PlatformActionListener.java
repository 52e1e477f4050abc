/*
 * Stand-in for ShareSDK (cn.sharesdk, Mob's own repository; not served by Maven Central). Sign-in and sharing
 * go to the platforms' apps, which are not there: every action answers through the listener the app hands in
 * with an error, as ShareSDK does when the platform's app is absent. No account is ever made up.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
