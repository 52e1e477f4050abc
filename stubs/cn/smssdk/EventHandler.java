/*
 * Stand-in for SMSSDK (cn.smssdk, Mob's own repository; not served by Maven Central). The SMS service cannot
 * be had: every request answers through the registered handlers with an error. No code is ever confirmed.
 */
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
