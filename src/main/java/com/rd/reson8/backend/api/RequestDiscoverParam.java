/*
 * Request for discovery content with three counts; with no SerializedName, Gson uses the field
 * names tiaozhan_star_count, near_count and public_collage_relay_count as keys.
 */
package com.rd.reson8.backend.api;

public class RequestDiscoverParam extends RequestParamBase {

    private int tiaozhan_star_count;
    private int near_count;

    private int public_collage_relay_count;

    public RequestDiscoverParam(int tiaozhan_star_count, int near_count, int public_collage_relay_count) {
        this.tiaozhan_star_count = tiaozhan_star_count;
        this.near_count = near_count;

        this.public_collage_relay_count = public_collage_relay_count;
    }
}
