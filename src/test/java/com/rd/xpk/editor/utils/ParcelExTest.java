/*
 * Checks ParcelEx's byte layout and reuse: bytes unmarshalled into a parcel stay at its start,
 * later writes are appended after them, and a recycled parcel comes back empty from obtain.
 */
package com.rd.xpk.editor.utils;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ParcelExTest {

    @Test
    public void unmarshalledDataIsKeptAndLaterWritesAreAppended() {
        ParcelEx first = ParcelEx.obtain();
        first.writeInt(7);
        first.writeString("uv");
        first.writeValue(1.5f);
        byte[] head = first.marshall();
        first.recycle();

        ParcelEx second = ParcelEx.obtain();
        second.unmarshall(head, 0, head.length);
        second.writeBoolean(true);
        second.writeString(null);
        byte[] all = second.marshall();
        second.recycle();

        // head is 18 bytes (int 4, string length 4 plus one byte per character, 2, float tag 4,
        // float 4). After it come 4 bytes for true and 4 for the null string's length of -1, 26
        // bytes in all, which the final remaining check confirms.
        assertArrayEquals(head, Arrays.copyOf(all, head.length));
        ByteBuffer b = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(7, b.getInt());
        assertEquals(2, b.getInt());
        assertEquals('u', b.get());
        assertEquals('v', b.get());
        assertEquals(ParcelEx.VAL_FLOAT, b.getInt());
        assertEquals(1.5f, b.getFloat(), 0f);
        assertEquals(1, b.getInt());
        assertEquals(-1, b.getInt());
        assertEquals(0, b.remaining());
    }

    @Test
    public void recycledParcelStartsEmpty() {
        ParcelEx p = ParcelEx.obtain();
        p.writeDouble(2.0);
        p.recycle();
        ParcelEx again = ParcelEx.obtain();
        assertEquals(0, again.marshall().length);
        again.recycle();
    }
}
