/*
 * Callbacks for choosing a filter by type, confirming it, and going back.
 */
package com.rd.reson8.common.listener;

public interface IFilterListener {
    void onFilter(String type);

    void onFilterSure();

    void onBackPressed();
}
