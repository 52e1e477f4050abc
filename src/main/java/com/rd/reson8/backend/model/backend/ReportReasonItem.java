/*
 * Carries a report reason as an id and a text and passes it between Android components through a
 * Parcel. writeToParcel writes reason_id then reason_text, and the Parcel constructor reads them
 * back in that same order, so the two methods must change together. CREATOR is the factory the
 * platform calls to rebuild instances.
 */
package com.rd.reson8.backend.model.backend;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportReasonItem implements Parcelable
{

    protected String reason_id;

    protected String reason_text;

    /**
     * no public construct
     */
    protected ReportReasonItem(ReportReasonItem consumeItem)
    {
        // Copies both field references from the source; a null source throws NullPointerException.
        reason_id = consumeItem.reason_id;
        reason_text = consumeItem.reason_text;
    }

    public String getReasonId()
    {
        return reason_id;
    }

    public String getReasonText()
    {
        return reason_text;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.reason_id);
        dest.writeString(this.reason_text);
    }

    /**
     * Must read fields in exactly the order writeToParcel wrote them, or the id and the text end
     * up swapped.
     */
    protected ReportReasonItem(Parcel in)
    {
        this.reason_id = in.readString();
        this.reason_text = in.readString();
    }

    public static final Parcelable.Creator<ReportReasonItem> CREATOR = new Parcelable.Creator<ReportReasonItem>()
    {
        @Override
        public ReportReasonItem createFromParcel(Parcel source)
        {
            return new ReportReasonItem(source);
        }

        @Override
        public ReportReasonItem[] newArray(int size)
        {
            // Returns an array of nulls, sized for the platform to fill.
            return new ReportReasonItem[size];
        }
    };
}
