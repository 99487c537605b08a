/*
 * Holds the app's server endpoint addresses and a set of fixed key and type strings as public
 * static constants in a class with no methods. Every endpoint field is built by appending a
 * relative path to BASE_URL, so all of them follow a change to that one base value. The other
 * strings are plain keys, switch names or tag values with no base prefix, grouped beside the
 * endpoints they relate to. Each field is a compile-time constant expression, so classes that read
 * them take in the literal value and must be rebuilt after any edit here.
 */
package com.galrera.framework.constants;

public class Constants {
    /**
     * Ends with a slash, so each relative path below is appended directly; a new endpoint should
     * be written as api/... without a leading slash.
     */
    public final static String BASE_URL = "https://app.service.example/";

    /**
     * From here on each endpoint is the base plus a path under api/. The field names mix several
     * naming styles, so callers must use each name exactly as declared.
     */
    public final static String register_url = BASE_URL + "api/register";//注册
    public final static String get_version_info = BASE_URL + "api/version/get";//版本更新
    public final static String login = BASE_URL + "api/login";//登录
    public final static String user_info = BASE_URL + "api/user/get";//用户信息
    public final static String payconfig_url = BASE_URL + "api/order/payconfig";//获取支付等配置
    public final static String product_info = BASE_URL + "api/product/list";//产品列表
    public final static String orderInfo = BASE_URL + "api/order/add";//创建支付信息订单
    public final static String order_notify = BASE_URL + "api/order/notify";//支付通知
    public final static String get_succ_order_list = BASE_URL + "api/order/succlist";//查询成功订单
    public final static String get_order_status_outTradeNo = BASE_URL + "/api/order/findOrder";//获取订单状态根据outtradeno
    public final static String get_order_info_by_product = BASE_URL + "/api/order/findOrderByProduct";//根据产品编号获取订单
    public final static String feedbackAdd = BASE_URL + "api/feedback/add";//用户反馈
    public final static String get_feedback_list = BASE_URL + "api/feedback/get";//用户反馈
    public final static String config = BASE_URL + "api/config/list";//获取配置
    public final static String videoData = BASE_URL + "api/video/list";//获取视频列表
    public final static String videoNewData = BASE_URL + "api/video/listNew";//获取视频列表
    public final static String videoDetailData = BASE_URL + "api/video/detail";//获取视频详情
    public final static String videoExtData = BASE_URL + "api/video/ext";
    public final static String myVideoData = BASE_URL + "api/video/myvideo";//获取我制作的视频
    public final static String addVideoInfo = BASE_URL + "api/video/addVideo";//添加我制作的视频
    public final static String CollectListData = BASE_URL + "api/collect/list";
    public final static String updateCollect = BASE_URL + "api/collect/update";
    public final static String categoryList = BASE_URL + "api/category/list";
    public final static String check_coupon = BASE_URL + "api/coupon/check";//校验优惠券

    public final static String registerDevice = BASE_URL + "api/device/registerDevice";//注册设备
    public final static String deviceAdd = BASE_URL + "api/device/add";//上传设备信息

    public final static String get_balance_info = BASE_URL + "api/balance/info";//获取店主信息
    public final static String get_balance_withdraw = BASE_URL + "api/balance/getWithdraw";//获取提现列表
    public final static String get_balance_withdraw_add = BASE_URL + "api/balance/addWithdraw";//提现
    public final static String get_balance_balance = BASE_URL + "api/balance/getBalance";//获取收益流水

    public final static String check_mobile = BASE_URL + "api/order/checkMobile";//校验手机号,获取收款二维码

    public final static String send_sms_code = BASE_URL + "api/sms/sendSmsCode";//发送手机短信

    public final static String get_usd_currency = BASE_URL + "api/usd/currency";//获取货币信息
    public final static String get_usd_oilprice = BASE_URL + "api/usd/oilprice";//获取油价信息
    public final static String get_usd_incometax = BASE_URL + "api/usd/incometax";//获取个税信息
    public final static String get_usd_gold = BASE_URL + "api/usd/gold";//获取金价信息
    public final static String get_usd_bankrate = BASE_URL + "api/usd/bankrate";//获取汇率
    public final static String get_usd_lpr = BASE_URL + "api/usd/lpr";//获取贷款利率
    public final static String get_usd_exchange = BASE_URL + "api/usd/exchange";//获取兑换记录
    public final static String get_usd_currencyrate = BASE_URL + "api/usd/currencyrate";//获取外币汇率
    public final static String get_usd_list = BASE_URL + "api/usd/list";//获取货币列表

    public final static String get_useross_info = BASE_URL + "api/record/findById";//获取record详情
    public final static String get_useross_list = BASE_URL + "api/record/list";//获取record列表
    /**
     * Record updates come in a form variant and a JSON variant, and the log uploads below follow
     * the same pairing, so a caller picks the field that matches the body encoding it sends.
     */
    public final static String update_useross = BASE_URL + "api/record/updateRecord";//更新record信息-form提交
    public final static String update_useross_json = BASE_URL + "api/record/updateRecordJson";//更新record信息-json提交
    public final static String qrcode_list = BASE_URL + "api/record/findList";//获取二维码列表

    public final static String upload_log = BASE_URL + "api/commmon/savelog";//上传日志文件-form提交
    public final static String upload_log_json = BASE_URL + "api/commmon/savelogJson";//上传日志文件-json提交
    public final static String upload_file = BASE_URL + "api/commmon/uploadfile";//上传文件-form提交
    public final static String upload_limit = BASE_URL + "api/commmon/checkLimit";//检察上传文件限制

    /**
     * A key name rather than a URL, so it carries no base prefix.
     */
    public static final String APP_CHANNEL_NO = "app_channel_no";

    public static final String get_user_fuction = BASE_URL + "api/user/func/getUserFunction";//获取用户次数
    public static final String get_user_fuction_list = BASE_URL + "api/user/func/getUserFunctionList";//获取用户功能次数列表
    public static final String get_user_fuction_edit = BASE_URL + "api/user/func/editUseNum";//使用用户功能,次数减一

    //用户注销
    public static final String user_logoff = BASE_URL + "api/user/logoff";

    /**
     * These are key names rather than endpoints. Code that saves the login token, user name,
     * expiry, user type, avatar and update marker must read them back through these same constants
     * so that both sides use the same key.
     */
    public static final String LOGIN_TOKEN = "login_token";
    public static final String LOGIN_USER_NAME = "user_name";
    public static final String EXPIRES_DATE = "expires_date";
    public static final String USER_TYPE = "user_type";
    public static final String LOGIN_USER_AVATAR = "user_avatar";
    public static final String USER_DATA_UPDATE = "user_data_update";
    //广告类型标志
    public static final String AD_BANNER = "banner";
    /**
     * The three provider tags here match the values listed for appAdTypeFlag below, while the
     * entries after them name ad formats rather than providers.
     */
    public static final String AD_GDT = "gdtad";//广点通
    public static final String AD_CSJ = "csjad";//穿山甲
    public static final String AD_KS = "ksad";//快手
    public static final String AD_VIDEO = "video";//视频
    public static final String AD_INSCREEN = "inscreen";//插屏
    public static final String AD_NATIVE = "native";//原生
    public static final String AD_SPLASH = "splash";//开屏广告
    public static final String AD_DRAW = "draw";//专属广告

    /**
     * Unlike the tag strings around it, this one is an endpoint built on BASE_URL.
     */
    public static final String AD_CODE_LIST = BASE_URL + "api/ad/codeList";//获取广告代码列表

    /**
     * Dotted configuration keys, not URLs; each names a switch or a setting. The defaults declared
     * below, appAdSwitchFlag and appAdTypeFlag, hold values of the ad switch and ad type kinds.
     */
    public static final String APP_AD_SWITCH = "app.ad.switch";
    public static final String APP_PAY_SWITCH = "app.pay.switch";
    public static final String APP_COUPON_SWITCH = "app.coupon.switch";
    public static final String APP_GAME_SWITCH = "app.game.switch";
    public static final String APP_AD_TYPE = "app.ad.type";
    public static final String APP_CONTACT_URL = "app.contact.url";
    public static final String APP_CONTACT_QQ_URL = "app.contact.qq.url";
    public static final String APP_PRIVACY_URL = "app.privacy.url";
    public static final String APP_PROTOCOL_URL = "app.protocol.url";
    public static final String APP_ACTIVITY_SWITCH = "app.activity.switch";

    /**
     * Endpoints for fetching ad switches and ad placement codes, kept separate from AD_CODE_LIST
     * above.
     */
    public static final String get_ad = BASE_URL+"api/config/getad";//获取广告开关等信息
    public static final String get_adsense = BASE_URL+"api/config/getadsense";//获取广告代码位置代码等信息

    /**
     * APP广告开关标志
     * -1:关
     * 0:全显
     * 1:仅通知
     * 2:仅开屏
     */
    public static final String appAdSwitchFlag = "-1";//默认全部隐藏

    /**
     * APP广告类型
     * 默认穿山甲csjad,快手ksad,gdtad广点通
     */
    public static final String appAdTypeFlag = "csjad";//默认使用穿山甲广告

    /**
     * A key name, not a URL, placed just before the comment endpoints.
     */
    public static final String appFirstStart = "appFirstStart";
    /**
     * All four comment endpoints share the get_ prefix even though add, del and upvote act on
     * data, so the prefix does not show which ones only read.
     */
    public static final String get_comment_list = BASE_URL + "api/comment/list";
    public static final String get_comment_add = BASE_URL + "api/comment/add";
    public static final String get_comment_del = BASE_URL + "api/comment/del";
    public static final String get_comment_upvote = BASE_URL + "api/comment/upvote";

    /**
     * The last two endpoints cover invite codes and, like every other endpoint here, resolve
     * against BASE_URL.
     */
    public static final String user_bindcode = BASE_URL+"api/user/bindcode";//绑定邀请码
    public static final String user_getinvitecode = BASE_URL+"api/user/getinvitecode";//获取邀请码
}
