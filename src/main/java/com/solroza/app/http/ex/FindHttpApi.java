/*
 * Sends the discover-module requests for sign-in, sign-in status and question posting, each tagged
 * with the inherited userId and passed to onGetData with a Gson type for the expected
 * CommonResponse payload.
 */
package com.solroza.app.http.ex;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solroza.app.constant.UrlContst.UrlFind;
import com.solroza.app.entity.json.CommonResponse;
import com.solroza.app.entity.json.user.SignEntity;
import com.solroza.app.http.HttpApi;
import com.solroza.app.http.response.HttpResponeListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FindHttpApi extends HttpApi{
	public FindHttpApi(Context mContext) {
		super(mContext);
	}

	public void sign(HttpResponeListener<SignEntity> l)
	{
		String url = UrlFind.SIGN_URL+"&id="+userId;
		super.onGetData(url, new TypeToken<CommonResponse<SignEntity>>(){}.getType(), l);
	}

	public void checkSign(HttpResponeListener<String> l)
	{
		String url = UrlFind.GET_SING_STATUS_URL+"&id="+userId;
		super.onGetData(url, new TypeToken<CommonResponse<String>>(){}.getType(), l);
	}

	public void saveQuestion(int subid,String content,String picture,int score,String gradename,HttpResponeListener<String> l)
	{
		try {
			content = URLEncoder.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Only content is URL-encoded here; picture and gradename go in as given, so callers must
		// pass values that are already safe in a query string.
		String url = UrlFind.UPLOAD_QUESTION_URL+"id="+userId+"&subjectid="+subid
				+"&score="+score+"&content="+content+"&picture="+picture+"&gradename="+gradename;
		super.onGetData(url, new TypeToken<CommonResponse<String>>(){}.getType(), l);
	}
}
