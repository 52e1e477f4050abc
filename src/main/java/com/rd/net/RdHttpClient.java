/*
 * Wraps two HTTP clients behind static methods: a lazily built AsyncHttpClient for async posts,
 * and a lazily built OkHttpClient used for blocking gets and posts and for async gets. Request
 * headers come from three static sources, merged in a fixed order: mInitListHeader (filled by
 * either init overload), a freshly generated common set (Appkey, Timestamp, and Nonce plus
 * Signature when a secret is set), and appendListHeader (from setHeaderList). Blocking methods
 * return the body as a String and turn failures into fixed message strings or "", while async
 * methods report through handler callbacks.
 */
package com.rd.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.rd.http.AsyncHttpClient;
import com.rd.http.AsyncHttpResponseHandler;
import com.rd.http.FastJsonHttpResponseHandler;
import com.rd.http.NameValuePair;
import com.rd.http.RdRequstHttp;
import com.rd.http.RdUriRequest;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: RdHttpClient
 * @Description: http请求帮助类 get.post
 * 
 */
public class RdHttpClient {

	protected static final String TAG = "com.rd.net.RdHttpClient";
	/** @Fields mHttpClient :异步client 请求 */
	protected static AsyncHttpClient mHttpClient;// 异步client

	private static final String CHARSET = "UTF-8"; // 设置编码
	/**
	 * Shared by get, post, PostJson, checkUrlByGetMethod and the async get; created once on first
	 * use, while postFile builds its own client instead.
	 */
	protected static OkHttpClient mSyncHttpClient;// 同步请求client

	/**
	 * Stays null until init(String, String), and is sent as the Appkey header value on every
	 * request whose headers come from initHttpList.
	 */
	private static String appKey =null; //
	/**
	 * When null or empty, the Nonce and Signature headers are left out of the common headers.
	 */
	private static String AppSecret =null; //
	/**
	 * Replaced as a whole by setHeaderList and always merged last, after the init and common
	 * headers.
	 */
	private static ArrayList<NameValuePair> appendListHeader = new ArrayList<NameValuePair>();
	/**
	 * Replaced by init(NameValuePair...), or by init(String, String) with a snapshot of the common
	 * headers taken at that moment, so its Timestamp is fixed at init time.
	 */
	private static ArrayList<NameValuePair> mInitListHeader = new ArrayList<NameValuePair>();
	/**
	 * One shared generator for nonces, so each signed header set draws a new random value.
	 */
	private static final SecureRandom NONCE_RANDOM = new SecureRandom();

	/**
	 * Protected so the class can only be subclassed, not instantiated by callers; every member is
	 * static.
	 */
	protected RdHttpClient() {
	}

	/**
	 * Synchronized so two threads that race on first use still end up with one shared instance.
	 */
	private static synchronized AsyncHttpClient getKXHttpClient() {
		if (mHttpClient == null) {
			mHttpClient = new AsyncHttpClient();
		}
		return mHttpClient;
	}

	protected static synchronized OkHttpClient getSyncKXHttpClient() {
		if (mSyncHttpClient == null) {
			// Connect, read and write each time out after 20 seconds; postFile uses its own client
			// with longer limits.
			mSyncHttpClient = new OkHttpClient().newBuilder().connectTimeout(20, TimeUnit.SECONDS)
					.readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS)
					.build();
		}

		return mSyncHttpClient;
	}

	/**
	 * Replaces the init list and then pushes the merged list to the async client, so the caller's
	 * list must already hold the common headers.
	 */
	private static void setHeaders(ArrayList<NameValuePair> _list) {
		mInitListHeader.clear();
		mInitListHeader.addAll(_list);
		initHeader();
	}

	/**
	 * Builds the async client's default header set from the init list followed by the append list;
	 * common headers are not regenerated here, so any Timestamp it holds is the one stored at init
	 * time.
	 */
	private static void initHeader(){
		ArrayList<NameValuePair> tmp = new ArrayList<NameValuePair>();
		int len = mInitListHeader.size();
		for (int i = 0; i < len; i++) {
			tmp.add(mInitListHeader.get(i));
		}
		len = appendListHeader.size();
		for (int i = 0; i < len; i++) {
			tmp.add(appendListHeader.get(i));
		}
		getKXHttpClient().setHeader(tmp);
	}

	/**
	 * A null or empty argument list just clears the init headers; either way the async client's
	 * headers are rebuilt.
	 */
	public static synchronized void  init(NameValuePair ...headers) {
		mInitListHeader.clear();
		if(headers!=null && headers.length>0){
			for(int i=0;i<headers.length;i++){
				mInitListHeader.add(headers[i]);
			}
		}
		initHeader();
	}

	/**
	 * Passing null or an empty list clears the appended headers.
	 */
	public static synchronized void setHeaderList(List<NameValuePair> list){
		appendListHeader.clear();
		if(list!=null && list.size()>0){
			int len = list.size();
			for(int i=0;i<len;i++){
				appendListHeader.add(list.get(i));
			}
		}
		initHeader();
	}

	/**
	 * 初始化appkey,appsecret初始化
	 */
	public static synchronized void init(String _appKey, String _AppSecret) {

		appKey = _appKey;
		AppSecret = _AppSecret;
		// The common headers are generated here once, so the async client's default Timestamp and
		// Signature reflect this call's moment.
		setHeaders(initHttpHeaderCommon());
	}

	/**
	 * Returns a new list on every call, in the order init headers, then fresh common headers, then
	 * appended headers. For example, 2 init, 4 common and 1 appended header give 7 entries. Being
	 * synchronized on the class keeps the synchronized setters from changing the lists during the
	 * copy.
	 */
	private static synchronized ArrayList<NameValuePair> initHttpList(){
		ArrayList<NameValuePair> temp = new ArrayList<NameValuePair>();
		for(int i=0;i<mInitListHeader.size();i++){
			temp.add(mInitListHeader.get(i));
		}
		ArrayList<NameValuePair> common = initHttpHeaderCommon(); //
		int len = common.size();
		for(int j=0;j<len;j++){
			temp.add(common.get(j));
		}
		len = appendListHeader.size();
		for (int i = 0; i < len; i++) {
			temp.add(appendListHeader.get(i));
		}
		
		return temp;
	}

	/**
	 * @Title: initHttpHeaderCommon
	 * @Description: 设置所有接口公用的请求Header(Appkey,当前时间戳)，配置了appsecret时再加入Nonce和签名
	 * @return ArrayList<NameValuePair>
	 */
	private static ArrayList<NameValuePair> initHttpHeaderCommon() {
		// Milliseconds since the epoch as a decimal string, shared by the Timestamp header and the
		// signature input.
		String timetamp = Long.toString(System.currentTimeMillis());
		// 配置公共头部
		ArrayList<NameValuePair> temp = new ArrayList<NameValuePair>();

		temp.add(new NameValuePair("Appkey", appKey));
		temp.add(new NameValuePair("Timestamp", timetamp));

		if (!TextUtils.isEmpty(AppSecret)) {
			// nextInt(Integer.MAX_VALUE) yields a value in the range 0 to Integer.MAX_VALUE - 1,
			// sent as decimal text.
			String Nonce = Integer.toString(NONCE_RANDOM.nextInt(Integer.MAX_VALUE));
			// The signed input is AppSecret, Nonce and Timestamp joined with no separators. For
			// example, "s" + "42" + "1000" becomes "s421000", which is then passed to SHA1.toSHA1.
			StringBuilder sb = new StringBuilder(AppSecret);
			sb.append(Nonce);
			sb.append(timetamp);
			String value = sb.toString();
			String sig = SHA1.toSHA1(value);

			temp.add(new NameValuePair("Nonce", Nonce));
			temp.add(new NameValuePair("Signature", sig));
		}
		return temp;
	}

	/**
	 * @Title: createGetRequestBuilder
	 * @Description: 创建带公共Header的请求Builder
	 * @return Request.Builder
	 */
	private static Request.Builder createGetRequestBuilder(){
		ArrayList<NameValuePair> headers = initHttpList();
		Request.Builder reqBuilder = new Request.Builder();
		if(headers!=null)
		{
			for(int i = 0 , size = headers.size() ; i < size ; i++)
			{
				NameValuePair item = headers.get(i);
				// addHeader appends rather than replaces, so a name that appears in several source
				// lists is sent more than once.
				reqBuilder.addHeader(item.getKey(), item.getValue());
			}
		}	
		return reqBuilder;
	}
	
	/**
	 * @Title: get
	 * @Description: 同步get请求，请在线程中调用
	 * @param urlpath
	 * @param params
	 * @return String
	 */
	public static String get(String urlpath, NameValuePair... params) {
		// Blocks the calling thread. On Android, a call from the main thread throws, and that
		// exception lands in the catch below.
		String s;
		try {
			OkHttpClient client = getSyncKXHttpClient();

			Request request = createGetRequestBuilder().url(getUrlImp(urlpath,params)).build();
			Call mcall = client.newCall(request);
			Response resp = mcall.execute();
			if (resp.isSuccessful()) {
				ResponseBody body = resp.body();
				// string() reads the whole body into memory and closes it; a missing body yields
				// "".
				s = body != null ? body.string() : "";
			} else {
				// A non-2xx response is closed unread to release its connection, and the caller
				// receives a fixed message instead of the body.
				resp.close();
				s = "返回值异常ResponseCode!=200";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a malformed URL, becomes a fixed message string, so callers
			// cannot tell failure text apart from a real body by type.
			s = "返回值异常ResponseCode:-200";
		}
		return s;
	}

	/**
	 * @Title: getUrlImp
	 * @Description: 拼接get请求url
	 * @param url
	 * @param params
	 * @return String
	 */
	private static String getUrlImp(String url, NameValuePair... params) {

		// Keys and values are appended without URL encoding. For example, "/p" with a=1 and b=2
		// gives "/p?a=1&b=2", and a null value is appended as the text "null".
		StringBuffer sb = new StringBuffer();
		if (params != null && params.length > 0) {
			sb.append(url + "?");
			boolean isfirst = true;
			for (NameValuePair nameValuePair : params) {
				if (!isfirst) {
					sb.append("&"+nameValuePair.getKey() + "=" + nameValuePair.getValue());
				} else {
					isfirst = false;
					sb.append(nameValuePair.getKey() + "=" + nameValuePair.getValue());
				}
			}
		} else {
			sb.append(url);
		}

		return sb.toString();
	}

	/**
	 * @Title: get
	 * @Description: 异步请求
	 * @param urlpath
	 * @param resHandler
	 * @param params
	 * @return void
	 */
	public static void get(String urlpath, final AsyncHttpResponseHandler resHandler, NameValuePair... params) {
		try {
			OkHttpClient client = getSyncKXHttpClient();

			// Exceptions here, such as a malformed URL, happen before onStart, so the handler then
			// gets no callback at all.
			Request request = createGetRequestBuilder().url(getUrlImp(urlpath, params)).build();
			final Call mcall = client.newCall(request);

			if (resHandler != null) {
				// onStart runs on the caller's thread, before the request is queued.
				resHandler.onStart();
			}
			// OkHttp runs these callbacks on its own worker threads, not the Android main thread.
			mcall.enqueue(new Callback() {
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (resHandler != null) {
						if (response.isSuccessful()) {
							String re = response.body().string();
							resHandler.onSuccess(re);
						} else {
							response.close();
							// A non-2xx status is reported as an IOException carrying the status
							// code.
							resHandler.onFailure(new IOException("ResponseCode:" + response.code()), "请求失败");
						}
						// onFinish follows both onSuccess and onFailure on the response path.
						resHandler.onFinish();
					}
				}

				@Override
				public void onFailure(Call call, IOException e) {
					if (resHandler != null) {
						resHandler.onFailure(e, "请求失败");
						resHandler.onFinish();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Title: post
	 * @Description: 原始post请求，请在线程中调用
	 * @return String
	 */
	public static String post(String urlpath, NameValuePair... params) {
		// Delegates to the three-argument overload with returnStateCode set to false.
		return post(urlpath, false, params);
	}

	public static String post(String urlpath, boolean returnStateCode, NameValuePair... params) {
		String s;
		RdUriRequest request = new RdUriRequest(urlpath, params);
		ArrayList<NameValuePair> temp = initHttpList();
		try {
			// Uses the shared OkHttpClient with the merged header list; any exception becomes ""
			// rather than an error message.
			s = RdRequstHttp.doMake(null,getSyncKXHttpClient(), temp, request, null);
		} catch (Exception e) {
			e.printStackTrace();
			s = "";
		}
		return s;
	}
	
	/**
	 * @Title: PostJson
	 * @Description: json post请求
	 * @param urlpath
	 * @param params
	 * @return String
	 */
	public static String PostJson(String urlpath, NameValuePair... params)
	{
		String s;
		try {

			// The parameters are sent as one JSON object string built by paramsToJsonStr.
			RdUriRequest request = new RdUriRequest(urlpath, paramsToJsonStr(params));
			s =RdRequstHttp.doMake(null,getSyncKXHttpClient(), initHttpList(), request, null);
		} catch (Exception e) {
			e.printStackTrace();
			s = "";
		}
		return s;
	}

	/**
	 * @param params
	 *            (urlencode字符串)
	 * @Title: post
	 * @Description: 原始post请求，请在线程中调用
	 * @return String
	 */
	public static String post(String urlpath, String params) {
		String s;
		try {
			// params is passed through as an already encoded string.
			RdUriRequest request = new RdUriRequest(urlpath, params);
			s =RdRequstHttp.doMake(null,getSyncKXHttpClient(), initHttpList(), request, null);
		} catch (Exception e) {
			e.printStackTrace();
			s = "";
		}
		return s;
	}

	public static void asyncPost(final String url, final FastJsonHttpResponseHandler<?> handler, NameValuePair... params) {
		// Passes a null Context, so the request is not bound to any Context for cancelRequests.
		asyncPost(null,url,handler,params);
	}

	/**
	 * @param c
	 *            对应cancel请求
	 * @param url
	 * @param resHandler
	 * @param params
	 * @Title: asyncPost
	 * @return void
	 */
	public static void asyncPost(final Context c, final String url, final AsyncHttpResponseHandler resHandler, NameValuePair... params) {
		// The Context c groups the request for cancelRequests, as used by cancelAsyncPost.
		getKXHttpClient().AsyncPost(c, url, resHandler, initHttpList(), params);
	}

	public static void asyncPost(final String url, final HttpResHandler handler, ArrayList<NameValuePair> params) {
		getKXHttpClient().AsyncPost(null, url, handler, initHttpList(), params);
	}

	/**
	 * Each pair becomes a string member of the object, so a=1 and b=2 give {"a":"1","b":"2"}. A
	 * repeated key keeps the last value. A JSONException stops the loop, and the members added so
	 * far are still returned.
	 */
	private static  String paramsToJsonStr(NameValuePair... params){
		JSONObject rp = new JSONObject();
		try {
			if (params != null && params.length > 0) {
				for (NameValuePair p : params) {
					rp.put(p.getKey(), p.getValue());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return rp.toString();
	}

	/**
	 * @Title: asyncPostJson
	 * @Description: json格式异步post
	 * @param url
	 * @param resHandler
	 * @param params
	 * @return void
	 */
	public static void asyncPostJson(final String url, final AsyncHttpResponseHandler resHandler, NameValuePair... params) {

		getKXHttpClient().AsyncPostJson(null, url, initHttpList(), resHandler,paramsToJsonStr(params));
	}

	/**
	 * @param activity
	 * @return void
	 * @Title: cancelAsyncPost
	 * @Description: cancel请求
	 */
	public static void cancelAsyncPost(Activity activity) {
		getKXHttpClient().cancelRequests(activity, true);
	}

	/**
	 * @Title: asyncPost
	 * @Description: 第一个参数为null 为不绑定activity
	 * @param url
	 * @param resHandler
	 * @param params
	 * @return void
	 */
	public static void asyncPost(final String url, final AsyncHttpResponseHandler resHandler, NameValuePair... params) {
		getKXHttpClient().AsyncPost(null, url, resHandler, initHttpList(), params);
	}
	
	/**
	 * @Title: asyncPost
	 * @Description: 以map参数异步post
	 * @param url
	 * @param resHandler
	 * @param maps
	 * @return void
	 */
	public static void asyncPost(final String url, final AsyncHttpResponseHandler resHandler, HashMap<String,String> maps) {
		getKXHttpClient().AsyncPost(null, url, resHandler, initHttpList(), maps);
	}

	/**
	 * @Title: asyncPost
	 * @Description: headers为null时使用公共Header
	 * @param url
	 * @param resHandler
	 * @param headers
	 * @param params
	 * @return void
	 */
	public static void asyncPost(final String url, final AsyncHttpResponseHandler resHandler, ArrayList<NameValuePair> headers, NameValuePair... params) {
		// A non-null headers list replaces the merged list entirely, so Appkey and Timestamp are
		// sent only if the caller includes them.
		getKXHttpClient().AsyncPost(null, url, resHandler, headers == null ? initHttpList() : headers, params);
	}

	/**
	 * @param urlSpec
	 * @Title: checkUrlByGetMethod
	 * @Description: 请求url是否可用
	 * @return boolean
	 */
	public static boolean checkUrlByGetMethod(String urlSpec) {
		boolean flag = false;
		try {
			OkHttpClient client = getSyncKXHttpClient();
			// Built without the common headers, so the check sends only what OkHttp adds itself.
			Request request = new Request.Builder().url(urlSpec).build();
			final Call mcall = client.newCall(request);

			Response response = mcall.execute();
			if (response != null) {
				if (response.isSuccessful()) {
					ResponseBody rbody = response.body();
					// contentLength() is -1 when the server sends no length, as with chunked
					// responses, so such URLs report false even on a 2xx status.
					long len = rbody.contentLength();
					// Closing the body unread releases the connection, since only the length is
					// needed.
					rbody.close();
					flag = len > 0;
				} else {
					response.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * @Title: ShutDown
	 * @Description: 清除client请求
	 * @return void
	 */
	public static synchronized void ShutDown()
	{
		// Only the async client and the init headers are reset; appendListHeader, appKey,
		// AppSecret and the sync client keep their state.
		getKXHttpClient().shutdown();
		if (mInitListHeader!=null) {
			mInitListHeader.clear();
		}
	}
	
	/**
	 * @Title: postFile
	 * @Description: 上传文件
	 * @param iUpload
	 * @param upUrl 上传地址
	 * @param files 参数名和文件路径
	 * @return String
	 */
	public static String postFile(IUploadProgress iUpload,String upUrl,List<NameValuePair> files)
	{
		// A typed null array makes the varargs parameter null, which the overload handles by
		// adding no form fields.
		NameValuePair[] temp = null;
		return postFile(iUpload, upUrl, files, temp);
	}

	private static Request.Builder getHttpUrlCon(String upUrl)
	{
		 // Adds Connection and Charset headers before the merged header list.
		 Request.Builder builder = new Request.Builder().url(upUrl);
		 builder.addHeader("Connection", "Keep-Alive");
		 builder.addHeader("Charset", "UTF-8");
		 ArrayList<NameValuePair> headers = initHttpList();
		 if(headers!=null)
			{
				for(int i = 0 , size = headers.size() ; i < size ; i++)
				{
					NameValuePair item = headers.get(i);
					builder.addHeader(item.getKey(), item.getValue());
				}
			}	
		return builder;
	}

	public static String postFile(IUploadProgress iUpload,String upUrl,List<NameValuePair> files,NameValuePair... params)
	{
		/* 上传文件 */
		String result = "";

		try {
			/* 附上参数值 */
			Request.Builder con = getHttpUrlCon(upUrl);
			if (con != null) {
				MultipartBody.Builder builder = new MultipartBody.Builder();
				builder.setType(MultipartBody.FORM);				
				if (params != null) {
					for (int i = 0; i < params.length; i++) {
						NameValuePair temp = params[i];
						builder.addFormDataPart(temp.getKey(),temp.getValue());
					}
				}
					
				// files must be non-null. Each value is a file path, sent as a part named by its
				// key, with the file's last path segment as the filename.
				int len = files.size();
				for(int j=0;j<len;j++){
					NameValuePair temp = files.get(j);
					File file = new File(temp.getValue());
					// With a null media type, the part carries no Content-Type of its own.
					builder.addFormDataPart(temp.getKey(),file.getName(), RequestBody.create(null, file));
				}
				
				RequestBody body = builder.build();
				Request	request= new Request.Builder().url(upUrl).post(body).build();
				// A new client is built on every upload, with 50-second connect and read timeouts
				// and a 20-second write timeout.
				OkHttpClient client = new OkHttpClient().newBuilder()
						.connectTimeout(50,TimeUnit.SECONDS)
						.readTimeout(50,TimeUnit.SECONDS)
						.writeTimeout(20,TimeUnit.SECONDS).build();
				Call call = client.newCall(request);
				
				Response resp = call.execute();
				// A 2xx response returns its body, or "" when there is none; other statuses return
				// a fixed failure message, and exceptions leave result as "".
				if(resp!=null && resp.isSuccessful())
				{
					ResponseBody res = resp.body();
					if(res!=null){
						result = res.string();
					}
				}else{
					if (resp != null) {
						resp.close();
					}
					result = "上传失败";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	
	/**
	 * Callback type accepted by both postFile overloads, receiving progress as an int.
	 */
	public interface IUploadProgress{
		public void onProgress(int progress);
	}

}
