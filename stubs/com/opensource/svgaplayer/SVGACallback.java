/*
 * Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, JitPack only; not served by Maven Central).
 * A renderer stand-in: the parser reads an SVGA file's movie size, frame rate and frame count (1.x zip with
 * movie.spec, or 2.x zlib-packed protobuf); the view steps through those frames at that rate, drawing nothing,
 * and reports steps, repeats and the end to its callback.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
