package com.quanoza.app.utils;

import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the JSON the LLPay service exchanges with the app.
 */
class ResponseParser {

	/** The pay service's answer as JSON; text that is not JSON gives an empty object. */
	static JSONObject parse(String text) {
		if (text != null) {
			try {
				return new JSONObject(text);
			} catch (JSONException e) {
				Log.i("ResponseParser", "not JSON: " + text);
			}
		}
		return new JSONObject();
	}

	/** An order as the JSON text the pay service takes. */
	static String serialize(Object order) {
		return new Gson().toJson(order);
	}

	static void log(String tag, String message) {
		Log.i(tag, message);
	}
}
