package com.rd.reson8.live.ui;

/**
 * Adapter of the live room's member list (LiveMenuFragment keeps a field of this type; the list is
 * not shown in this version).
 */
public class MemberAdapter {
}
