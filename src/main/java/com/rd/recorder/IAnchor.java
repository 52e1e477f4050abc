package com.rd.recorder;

/**
 * The live host: whether a broken push may be restarted.
 */
public interface IAnchor {
    boolean canRepush();
}
