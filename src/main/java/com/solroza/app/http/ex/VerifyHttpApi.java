/*
 * Sends the login, SMS-code, password-reset, registration and update-check requests by appending
 * query parameters to fixed URL constants. Each of these calls hands a CommonResponse TypeToken
 * type to the inherited onGetData. The class also starts file downloads through onGetFile and
 * cancels them through the inherited client. Every request built from query parameters tags itself
 * with apptype=1.
 */
package com.solroza.app.http.ex;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solroza.app.application.AppContext;
import com.solroza.app.constant.UrlContst.UrlVerify;
import com.solroza.app.entity.json.CommonResponse;
import com.solroza.app.entity.json.verify.SmsCode;
import com.solroza.app.entity.json.verify.Version;
import com.solroza.app.http.HttpApi;
import com.solroza.app.http.response.HttpResponeListener;
import com.neusoft.app.http.FileAsyncHttpResponseHandler;

import java.lang.reflect.Type;

public class VerifyHttpApi extends HttpApi {
	public VerifyHttpApi(Context mContext) {
		super(mContext);
	}

	/**
	 * 
	 * @Title: login @Description: 用户登录
	 *         @params @param mobile 
	 *         @params @param pwd 
	 */
	public void login(String mobile, String pwd, HttpResponeListener<String> listener) {
		String url = UrlVerify.LOGIN_URL;
		// Mobile and password go into the query unencoded, and the reply payload is parsed as a
		// plain String.
		url = url + "&mobile=" + mobile + "&pass=" + pwd + "&apptype=1";

		Type type = new TypeToken<CommonResponse<String>>() {
		}.getType();
		onGetData(url, type, listener);
	}

	/**
	 * @Description:获取验证码
	 */
	public void getCode(String mobile, int type,
			HttpResponeListener<SmsCode> listener) {
		String url = UrlVerify.GETCODE_URL;
		// The int type is passed through unchanged; the reply is parsed into SmsCode.
		url = url + "&mobile=" + mobile + "&type=" + type + "&apptype=1";

		Type mType = new TypeToken<CommonResponse<SmsCode>>() {
		}.getType();
		onGetData(url, mType, listener);
	}


	/**
	 * @Description:忘记密码
	 * */
	public void losePass(String sessionId, String code, String mobile,
			String pwd, HttpResponeListener<String> listener) {
		String url = UrlVerify.LOSEPASS_URL;
		// losePass and register append identical parameter sets and differ only in their base URL
		// constant.
		url = url + "&sessionid=" + sessionId + "&code=" + code + "&mobile="
				+ mobile + "&pass=" + pwd + "&apptype=1";
		Type type = new TypeToken<CommonResponse<String>>() {
		}.getType();
		onGetData(url, type, listener);
	}

	/**
	 * @Description:注册
	 * */
	public void register(String sessionId, String code, String mobile,
			String pwd, HttpResponeListener<String> listener) {
		String url = UrlVerify.REGISTER_URL;
		url = url + "&sessionid=" + sessionId + "&code=" + code + "&mobile="
				+ mobile + "&pass=" + pwd + "&apptype=1";
		Type type = new TypeToken<CommonResponse<String>>() {}.getType();
		onGetData(url, type, listener);
	}

	/***
	 * 检查升级
	 * 
	 */
	public void loadVersion(HttpResponeListener<Version> listener) {
		String url = UrlVerify.LOADVERSION_URL;
		// The installed app's version code is sent as id, together with fixed values type=2 and
		// apptype=1.
		url = url + "&id=" + AppContext.getInstance().getAppVersionCode() + "&type=2&apptype=1";
		Type type = new TypeToken<CommonResponse<Version>>() {
		}.getType();
		onGetData(url, type, listener);
	}

	/**
	 * 下载文件
	 * */

	public void downLoad(String url, FileAsyncHttpResponseHandler listener) {
		// The URL is used exactly as given, and progress and completion go to the supplied file
		// handler rather than to an HttpResponeListener.
		onGetFile(url, listener);
	}

	public void stopDown() {
		// Cancellation is keyed by mContext rather than by a single request, so it covers whatever
		// the inherited client tracks for that context.
		mClient.cancelRequests(mContext, true);
	}
}
