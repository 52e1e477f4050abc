/*
 * Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, JitPack only; not served by Maven Central).
 * A renderer stand-in: the parser reads an SVGA file's movie size, frame rate and frame count (1.x zip with
 * movie.spec, or 2.x zlib-packed protobuf); the view steps through those frames at that rate, drawing nothing,
 * and reports steps, repeats and the end to its callback.
 */
package com.opensource.svgaplayer;

/** The parsed movie: view box, frames per second and number of frames. */
public class SVGAVideoEntity {
    private final double width, height;
    private final int fps, frames;

    SVGAVideoEntity(double width, double height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps > 0 ? fps : 20;
        this.frames = Math.max(frames, 0);
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
