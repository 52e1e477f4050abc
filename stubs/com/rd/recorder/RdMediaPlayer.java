package com.rd.recorder;

/**
 * Stand-in for the recorder's picture-in-picture player (native, can't be had): holds nothing.
 */
public class RdMediaPlayer {
}
