/*
 * Host callbacks for a shoot menu: draft, cover and two aspect queries.
 */
package com.rd.reson8.shoot.listener;

public interface IShootMenuListener {
    void onMoveDraft();

    void onCover();

    float getPlayerAsp();

    float getPlayerParentAsp();
}
