/*
 * Relative server paths for the app's HTTP API, grouped by feature under Chinese headings. Most
 * are .do endpoints under app/express/open/v1/, which is the form TicketInfoRequest hands to
 * BaseRequestParams.bulidFullServerUrl before posting. A few follow other forms: a path to an HTML
 * template file, a bare sign-in path, and a block of slash-led URL_ paths under /app/.
 */
package com.quavivex.base;

public class ApiConst {
	/**
	 * Shares the rolemenuagent path with ROLE_LIST and USER_ROLE.
	 */
	public static final String AUTH_MENU = "app/express/open/v1/rolemenuagent/listMenu.do";// 获取菜单权限接口
	public static final String ROLE_LIST = "app/express/open/v1/rolemenuagent/listRole.do";
	/**
	 * School lists come in two variants on the same agent, listAll.do and listN.do.
	 */
	public static final String SCHOOL_LISTALL = "app/express/open/v1/schoolagent/listAll.do";
	public static final String SCHOOL_LISTN = "app/express/open/v1/schoolagent/listN.do";
	public static final String STATION_LIST = "app/express/open/v1/stationagent/list.do";
	public static final String ADLOCATION_LISTALL = "app/express/open/v1/adagent/list.do";
	public static final String LIST_LETTER = "app/express/open/v1/letteragent/list.do";
	/**
	 * TicketInfoRequest posts to this path in getList and passes the same constant as the tag to
	 * OnMessageResponse.
	 */
	public static final String LIST_TICKETINFO = "app/express/open/v1/ticketInfoagent/list.do";
	public static final String ADD_TICKETINFO = "app/express/open/v1/ticketInfoagent/save.do";
	/**
	 * TicketInfoRequest.update uses this constant both as the post path and as the response tag.
	 */
	public static final String UPDATE_TICKETINFO = "app/express/open/v1/ticketInfoagent/update.do";
	/**
	 * Spelled DATAIL. TicketInfoRequest.getDetail uses this constant as both path and response
	 * tag, so handlers must match the constant rather than a retyped path.
	 */
	public static final String DATAIL_TICKETINFO = "app/express/open/v1/ticketInfoagent/detail.do";
	/**
	 * Letter endpoints: detail.do and detailone.do are separate paths, followed by save, update
	 * and remove.
	 */
	public static final String LIST_LETTER_DETAIL = "app/express/open/v1/letteragent/detail.do";
	public static final String LIST_LETTER_DETAIL_ONE = "app/express/open/v1/letteragent/detailone.do";
	public static final String LIST_LETTER_SAVE = "app/express/open/v1/letteragent/save.do";
	public static final String LIST_LETTER_UPDATE = "app/express/open/v1/letteragent/update.do";
	public static final String LIST_LETTER_REMOVE = "app/express/open/v1/letteragent/remove.do";
	/**
	 * Sits under user/ rather than under useragent/ like the user-management paths below.
	 */
	public static final String USER_INFO = "app/express/open/v1/user/userInfo.do";

	// 用户管理
	public static final String USER_LIST = "app/express/open/v1/useragent/list.do";
	/**
	 * User-management paths on useragent. Each field update has its own endpoint: phone, email,
	 * password and real name.
	 */
	public static final String USER_LISTALL = "app/express/open/v1/useragent/listAll.do";
	public static final String USER_DETAIL = "app/express/open/v1/useragent/detail.do";
	/**
	 * Although grouped with user management, this path is served by rolemenuagent.
	 */
	public static final String USER_ROLE = "app/express/open/v1/rolemenuagent/getCurrentUserRole.do";
	public static final String USER_SAVE = "app/express/open/v1/useragent/save.do";
	public static final String USER_UPDATE = "app/express/open/v1/useragent/update.do";
	public static final String USER_UPDATE_PHONE = "app/express/open/v1/useragent/updatePhone.do";
	public static final String USER_UPDATE_EMAIL = "app/express/open/v1/useragent/updateEmail.do";
	public static final String USER_UPDATE_PASSWORD = "app/express/open/v1/useragent/updatepassword.do";
	public static final String USER_UPDATE_REALNAME = "app/express/open/v1/useragent/updaterealname.do";
	public static final String USER_REMOVE = "app/express/open/v1/useragent/remove.do";
	public static final String USER_SEARCH = "app/express/open/v1/useragent/search.do";

	// 线上订单
	public static final String SALEORDER_ADD = "app/express/open/v1/saleOrderagent/save.do";
	public static final String SALEORDER_UPDATE = "app/express/open/v1/saleOrderagent/update.do";
	public static final String SALEORDER_LIST = "app/express/open/v1/saleOrderagent/list.do";
	/**
	 * SALEORDER_DATAIL keeps the DATAIL spelling used for the ticket detail path.
	 */
	public static final String SALEORDER_DATAIL = "app/express/open/v1/saleOrderagent/detail.do";
	public static final String SALEORDER_WECHAT_PAY = "app/express/open/v1/saleOrderagent/tenpay.do";

	// 组织机构
	public static final String ORGANIZATION_LIST = "app/express/open/v1/organizationagent/list.do";
	/**
	 * The organization and position blocks use the same six-path pattern: list, listAll, detail,
	 * save, update and remove.
	 */
	public static final String ORGANIZATION_ALL = "app/express/open/v1/organizationagent/listAll.do";
	public static final String ORGANIZATION_DETAIL = "app/express/open/v1/organizationagent/detail.do";
	public static final String ORGANIZATION_SAVE = "app/express/open/v1/organizationagent/save.do";
	public static final String ORGANIZATION_UPDATE = "app/express/open/v1/organizationagent/update.do";
	public static final String ORGANIZATION_REMOVE = "app/express/open/v1/organizationagent/remove.do";

	// 职位管理
	public static final String POSITION_LIST = "app/express/open/v1/positionagent/list.do";
	public static final String POSITION_ALL = "app/express/open/v1/positionagent/listAll.do";
	public static final String POSITION_DETAIL = "app/express/open/v1/positionagent/detail.do";
	public static final String POSITION_SAVE = "app/express/open/v1/positionagent/save.do";
	public static final String POSITION_UPDATE = "app/express/open/v1/positionagent/update.do";
	public static final String POSITION_REMOVE = "app/express/open/v1/positionagent/remove.do";

	// 报表
	public static final String REPORT_VALUATION_LIST = "app/express/open/v1/reportagent/listValuation.do";
	/**
	 * Every report path, including the file upload, lives on reportagent; the material listings
	 * are split by nail and by purchase.
	 */
	public static final String REPORT_FINANCE_LIST = "app/express/open/v1/reportagent/listFinanceAll.do";
	public static final String REPORT_MATERIAL_NAIL_LIST = "app/express/open/v1/reportagent/listMaterialAllByNail.do";
	public static final String REPORT_MATERIAL_PURCHASE_LIST = "app/express/open/v1/reportagent/listMaterialAllByPurchase.do";
	public static final String REPORT_ELSE_LIST = "app/express/open/v1/reportagent/listElse.do";
	public static final String REPORT_CATEGORY_LIST = "app/express/open/v1/reportagent/listReportCategory.do";
	public static final String REPORT_UPLOADFILE = "app/express/open/v1/reportagent/uploadFile.do";

	// 轮播图片
	public static final String LIST_ADVERT = "app/express/open/v1/advertisement.do";

	// 服务中心
	public static final String SAVE_FEEDBACK = "app/express/open/v1/feedbackagent/save.do";
	/**
	 * Filed under the service-center heading, but its path is outputValueReport.do on
	 * progressLogagent.
	 */
	public static final String HELP = "app/express/open/v1/progressLogagent/outputValueReport.do";
	/**
	 * Not a .do endpoint and not under app/: this is a path to an HTML template file.
	 */
	public static final String ABOUT = "templates/about/about.html";

	// 我的账户
	public static final String REGISTER_SAVE = "app/express/open/v1/memberagent/save.do";
	public static final String REGISTER_DETAIL = "app/express/open/v1/memberagent/detail.do";
	/**
	 * The registration and forgotten-password flows each have their own sendCheckCode.do, on
	 * memberagent and on forgetPasswordsagent.
	 */
	public static final String REGISTER_GETCHECKCODE = "app/express/open/v1/memberagent/sendCheckCode.do";
	public static final String REGISTER_UPDATE = "app/express/open/v1/memberagent/update.do";
	public static final String REGISTER_UPDATENAME = "app/express/open/v1/memberagent/updateName.do";
	public static final String REGISTER_UPDATEPASSWORD = "app/express/open/v1/memberagent/updatePassWord.do";

	// 忘记密码
	public static final String FORGETPASSWORDS_GETCHECKCODE = "app/express/open/v1/forgetPasswordsagent/sendCheckCode.do";
	public static final String FORGETPASSWORDS_UPDATE = "app/express/open/v1/forgetPasswordsagent/update.do";
	// 用户
	public static final String USER_SIGNIN = "j_spring_security_check";

	/**
	 * These paths begin with a slash and sit under /app/web, /app/bbs, /app/bus and /app/mall, not
	 * in the relative app/express/open/v1/ form used above.
	 */
	public static final String URL_MAIN_INDEX = "/app/web/home.do";
	public static final String URL_MAIN_CLASS = "/app/bbs/web/forum.do";
	public static final String URL_MAIN_MESSAGE = "/app/bbs/usercenter/post.do";
	public static final String URL_MAIN_CAR = "/app/bus/usercenter/shoppingCart/shoppingCart.do";
	public static final String URL_MAIN_MINE = "/app/bbs/usercenter/my.do";
	public static final String URL_MAIN_SIGN = "/app/web/signin.do";
	public static final String URL_MAIN_SETTING = "";
	/**
	 * Login page path, under /app/mall/ unlike the other URL_ entries.
	 */
	public static final String URL_LOGIN_LOGINURL = "/app/mall/login.do";
	public static final String URL_MAIN_FORGETPASSWORD = "/app/web/update.do";
}
