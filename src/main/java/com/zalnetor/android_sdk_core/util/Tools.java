/*
 * Static helpers that parse a query string into a map, wrap a product id and a JSON string in a
 * JSON object, URL-encode a string, and read a manifest meta-data value.
 */
package com.zalnetor.android_sdk_core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Tools {
	public static Map<String, String> queryStringToMap(String query){
		Map<String, String> result = new HashMap<String, String>();
		
		// Pairs without exactly one "=" are dropped, and a repeated key keeps its last value. For
		// "a=1&b&c=2=3&a=4" the map is just a→4. A null query throws NullPointerException.
		String[] nvps = query.split("&");
		if (nvps != null && nvps.length > 0) {
			for (String nvpString : nvps) {
				String[] keyValues = nvpString.split("=");
				
				// key value can be null?
				if (keyValues != null && keyValues.length == 2) {
					result.put(keyValues[0], keyValues[1]);
				}
			}
		}
		
		return result;
	}
	/**
	 * json is stored as a string value, so its quotes are escaped rather than nested as an object.
	 */
	public static String PayResultJson(String productid,String json) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("productId",productid);
		jsonObject.put("json",json);
		return jsonObject.toString();
	}

	public static String toURLEncoded(String paramString) {
		if (paramString == null || paramString.equals("")) {
			Log.d("LUO", "toURLEncoded error:"+paramString);
			return "";
		}

		try {
			String str = new String(paramString.getBytes(), "UTF-8");
			// Form encoding: "a b&c" becomes "a+b%26c", with the space turned into "+".
			str = URLEncoder.encode(str, "UTF-8");
			return str;
		} catch (Exception e) {
			Log.d("LUO", "toURLEncoded error:"+paramString, e);
		}

		return "";
	}

	/**
	 * Throws RuntimeException when the package can't be found or the key is absent. Non-string
	 * values come back through toString, so an integer 5 returns "5".
	 */
	public static String getMetaDataValue(Context context, String metaKey) {
		Bundle metaData = null;
		Object value = null;
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				value = metaData.get(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not read the name in the manifest file.", e);
		}
		if (null == value) {
			throw new RuntimeException("The name '" + metaKey + "' is not defined in the manifest file's meta data.");
		}
		return value.toString();
	}
}
