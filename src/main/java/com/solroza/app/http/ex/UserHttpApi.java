/*
 * Builds GET request URLs for the current user's profile, scores, feedback, orders, favourites,
 * credits, questions, points and wallet, and hands each one to the inherited onGetData. The
 * handoff also carries a Gson TypeToken type and the caller's listener. Every method follows the
 * same steps: it starts from a fixed URL constant and appends query parameters, most of them
 * including the inherited userId. It then passes the type of CommonResponse<T>, so the reply can
 * be parsed into the entity that the listener is typed for. The methods return nothing, and any
 * result reaches the caller only through the listener.
 */
package com.solroza.app.http.ex;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solroza.app.application.AppContext;
import com.solroza.app.constant.UrlContst.UrlUser;
import com.solroza.app.constant.UrlContst.UrlVerify;
import com.solroza.app.entity.json.CommonResponse;
import com.solroza.app.entity.json.user.CollectionEntity;
import com.solroza.app.entity.json.user.CreditEntity;
import com.solroza.app.entity.json.user.JifenEntity;
import com.solroza.app.entity.json.user.MyCreditEntity;
import com.solroza.app.entity.json.user.OrderEntity;
import com.solroza.app.entity.json.user.QuestionDetail;
import com.solroza.app.entity.json.user.QuestionEntity;
import com.solroza.app.entity.json.user.ScoreEntity;
import com.solroza.app.entity.json.user.UserInfo;
import com.solroza.app.entity.json.user.WalletEntity;
import com.solroza.app.http.HttpApi;
import com.solroza.app.http.response.HttpResponeListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Declares no fields of its own; userId, the context and request handling come from HttpApi, so a
 * freshly constructed instance can be called directly.
 */
public class UserHttpApi extends HttpApi {

	public UserHttpApi(Context mContext) {
		super(mContext);
	}

	public void getUserInfo(String mobile,
			HttpResponeListener<UserInfo> listener) {
		String url = UrlUser.GET_USERINFO_URL;

		// The mobile number is appended exactly as given, without URL encoding, and userId is not
		// sent on this call.
		url = url + "&mobile=" + mobile;

		// The anonymous TypeToken subclass keeps the full generic type CommonResponse<UserInfo> at
		// runtime, which UserInfo.class alone could not express; every method here repeats this
		// pattern with its own entity type.
		Type type = new TypeToken<CommonResponse<UserInfo>>() {
		}.getType();
		onGetData(url, type, listener);
	}

	/**
	 *
	 * @Title: saveUserNameInfo
	 * @Description: 设置用户的昵称, 姓名, 性别
	 * @params @param name
	 * @params @param sex
	 * @params @param listener
	 */
	public void saveUserNameInfo(String nickName, String name, String sex,
			HttpResponeListener<String> listener) {
		try {
			// Nickname and name are percent-encoded as UTF-8 so that spaces, '&' and non-ASCII
			// characters fit in the query, e.g. "a b" becomes "a+b"; sex is appended as passed.
			nickName = URLEncoder.encode(nickName, "utf-8");
			name = URLEncoder.encode(name, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// If encoding throws, the exception is only printed, and the request still goes out
			// with whatever values were assigned before the failure.
			e.printStackTrace();
		}
		String url = UrlVerify.UPDATEUSERINFO_URL;
		url = url + "&id=" + userId + "&nickname=" + nickName + "&name=" + name + "&sex=" + sex;

		Type type = new TypeToken<CommonResponse<String>>() {
		}.getType();
		onGetData(url, type, listener);
	}

	/**
	 *
	 * @Description: 设置用户信息(学校, 年级, 简介)
	 */
	public void saveUserInfo(String school, String grade,
			String info, HttpResponeListener<String> mListener) {
		try {
			school = URLEncoder.encode(school, "utf-8");
			grade = URLEncoder.encode(grade, "utf-8");
			info = URLEncoder.encode(info, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = UrlVerify.UPDATEUSERINFO_URL;
		// This method, the password overload and saveUserHead and saveAddr all use
		// UPDATEUSERINFO_URL and differ only in the parameters they append after the id.
		url = url + "&id=" + userId + "&schoolname=" + school + "&gradename="
				+ grade + "&studeninfo=" + info;

		Type type = new TypeToken<CommonResponse<String>>() {
		}.getType();
		onGetData(url, type, mListener);
	}

	/**
	 *
	 * @Description: 设置密码
	 * @param @param pwd
	 * @param @param mListener
	 */
	public void saveUserInfo(String pwd,
			HttpResponeListener<String> mListener) {
		String url = UrlVerify.UPDATEUSERINFO_URL;
		// The password is appended as passed; no encoding is applied to it here.
		url = url + "&id=" + userId + "&pass=" + pwd;

		Type type = new TypeToken<CommonResponse<String>>() {
		}.getType();
		onGetData(url, type, mListener);
	}


	/**
	 *
	 * @Description: 修改头像
	 * @param @param head
	 * @param @param mListener
	 */
	public void saveUserHead(String head,
			HttpResponeListener<String> mListener) {
		String url = UrlVerify.UPDATEUSERINFO_URL;
		// The picture value is appended as-is, so the caller has to supply it in a form that
		// already fits in a URL.
		url = url + "id=" + userId + "&picture=" + head;

		Type type = new TypeToken<CommonResponse<String>>() {
		}.getType();
		onGetData(url, type, mListener);
	}

	/**
	 * @Description: 设置地址信息
	 * */
	public void saveAddr(String province, String city, String county,
			String addr, HttpResponeListener<String> mListener) {
		try {
			province = URLEncoder.encode(province, "utf-8");
			city = URLEncoder.encode(city, "utf-8");
			county = URLEncoder.encode(county, "utf-8");
			addr = URLEncoder.encode(addr, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = UrlVerify.UPDATEUSERINFO_URL;
		// All four address parts are encoded before joining, with the same fallback as above if
		// encoding fails.
		url = url + "id=" + userId + "&province=" + province + "&city="+ city + "&county=" + county + "&address=" + addr;

		Type type = new TypeToken<CommonResponse<String>>() {}.getType();
		onGetData(url, type, mListener);
	}

	/**
	 * @Description: 添加我的成绩
	 * */
	public void saveScore(int subjectid, String starttime, String score,
			String rank, HttpResponeListener<String> mListener) {
		String url = UrlUser.ADD_SCORE_URL;
		// Only subjectid is numeric; starttime, score and rank are appended as passed, so their
		// format is set entirely by the caller.
		url = url + "&subjectid=" + subjectid + "&studentid=" + userId
				+ "&time=" + starttime + "&score=" + score + "&rank=" + rank;

		Type type = new TypeToken<CommonResponse<String>>() {}.getType();
		onGetData(url, type, mListener);
	}

	/**
	 * @Description: 获取我的成绩
	 * */
	public void getMyScroe(HttpResponeListener<ScoreEntity> mListener) {
		String url = UrlUser.GET_MYSCORE_URL;
		url = url + "&id=" + userId;
		Type type = new TypeToken<CommonResponse<ScoreEntity>>() {
		}.getType();
		onGetData(url, type, mListener);
	}

	/**
	 * @Description: 添加意见反馈
	 * */
	public void saveAdvice(String content,
			HttpResponeListener<String> mListener) {
		try {
			content = URLEncoder.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A new formatter per call means no SimpleDateFormat instance is shared between threads;
		// the timestamp has minute precision in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String url = UrlUser.SAVE_ADVICE_URL;
		url = url + "&studentid=" + userId + "&content=" + content
				+ "&createtime=" + sdf.format(new Date());

		Type type = new TypeToken<CommonResponse<String>>() {}.getType();
		onGetData(url, type, mListener);
	}

	/**
	 * @Description: 修改手机号
	 * */
	public void updateMobile(String sessionid, String code, String mobile,
			HttpResponeListener<String> mListener) {
		String url = UrlUser.UPDATE_MOBILE_URL;
		// Reads the stored number from AppContext preferences under the key "mobile", falling back
		// to "" if none is saved.
		String mob = AppContext.getInstance().getPreUtils()
				.getString("mobile", "");
		// The stored number is sent as mobile and the method's mobile argument as phone; apptype
		// is fixed at 1, the same value VerifyHttpApi sends.
		url = url + "id=" + userId + "&apptype=1&sessionid=" + sessionid + "&code=" + code + "&mobile=" + mob + "&phone=" + mobile;

		Type type = new TypeToken<CommonResponse<String>>() {}.getType();
		onGetData(url, type, mListener);
	}

	/**
	 * @Description: 订单列表
	 *
	 * @param orderType
	 *            订单类型, 大于 0 时按该类型筛选
	 * */
	public void getMyOrder(int orderType, HttpResponeListener<OrderEntity> mListener) {
		String url = UrlUser.SELECT_ORDER_URL;
		url = url + "&id=" + userId;

		// Zero or a negative orderType sends only the id; getMyOrder(3, l) adds "&type=3" after
		// it.
		if (orderType > 0) {
			url = url + "&type=" + orderType;
		}
		Type type = new TypeToken<CommonResponse<OrderEntity>>() {}.getType();
		onGetData(url, type, mListener);
	}

	/**
	 * @Description: 我的收藏
	 * */
	public void getMyCollection(HttpResponeListener<CollectionEntity> mListener) {
		String url = UrlUser.GET_COLLECTION_URL;
		url = url + "&id=" + userId;
		Type type = new TypeToken<CommonResponse<CollectionEntity>>() {
		}.getType();
		onGetData(url, type, mListener);
	}

	/**
	 * @Description: 个人福利
	 * */
	public void getPersonCredit(int type,
			HttpResponeListener<CreditEntity> mListener) {
		String url = UrlUser.GET_MYCREDIT_URL;
		url = url + "id=" + userId;
		// Same filter rule as getMyOrder: type 0 appends only the id, while type 2 adds "&type=2".
		if (type > 0) {
			url = url + "&type=" + type;
		}
		Type reType = new TypeToken<CommonResponse<CreditEntity>>() {
		}.getType();
		onGetData(url, reType, mListener);
	}

	/**
	 * @Description: 我的福利
	 * */
	public void getMyCredit(int type,
			HttpResponeListener<MyCreditEntity> mListener) {
		// Uses the same parameters as getPersonCredit but reads GET_PERSON_CREDIT_URL and parses
		// the reply as MyCreditEntity.
		String url = UrlUser.GET_PERSON_CREDIT_URL;
		url = url + "id=" + userId;
		if (type > 0) {
			url = url + "&type=" + type;
		}

		Type reType = new TypeToken<CommonResponse<MyCreditEntity>>() {
		}.getType();
		onGetData(url, reType, mListener);
	}

	/**
	 * @Description: 我的问答
	 * */
	public void getMyQuest(HttpResponeListener<QuestionEntity> mListener) {
		String url = UrlUser.GET_MYQUEST_URL;
		url = url + "&id=" +userId;

		Type type = new TypeToken<CommonResponse<QuestionEntity>>() {
		}.getType();
		onGetData(url, type, mListener);
	}

	/**
	 * @Description: 我的问答详情
	 * */
	public void getMyQuestDetail(int qId,
			HttpResponeListener<QuestionDetail> mListener) {
		String url = UrlUser.GET_QUESTIONDETAIL_URL;
		// The question id travels as qid alongside the user id, both appended without encoding.
		url = url + "&id=" + userId + "&qid=" + qId;

		Type type = new TypeToken<CommonResponse<QuestionDetail>>() {
		}.getType();
		onGetData(url, type, mListener);
	}

	/**
	 * @Description: 选择答案
	 * */
	public void chooseAnwser(String aid, int qId,
			HttpResponeListener<String> mListener) {
		String url = UrlUser.CHOOSE_ANSWER_URL;
		// aid arrives as a String and qId as an int; both are appended unencoded after the user
		// id.
		url = url + "id=" + userId + "&qid=" + qId + "&aid=" + aid;

		Type type = new TypeToken<CommonResponse<String>>() {
		}.getType();
		onGetData(url, type, mListener);
	}

	/**
	 * @Description: 我的积分
	 * */
	public void getMyJifen(HttpResponeListener<JifenEntity> mListener) {
		String url = UrlUser.SELECTMYSCORE_URL;
		// Only the user id is sent; the reply is parsed as JifenEntity.
		url = url + "id=" + userId;

		Type reType = new TypeToken<CommonResponse<JifenEntity>>() {
		}.getType();
		onGetData(url, reType, mListener);
	}

	/**
	 *
	 * @Description: 我的钱包
	 * @param @param mListener
	 */
	public void getMyWallet(HttpResponeListener<WalletEntity> mListener) {
		String url = UrlUser.SELECTPRICE_URL;
		// Only the user id is sent; the reply is parsed as WalletEntity.
		url = url + "id=" + userId;

		Type reType = new TypeToken<CommonResponse<WalletEntity>>() {
		}.getType();
		onGetData(url, reType, mListener);
	}
}
