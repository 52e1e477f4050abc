/*
 * Draws a picture inside a text span. The span's drawable is a ForwardingDrawable that starts as
 * the placeholder, or transparent without one. On the first onAttach it is switched to the
 * top-level drawable of a Fresco DraweeHolder that loads the URI. getSize widens the line to fit
 * the picture's height and reserves its width plus both margins; draw centres the picture
 * vertically in the line.
 */
package com.rd.reson8.common.widget.draweetext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ReplacementSpan;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeHolder;

/**
 * A picture inside text (a danmaku's avatar or gift), loaded from its URI by Fresco once the span
 * is attached ({@link #onAttach(Context)}) and released on {@link #onDetach()}. It takes the
 * layout size plus its margins in the line, centred on the text.
 */
public class DraweeSpan extends ReplacementSpan {

    private final String mUri;
    private final boolean mAutoPlayAnimations;
    private final Drawable mPlaceHolder;
    private final int mWidth;
    private final int mHeight;
    private final int mMargin;
    private final int mBorderWidth;
    private final boolean mCircle;
    /**
     * The same object from construction onward, so the text keeps one drawable while its content
     * changes from the placeholder to the loaded picture.
     */
    private final ForwardingDrawable mDrawable;
    /**
     * Built lazily on the first onAttach and reused afterwards.
     */
    private DraweeHolder<GenericDraweeHierarchy> mDraweeHolder;

    private DraweeSpan(Builder builder, boolean circle) {
        mUri = builder.uri;
        mAutoPlayAnimations = builder.autoPlayAnimations;
        mPlaceHolder = builder.placeHolder;
        mWidth = builder.width;
        mHeight = builder.height;
        mMargin = builder.margin;
        mBorderWidth = builder.borderWidth;
        mCircle = circle;
        // Without a placeholder a transparent colour fills the space until the picture arrives.
        mDrawable = new ForwardingDrawable(mPlaceHolder != null ? mPlaceHolder : new ColorDrawable(Color.TRANSPARENT));
        mDrawable.setBounds(0, 0, mWidth, mHeight);
    }

    /**
     * What the span draws (the picture once loaded, the placeholder before).
     */
    public Drawable getDrawable() {
        return mDrawable;
    }

    public void onAttach(Context context) {
        // Only the first attach builds the hierarchy and controller; later calls just reattach the
        // existing holder.
        if (mDraweeHolder == null) {
            GenericDraweeHierarchyBuilder hierarchy = new GenericDraweeHierarchyBuilder(context.getResources());
            if (mPlaceHolder != null) {
                hierarchy.setPlaceholderImage(mPlaceHolder);
            }
            if (mCircle) {
                RoundingParams rounding = RoundingParams.asCircle();
                if (mBorderWidth > 0) {
                    // The white border is added only for a positive width, and only on round
                    // pictures.
                    rounding.setBorder(Color.WHITE, mBorderWidth);
                }
                hierarchy.setRoundingParams(rounding);
            }
            mDraweeHolder = DraweeHolder.create(hierarchy.build(), context);
            // A null URI gives a controller with no image, so only the placeholder or nothing is
            // shown.
            mDraweeHolder.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(mUri != null ? Uri.parse(mUri) : null)
                    .setAutoPlayAnimations(mAutoPlayAnimations)
                    .setOldController(mDraweeHolder.getController())
                    .build());
            Drawable top = mDraweeHolder.getTopLevelDrawable();
            top.setBounds(0, 0, mWidth, mHeight);
            // Swaps the forwarding target, so whatever already holds getDrawable() now shows
            // Fresco's output.
            mDrawable.setCurrent(top);
        }
        // Attaching lets the holder load and show the image; onDetach lets it release the image
        // again.
        mDraweeHolder.onAttach();
    }

    public void onDetach() {
        if (mDraweeHolder != null) {
            mDraweeHolder.onDetach();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int textHeight = pfm.descent - pfm.ascent;
            // With text ascent -32 and descent 8 (height 40) and a picture height of 60, extra is
            // 10. The line becomes -42 to 18, exactly 60 high. A picture shorter than the text
            // leaves the metrics unchanged.
            int extra = Math.max(0, mHeight - textHeight) / 2;
            fm.ascent = pfm.ascent - extra;
            fm.descent = pfm.descent + extra;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // Example: width 48 and margin 4 reserve 56 px of line width.
        return mWidth + 2 * mMargin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        // Centres vertically: with a line from 0 to 60 and a picture height of 48, the picture
        // starts at 6.
        int transY = top + (bottom - top - mHeight) / 2;
        canvas.translate(x + mMargin, transY);
        // Bounds are set again on every draw, so the picture is drawn at the configured size
        // whichever drawable is current.
        mDrawable.setBounds(0, 0, mWidth, mHeight);
        mDrawable.draw(canvas);
        canvas.restore();
    }

    public static class Builder {
        private final String uri;
        private final boolean autoPlayAnimations;
        private Drawable placeHolder;
        /**
         * Without setLayout the picture is 100x100 pixels.
         */
        private int width = 100;
        private int height = 100;
        private int margin;
        private int borderWidth;

        /**
         * @param autoPlayAnimations whether an animated picture (gif, webp) plays by itself
         */
        public Builder(String uri, boolean autoPlayAnimations) {
            this.uri = uri;
            this.autoPlayAnimations = autoPlayAnimations;
        }

        public Builder setPlaceHolderImage(Drawable placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        /**
         * A round picture (as an avatar).
         */
        public DraweeSpan build() {
            // The no-argument build always makes a round picture.
            return build(true);
        }

        /**
         * @param circle round (true) or as it is (false)
         */
        public DraweeSpan build(boolean circle) {
            return new DraweeSpan(this, circle);
        }
    }
}
