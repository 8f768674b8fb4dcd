/*
 * Treats null and whitespace-only strings such as "  " as empty.
 */
package com.solroza.app.util;

public class ObjectUtil {
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
