/*
 * Stand-in for the Tencent IM SDK v2/v3 (package com.tencent, imsdk.jar; not served by Maven Central).
 * The IM server cannot be had, so this is an in-process IM: logins, conversations, groups, messages and
 * profiles are kept in memory (see TIMStore). Written from the app's callers.
 */
package com.tencent;

public class TIMUser {
    private String accountType, appIdAt3rd, identifier;

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAppIdAt3rd(String appIdAt3rd) {
        this.appIdAt3rd = appIdAt3rd;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
