/*
 * An unchecked exception that carries only a message, so methods may throw it without declaring
 * it.
 */
package com.rd.vecore.exception;

/**
 * 无效状态异常（如引擎未初始化）。不受检：调用方在并不抛出它的代码外也捕获它
 */
public class InvalidStateException extends RuntimeException {

    public InvalidStateException(String message) {
        super(message);
    }
}
