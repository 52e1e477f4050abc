package com.rd.recorder;

/**
 * Stand-in for the recorder's native video encryption (can't be had): nothing is encrypted.
 */
public class Recorder {

    /** -1: not done */
    public static int apiRDVideoEncypt(String path) {
        return -1;
    }

    /** 0: not an encrypted video */
    public static int apiIsRDEncyptVideo(String path) {
        return 0;
    }
}
