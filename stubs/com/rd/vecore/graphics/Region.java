package com.rd.vecore.graphics;

/**
 * Part of the stand-in for the engine's own drawing layer (com.rd.vecore.graphics, native, can't be
 * had): the platform's Region (and its Op).
 */
public class Region extends android.graphics.Region {
}
