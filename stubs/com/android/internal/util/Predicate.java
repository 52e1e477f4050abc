/*
 * Stand-in for the platform's hidden interface com.android.internal.util.Predicate, which Android
 * removed in API 28; Fresco 1.9 (served) still calls it, so on the SDK 35 runtime it is given here.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
