/*
 * Runs submitted tasks one at a time, in submission order, on one background thread that execute
 * starts on demand and TaskDrainer clears once the queue empties.
 */
package com.alipay.apmobilesecuritysdk.executor;

import java.util.LinkedList;

public final class SerialTaskExecutor {
    private static SerialTaskExecutor instance = new SerialTaskExecutor();

    Thread worker = null;

    LinkedList<Runnable> tasks = new LinkedList<>();

    public static SerialTaskExecutor getInstance() {
        return instance;
    }

    public final synchronized void execute(Runnable r) {
        this.tasks.add(r);
        if (this.worker == null) {
            this.worker = new Thread(new TaskDrainer(this));
            this.worker.start();
        }
    }
}
