/*
 * Built from a ReportReasonItem through the parent constructor, it exposes reason_id and
 * reason_text by reading and writing the inherited fields directly.
 */
package com.rd.reson8.backend.model;

import com.rd.reson8.backend.model.backend.ReportReasonItem;

public class ReportReasonInfo extends ReportReasonItem {

    public ReportReasonInfo(ReportReasonItem payload) {
        super(payload);
    }

    public String getReasonid() {
        return reason_id;
    }

    public void setReasonid(String reasonid) {
        this.reason_id = reasonid;
    }

    @Override
    public String getReasonText() {
        return reason_text;
    }

    public void setReasonText(String reasonText) {
        this.reason_text = reasonText;
    }
}
