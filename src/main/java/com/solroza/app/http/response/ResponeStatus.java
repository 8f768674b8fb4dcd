package com.solroza.app.http.response;

public enum ResponeStatus {
	/** 服务器拒绝(状态不成功) */
	FAIL,
	/** 网络连接失败 */
	NET_ERROR,
	/** 返回数据无法解析 */
	DATA_ERROR
}
