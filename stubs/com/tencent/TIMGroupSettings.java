/*
 * Stand-in for the Tencent IM SDK v2/v3 (package com.tencent, imsdk.jar; not served by Maven Central).
 * The IM server cannot be had, so this is an in-process IM: logins, conversations, groups, messages and
 * profiles are kept in memory (see TIMStore). Written from the app's callers.
 */
package com.tencent;

/** Group settings handed to TIMManager.initGroupSettings; nothing is configurable here. */
public class TIMGroupSettings {
}
