/*
 * Immutable holder for one display name, set once in the constructor.
 */
package com.rd.reson8.ui.user;

/**
 * 星座，名称取自 arr_constellation
 */
public class Constellation {
    private final String mName;

    public Constellation(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
