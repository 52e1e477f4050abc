package com.rd.vecore.graphics;

/**
 * Part of the stand-in for the engine's own drawing layer (com.rd.vecore.graphics, native, can't be
 * had): the platform's PorterDuff (and its Mode).
 */
public class PorterDuff extends android.graphics.PorterDuff {
}
