package com.rd.recorder;

/**
 * Stand-in for the recorder's on-screen-display builder (overlay drawn into the recording by the
 * engine, can't be had).
 */
public class OSDBuilder {
}
