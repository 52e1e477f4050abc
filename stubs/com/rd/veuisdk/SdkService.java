package com.rd.veuisdk;

import com.rd.veuisdk.manager.UIConfiguration;

/**
 * Stand-in for the UI SDK's configuration service: keeps the UI configuration the app gives.
 * The export configuration (first argument) is not used by any screen of the stand-in.
 */
public class SdkService {

    private UIConfiguration mUIConfig = new UIConfiguration.Builder().get();

    public void initConfiguration(Object exportConfig, UIConfiguration uiConfig) {
        if (uiConfig != null) {
            mUIConfig = uiConfig;
        }
    }

    public UIConfiguration getUIConfig() {
        return mUIConfig;
    }
}
