/*
 * Collects distinct key codes, each tagged with a status, and hands them off in batches as a byte
 * array written through ParcelEx. marshall writes a focus flag and the key list, then empties the
 * buffer, so each recorded key is sent once; it returns null and writes nothing while the buffer
 * is empty.
 */
package com.rd.xpk.filter.input;

import com.rd.xpk.editor.utils.ParcelEx;

import java.util.ArrayList;

public class KeyEventBuffer {

    private ArrayList<Long> keys;

    public KeyEventBuffer() {
        keys = new ArrayList<Long>();
    }

    public void clear() {
        keys.clear();
    }

    public boolean record(long key) {
        return record(key, 0);
    }

    public boolean record(long key, int status) {
        boolean isFund = true;

        // The status sits above bit 16. Example: key 3 with status 2 becomes (2 << 16) | 3 =
        // 131075.
        Long linkedKey = (((long) status) << 16) | key;
        if (key == 0x05) {
            // key 5 cancels a recorded key 4 with the same status
            Long changedKey = (((long) status) << 16) | 0x04;
            if (keys.contains(changedKey)) {
                keys.remove(changedKey);
                // Key 5 itself is not stored in this case.
                return true;
            }
        }

        // Duplicates are skipped, so recording the same key and status twice keeps one entry and
        // still returns true.
        if (!keys.contains(linkedKey)) {
            isFund = keys.add(linkedKey);
        }

        return isFund;
    }

    public byte[] marshall(boolean focusChanged) {
        ParcelEx parcel = ParcelEx.obtain();

        try {
            int count = keys.size();
            if (count > 0) {
                parcel.writeBoolean(focusChanged);
                parcel.writeList(keys);

                keys.clear();
            } else {
                return null;
            }

            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
