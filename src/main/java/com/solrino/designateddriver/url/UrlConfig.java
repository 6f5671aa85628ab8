/*
 * Builds every API endpoint once, in a static initializer, by appending a fixed path to a base URL
 * chosen by the DEBUG flag. It also derives a per-day token from today's date string. The
 * endpoints are final and computed when the class loads, so changing DEBUG or BASE_URL at runtime
 * does not change them. Logger also reads DEBUG to switch logging on or off.
 */
package com.solrino.designateddriver.url;

import com.solrino.designateddriver.utils.DateUtils;
import com.solrino.designateddriver.utils.MD5;

public class UrlConfig {

	/**
	 * Not final, so other code can flip it at runtime; that affects Logger but not the URLs
	 * already built below.
	 */
	public static boolean DEBUG = false;
	/**
	 * Assigned only inside the static block, before any endpoint constant is built from it.
	 */
	public static String BASE_URL;


	public static final String DJ_LOGIN;// 代驾登录
	public static final String DJ_MODIFY_PWD;// 修改登录密码
	public static final String DJ_MODIFY_TEL;// 修改手机号
	public static final String DJ_SENDCODE;// 获取验证码

	public static final String DJ_GET_TASK_LIST;// 获取任务列表
	public static final String DJ_GET_FINISHTASK_LIST;// 获取已完成任务列表

	public static final String DJ_HANDLE_TASK;// 接单
	public static final String GET_TASK_DETAILS;// 获取任务详情
	public static final String UPLOAD_IMAGE;// 上传验车信息

	public static final String UPLOAD_TASK_INFO;// 提交车
	public static final String GET_JINJI_PHONE;// 获取紧急电话

	// 实时推送位置
	public static final String DJ_SEND_POSITION;
	// 完买家车交易
	public static final String DJ_FINISH_CAR;

	static{
		// Static initializers run in textual order, so DEBUG already holds its declared value
		// here, and that value alone selects the base URL.
		if(DEBUG){
			BASE_URL = "http://padapi-test.example";
		}else{
			BASE_URL = "http://padapi.example";
		}
		// Each endpoint is the chosen base plus a fixed path, so switching DEBUG changes the host
		// for all of them together.
		DJ_LOGIN = BASE_URL + "/api/api_daijia/login";
		DJ_MODIFY_PWD = BASE_URL + "/api/api_daijia/modifypwd";
		DJ_MODIFY_TEL = BASE_URL + "/api/api_daijia/modifymobile";
		DJ_SENDCODE = BASE_URL + "/api/api_daijia/verificode";
		DJ_GET_TASK_LIST = BASE_URL + "/api/api_daijia/getdaijialist";
		DJ_GET_FINISHTASK_LIST = BASE_URL + "/api/api_daijia/getdaijia_over_list";
		DJ_HANDLE_TASK = BASE_URL + "/api/api_daijia/operation_jiedan";
		GET_TASK_DETAILS = BASE_URL + "/api/api_daijia/order_info";
		UPLOAD_IMAGE = BASE_URL + "/api/api_daijia/makephto";
		UPLOAD_TASK_INFO = BASE_URL + "/api/api_daijia/operation_jieche";
		GET_JINJI_PHONE = BASE_URL + "/api/api_daijia/getjinjiphone";
		DJ_SEND_POSITION = BASE_URL + "/api/api_daijia/send_position";
		DJ_FINISH_CAR=  BASE_URL + "/api/api_daijia/finish_car";
	}
	/**
	 * Returns the value MD5.GetMD5Code produces for the local date in yyyy-MM-dd form, so the
	 * token stays the same for a whole local day and changes at local midnight.
	 */
	public static String getToken() {
		return MD5.GetMD5Code(DateUtils.getData_y_M_d());
	}
}
