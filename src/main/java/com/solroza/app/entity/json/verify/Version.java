/*
 * Read-only pair of an update url and its explanation, exposed only through getters.
 */
package com.solroza.app.entity.json.verify;

public class Version {
	/** 新版本下载地址, 已是最新版本时为空 */
	private String url;
	/** 更新说明 */
	private String exp;

	public String getUrl() {
		return url;
	}

	public String getExp() {
		return exp;
	}
}
