package com.rd.vecore.graphics;

/**
 * Part of the stand-in for the engine's own drawing layer (com.rd.vecore.graphics, native, can't be
 * had): the platform's Paint.
 */
public class Paint extends android.graphics.Paint {

    public Paint() {
        super();
    }

    public Paint(int flags) {
        super(flags);
    }
}
