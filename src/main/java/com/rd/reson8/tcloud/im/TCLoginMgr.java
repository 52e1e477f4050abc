/*
 * Keeps the IM login session as a process-wide singleton. initialize, called from TCIMInitMgr,
 * installs the SDK status listener: a forced offline logs out of the user repository and notifies
 * registered listeners, and an expired signature triggers relogin. Relogin fetches a fresh
 * signature for the stored identifier and calls login without a callback. Login records identifier
 * and signature in mLastUserInfo only on success, while logout clears it at once.
 */
package com.rd.reson8.tcloud.im;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.internal.LinkedHashTreeMap;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.VersionManager;
import com.rd.reson8.http.ApiResponse;
import com.rd.reson8.tcloud.im.model.TCUserInfo;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;

import java.util.Vector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TCLoginMgr {
	public static final String TAG = TCLoginMgr.class.getSimpleName();
	/**
	 * Registered listeners, called in insertion order on a forced offline; duplicates are kept and
	 * each copy is called.
	 */
	private Vector<UserStatusListener> mUserStatusListener = new Vector<UserStatusListener>();
	/**
	 * Set only by a successful login and cleared by logout; null means no session, which makes
	 * getIdentifier return an empty string.
	 */
	private TCUserInfo mLastUserInfo;
	/**
	 * The holder defers creating the singleton until getInstance first loads it, and class
	 * initialization makes that happen once.
	 */
	private static class TCLoginMgrHolder {
		private static TCLoginMgr instance = new TCLoginMgr();
	}
	
	private TCLoginMgr(){
		
	}
	
	public static TCLoginMgr getInstance() {
		return TCLoginMgrHolder.instance;
	}
	
	public interface UserStatusListener{
		void onForceOffline(int code, String message);
	}
	
	public void addUserStatusListener(UserStatusListener sob) {
		mUserStatusListener.add(sob);
	}

	public void removeUserStatusListener(UserStatusListener sob) {
		mUserStatusListener.remove(sob);
	}
	
	public TCUserInfo getLastUserInfo(){
		return mLastUserInfo;
	}

	public String getIdentifier(){
		return mLastUserInfo != null?mLastUserInfo.userId: "";
	}
	
	public void initialize(final Context context){
		TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
			@Override
			public void onForceOffline() {
				ServiceLocator.getInstance(context).getUserRepository().logout();
				if (mUserStatusListener != null) {
					for (int nTmp = 0; nTmp < mUserStatusListener.size(); nTmp++) {
						// Every forced offline passes code -1 and an empty message, since the SDK
						// callback supplies neither.
						mUserStatusListener.get(nTmp).onForceOffline(-1, "");
					}
				}
			}
			@Override
			public void onUserSigExpired() {
				relogin(context);
			}
		});
	}
	
	public void relogin(Context context) {
		/**
		 * 重新获取签名后再次登录
		 */
		
		if(TextUtils.isEmpty(getIdentifier())){
			// An empty identifier means no successful login is recorded, so there is no session to
			// renew.
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("Identifier", getIdentifier());
			RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
			final LiveData<ApiResponse<Object>> liveData = ServiceLocator.getInstance(context).getLiveMessageApi().getSignature(requestBody);
			liveData.observeForever(new Observer<ApiResponse<Object>>() {
				@Override
				public void onChanged(@Nullable ApiResponse<Object> apiResponse) {
					// Removed first so this observeForever observer handles only one response and
					// is not kept alive by the LiveData.
					liveData.removeObserver(this);
					// Only a successful response whose data Gson parsed into a map is used; any
					// other response drops the relogin without a retry.
					if(apiResponse != null && apiResponse.isSuccessful() && apiResponse.data instanceof LinkedHashTreeMap){
						String strSign = ((LinkedHashTreeMap) apiResponse.data).get("signature").toString();
						login(getIdentifier(), strSign, null);
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void login(@NonNull final String identify, @NonNull final String userSig, final TCLoginCallback callback) {
		final TIMUser user = new TIMUser();
		user.setAccountType(String.valueOf(VersionManager.IMSDK_ACCOUNT_TYPE));
		user.setAppIdAt3rd(String.valueOf(VersionManager.IMSDK_APPID));
		user.setIdentifier(identify);
		TIMManager.getInstance().login(VersionManager.IMSDK_APPID, user, userSig, new TIMCallBack() {
			@Override
			public void onError(int code, String message) {
				if (callback != null) {
					callback.onFailure(code, message);
				}
				Log.e(TAG, "login failed," + code + "," + message);
			}
			
			@Override
			public void onSuccess() {
				if (callback != null) {
					callback.onSuccess();
				}
				// The session is recorded after the caller's onSuccess runs, so code inside that
				// callback still sees the previous mLastUserInfo.
				mLastUserInfo = new TCUserInfo();
				mLastUserInfo.userId = identify;
				mLastUserInfo.loginSig = userSig;
				TCUserInfoMgr.getInstance().setUserId(identify, null);
			}
		});
	}
	
	public interface TCLoginCallback {
		void onSuccess();
		
		void onFailure(int code, String msg);
	}
	
	public void logout(final TCLoginCallback callback) {
		TIMManager.getInstance().logout(new TIMCallBack() {
			@Override
			public void onError(int code, String msg) {
				if (callback != null) {
					callback.onFailure(code, msg);
				}
				Log.e(TAG, "IMLogout fail ：" + code + " msg " + msg);
			}
			
			@Override
			public void onSuccess() {
				if (callback != null) {
					callback.onSuccess();
				}
				Log.i(TAG, "IMLogout succ !");
			}
		});
		
		// Cleared synchronously, before the SDK reports the logout result, so getIdentifier
		// returns empty even if logout later fails.
		mLastUserInfo = null;
	}
	
	public void updateUserInfo(String avater, String nickName, String sign){
		TCUserInfoMgr.getInstance().setUserHeadPic(avater, null);
		TCUserInfoMgr.getInstance().setUserNickName(nickName, null);
		TCUserInfoMgr.getInstance().setUserSign(sign, null);
	}

}
