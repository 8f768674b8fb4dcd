/*
 * Holds the server endpoint URLs as string constants, grouped into nested classes by app module:
 * account verification, home search and booking, personal center, classes and discover. SERVER_URL
 * is read from the server.url system property and falls back to the built-in default. Every other
 * constant is SERVER_URL with a path appended, so the property must be set before this class is
 * first initialized to have any effect. Most paths end in '?', so the HttpApi subclasses append
 * the first query pair directly and join the rest with '&'.
 */
package com.solroza.app.constant;

/**
 * 定义跟网络请求相关的常量数据，比接口
 *
 */
public class UrlContst {
	/**
	 * 服务器URL, 可由系统属性server.url指定
	 */
	public static final String SERVER_URL = System.getProperty("server.url", "http://203.0.113.22:9090/");

	/**
	 * （登陆，注册，找回密码以及更新接口）
	 */

	public class UrlVerify {
		/**
		 * 注册接口
		 */
		public static final String REGISTER_URL = SERVER_URL+"powerplant/student/register?";
		/**
		 * 登陆
		 */
		public static final String LOGIN_URL = SERVER_URL+"powerplant/student/login?";
		/**
		 * 升级App接口
		 */
		public static final String LOADVERSION_URL = SERVER_URL+"powerplant/student/loadVersion?";
		/**
		 * 找回密码和验证码
		 */
		public static final String LOSEPASS_URL = SERVER_URL+"powerplant/student/losePass?";
		/**
		 * Shares the doc comment above with LOSEPASS_URL as the verification-code endpoint. Like
		 * every path here, it is concatenated straight onto SERVER_URL with no separator, so a
		 * server.url value must end in '/' or the host and 'powerplant/...' run together.
		 */
		public static final String GETCODE_URL = SERVER_URL+"powerplant/student/getCode?";
		/**
		 * 完善更新个人信息
		 */
		public static final String UPDATEUSERINFO_URL = SERVER_URL+"powerplant/student/updateUserInfo?";
	}

	/**
	 * 功能模块：（搜索以及私人教师预订）
	 */

	public class UrlHome {
		/**
		 * 获取所有科目接口
		 */
		public static final String GET_SUBJECT_URL = SERVER_URL+"powerplant/student/selectSubject?";

		/**
		 * 搜索课程
		 */
		public static final String GET_TEACHER_URL = SERVER_URL+"powerplant/student/selectTeacher?";

		/**
		 * 获取课程接口详情
		 */
		public static final String GET_COURSER_URL = SERVER_URL+"powerplant/student/selectCourse?";


		/**
		 * 获取老师评论
		 */
		public static final String GET_PRAISE_URL = SERVER_URL+"powerplant/student/selectPraise?";

		/**
		 * 获取所有老师
		 */
		public static final String GET_ALLTEACHER_URL = SERVER_URL+"powerplant/student/selectAllTeacher?";

		/**
		 * 收藏老师
		 */
		public static final String SAVE_COLLECTION_URL = SERVER_URL+"powerplant/student/saveCollection?";
		/**
		 * 取消收藏
		 */
		public static final String DEL_COLLECTION_URL = SERVER_URL+"powerplant/student/deleteCollection?";

		/**
		 * 教师地址
		 */
		public static final String GET_CITY_URL = SERVER_URL+"powerplant/student/selectCity?";


		/**
		 * 保存订单
		 */
		public static final String SAVE_ORDER_URL = SERVER_URL+"powerplant/student/saveOrder?";

	}


	/**
	 * （个人中心模块）
	 */

	public class UrlUser {
		/**
		 * 更新密码
		 */
		public static final String UPDATE_PASS_URL = SERVER_URL+"powerplant/student/updatePass?";
		/**
		 * 更新手机号码
		 */
		public static final String UPDATE_MOBILE_URL = SERVER_URL+"powerplant/student/updateMobile?";
		/**
		 * 获取个人中心
		 */
		public static final String GET_USERINFO_URL = SERVER_URL+"powerplant/student/selectUserInfo?";
		/**
		 * 获取个人信用页面
		 */
		public static final String GET_PERSON_CREDIT_URL = SERVER_URL+"powerplant/student/selectCredit?";
		/**
		 * 分数查询
		 */
		public static final String GET_MYSCORE_URL = SERVER_URL+"powerplant/student/selectScore?";
		/**
		 * 关于好能
		 */
		public static final String GET_ABOUT_URL = SERVER_URL+"powerplant/student/selectAbout";
		/**
		 * 建议
		 */
		public static final String SAVE_ADVICE_URL = SERVER_URL+"powerplant/student/saveAdvice?";
		/**
		 * 我的收藏
		 */
		public static final String GET_COLLECTION_URL = SERVER_URL+"powerplant/student/selectCollection?";
		/**
		 * 课时费
		 */
		public static final String SELECTCHARGE_URL = SERVER_URL+"powerplant/student/selectCharge?";
		/**
		 * 我的信用
		 */
		public static final String GET_MYCREDIT_URL = SERVER_URL+"powerplant/student/selectMyCredit?";
		/**
		 * 我的课程
		 */
		public static final String GET_COURSE_URL = SERVER_URL+"powerplant/teacher/selectTeacherCourse?";

		/**
		 * 问题详情
		 */
		public static final String GET_QUESTIONDETAIL_URL = SERVER_URL+"powerplant/student/selectQuestionDetail?";
		/**
		 * 	我的提问
		 */
		public static final String GET_MYQUEST_URL = SERVER_URL+"powerplant/student/selectQuestion?";
		/**
		 * 提交答案
		 */
		public static final String CHOOSE_ANSWER_URL = SERVER_URL+"powerplant/student/chooseAnwser?";
		/**
		 * 加分
		 */
		public static final String ADD_SCORE_URL = SERVER_URL+"powerplant/student/saveScore?";

		/**
		 * 我的积分
		 */
		public static final String SELECTMYSCORE_URL = SERVER_URL+"powerplant/student/selectMyScore?";


		/**
		 * 价格区间
		 */
		public static final String SELECTPRICE_URL = SERVER_URL+"powerplant/student/selectStudentPrice?";

		/**
		 * 课程提醒
		 */
		public static final String SELECT_ORDER_URL = SERVER_URL+"powerplant/student/selectOrders?";

		/**
		 * 修改订单
		 */
		public static final String UPDATEORDER_URL = SERVER_URL+"powerplant/student/updateOrder?";


	}

	/**
	 * 功能模块：（课堂模块）
	 */

	public class UrlCourse {

		/**
		 * Class list endpoint; CourseHttpApi.getCurrClass appends the user's id and a limit value.
		 */
		public static final String GET_CLASS_URL = SERVER_URL+"powerplant/student/selectClass?";

		/**
		 * Rating endpoint; CourseHttpApi.savePraise appends id, URL-encoded content, uid, the star
		 * value as type, and oid.
		 */
		public static final String SAVE_PRAISE_URL = SERVER_URL+"powerplant/student/savePraise?";

		/**
		 * Endpoint for CourseHttpApi.qingjia, which appends id, URL-encoded content and type.
		 */
		public static final String QINGJIA_URL = SERVER_URL+"powerplant/student/updateClassTime?";


		/**
		 * 老师课表
		 */
		public static final String SELECTTEACHERCLASSTIME_URL = SERVER_URL+"powerplant/student/selectTeacherClassTime?";
		/**
		 * 老师评价
		 */
		public static final String SELECTORDERSDETAIL_URL = SERVER_URL+"powerplant/teacher/selectOrdersDetail?";


	}

	/**
	 * 发现模块
	 */

	public class UrlFind{
		/**
		 * 签到
		 */
		public static final String SIGN_URL = SERVER_URL+"powerplant/student/saveSign?";
		/**
		 * 签到状态
		 */
		public static final String GET_SING_STATUS_URL = SERVER_URL+"powerplant/student/selectSign?";
		/**
		 * 提问
		 */
		public static final String UPLOAD_QUESTION_URL = SERVER_URL+"powerplant/student/saveQuestion?";
	}

	/**
	 * Unlike the module constants, this path sits under 'version/' rather than 'powerplant/' and
	 * has no trailing '?', so any query must bring its own separator.
	 */
	public static final String SHARE_WEB_URL = SERVER_URL+"version/appVersion";

}
