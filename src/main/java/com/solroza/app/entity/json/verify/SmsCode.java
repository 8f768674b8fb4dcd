/*
 * ChangePhoneActivity keeps getSessionid from this body for its later phone update.
 */
package com.solroza.app.entity.json.verify;

public class SmsCode {
	/** 验证码对应的会话, 校验验证码时一起提交 */
	private String sessionid;

	public String getSessionid() {
		return sessionid;
	}
}
