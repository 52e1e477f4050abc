package com.rd.xpk.editor.modal;

/**
 * Stand-in for the engine's particle effect object (the native engine can't be had): a visual
 * object with no particles of its own.
 */
public class ParticleEffect extends ImageObject {

    @Override
    protected int getMediaObjectType() {
        return 7;
    }
}
