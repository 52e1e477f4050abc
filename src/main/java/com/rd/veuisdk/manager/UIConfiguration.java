package com.rd.veuisdk.manager;

/**
 * Settings of the UI SDK's screens; only the album's media count limit is used.
 */
public class UIConfiguration {

    /** 0: no limit */
    public final int mediaCountLimit;

    private UIConfiguration(Builder builder) {
        mediaCountLimit = builder.mediaCountLimit;
    }

    public static class Builder {
        private int mediaCountLimit = 0;

        public Builder setMediaCountLimit(int limit) {
            mediaCountLimit = limit;
            return this;
        }

        public UIConfiguration get() {
            return new UIConfiguration(this);
        }
    }
}
