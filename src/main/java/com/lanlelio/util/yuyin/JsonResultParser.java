package com.lanlelio.util.yuyin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the text out of one dictation result: the first candidate word of every segment in "ws". */
public final class JsonResultParser {

	/** "" when the result can't be read. */
	public static String parse(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray segments = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < segments.length(); i++) {
				text.append(segments.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text.toString();
	}

	public static String parseResult(String json) {
		return parse(json);
	}
}
