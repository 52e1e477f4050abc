/*
 * A checked exception for rejected arguments, so callers must declare or catch it; the second
 * constructor also keeps the underlying cause.
 */
package com.rd.vecore.exception;

/**
 * 无效参数异常
 */
public class InvalidArgumentException extends Exception {

    public InvalidArgumentException(String message) {
        super(message);
    }

    public InvalidArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
