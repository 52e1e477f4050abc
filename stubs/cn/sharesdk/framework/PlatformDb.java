/*
 * Stand-in for ShareSDK (cn.sharesdk, Mob's own repository; not served by Maven Central). Sign-in and sharing
 * go to the platforms' apps, which are not there: every action answers through the listener the app hands in
 * with an error, as ShareSDK does when the platform's app is absent. No account is ever made up.
 */
package cn.sharesdk.framework;

/** What a platform knows of its signed-in user: nothing, since no one can sign in. */
public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
