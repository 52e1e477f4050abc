/*
 * Holds a room total and a LiveInfo list with getters only. No constructor or setter fills them,
 * so they stay 0 and null unless set from outside.
 */
package com.rd.reson8.tcloud.model;

import java.util.List;

public class RoomInfoList {

    private int total;
    private List<LiveInfo> rooms;

    public int getTotal() {
        return total;
    }



    public List<LiveInfo> getRooms() {
        return rooms;
    }

    @Override
    public String toString() {
        return "RoomInfoList{" +
                ", total='" + total +
                ", info='" + rooms  +
                '}';
    }
}
