/*
 * Request body asking for a music list of the given count, on top of the common base fields.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

@Keep
public class MusicListParam extends RequestParamBase {
    private int count;

    public MusicListParam(int count) {
        this.count = count;
    }

}
