/*
 * Base for drawing layer content either plainly or through a vertex mesh. Content size is reported
 * from either a fixed width and height or the composition bounds, chosen by a flag.
 */
package com.rd.lottie.model.content;

import android.graphics.Rect;

import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.graphics.Paint;

public abstract class ContentDraw {
    /**
     * Starts true and is protected, so subclasses may change it.
     */
    protected boolean mDrawMeshEnabled=true;
    private Rect mCompositionBounds;
    private boolean mUseCompositionBound;
    private int mWidth;
    private int mHeight;

    /**
     * Copies size and bounds but not mUseCompositionBound or mDrawMeshEnabled, so a copy starts
     * with composition bounds off and mesh drawing on.
     */
    protected ContentDraw(ContentDraw contentDrawBase) {
        mWidth = contentDrawBase.mWidth;
        mHeight = contentDrawBase.mHeight;
        mCompositionBounds = contentDrawBase.mCompositionBounds;
    }

    public boolean isDrawMeshEnabled() {
        return mDrawMeshEnabled;
    }

    public ContentDraw(Rect compositionBounds, int width, int height) {
        this.mCompositionBounds = compositionBounds;
        mWidth = width;
        mHeight = height;
    }

    public int getContentWidth() {
        // With the flag set, the bounds win: bounds 1920 wide with mWidth 500 give 1920. The
        // bounds must then be non-null.
        return mUseCompositionBound ? mCompositionBounds.width() : mWidth;
    }

    public int getContentHeight() {
        return mUseCompositionBound ? mCompositionBounds.height() : mHeight;
    }

    public abstract boolean onDraw(Canvas canvas, Paint paint);

    public abstract boolean onDrawMesh(Canvas canvas, int meshWidth, int meshHeight, float[] verts, Paint paint);

    public void setUseCompositionBound(boolean useCompositionBound) {
        mUseCompositionBound = useCompositionBound;
    }
}
