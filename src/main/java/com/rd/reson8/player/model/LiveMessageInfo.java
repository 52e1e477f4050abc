package com.rd.reson8.player.model;

/**
 * One entry of a live room's message list (LiveMenuFragment; the list is not filled in this
 * version).
 */
public class LiveMessageInfo {
}
