package com.tencent.cos.xml.common;

/**
 * Stand-in for the region list of the Tencent COS XML SDK (the cloud store can't be had; uploads go
 * to the app's replacement server). Only the regions the app names.
 */
public enum Region {
    AP_Beijing("ap-beijing"),
    AP_Chengdu("ap-chengdu"),
    AP_Guangzhou("ap-guangzhou");

    private final String region;

    Region(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }
}
