/*
 * Generic JSON reply envelope. HttpApi checks status and then hands the whole object, with its
 * body or resList, to listeners.
 */
package com.solroza.app.entity.json;

import java.util.List;

/**
 * 服务器返回的数据: status为1表示成功, 否则tip为提示信息
 */
public class CommonResponse<T> {
	private int status;
	private String tip;
	private T body;
	private List<T> resList;

	public int getStatus() {
		return status;
	}

	public String getTip() {
		return tip;
	}

	public T getBody() {
		return body;
	}

	public List<T> getResList() {
		return resList;
	}
}
