package com.rd.recorder;

/**
 * The surface a drawn frame goes to: the recording or a capture.
 */
public class RecordTarget {
}
