/*
 * Checked exception carrying a message, a cause, or both; each constructor passes its arguments
 * unchanged to Exception.
 */
package com.rd.vecore.exception;

public class InitializeException extends Exception {
    public InitializeException(String detailMessage) {
        super(detailMessage);
    }

    public InitializeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public InitializeException(Throwable throwable) {
        super(throwable);
    }
}
