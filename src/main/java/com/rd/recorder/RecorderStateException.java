package com.rd.recorder;

import android.os.RemoteException;

/**
 * A recorder step refused in its current state; result is the code reported to the callback.
 */
public class RecorderStateException extends RemoteException {

    private final int result;

    public RecorderStateException(String message) {
        this(-1, message);
    }

    public RecorderStateException(int result, String message) {
        super(message);
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
