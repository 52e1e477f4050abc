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
            while (!this.owner.tasks.isEmpty()) {

                // Taking the head first keeps submission order; null entries are skipped.
                Runnable task = this.owner.tasks.get(0);
                this.owner.tasks.remove(0);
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

            // Cleared on every exit, so the next execute call starts a fresh worker.
            this.owner.worker = null;
        }
    }
}
