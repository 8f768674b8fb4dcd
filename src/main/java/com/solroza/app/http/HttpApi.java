/*
 * Base HTTP helper in which each instance owns its own AsyncHttpClient and captures the logged-in
 * user id. The client's own URL encoding is switched off, so every URL passes through escape,
 * which percent-encodes only unsafe characters. onGetData parses a text reply with Gson into a
 * CommonResponse and routes it to one listener callback. onGetFile streams a reply into the given
 * file handler.
 */
package com.solroza.app.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.neusoft.app.http.FileAsyncHttpResponseHandler;
import com.solroza.app.application.AppContext;
import com.solroza.app.entity.json.CommonResponse;
import com.solroza.app.http.response.HttpResponeListener;
import com.solroza.app.http.response.ResponeStatus;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import cz.msebera.android.httpclient.Header;

public class HttpApi {
	private static final int STATUS_OK = 1;

	protected Context mContext;
	protected String userId;
	protected AsyncHttpClient mClient = new AsyncHttpClient();

	public HttpApi(Context mContext) {
		this.mContext = mContext;
		// userId is read once from the "id" preference that LoginActivity stores, so an instance
		// created before login keeps the empty default for its whole life.
		userId = AppContext.getInstance().getPreUtils().getString("id", "");
		// 调用者已编码的参数(如意见内容)原样发送: 客户端默认会先解码整个url再编码, 内容中的&等会被拆开
		mClient.setURLEncodingEnabled(false);
	}

	/**
	 * 只转义url中不能直接出现的字符(汉字, 空格等), 已编码的部分不变
	 */
	private static String escape(String url) {
		StringBuilder sb = new StringBuilder();
		// Walks the URL by code point. Printable ASCII outside the listed characters is copied, so
		// % and & in pre-encoded parts survive. Anything else becomes UTF-8 percent bytes: for
		// example, é gives %C3%A9, and a surrogate pair is encoded as one four-byte character.
		for (int i = 0; i < url.length(); i = url.offsetByCodePoints(i, 1)) {
			String ch = new String(Character.toChars(url.codePointAt(i)));
			try {
				sb.append(ch.charAt(0) > ' ' && ch.charAt(0) < 127 && "\"<>\\^`{|}".indexOf(ch) < 0
						? ch : URLEncoder.encode(ch, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	protected <T> void onGetData(String url, final Type type, final HttpResponeListener<T> l) {
		mClient.get(mContext, escape(url), new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String text) {
				CommonResponse<T> res;
				try {
					res = new Gson().fromJson(text, type);
				} catch (JsonParseException e) {
					res = null;
				}
				// A null result covers both unparsable JSON and an empty reply, since Gson returns
				// null for empty input.
				if (res == null) {
					l.responeFail(ResponeStatus.DATA_ERROR, "数据解析失败");
				} else if (res.getStatus() != STATUS_OK) {
					l.responeFail(ResponeStatus.FAIL, res.getTip());
				} else {
					l.responeData(res);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String text, Throwable throwable) {
				l.responeFail(ResponeStatus.NET_ERROR, "网络连接失败");
			}
		});
	}

	protected void onGetFile(String url, FileAsyncHttpResponseHandler handler) {
		mClient.get(mContext, escape(url), handler);
	}
}
