/*
 * Holds one mutable static value that the whole app shares.
 */
package com.solroza.app.constant;

public class ConstValue {
	/**
	 * 公共缓存目录(图片缓存等), AppContext启动时设置
	 */
	public static String COMMON_CACHE_PATH;
}
