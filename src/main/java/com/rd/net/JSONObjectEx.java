package com.rd.net;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**错误返回值，有时候首位加了一空格判断
 * @ClassName: JSONObjectEx 
 * @Description: JSON str对象扩展
 *
 */
public final class JSONObjectEx extends JSONObject {
	/**
	 * 构造方法，去掉json首个'{'或'['之前的字符后交给父类解析
	 * @param json
	 * @throws JSONException    
	 *
	 */
	public JSONObjectEx(String json) throws JSONException {
		super(checkJsonStringStart(json));
	}

	/**
	 * @Title: checkJsonStringStart
	 * @Description: 去掉首个'{'或'['之前的多余字符
	 * @param json
	 * @return String
	 */
	public static String checkJsonStringStart(String json) {
		int nIndex = 0;
		// Null or empty input is returned as is. With no '{' or '[', every character is skipped
		// and the result is an empty string.
		if (!TextUtils.isEmpty(json)) {
			// 跳过头部多余的字符
			while(nIndex < json.length() && json.charAt(nIndex)!='{' && json.charAt(nIndex)!='['){
			    nIndex++;
		    }
			if(nIndex > 0){
				json = json.substring(nIndex);
			}
		}
		return json;
	}

}
