/*
 * Builds query-string URLs for class and order requests and hands each one to the inherited
 * onGetData, together with a Gson type for CommonResponse of the expected payload and the caller's
 * listener. The signed-in user comes from the inherited userId field. Free text is URL-encoded as
 * UTF-8 before it is concatenated, while ids and numbers are appended as given.
 */
package com.solroza.app.http.ex;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solroza.app.constant.UrlContst.UrlCourse;
import com.solroza.app.constant.UrlContst.UrlUser;
import com.solroza.app.entity.json.CommonResponse;
import com.solroza.app.entity.json.course.ClassResponse;
import com.solroza.app.entity.json.course.CourseHourDetail;
import com.solroza.app.entity.json.course.OrderPraise;
import com.solroza.app.entity.json.user.OrderEntity;
import com.solroza.app.http.HttpApi;
import com.solroza.app.http.response.HttpResponeListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CourseHttpApi extends HttpApi{

	public CourseHttpApi(Context mContext) {
		super(mContext);
	}

	///student/selectClass
	public void getCurrClass(int type,HttpResponeListener<ClassResponse> l)
	{
		String url = UrlCourse.GET_CLASS_URL+"id="+userId+"&limit="+type;
		// The anonymous TypeToken subclass keeps the full generic type
		// CommonResponse<ClassResponse> at runtime so Gson can parse the nested payload; each
		// method repeats this pattern with its own payload type.
		super.onGetData(url, new TypeToken<CommonResponse<ClassResponse>>(){}.getType(), l);
	}

	public void savePraise(String oid,String id,int star,String content,HttpResponeListener<String> l)
	{
		try {
			content = URLEncoder.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this catch should not run; if it did, the
			// unencoded content would go into the URL.
			e.printStackTrace();
		}
		String url = UrlCourse.SAVE_PRAISE_URL+"id="+id+"&content="+content+"&uid="+userId+"&type="+star+"&oid="+oid;
		super.onGetData(url, new TypeToken<CommonResponse<String>>(){}.getType(), l);
	}

	public void qingjia(String id,int ctype,String content,HttpResponeListener<String> l)
	{
		try {
			content = URLEncoder.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = UrlCourse.QINGJIA_URL+"&id="+id+"&content="+content+"&type="+ctype;
		super.onGetData(url, new TypeToken<CommonResponse<String>>(){}.getType(), l);
	}

	public void getOrderList(int type,int ordertype,HttpResponeListener<OrderEntity> l)
	{
		String url = UrlUser.SELECT_ORDER_URL+"&id="+userId+"&type="+ordertype;
		// Only a positive type adds the teacher filter: type 2 appends '&teachertype=2', while 0
		// leaves it out.
		if(type > 0)
		{
			url+= "&teachertype="+type;
		}
		super.onGetData(url,new TypeToken<CommonResponse<OrderEntity>>(){}.getType(), l);
	}

	public void getCoursePraise(String orderid,HttpResponeListener<OrderPraise> l)
	{
		String url = UrlCourse.SELECTORDERSDETAIL_URL+"id="+orderid;
		super.onGetData(url,new TypeToken<CommonResponse<OrderPraise>>(){}.getType(), l);
	}

	public void getCourseDetail(String orderid,HttpResponeListener<CourseHourDetail> l)
	{
		String url = UrlCourse.SELECTTEACHERCLASSTIME_URL+"orderid="+orderid;
		super.onGetData(url,new TypeToken<CommonResponse<CourseHourDetail>>(){}.getType(), l);
	}
}
