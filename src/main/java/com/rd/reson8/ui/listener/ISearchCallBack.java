/*
 * Declares one callback method, isResult, that reports a boolean to its caller.
 */
package com.rd.reson8.ui.listener;

public interface ISearchCallBack {
    boolean isResult();
}
