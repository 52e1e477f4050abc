/*
 * Runs form and JSON POST requests on a thread pool and keeps track of each one so it can be
 * cancelled later. Each public post method wraps the URL and parameters in an RdUriRequest and
 * goes through the private sendRequest. That method builds an AsyncHttpRequest on the shared
 * OkHttpClient, submits it, and records the Future twice: mapped to its AsyncHttpRequest, and
 * weakly listed under the caller's Context. cancelRequests walks one Context's list and shutdown
 * walks all of them, stopping each HTTP call before cancelling its Future.
 */
package com.rd.http;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

/**
 * 功能说明:此类负责http请求，每一个请求就是一个线程对象，统一由线程池对象管理
 */
public class AsyncHttpClient {
	/**
	 * With 10 core threads, an 8-slot queue and at most 15 threads, the pool can hold 23 tasks at
	 * once; past that, ThreadPoolExecutor's default policy makes submit throw
	 * RejectedExecutionException.
	 */
	private final int CORE_POOL_SIZE = 10;
	private final int MAX_POOL_SIZE = 15;
	private final int KEEP_ALIVE_TIME = 5000;

	private final BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(8);

	private final AtomicInteger integer = new AtomicInteger();

	private ThreadFactory threadFactory = new ThreadFactory() {

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "com.rd.http.AsyncHttpClient" + " thread:" + integer.getAndIncrement());
		}
	};

	private ArrayList<NameValuePair> header = new ArrayList<NameValuePair>();

	private ThreadPoolExecutor threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue, threadFactory);

	/**
	 * Keyed weakly by Context, so an entry disappears once its Context is garbage-collected; the
	 * Futures in each list are also held weakly, so a list entry may come back empty once its
	 * Future is collected.
	 */
	private final Map<Context, List<WeakReference<Future<?>>>> requestMap;

	/**
	 * Maps each submitted Future to the request it runs, so the HTTP call can be aborted.
	 */
	private final Map<Future<?>, AsyncHttpRequest> httpRequests = new WeakHashMap<Future<?>, AsyncHttpRequest>();

	private OkHttpClient okClient;

	public AsyncHttpClient() {

		requestMap = new WeakHashMap<Context, List<WeakReference<Future<?>>>>();

		// One OkHttpClient is shared by every request from this instance, and each connect, read
		// and write step is limited to 20 seconds.
		okClient = new okhttp3.OkHttpClient().newBuilder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).build();

	}

	public OkHttpClient getRdHttpClient() {

		return okClient;

	}

	/**
	 * 设置http请求头项
	 * 
	 * @param _header
	 */
	public void setHeader(NameValuePair... _header) {
		// Clearing first makes this a replace rather than an append; a null array leaves the list
		// empty.
		header.clear();
		if (_header != null) {
			for (NameValuePair item : _header) {
				header.add(item);
			}
		}

	}

	/**
	 * 设置http请求头项
	 * 
	 * @param _header
	 */
	public void setHeader(ArrayList<NameValuePair> _header) {
		header.clear();
		if (_header != null) {
			int icount = _header.size();
			for (int i = 0; i < icount; i++) {
				header.add(_header.get(i));
			}
		}

	}

	public ArrayList<NameValuePair> getHeader() {
		return header;
	}

	/**
	 * 提交表单数据，发起post请求
	 * 
	 * @param context
	 *            界面上下文，用于按上下文取消请求，可为null
	 * @param _url
	 *            请求url串
	 * @param responseHandler
	 *            回调监听
	 * @param header
	 *            请求头项的集合
	 * @param params
	 *            请求参数name/value对的集合
	 */
	public void AsyncPost(Context context, String _url, AsyncHttpResponseHandler responseHandler, ArrayList<NameValuePair> header, NameValuePair... params) {

		sendRequest(context, header, new RdUriRequest(_url, params), responseHandler);
	}

	/**
	 * 提交表单数据，发起post请求
	 * 
	 * @param context
	 *            界面上下文，用于按上下文取消请求，可为null
	 * @param _url
	 *            请求url串
	 * @param responseHandler
	 *            回调监听
	 * @param header
	 *            请求头项的集合
	 * @param maps
	 *            请求参数map表
	 */
	public void AsyncPost(Context context, String _url, AsyncHttpResponseHandler responseHandler, ArrayList<NameValuePair> header, HashMap<String, String> maps) {

		sendRequest(context, header, new RdUriRequest(_url, maps), responseHandler);
	}

	/**
	 * 
	 * 提交表单数据，发起post请求
	 * 
	 * @param context
	 *            界面上下文，用于按上下文取消请求，可为null
	 * @param _url
	 *            请求url串
	 * @param responseHandler
	 *            回调监听
	 * @param header
	 *            请求头项的集合
	 * @param formdata
	 *            请求参数name/value对的集合
	 */
	public void AsyncPost(Context context, String _url, AsyncHttpResponseHandler responseHandler, ArrayList<NameValuePair> header, ArrayList<NameValuePair> formdata) {

		sendRequest(context, header, new RdUriRequest(_url, formdata), responseHandler);
	}

	/**
	 *
	 * 提交表单数据，发起post请求
	 * 
	 * @param context
	 *            界面上下文，用于按上下文取消请求，可为null
	 * @param strUrl
	 *            请求url串
	 * @param formdata
	 *            请求参数集合
	 * @param jsonParams
	 *            json字符串
	 * @param headers
	 *            请求头项集合
	 * @param responseHandler
	 *            回调监听
	 */
	public void sendRequest(Context context, String strUrl, ArrayList<NameValuePair> formdata, String jsonParams, ArrayList<NameValuePair> headers, AsyncHttpResponseHandler responseHandler) {

		// The JSON string and the form list travel in one RdUriRequest; when both are set,
		// RdRequstHttp.doMake attaches the form body and then replaces it with the string body, so
		// a non-empty string wins.
		RdUriRequest rduri = new RdUriRequest(strUrl, jsonParams);
		rduri.setFormData(formdata);
		sendRequest(context, headers, rduri, responseHandler);

	}

	/**
	 * 
	 * 提交json字符串，发起post请求
	 * 
	 * @param context
	 *            界面上下文，用于按上下文取消请求，可为null
	 * @param _url
	 *            请求url串
	 * @param header
	 * @param responseHandler
	 * @param json
	 */
	public void AsyncPostJson(Context context, String _url, ArrayList<NameValuePair> header, AsyncHttpResponseHandler responseHandler, String json) {
		sendRequest(context, header, new RdUriRequest(_url, json), responseHandler);
	}

	private void sendRequest(Context context, ArrayList<NameValuePair> headers, RdUriRequest requset, AsyncHttpResponseHandler responseHandler) {
		// Registration comes after submit because the Future exists only once submit returns, and
		// the request may already be running by then.
		AsyncHttpRequest httpRequest = new AsyncHttpRequest(okClient, headers, requset, responseHandler);
		Future<?> request = threadPool.submit(httpRequest);
		httpRequests.put(request, httpRequest);
		// With a null context the request is not listed under any Context, so neither
		// cancelRequests nor shutdown reaches it.
		if (context != null) {
			List<WeakReference<Future<?>>> requestList = requestMap.get(context);
			if (requestList == null) {
				requestList = new LinkedList<WeakReference<Future<?>>>();
				requestMap.put(context, requestList);
			}
			requestList.add(new WeakReference<Future<?>>(request));
		}
	}

	/**
	 * 取消指定context上下文中的所有请求
	 * 
	 * @param context
	 *            上下文(进行区分哪个activity/Fragment发出的请求)
	 * @param mayInterruptIfRunning
	 *            是否终止在进行的请求，用于是否强制停止
	 */
	public void cancelRequests(Context context, boolean mayInterruptIfRunning) {

		try {
			if (context != null) {
				List<WeakReference<Future<?>>> requestList = requestMap.get(context);
				if (requestList != null) {
					for (WeakReference<Future<?>> requestRef : requestList) {
						Future request = requestRef.get();
						if (request != null) {

							// Removing from httpRequests first means a second cancel for the same
							// Future finds no entry and skips cancelHttp.
							AsyncHttpRequest reqtemp = httpRequests.remove(request);
							if (reqtemp != null) {
								if (reqtemp != null) {
									// Cancelling the OkHttp call is what stops the network work:
									// the pool task usually ends as soon as the call is enqueued,
									// so Future.cancel alone would often have nothing left to
									// stop.
									reqtemp.cancelHttp();
									threadPool.remove(reqtemp);
								}
							}

							request.cancel(mayInterruptIfRunning);
						}
					}
				}
				// Drops the whole list, so the Context starts with an empty list on its next
				// request.
				requestMap.remove(context);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * 停止客户端上的所有请求事务，并且清空数据
	 */
	public void shutdown() {
		Set set = requestMap.entrySet();

		try {
			Set<Map.Entry<Context, List<WeakReference<Future<?>>>>> sets = set;
			for (Map.Entry<Context, List<WeakReference<Future<?>>>> entry : sets) {
				List<WeakReference<Future<?>>> requestList = entry.getValue();
				for (WeakReference<Future<?>> requestRef : requestList) {
					Future<?> request = requestRef.get();

					if (request != null) {

						AsyncHttpRequest reqtemp = httpRequests.remove(request);
						if (reqtemp != null) {
							if (reqtemp != null) {
								reqtemp.cancelHttp();
								threadPool.remove(reqtemp);
							}
						}
						// Always interrupts, unlike cancelRequests, where the caller chooses.
						request.cancel(true);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		// Only the per-Context lists are emptied; the thread pool keeps running and accepts new
		// requests.
		requestMap.clear();

	}

}
