/*
 * Holds one dewatermark region. An SEO is wrapped in an MGroup, and createBlendVisualM builds a
 * BlendVisualM over that group, placed on [lineFrom, lineTo], using a filter chosen by type and
 * the strength value. The SEO gets a local range from 0, while the blend carries the absolute
 * range. recycle releases the group, the SEO and the blend.
 */
package com.rd.vecore.models.internal;

import com.rd.vecore.models.DewatermarkObject;
import com.rd.vecore.models.VisualFilterConfig;
import com.rd.xpk.editor.modal.BlendVisualM;
import com.rd.xpk.editor.modal.MGroup;
import com.rd.xpk.editor.modal.SEO;

public class ExtMosaic {
    private MGroup mMGroup;
    private int lineFrom, lineTo;
    private SEO mSEO;
    private float value = 0.5f;
    private DewatermarkObject.Type mType;

    private ExtMosaic() {
    }

    public ExtMosaic(SEO seo, int lineFrom, int lineTo, DewatermarkObject.Type type, float value) {
        mSEO = seo;
        // Example: lineFrom 2000 and lineTo 5000 give the SEO a range of 0 to 3000, while the
        // blend built later is placed at 2000 to 5000.
        mSEO.setTimelineRange(0, lineTo - lineFrom);
        mMGroup = new MGroup(mSEO);
        this.lineFrom = lineFrom;
        this.lineTo = lineTo;
        this.value = value;
        mType = type;
    }

    public SEO getSEO() {
        return mSEO;
    }

    private BlendVisualM blendVisualM;

    public BlendVisualM getBlendVisualM() {
        return blendVisualM;
    }

    public BlendVisualM createBlendVisualM() {
        // The blur type selects one filter id and every other type selects the other; value
        // becomes that filter's default.
        VisualFilterConfig tmp = new VisualFilterConfig(mType == DewatermarkObject.Type.blur ? 65548 : 65554);
        tmp.setDefaultValue(value);
        blendVisualM = new BlendVisualM(4, mMGroup);
        blendVisualM.setTimelineRange(lineFrom, lineTo);
        blendVisualM.setBlendSourceFilterType(tmp.getId(), tmp.build());
        return blendVisualM;
    }

    @Override
    public String toString() {
        return "ExtMosaic{" +
                "hash=" + hashCode() +
                ", mMGroup=" + mMGroup +
                ", lineFrom=" + lineFrom +
                ", lineTo=" + lineTo +
                ", value=" + value +
                '}';
    }

    public void recycle() {
        if (mMGroup != null) {
            // The group is cleared and set to null before the SEO and blend are recycled.
            mMGroup.clear();
            mMGroup = null;
        }
        if (mSEO != null) {
            mSEO.recycle();
        }
        if (blendVisualM != null) {
            blendVisualM.recycle();
            blendVisualM = null;
        }
    }
}
