/*
 * Recursively removes the cache and files directories themselves, including the image cache kept
 * under the cache directory.
 */
package com.solroza.app.util;

import android.content.Context;

public class DataCleanManager {
	/**
	 * 清除本应用的缓存和文件
	 */
	public static void cleanApplicationData(Context context) {
		FileUtil.deleteFile(context.getCacheDir());
		FileUtil.deleteFile(context.getFilesDir());
	}
}
