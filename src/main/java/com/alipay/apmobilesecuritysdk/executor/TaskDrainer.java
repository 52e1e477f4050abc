package com.alipay.apmobilesecuritysdk.executor;

final class TaskDrainer
        implements Runnable {
    final SerialTaskExecutor owner;

    TaskDrainer(SerialTaskExecutor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            android.os.Process.setThreadPriority(0);
            while (true) {
                Runnable task;
                // The empty check, the take and the clearing of the worker hold execute's lock, so a
                // task added while the worker leaves is either taken here or starts a fresh worker.
                synchronized (this.owner) {
                    if (this.owner.tasks.isEmpty()) {
                        this.owner.worker = null;
                        return;
                    }
                    // Taking the head first keeps submission order; null entries are skipped.
                    task = this.owner.tasks.get(0);
                    this.owner.tasks.remove(0);
                }
                if (task != null) {
                    try {
                        task.run();
                    } catch (Exception e) {
                        android.util.Log.e("TaskDrainer", "queued task failed", e);
                    }
                }
            }
        } catch (Exception e) {
            // an unexpected failure outside a task stops draining the queue
            return;
        } finally {

            // Cleared on every exit, so the next execute call starts a fresh worker; a worker
            // that a later execute already started is left in place.
            synchronized (this.owner) {
                if (this.owner.worker == Thread.currentThread()) {
                    this.owner.worker = null;
                }
            }
        }
    }
}
