/*
 * Builds a little-endian byte stream for the lower layer by appending values to a growable
 * ByteBuffer, and keeps a pool of up to six instances for reuse. Callers take one with obtain,
 * write fields in the order the reader expects, and read the bytes with marshall. They then call
 * recycle, which clears the buffer before pooling it. writeValue tags each value with a VAL_
 * constant and recurses into maps and lists, so nested structures are written depth-first.
 */
package com.rd.xpk.editor.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * 交给底层的数据包：按顺序写入的小端字节流。
 * <p>
 * int/float 占 4 字节，double 占 8 字节，boolean 写为 int 0/1；字符串为 UTF-8 字节数 (int) 加字节，
 * null 字符串的字节数为 -1。{@link #writeValue(Object)} 先写类型标记 (VAL_ 常量) 再写值。
 * {@link #unmarshall(byte[], int, int)} 载入已有数据后，后续写入接在其后。
 */
public class ParcelEx {

    public static final int VAL_NULL = -1;
    public static final int VAL_STRING = 0;
    public static final int VAL_INTEGER = 1;
    public static final int VAL_MAP = 2;
    public static final int VAL_LONG = 6;
    public static final int VAL_FLOAT = 7;
    public static final int VAL_DOUBLE = 8;
    public static final int VAL_BOOLEAN = 9;
    public static final int VAL_LIST = 11;
    public static final int VAL_FLOATARRAY = 20;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int POOL_SIZE = 6;
    /**
     * Slots hold idle instances; every access synchronizes on this array itself.
     */
    private static final ParcelEx[] sPool = new ParcelEx[POOL_SIZE];

    /**
     * Starts at 256 bytes. ensure swaps in a bigger buffer, so code must reach the buffer through
     * this field and not keep an old reference.
     */
    private ByteBuffer mBuffer = newBuffer(256);

    private ParcelEx() {
    }

    private static ByteBuffer newBuffer(int capacity) {
        return ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * 取一个空的数据包，用完后调用 {@link #recycle()}
     */
    public static ParcelEx obtain() {
        synchronized (sPool) {
            for (int i = 0; i < POOL_SIZE; i++) {
                ParcelEx p = sPool[i];
                if (p != null) {
                    // The slot is cleared before returning, so the same instance cannot be handed
                    // out twice.
                    sPool[i] = null;
                    return p;
                }
            }
        }
        // An empty pool simply creates a new instance; nothing limits how many exist at once.
        return new ParcelEx();
    }

    /**
     * 清空并放回池中
     */
    public void recycle() {
        mBuffer.clear();
        synchronized (sPool) {
            for (int i = 0; i < POOL_SIZE; i++) {
                // When all six slots are full, the instance is not stored and is left to the
                // garbage collector.
                if (sPool[i] == null) {
                    sPool[i] = this;
                    return;
                }
            }
        }
    }

    private void ensure(int more) {
        if (mBuffer.remaining() < more) {
            // Grows to at least double. With capacity 256, 250 bytes written and 10 more needed,
            // the new capacity is max(512, 260) = 512.
            int capacity = Math.max(mBuffer.capacity() * 2, mBuffer.position() + more);
            ByteBuffer bigger = newBuffer(capacity);
            // flip limits the old buffer to the written bytes, so put copies exactly those and
            // leaves the new buffer positioned right after them.
            mBuffer.flip();
            bigger.put(mBuffer);
            mBuffer = bigger;
        }
    }

    /**
     * @return 已写入的全部字节
     */
    public byte[] marshall() {
        // position is the count of bytes written; the backing array may be larger, so only that
        // prefix is copied.
        byte[] out = new byte[mBuffer.position()];
        System.arraycopy(mBuffer.array(), 0, out, 0, out.length);
        return out;
    }

    /**
     * 以 data[offset, offset + length) 替换内容，后续写入接在其后
     */
    public void unmarshall(byte[] data, int offset, int length) {
        // clear resets position so the loaded bytes start at zero; ensure then grows the buffer if
        // length exceeds its capacity.
        mBuffer.clear();
        ensure(length);
        mBuffer.put(data, offset, length);
    }

    public void writeInt(int value) {
        ensure(4);
        mBuffer.putInt(value);
    }

    public void writeLong(long value) {
        ensure(8);
        mBuffer.putLong(value);
    }

    public void writeFloat(float value) {
        ensure(4);
        mBuffer.putFloat(value);
    }

    public void writeDouble(double value) {
        ensure(8);
        mBuffer.putDouble(value);
    }

    public void writeBoolean(boolean value) {
        writeInt(value ? 1 : 0);
    }

    public void writeString(String value) {
        if (value == null) {
            writeInt(-1);
            return;
        }
        // The length written is the UTF-8 byte count, not the character count: "é" writes length
        // 2.
        byte[] bytes = value.getBytes(UTF8);
        writeInt(bytes.length);
        ensure(bytes.length);
        mBuffer.put(bytes);
    }

    /**
     * 写入列表：元素个数（null 为 -1）加各元素的 {@link #writeValue(Object)}
     */
    public void writeList(List<?> list) {
        if (list == null) {
            writeInt(-1);
            return;
        }
        writeInt(list.size());
        for (Object o : list) {
            writeValue(o);
        }
    }

    /**
     * 写入类型标记与值。支持 null、String、Integer、Long、Float、Double、Boolean、float[]、
     * Map（键值都按 writeValue 写）、List
     */
    public void writeValue(Object v) {
        if (v == null) {
            writeInt(VAL_NULL);
        } else if (v instanceof String) {
            writeInt(VAL_STRING);
            writeString((String) v);
        } else if (v instanceof Integer) {
            writeInt(VAL_INTEGER);
            writeInt((Integer) v);
        } else if (v instanceof Long) {
            writeInt(VAL_LONG);
            writeLong((Long) v);
        } else if (v instanceof Float) {
            writeInt(VAL_FLOAT);
            writeFloat((Float) v);
        } else if (v instanceof Double) {
            writeInt(VAL_DOUBLE);
            writeDouble((Double) v);
        } else if (v instanceof Boolean) {
            writeInt(VAL_BOOLEAN);
            writeBoolean((Boolean) v);
        } else if (v instanceof float[]) {
            // Writes the tag, the count, then each float at 4 bytes apiece, so new float[]{1f, 2f}
            // takes 4 + 4 + 8 = 16 bytes.
            float[] array = (float[]) v;
            writeInt(VAL_FLOATARRAY);
            writeInt(array.length);
            for (float f : array) {
                writeFloat(f);
            }
        } else if (v instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) v;
            writeInt(VAL_MAP);
            writeInt(map.size());
            for (Map.Entry<?, ?> e : map.entrySet()) {
                writeValue(e.getKey());
                writeValue(e.getValue());
            }
        } else if (v instanceof List) {
            writeInt(VAL_LIST);
            // writeList writes the size after the tag, so a list is laid out as tag, size, then
            // tagged elements.
            writeList((List<?>) v);
        } else {
            // Any other type, such as a Short or an int[], throws a RuntimeException. Bytes
            // already written for enclosing maps or lists stay in the buffer.
            throw new RuntimeException("ParcelEx: unable to write value " + v);
        }
    }
}
