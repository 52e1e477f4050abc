/*
 * Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, JitPack only; not served by Maven Central).
 * A renderer stand-in: the parser reads an SVGA file's movie size, frame rate and frame count (1.x zip with
 * movie.spec, or 2.x zlib-packed protobuf); the view steps through those frames at that rate, drawing nothing,
 * and reports steps, repeats and the end to its callback.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays the SVGADrawable set on it: one frame each 1/fps second, loops times (0: without end), then
 * onFinished.
 */
public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private int loops;
    private int frame;
    private int loopsDone;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            SVGADrawable drawable = svgaDrawable();
            if (drawable == null) {
                running = false;
                return;
            }
            int frames = Math.max(drawable.getVideoItem().getFrames(), 1);
            drawable.setCurrentFrame(frame);
            if (callback != null) callback.onStep(frame, (frame + 1) / (double) frames);
            frame++;
            if (frame >= frames) {
                loopsDone++;
                if (loops > 0 && loopsDone >= loops) {
                    running = false;
                    if (callback != null) callback.onFinished();
                    return;
                }
                frame = 0;
                if (callback != null) callback.onRepeat();
            }
            postDelayed(this, 1000L / drawable.getVideoItem().getFPS());
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SVGADrawable svgaDrawable() {
        Drawable d = getDrawable();
        return d instanceof SVGADrawable ? (SVGADrawable) d : null;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return running;
    }

    public void startAnimation() {
        if (svgaDrawable() == null) return;
        removeCallbacks(step);
        frame = 0;
        loopsDone = 0;
        running = true;
        post(step);
    }

    public void pauseAnimation() {
        stopStepping();
        if (callback != null) callback.onPause();
    }

    public void stopAnimation(boolean clear) {
        stopStepping();
        if (clear) setImageDrawable(null);
    }

    private void stopStepping() {
        running = false;
        removeCallbacks(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopStepping();
    }
}
