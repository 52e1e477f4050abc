/*
 * Converts Parcelable objects, typed lists of them and Serializable objects to the raw bytes of an
 * android.os.Parcel and back, with a Base64 string form for single objects. Each Parcel is
 * obtained for one conversion and recycled once its bytes or object have been taken. The readers
 * return null for null input, a null creator or any exception.
 */
package com.rd.lib.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 序列化工具类
 */
public class ParcelableUtils {

    /**
     * Base64.DEFAULT output contains line breaks; toParcelObj(String) decodes with the same flag,
     * so the two round-trip. The result is null only if marshall returns null.
     */
    public static String toParcelStr(Parcelable obj) {
        String encode = null;
        byte[] bytes = toParcelBytes(obj);
        if (bytes != null) {
            encode = Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return encode;
    }


    /**
     * Writes with flags 0 and no class name, so reading back needs the matching Creator, which
     * toParcelObj takes.
     */
    public static byte[] toParcelBytes(Parcelable obj) {
        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        obj.writeToParcel(parcel, 0);
        byte[] bs = parcel.marshall();
        parcel.recycle();
        return bs;
    }

    public static <E> E toParcelObj(String objStr, Parcelable.Creator<E> creator) {
        if (TextUtils.isEmpty(objStr)) {
            return null;
        }
        byte[] bytes = Base64.decode(objStr, Base64.DEFAULT);
        return toParcelObj(bytes, creator);
    }

    /**
     * Returns null for empty bytes, a null creator, or any exception thrown while rebuilding the
     * object.
     */
    public static <E> E toParcelObj(byte[] bytes, Parcelable.Creator<E> creator) {
        E ret = null;
        if (bytes == null || bytes.length == 0 || creator == null) {
            return ret;
        }

        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so it is rewound before createFromParcel
            // reads.
            parcel.setDataPosition(0);
            ret = creator.createFromParcel(parcel);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (parcel != null) {
                parcel.recycle();
            }
        }
        return ret;
    }


    /**
     * Writes the element count and then each element, so the bytes must be read back with
     * toParcelList rather than toParcelObj. A null list or a write failure gives null.
     */
    public static <T extends Parcelable> byte[] toParcelBytes(List<T> obj) {
        Parcel inParcel = Parcel.obtain();
        byte[] bs = null;
        if (obj == null) {
            inParcel.recycle();
            return bs;
        }

        try {
            inParcel.writeTypedList(obj);
            bs = inParcel.marshall();
        } catch (Exception e) {
            return bs;
        } finally {
            inParcel.recycle();
        }
        return bs;
    }

    /**
     * Serializable form; a null object or a write failure gives null.
     */
    public static <T extends Serializable> byte[] toParcelBytes(T obj) {
        Parcel inParcel = Parcel.obtain();
        byte[] bs = null;
        if (obj == null) {
            inParcel.recycle();
            return bs;
        }

        try {
            inParcel.writeSerializable(obj);
            bs = inParcel.marshall();
        } catch (Exception e) {
            return bs;
        } finally {
            inParcel.recycle();
        }
        return bs;
    }

    /**
     * Fills a fresh ArrayList through readTypedList using the given creator, and returns null
     * instead of a partial list if anything throws.
     */
    public static <T extends Parcelable> List<T> toParcelList(byte[] bs, Parcelable.Creator<T> creator) {
        Parcel inParcel = null;
        if (bs == null || creator == null) {
            return null;
        }

        try {
            inParcel = Parcel.obtain();
            inParcel.unmarshall(bs, 0, bs.length);
            inParcel.setDataPosition(0);
            List<T> list = new ArrayList<T>();
            inParcel.readTypedList(list, creator);
            return list;
        } catch (Exception e) {
            return null;
        } finally {
            if (inParcel != null) {
                inParcel.recycle();
            }
        }
    }
}
