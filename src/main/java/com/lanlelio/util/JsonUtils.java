package com.lanlelio.util;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads single members of a JSON object text. */
public final class JsonUtils {

	/** The "data" member as JSON text, ready for fastjson. */
	public static String getDataField(String json) throws JSONException {
		return getJsonString("data", json);
	}

	public static String getJsonString(String key, String json) throws JSONException {
		return new JSONObject(json).getString(key);
	}
}
