package com.rd.reson8.live.ui;

/**
 * Adapter of the live room's message list (LiveMenuFragment keeps a field of this type; the list is
 * not filled in this version).
 */
public class LiveMessageAdapter {
}
