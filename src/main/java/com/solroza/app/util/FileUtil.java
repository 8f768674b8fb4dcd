/*
 * Small file helpers that read a UTF-8 text file from the cache, sum file sizes recursively and
 * delete a tree depth-first.
 */
package com.solroza.app.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {
	/**
	 * 读取缓存目录下的文件, 不存在或读取失败时返回null
	 */
	public static String readCacheFile(Context context, String name) {
		File file = new File(context.getCacheDir(), name);
		try {
			return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
		} catch (IOException e) {
			return null;
		}
	}

	public static long getTotalSizeOfFilesInDir(File file) {
		// listFiles gives null for plain files and unreadable paths; a file adds its length and
		// anything else adds 0. For example, files of 100 and 50 bytes plus a subfolder holding 10
		// bytes total 160.
		File[] children = file.listFiles();
		if (children == null) {
			return file.isFile() ? file.length() : 0;
		}
		long total = 0;
		for (File child : children) {
			total += getTotalSizeOfFilesInDir(child);
		}
		return total;
	}

	/**
	 * 删除文件, 目录连同其下所有文件一起删除
	 */
	public static void deleteFile(File file) {
		// Children are deleted first because File.delete cannot remove a non-empty directory.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
