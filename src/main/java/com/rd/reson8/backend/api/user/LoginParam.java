/*
 * Builds login request fields; unlike its siblings, it does not extend RequestParamBase. Both
 * constructors fetch machineid from ServiceLocator when the object is created. The optional fields
 * default to "" until their setters run.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.ServiceLocator;

/**
 * <br>
 * 类描述:登陆的请求参数
 */
@Keep
public class LoginParam {

	/**
	 * name() becomes logintype, so weixin is sent as "weixin". Renaming a constant changes the
	 * value sent.
	 */
	public enum LoginType {
		phone, qq, weixin, weibo
	}

	@SerializedName("logintype")
	private String logintype;
	@SerializedName("username")
	private String username;
	@SerializedName("machineid")
	private String machineid;

	@SerializedName("otherinfo")
	private String otherinfo = "";

	@SerializedName("phonecode")
	private String phonecode = "";
	
	@SerializedName("nicheng")
	private String nicheng = "";
	
	@SerializedName("headpic")
	private String headpic = "";

	/**
	 * type must not be null, because name() is called on it.
	 */
	public LoginParam(LoginType type, String username) {
		this.logintype = type.name();
		this.username = username;

		machineid = ServiceLocator.getMachineId();
	}
	
	/**
	 * Prefixes the number with its nation code and a dash: nationcode 44 and username "7000" give
	 * "44-7000". phonecode replaces the "" default as given.
	 */
	public LoginParam(LoginType type, String username, String phonecode, int nationcode) {
		this.logintype = type.name();
		this.username = nationcode + "-" + username;

		machineid = ServiceLocator.getMachineId();
		this.phonecode = phonecode;
	}

	public String getLogintype() {
		return logintype;
	}

	public String getUsername() {
		return username;
	}

	public String getMachineid() {
		return machineid;
	}

	public String getOtherinfo() {
		return otherinfo;
	}

	public void setOtherinfo(String otherinfo) {
		this.otherinfo = otherinfo;
	}
	
	public String getPhonecode() {
		return phonecode;
	}

	public void setPhonecode(String phonecode) {
		this.phonecode = phonecode;
	}

	public String getNicheng() {
		return nicheng;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}
	
	

}
