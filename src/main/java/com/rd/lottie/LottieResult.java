/*
 * Holds either a value or a throwable; each constructor sets one and leaves the other null.
 */
package com.rd.lottie;

import java.util.Arrays;

/**
 * A wrapper that can either be a success result or an exception.
 */
public final class LottieResult<V> {
  private final V value;
  private final Throwable exception;

  public LottieResult(V value) {
    this.value = value;
    this.exception = null;
  }

  public LottieResult(Throwable exception) {
    this.exception = exception;
    this.value = null;
  }

  public V getValue() {
    return value;
  }

  public Throwable getException() {
    return exception;
  }

  @Override @SuppressWarnings("SimplifiableIfStatement")
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LottieResult)) {
      return false;
    }
    LottieResult<?> that = (LottieResult<?>) obj;
    // Two results are equal if this value is non-null and equals the other's value, or if both
    // exceptions are non-null with matching toString text. Two results that hold nothing are equal
    // only when they are the same instance.
    if (this.getValue() != null && this.getValue().equals(that.getValue())) {
      return true;
    } else if (this.getException() != null && that.getException() != null) {
      return this.getException().toString().equals(that.getException().toString());
    }
    return false;
  }

  @Override public int hashCode() {
    // The hash combines both fields, and either field may be null.
    return Arrays.hashCode(new Object[] { getValue(), getException() });
  }
}
