/*
 * Thin wrapper over one private SharedPreferences file named app_pre, shared through AppContext.
 * Writes use apply, so the in-memory value changes at once and the disk write follows
 * asynchronously. clear removes every key, including the stored id and mobile.
 */
package com.solroza.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreUtils {
	private final SharedPreferences sp;

	public PreUtils(Context context) {
		sp = context.getSharedPreferences("app_pre", Context.MODE_PRIVATE);
	}

	public String getString(String key, String def) {
		return sp.getString(key, def);
	}

	public float getFloat(String key, float def) {
		return sp.getFloat(key, def);
	}

	public void put(String key, String value) {
		sp.edit().putString(key, value).apply();
	}

	public void put(String key, int value) {
		sp.edit().putInt(key, value).apply();
	}

	public void clear() {
		sp.edit().clear().apply();
	}
}
