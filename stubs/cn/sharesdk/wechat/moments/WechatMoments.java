/*
 * Stand-in for ShareSDK (cn.sharesdk, Mob's own repository; not served by Maven Central). Sign-in and sharing
 * go to the platforms' apps, which are not there: every action answers through the listener the app hands in
 * with an error, as ShareSDK does when the platform's app is absent. No account is ever made up.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
