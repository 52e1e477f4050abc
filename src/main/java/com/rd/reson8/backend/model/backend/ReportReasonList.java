/*
 * Wraps a list of ReportReasonItem with a getter only, so no method here sets the list.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class ReportReasonList
{
    private List<ReportReasonItem> item;

    public List<ReportReasonItem> getItem()
    {
        return item;
    }
}
