/*
 * Provides two shared thread pools, both built once when the class loads, and a task base class
 * that reports its lifecycle on the main thread. execute and executeEx send runnables to separate
 * pools. If a pool and its queue are both full, the task is logged and dropped. ThreadPoolRunnable
 * posts messages to a main-looper Handler before and after onBackground, so onStart,
 * onprogressUpdate and onEnd run on the UI thread while the work itself runs on a pool thread.
 */
package com.rd.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtils {
	/**
	 * An idle thread beyond the 4 core threads waits this many seconds before it ends.
	 */
	private static int KEEP_ALIVE_TIME = 2;
	private static ThreadPoolExecutor threadPool;
	private static ThreadPoolExecutor threadPoolEx;
	/**
	 * Each queue holds up to 100 waiting tasks. With 4 core and 5 max threads, a fifth thread
	 * starts only after 100 tasks are waiting, so 105 tasks can be in flight and the 106th is
	 * rejected.
	 */
	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(100);
	private static BlockingQueue<Runnable> workQueueEx = new ArrayBlockingQueue<Runnable>(100);
	private final static AtomicInteger integer = new AtomicInteger();
	private static ThreadFactory threadFactory = new ThreadFactory() {

		@Override
		public Thread newThread(Runnable runnable) {
			// The counter is shared by every thread this factory makes, so each thread gets a
			// distinct numbered name.
			return new Thread(runnable, "RdThreadPool thread:" + integer.getAndIncrement());
		}
	};

	static {
		RejectedExecutionHandler handler = new RejectedExecutionHandler() {

			@Override
			public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
				// The rejected runnable is only logged and is never run or retried.
				Log.e("rejectedExecution", "there are too many runnable waiting for it,current hashcode :" + runnable.hashCode());
			}
		};
		threadPool = new ThreadPoolExecutor(4, 5, KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue, threadFactory,
				handler);
		// No factory is passed here, so these threads get the executor's default names rather than
		// the numbered ones.
		threadPoolEx = new ThreadPoolExecutor(4, 7, KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueueEx,
				handler);
	}

	private ThreadPoolUtils() {
	}

	public static void execute(Runnable runnable) {
		threadPool.execute(runnable);
	}

	public static void executeEx(Runnable runnable) {
		threadPoolEx.execute(runnable);
	}

	public abstract static class ThreadPoolRunnable implements Runnable {
		private final int MSG_START = 0;
		private final int MSG_END = 1;
		Handler m_hlrEvent;
		private final int MSG_PROGRESS = 2;

		public ThreadPoolRunnable() {
			m_hlrEvent = new Handler(Looper.getMainLooper(), new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if (msg.what == MSG_START) {
						onStart();
					} else if (msg.what == MSG_END) {
						// This flag is cleared on the main thread only when the end message is
						// handled, so progress published inside onBackground is still sent.
						isrunning = false;
						onEnd();
					} else if (msg.what == MSG_PROGRESS) {
						// The int boxed by publishProgress comes back as an object and is parsed
						// from its text form.
						onprogressUpdate(Integer.parseInt(msg.obj.toString()));
					}
					return false;
				}
			});
		}

		public void onStart() {

		}

		public void onEnd() {

		}

		public void onprogressUpdate(int current) {

		}

		private boolean isrunning = false;

		protected final void publishProgress(int values) {
			// Progress published before run starts, or after the end message has been handled, is
			// dropped.
			if (isrunning) {
				Message msg = m_hlrEvent.obtainMessage(MSG_PROGRESS);
				msg.obj = values;
				msg.sendToTarget();
			}
		}

		@Override
		public void run() {
			isrunning = true;
			// The start message is queued before any work begins, so onStart is handled before any
			// progress message.
			m_hlrEvent.sendEmptyMessage(MSG_START);
			onBackground();
			m_hlrEvent.sendEmptyMessage(MSG_END);
		}

		public abstract void onBackground();
	}
}
