/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.rd.vecore.exception;

/**
 * @hide
 * 如果在主线程中抓图,抛出此异常
 */
public class SnapshotOnMainThreadException extends RuntimeException {
    public SnapshotOnMainThreadException(String detailMessage) {
        super(detailMessage);
    }
}
