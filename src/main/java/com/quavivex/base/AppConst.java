/*
 * Holds app-wide constants in feature groups. These cover third-party app identifiers and keys,
 * the HTTP user agent and log tag, XMPP connection settings, broadcast action strings, the server
 * address and timeout, server response codes, activity request codes, a debug switch, cache
 * directory paths and list limits.
 */
package com.quavivex.base;

public class AppConst {

	// 微信appid
	public static final String APP_ID_WX = "YOUR_WX_APP_ID";
	// QQ腾讯
	public static final String APP_ID_OPEN = "YOUR_QQ_APP_ID";
	// Sina微博
	public static final String SINA_KEY = "YOUR_SINA_KEY";
	// Tencent的广告的
	public static final String TENCENT_AD_APPID = "YOUR_TENCENT_AD_APP_ID";
	public static final String TENCENT_AD_POSTID1 = "YOUR_TENCENT_AD_POST_ID_1";
	public static final String TENCENT_AD_POSTID2 = "YOUR_TENCENT_AD_POST_ID_2";
	public static final String TENCENT_AD_POSTID3 = "YOUR_TENCENT_AD_POST_ID_3";

	public static final String APP_USER_AGENT = "QuaviVex/2.0 Android";

	public static final String TAG = "QuaviVex";
	public static final String SPLIT = "卍";// 特殊分隔符号

	public static final String XMPP_HOST = "xmpp.example";
	/**
	 * 5222 is the standard XMPP client port.
	 */
	public static final int XMPP_PORT = 5222;

	/**
	 * Broadcast actions use the com.quavivex prefix; the two document entries are fully qualified
	 * activity class names used as action strings.
	 */
	public static final String BROADCAST_ACTION = "com.quavivex.mall";
	public static final String BROADCAST_DOCUMENT = "com.quavivex.app.document.activity.DocumentActivity";
	public static final String BROADCAST_DOCUMENT_DETAIL = "com.quavivex.app.document.activity.DocumentDetailActivity";

	public static final String BROADCAST_IS_LOGIN_SUCCESS = "com.quavivex.is_login_success";

	/*
	 * <pre> 网络模块 </pre>
	 */
	public static final int CONNECT_TIMEOUT = 5 * 1000;
	public static final String SERVERURL = "http://app.example";// 正式环境
	/**
	 * Port 80 is the default for the http scheme used in SERVERURL.
	 */
	public static final int SERVERPORT = 80;
	public static final String SERVERCONTEXT = "/";
	public static final String APP_UPDATA_FILE_URL = "";// app下载地址

	/**
	 * TicketInfoRequest rejects only ResponseFail, so a response code of 1, or any value other
	 * than 0, is treated as usable.
	 */
	public static final int ResponseSucceed = 1;
	public static final int ResponseFail = 0;

	public static final int REQUEST_CODE_TENPAY = 2;

	/**
	 * <pre> 系统 </pre>
	 */
	// 是否开启调试
	public static final Boolean DEBUG = true;

	/**
	 * <pre> 消息广播 </pre>
	 */
	public static final String ACTION_NEW_MESSAGE = "com.quavivex.im.new_message";
	public static final String ACTION_DELIVER_MESSAGE = "com.quavivex.im.deliver_message";
	public static final String ACTION_ACK_MESSAGE = "com.quavivex.im.ack_message";
	/**
	 * Differs from BROADCAST_IS_LOGIN_SUCCESS above by its .im segment, so a receiver registered
	 * for one action gets no broadcast sent with the other.
	 */
	public static final String ACTION_IS_LOGIN_SUCCESS = "com.quavivex.im.is_login_success";
	public static final String ACTION_ADD_FRIEND = "com.quavivex.im.add_friend";

	public static final String AGREE_FRIEND = "已同意你的好友申请，点击同意完成好友添加";

	public static final int BALL_COLOR_BLUE = 0;
	public static final int BALL_COLOR_RED = 0;
	/**
	 * The directory paths share the /BeeFramework prefix, and CACHE_DIR_PATH lies inside
	 * ROOT_DIR_PATH.
	 */
	public static final String LOG_DIR_PATH = "/BeeFramework/cachelog";

	public static final String ROOT_DIR_PATH = "/BeeFramework/cache";
	public static final String PIC_DIR_PATH = "/BeeFramework/pic";
	public static final String CACHE_DIR_PATH = "/BeeFramework/cache/file";

	public static final int RESULT_PHOTO_PREVIEW = 2;
	public static final int PAGE_COUNT = 10;
	public static final int MAX_CONTENT_LEN = 140;

	public static final String MYHOUSE = "com.quavivex.community.activity.MyHouseActivity";
	public static final String MYHOUSE_NEXT = "com.quavivex.community.activity.MyHouseNextActivity";

}
