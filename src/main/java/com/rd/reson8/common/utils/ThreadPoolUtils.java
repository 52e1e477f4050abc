/*
 * Runs background work on two static thread pools, and provides a Runnable base class that reports
 * start, progress and end on the main thread. Callers pass a task to execute or executeEx, and the
 * pool runs it on a thread made by the shared factory. A ThreadPoolRunnable subclass puts its work
 * in onBackground, and its run method surrounds that work with messages to a main-looper handler,
 * so onStart, onprogressUpdate and onEnd run on the main thread in the order they were posted.
 */
package com.rd.reson8.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtils {

    //核心线程数
    private static int                     CORE_POOL_SIZE    = 2;
    //最大线程数
    private static int                     MAX_POOL_SIZE     = 10;
    //存活时间
    private static int                     KEEP_ALIVE_TIME   = 2000;
    //等待队列
    private static BlockingQueue<Runnable> workQueue         = new ArrayBlockingQueue<Runnable>(5);

    private static BlockingQueue<Runnable> workQueueEx       = new ArrayBlockingQueue<Runnable>(10);

    /**
     * One counter serves both pools, so thread names share a single numbering that starts at 0.
     */
    private static final AtomicInteger     integer           = new AtomicInteger();

    private static ThreadFactory           threadFactory     = new ThreadFactory() {

                                                                 @Override
                                                                 public Thread newThread(Runnable r) {

                                                                     Thread t = new Thread(r, "RdThreadPool thread:" + integer.getAndIncrement());//AtomicInteger,一个提供原子操作的Integer的类，
                                                                     return t;
                                                                 }
                                                             };

    /**
     * The executor fills its 2 core threads first, then the 5-slot queue, then adds threads up to
     * 10. With 10 threads busy and the queue full, the 16th task in flight is rejected with a
     * RejectedExecutionException.
     */
    private static ThreadPoolExecutor      threadPool        = new ThreadPoolExecutor(CORE_POOL_SIZE,
                                                                     MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                                                                     TimeUnit.SECONDS, workQueue,
                                                                     threadFactory);
    /**
     * The same rules apply with 8 core threads, a maximum of 50 and a 10-slot queue, so up to 60
     * tasks can be in flight before execute throws.
     */
    private static ThreadPoolExecutor      threadPoolEx      = new ThreadPoolExecutor(8, 50,
                                                                     KEEP_ALIVE_TIME,
                                                                     TimeUnit.SECONDS, workQueueEx,
                                                                     threadFactory);
    private ThreadPoolUtils() {
    }

    public static void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }

    public static void executeEx(Runnable runnable) {
        threadPoolEx.execute(runnable);
    }

    public static abstract class ThreadPoolRunnable implements Runnable {

        /**
         * Set on the worker thread in run and cleared on the main thread when the end message is
         * handled; publishProgress drops updates while it is false.
         */
        private boolean isrunning = false;

        public void onStart() {

        }

        public void onEnd() {

        }

        public void onprogressUpdate(int index) {

        }

        /**
         * 后台线程
         */
        public abstract void onBackground();

        /**
         * Each instance builds its own handler bound to the main looper, so the callbacks run on
         * the main thread no matter which thread created the runnable. Message 0 means start, 1
         * means end and 2 means progress.
         */
        Handler m_hlrEvent = new Handler(Looper.getMainLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    onStart();
                } else if (msg.what == 1) {
                    isrunning = false;
                    onEnd();
                } else if (msg.what == 2) {
                    onprogressUpdate(Integer.parseInt(msg.obj.toString()));
                }
                return false;
            }
        });

        protected final void publishProgress(int values) {
            if (isrunning) {
                Message message = m_hlrEvent.obtainMessage(2);
                message.obj = values;
                message.sendToTarget();
            }
        }


        @Override
        public void run() {
            // onStart is posted rather than called, so onBackground may already be running before
            // onStart executes on the main thread.
            isrunning = true;
            m_hlrEvent.sendEmptyMessage(0);
            onBackground();
            m_hlrEvent.sendEmptyMessage(1);
        }
    }
}
