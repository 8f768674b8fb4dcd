/*
 * Builds the home-module request URLs (subjects, teacher and course search, course detail,
 * reviews, all teachers, adding and removing collections, saving and updating orders, a teacher's
 * course set) and passes each to the inherited onGetData with a Gson type for CommonResponse of
 * the expected payload. Most requests carry the inherited userId under a parameter such as id, uid
 * or studentid. seachTeacher adds only the filters that are set in a SearchRequest. saveOrder
 * always sends its fixed set of parameters, with gradename and the seven day strings passed
 * through getDayStrWithOutNull.
 */
package com.solroza.app.http.ex;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solroza.app.application.AppContext;
import com.solroza.app.constant.UrlContst;
import com.solroza.app.constant.UrlContst.UrlHome;
import com.solroza.app.constant.UrlContst.UrlUser;
import com.solroza.app.entity.home.CourseDetail;
import com.solroza.app.entity.home.SearchRequest;
import com.solroza.app.entity.home.TeacherCourse;
import com.solroza.app.entity.home.TeacherEntity;
import com.solroza.app.entity.json.CommonResponse;
import com.solroza.app.entity.json.course.CourserSetEntity;
import com.solroza.app.entity.json.course.OrderResponse;
import com.solroza.app.entity.json.course.PraiseEntity;
import com.solroza.app.entity.json.course.SubjectEntity;
import com.solroza.app.entity.request.OrderRequest;
import com.solroza.app.http.HttpApi;
import com.solroza.app.http.response.HttpResponeListener;
import com.solroza.app.util.ObjectUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HomeHttpApi extends HttpApi{

	public HomeHttpApi(Context mContext) {
		super(mContext);
	}

	public void getSubject(HttpResponeListener<SubjectEntity> l)
	{
		String url = UrlHome.GET_SUBJECT_URL;
		super.onGetData(url, new TypeToken<CommonResponse<SubjectEntity>>(){}.getType(), l);
	}

	/**
	 * 搜索课程
     */
	public void seachTeacher(int limit,SearchRequest request,HttpResponeListener<TeacherCourse> l)
	{
		StringBuilder urlB = new StringBuilder();
		// The user id always comes first, so every filter below can start with '&'.
		urlB.append(UrlContst.UrlHome.GET_TEACHER_URL+"id="+userId);

		// Numeric filters use zero or less to mean 'not set': a SearchRequest with subjectId 0 and
		// sex 2 adds only '&sex=2' from these two checks.
		if(request.getSubjectId() > 0){
			urlB.append("&subjectid="+request.getSubjectId());
		}
		// Grade, start time and end time are appended unencoded; only the teacher name below goes
		// through URLEncoder.
		if(!ObjectUtil.isNullOrEmpty(request.getGrade())){
			urlB.append("&gradename="+request.getGrade());
		}
		if(request.getSex() > 0)
		{
			urlB.append("&sex="+request.getSex());
		}
		if(request.getTeachType() > 0)
		{
			urlB.append("&teachertype="+request.getTeachType());
		}
		if(request.getIsFree() > 0)
		{
			urlB.append("&isfree="+request.getIsFree());
		}
		if(request.getClassType() > 0)
		{
			urlB.append("&classtype="+request.getClassType());
		}
		if(request.getAddType() >0 )
		{
			urlB.append("&address="+request.getAddType());
		}
		//开始时间可能为空
		if(!ObjectUtil.isNullOrEmpty(request.getStartTime()))
		{
			urlB.append("&begintime="+request.getStartTime());
		}
		//结束时间可能为空
		if(!ObjectUtil.isNullOrEmpty(request.getEndTime()))
		{
			urlB.append("&endtime="+request.getEndTime());
		}
		//排序类型
		if(request.getOrderType() > 0)
		{
			urlB.append("&ordertype="+request.getOrderType());
		}
		//坐标
		if(request.isZJ())
		{
			// Nearby search sends the position stored under my_lat and my_lng in preferences; the
			// literal floats are used only when nothing is stored.
			urlB.append("&latitude="+ AppContext.getInstance().getPreUtils().getFloat("my_lat", 31.981195f));
			urlB.append("&longtitude="+AppContext.getInstance().getPreUtils().getFloat("my_lng", 118.79090f));
		}
		//价格区间
		if(request.getBeginprice() > 0)
		{
			// endprice is sent only together with a positive beginprice, so a range of 0 to 100
			// sends neither bound.
			urlB.append("&beginprice="+request.getBeginprice());
			urlB.append("&endprice="+request.getEndprice());
		}
		//teacher name可能为空
		if(!ObjectUtil.isNullOrEmpty(request.getTeachername()))
		{
			try {
				urlB.append("&teachername="+URLEncoder.encode(request.getTeachername(), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		urlB.append("&limit="+limit);
		super.onGetData(urlB.toString(), new TypeToken<CommonResponse<TeacherCourse>>(){}.getType(), l);
	}

	public void getCourse(String courseid, HttpResponeListener<CourseDetail> l){
		String url = UrlContst.UrlHome.GET_COURSER_URL+"id="+courseid+"&uid="+userId;
		super.onGetData(url, new TypeToken<CommonResponse<CourseDetail>>(){}.getType(), l);
	}

	public void selectPrise(String courseid,int type,HttpResponeListener<PraiseEntity> l)
	{
		String url = UrlContst.UrlHome.GET_PRAISE_URL;
		url += "id="+courseid;
		// A type of 0 requests reviews with no type filter; any other value, including a negative
		// one, is sent.
		if(type != 0)
		{
			url += "&type="+type;
		}
		super.onGetData(url, new TypeToken<CommonResponse<PraiseEntity>>(){}.getType(), l);
	}

	public void selectAllTeacher(HttpResponeListener<TeacherEntity> l)
	{
		String url = UrlContst.UrlHome.GET_ALLTEACHER_URL;
		super.onGetData(url, new TypeToken<CommonResponse<TeacherEntity>>(){}.getType(), l);
	}

	public void saveCollection(String teacherId,HttpResponeListener<String> l)
	{
		// The teacher id is sent under the courseid parameter, paired with the user as studentid;
		// delCollection builds the same pair.
		String url = UrlContst.UrlHome.SAVE_COLLECTION_URL+"studentid="+userId+"&courseid="+teacherId;
		super.onGetData(url, new TypeToken<CommonResponse<String>>(){}.getType(), l);
	}

	public void delCollection(String teacherId,HttpResponeListener<String> l)
	{
		String url = UrlContst.UrlHome.DEL_COLLECTION_URL+"studentid="+userId+"&courseid="+teacherId;
		super.onGetData(url, new TypeToken<CommonResponse<String>>(){}.getType(), l);
	}

	public void saveOrder(OrderRequest request,HttpResponeListener<OrderResponse> l)
	{
		StringBuilder urlB = new StringBuilder();
		urlB.append(UrlContst.UrlHome.SAVE_ORDER_URL+"studentid="+userId);

		// Unlike the search, every order parameter is always appended; values not passed through
		// getDayStrWithOutNull are concatenated exactly as the getters return them.
		urlB.append("&begintime="+request.getBegintime());
		urlB.append("&endtime=" + request.getEndTime());
		urlB.append("&id=" + request.getId());
		urlB.append("&classhours=" + request.getHours());
		urlB.append("&price=" + request.gettPrice());
		urlB.append("&gradename=" + getDayStrWithOutNull(request.getGradename()));
		urlB.append("&subjectid=" + request.getSubjectId());
		// Each weekday value is filtered so that a missing day sends an empty value: a null monday
		// gives '&monday=' instead of '&monday=null'.
		urlB.append("&monday=" + getDayStrWithOutNull(request.getMonday()));
		urlB.append("&tuesday=" + getDayStrWithOutNull(request.getTuesday()));
		urlB.append("&wednesday=" +getDayStrWithOutNull(request.getWednesday()));
		urlB.append("&thursday=" + getDayStrWithOutNull(request.getThursday()));
		urlB.append("&friday=" + getDayStrWithOutNull(request.getFriday()));
		urlB.append("&saturday=" +getDayStrWithOutNull(request.getSaturday()));
		urlB.append("&sunday=" + getDayStrWithOutNull(request.getSunday()));
		String url = urlB.toString();
		super.onGetData(url, new TypeToken<CommonResponse<OrderResponse>>(){}.getType(), l);
	}

	/**
	 * Returns an empty string for null or empty input and the value unchanged otherwise.
	 */
	private String getDayStrWithOutNull(String v)
	{
		return ObjectUtil.isNullOrEmpty(v)?"":v;
	}

	public void getTeachCourse(String teacherid,String userType,String courseid,HttpResponeListener<CourserSetEntity> l)
	{
		// /teacher/selectTeacherCourse
		StringBuilder urlB = new StringBuilder();
		// Uses the UrlUser course endpoint on the teacher path and sends no userId; the teacher
		// id, user type and course id are appended as given.
		urlB.append(UrlUser.GET_COURSE_URL+"id="+teacherid+"&type="+userType+"&courseid="+courseid);
		super.onGetData(urlB.toString(), new TypeToken<CommonResponse<CourserSetEntity>>(){}.getType(), l);
	}

	public void updateOrder(String id,HttpResponeListener<String> l)
	{
		String url = UrlUser.UPDATEORDER_URL+"id="+id+"&uid="+userId;
		super.onGetData(url, new TypeToken<CommonResponse<String>>(){}.getType(), l);
	}
}
