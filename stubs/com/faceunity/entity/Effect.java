/*
 * Stand-in for FaceUnity nama (com.faceunity, a local nama.jar + its demo module; not served by Maven Central).
 * A renderer stand-in: the licence check refuses every authpack (fuSetup fails), so no effect is ever drawn;
 * frames pass through unchanged and the settings are only kept.
 */
package com.faceunity.entity;

/** A sticker/effect bundle: name, icon, bundle path, max faces, type and description. */
public class Effect {
    private final String bundleName, path;
    private final int iconId, maxFace, effectType, description;

    public Effect(String bundleName, int iconId, String path, int maxFace, int effectType, int description) {
        this.bundleName = bundleName;
        this.iconId = iconId;
        this.path = path;
        this.maxFace = maxFace;
        this.effectType = effectType;
        this.description = description;
    }

    public String bundleName() {
        return bundleName;
    }

    public String path() {
        return path;
    }
}
