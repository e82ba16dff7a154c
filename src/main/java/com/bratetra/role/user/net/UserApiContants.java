/*
 * Gathers the string and number constants the user network layer builds its requests from: host
 * addresses, a path prefix, storage key names, a success status code, and endpoint paths grouped
 * by feature. Because they are interface fields, every entry is implicitly public, static and
 * final, so code reads them as UserApiContants.NAME or, after implementing the interface, by
 * simple name. No methods or mutable state exist here. Each value is a compile-time constant, so
 * javac copies it into every class that reads it, and those classes must be recompiled before an
 * edited value takes effect.
 */
package com.bratetra.role.user.net;

/**
 * Declares no methods, so implementing it only brings these names into scope; a field of the same
 * name in an implementing class hides the one declared here.
 */
public interface UserApiContants {

    /**
     * Holds a storage name rather than a path or address, so it is never combined with a host;
     * changing its text makes readers look under a different entry than the one written before.
     */
    static final String USER_CAHCE_FILE = "userCacheFile";
    // About the server connection
    static final String READ_IMG_URL = "https://images.carrier.example/";
    /**
     * Holds exactly the same text as BASE_URL_RELEASE and is not defined from it, so editing only
     * one of the two leaves them out of step; BASE_URL_DEBUG differs from both only in its
     * subdomain.
     */
    static final String BASE_URL = "https://api.carrier.example/";
    /**
     * A relative segment with no leading slash and one trailing slash, unlike most endpoint paths
     * below, which start with a slash and have none at the end.
     */
    static final String PRE_BASE_URL = "wechatSmall/v1/";
    static final String BASE_URL_RELEASE = "https://api.carrier.example/";
    static final String BASE_URL_DEBUG = "https://debug.carrier.example/";
    /**
     * A lookup name, like USER_CAHCE_FILE, not something sent as part of a request address.
     */
    static final String LOGIN_INFO_KEY = "loginInfo";
    static final String TOKEN_KEY = "YOUR_TOKEN_KEY";  //KEY
    /**
     * Declared as an int, so it can be matched with == or used as a switch case label against a
     * numeric status field; a status held as text would have to be parsed before that comparison.
     */
    static final int SUCCESS_CODE = 10200;// Return status code successful


    // 渠道商模块接口
    static final String SUBMIT_CHANNEL_APPLY_INFO_URL = "/maker/makerApply";
    /**
     * Most of the maker-group paths that follow share the /maker/ segment with a leading slash;
     * the notice list further down sits under /no/maker/ instead.
     */
    static final String REQUEST_CHANNEL_APPLY_STATUS_URL = "/maker/makerQry";

    static final String REQUEST_CHANNEL_APPLY_RECORD_LIST_URL = "/maker/applyHistory";

    static final String REQUEST_CHANNEL_ORDER_STATISTICS_INFO_URL = "/maker/countNbrOrder";

    static final String REQUEST_CHANNEL_ORDER_DETAIL_URL = "/maker/queryOrderDetail";

    static final String REQUEST_CHANNEL_POINTS_STATISTICS_INFO_URL = "/maker/pointsYj";

    static final String REQUEST_CHANNEL_INCOME_DETAILS_LIST_URL = "/maker/pointsInfo";

    static final String REQUEST_CHANNEL_RECHARGE_RECORD_LIST_URL = "/maker/rechargeInfo";

    static final String REQUEST_CHANNEL_CARD_TYPE_LIST_URL = "/maker/queryCategory";
    static final String REQUEST_CHANNEL_CAN_RECHARGE_MONEY_LIST_URL = "/maker/getRecharge";
    static final String SUBMIT_CHANNEL_RECHARGE_INFO_URL = "/maker/recharge";

    static final String REQUEST_CHANNEL_ORDER_LIST_URL = "/maker/queryNbrOrder";

    /**
     * This path and several below have no leading slash, while their neighbours in the same group
     * have one; appended to a base ending in a slash, the two spellings give different strings, so
     * keep each entry's form when copying it.
     */
    static final String REQUEST_CHANNEL_JD_CARD_LIST_URL = "maker/listGiftCard";
    static final String REQUEST_CHANNEL_JD_CARD_DETAIL_URL = "";

    /**
     * The two QR code paths are separate endpoints with different names, not spellings of one
     * path.
     */
    static final String REQUEST_CHANNEL_QRCODE_WECHAT_URL = "/maker/getUnlimitedQRCode";
    static final String REQUEST_CHANNEL_QRCODE_LINK_URL = "/maker/qrCode";

    static final String REQUEST_CHANNEL_NOTICE_LIST_URL = "/no/maker/message";


    /**
     * Each of these two paths has a _LINK_ partner two lines below whose path is the same word
     * without the mini prefix, so a caller picks the pair by which variant it needs.
     */
    static final String REQUEST_CHANNEL_PROMOTION_POSTER_TYPE_LIST_URL = "/maker/miniTmpList";
    static final String REQUEST_CHANNEL_PROMOTION_POSTER_INFO_URL = "/maker/miniTmpPic";
    static final String REQUEST_CHANNEL_PROMOTION_POSTER_TYPE_LIST_LINK_URL = "/maker/tmpList";
    static final String REQUEST_CHANNEL_PROMOTION_POSTER_INFO_LINK_URL = "/maker/tmpPic";
    static final String REQUEST_CHANNEL_PROMOTION_CONTENT_LIST_URL = "maker/queryShareContextList";
    static final String REQUEST_CHANNEL_REFRESH_PROMOTION_CODE_URL = "maker/shareImgReset";


    static final String SUBMIT_CHANNEL_JD_CARD_EXCHANGE_URL = "maker/exchangeGiftCard";
    static final String REQUEST_CHANNEL_JD_CARD_EXCHANGE_RECORD_LIST_URL = "maker/exchangeHistory";
    static final String REQUEST_CHANNEL_JD_CARD_EXCHANGE_RECORD_DETAIL_URL = "maker/exchangeDetial";
    static final String SUBMIT_CHANNEL_JD_CARD_SMS_RESEND_URL = "maker/resendSms";

    /**
     * These three pay-password paths use the same slash-less maker/ form as the card exchange
     * group above.
     */
    static final String REQUEST_PAY_PASSWORD_SMS_CODE_URL = "maker/sendSms";
    static final String SUBMIT_PAY_PASSWORD_INFO_URL = "maker/setPassword";
    static final String VERIFY_PAY_PASSWORD_SMS_CODE_URL = "maker/checkSms";


    // 试用嗖嗖接口

    static final String LIU_L_QUALIFICATION_VERIFY_URL = "/changeFlowP";
    /**
     * Together with the qualification check above, this makes up the only pair in this group; both
     * start with a slash and carry no /no/ segment.
     */
    static final String LIU_L_PACKAGE_BUY_URL = "/submitFlowPackage";

    // 日常接口
    static final String WX_LOGIN_URL = "/no/login";
    static final String FEEDBACK_SUBMIT_URL = "/addUserAdvise";
    static final String FEEDBACK_UPLOAD_PHOTO_URL = "/advise/upLoadImage";
    static final String RESET_PED_URL = "/no/resetPwd";
    /**
     * A complete address rather than a relative path, and its file name has non-ASCII characters;
     * URI syntax requires these to be percent-encoded before the address is sent, and the constant
     * holds the unencoded form.
     */
    static final String PROMISE_FILE_URL = "https://www.carrier.example/信息安全责任承诺书.docx";
    static final String CHECK_VERSION_URL = "/no/version/check";
    static final String SEND_SMS_URL = "/no/sendSms";
    static final String YU_E_QRY_URL = "/yuEQry";
    static final String REQUEST_LOGISTICS_TYPE_URL = "/no/duo/qryKd";
    static final String YU_LIANG_QRY_URL = "/yuLiangQry";
    static final String REQUEST_HOME_NOTICE_URL = "/no/notify/list";

    static final String REQUEST_RECHARGE_RECORD_URL = "/payQry";
    /**
     * The pay result query and the pay cancel paths share the same /no/allinpay/ prefix, which
     * sets them apart from the module-specific pay result paths defined later.
     */
    static final String REQUEST_COMMON_PAY_RESULT_INFO_URL = "/no/allinpay/qryPayResult";
    static final String SUBMIT_COMMON_PAY_CANCEL_URL = "/no/allinpay/payCancel";
    static final String MODIFY_INTERCEPT_TRADE_URL = "/blockSms";
    static final String MODIFY_INTERCEPT_NUMBER_URL = "/blockPhone";
    static final String REQUEST_INTERCEPT_LIST_URL = "/selectBlock";
    static final String REQUEST_INTERCEPT_QUESTION_TYPE_URL = "/qrySmsOptinType";
    static final String REQUEST_JUMP_LINK_URL = "/secondNumberUnbind";
    static final String REQUEST_ADVERT_LIST_COMMON_URL = "/no/adv/list";
    static final String SUBMIT_INTERCEPT_QUESTION_FEEDBACK_URL = "/subSmsOptin";


    /**
     * 策略开户模块URL 需要修改对应文件名称或界面文件名称
     */

    static final String REQUEST_ACCOUNT_OPEN_PACKAGE_LIST_URL = "/no/active/qryProduct";
    /**
     * Shares the /no/active/ prefix with the package list path above and with the account-opening
     * group further down.
     */
    static final String REQUEST_ACCOUNT_OPEN_PRESTORE_URL = "/no/active/productBossPrestore";

    /**
     * 潜在二次实名认证
     */
    static final String SECOND_REALNAME_PHONENUM_CHECK_URL = "/no/secondRealPhonenumCheck";
    static final String SECOND_REALNAME_USER_CHECK_URL = "/no/secondRealUserInfoCheck";
    static final String SECOND_REALNAME_IMAGE_UPLOAD_URL = "/no/secondRealImageAnalyze";
    static final String SECOND_REALNAME_VIDEO_UP_URL = "/no/secondRealVideoUp";
    static final String SECOND_REALNAME_SUBMIT_URL = "/no/secondRealSubmit";
    /**
     * Belongs to the /no/active/ family even though it is declared among the second real-name
     * paths.
     */
    static final String REQUEST_ACTIVATION_SETTING_INFO_URL = "/no/active/checkProduct";


    /**
     * 通用上传照片图片
     */
    static final String SIGNATURE_COMMON_PHOTO_UPLOAD_URL = "/no/secondRealSign";

    /**
     * 话费充值模块
     */
    static final String REQUEST_SETTING_CONTENT_BY_DICTIONARY_CODE = "/no/dictionaries/getDictionaryByCode";
    /**
     * The recharge paths all sit under /no/recharge/, and the dictionary lookup above sits under
     * /no/dictionaries/.
     */
    static final String RECHARGE_PHONE_NUM_URL = "/no/recharge/getDiscount";
    static final String RECHARGE_ORDER_URL = "/no/recharge/toOrder";
    static final String RECHARGE_PAY_SIGN_URL = "/no/recharge/paySign";
    static final String RECHARGE_CHECK_RESULT_URL = "/no/recharge/checkResult";


    /**
     * 卡申领模块接口
     */
    static final String NPN_CP_CERTIFY_PHONE_NUMBER_STATUS_URL = "/no/duo/checkMsisdnStatus";// 校验号码状态
    static final String NPN_CP_CERTIFY_PHONE_NUMBER_STATUS_SVA_URL = "/no/broadnet/numSelOccupy"; // SVA园区剥离-02-校验号码状态

    /**
     * Variant naming in this group follows the path prefix: the unsuffixed constant uses /no/duo/,
     * _LLK uses /no/liu/, _FK uses /no/oldUserActivecard/ and _SVA uses /no/broadnet/. Not every
     * operation has all four; the package type query has only the unsuffixed form.
     */
    static final String NPN_CP_CERTIFY_PHONE_NUMBER_STATUS_LLK_URL = "/no/liu/checkMsisdnStatus";// 校验号码状态-LLK
    static final String NPN_CP_CERTIFY_PHONE_NUMBER_STATUS_FK_URL = "/no/oldUserActivecard/checkMsisdnStatus";// 校验号码状态-FK

    static final String NPN_CP_PASSPORT_PHOTO_UPLOAD_URL = "/no/duo/realImageAnalyze";// 护照扫描件上传并返回证件数据
    static final String NPN_CP_PASSPORT_PHOTO_UPLOAD_LLK_URL = "/no/liu/realImageAnalyze";// 护照扫描件上传并返回证件数据-LLK
    static final String NPN_CP_PASSPORT_PHOTO_UPLOAD_FK_URL = "/no/oldUserActivecard/realImageAnalyze";// 护照扫描件上传并返回证件数据-FK

    static final String NPN_CP_PHONE_NUMBER_TYPE_QUERY_URL = "/no/duo/rankList";// 号码类型查询接口
    static final String NPN_CP_PHONE_NUMBER_TYPE_QUERY_LLK_URL = "/no/liu/rankList";// 号码类型查询接口-LLK
    static final String NPN_CP_PHONE_NUMBER_TYPE_QUERY_FK_URL = "/no/oldUserActivecard/rankList";// 号码类型查询接口-FK

    /**
     * Has no _LLK, _FK or _SVA partner, unlike the queries on either side of it.
     */
    static final String NPN_CP_PACKAGE_TYPE_QUERY_URL = "/no/duo/qryProductClass";// 套餐类型查询接口

    static final String NPN_CP_PHONE_NUMBER_PACKAGE_QUERY_URL = "/no/duo/qryProductList";// 号码资费信息查询接口
    static final String NPN_CP_PHONE_NUMBER_PACKAGE_QUERY_LLK_URL = "/no/liu/qryProductList";// 号码资费信息查询接口-LLK
    static final String NPN_CP_PHONE_NUMBER_PACKAGE_QUERY_FK_URL = "/no/oldUserActivecard/qryProductList";// 号码资费信息查询接口-FK
    static final String NPN_CP_PHONE_NUMBER_PACKAGE_QUERY_SVA_URL = "/no/broadnet/qryGoodsListByType";// SVA园区剥离-04-资费信息查询接口

    static final String NPN_CP_PHONE_NUMBER_QUERY_URL = "/no/duo/qryPhoneList";// 查询号码接口
    static final String NPN_CP_PHONE_NUMBER_QUERY_LLK_URL = "/no/liu/qryPhoneList";// 查询号码接口-LLK
    static final String NPN_CP_PHONE_NUMBER_QUERY_FK_URL = "/no/oldUserActivecard/qryPhoneList";// 查询号码接口-FK
    static final String NPN_CP_PHONE_NUMBER_QUERY_SVA_URL = "/no/broadnet/qryNumberNew";// SVA园区剥离-02-号码查询(可按城市)接口


    static final String NPN_CP_CERTIFY_ORDER_PHONE_NUMBER_URL = "/no/duo/checkPinDuoDuo";// 校验选中的手机号
    static final String NPN_CP_CERTIFY_ORDER_PHONE_NUMBER_LLK_URL = "/no/liu/checkPinDuoDuo";// 校验选中的手机号-LLK
    static final String NPN_CP_CERTIFY_ORDER_PHONE_NUMBER_FK_URL = "/no/oldUserActivecard/checkSmsAndCreate";// 校验短信并创建订单-FK
    static final String NPN_CP_CERTIFY_ORDER_REQUEST_SMS_URL = "/no/duo/sendSms";// 发送短信
    static final String NPN_CP_CERTIFY_ORDER_REQUEST_SMS_LLK_URL = "/no/liu/sendLiuSms";// 发送短信-LLK
    static final String NPN_CP_CERTIFY_ORDER_REQUEST_SMS_FK_URL = "/no/oldUserActivecard/checkAndSendSms";// 发送短信-FK
    /**
     * Only an _SVA form is declared for the location list, so the other flows have no matching
     * constant here.
     */
    static final String NPN_CP_LOCATION_LIST_QUERY_SVA_URL = "/no/broadnet/area";// SVA园区剥离-05-归属地接口

    static final String NPN_CP_ORDER_SUBMIT_URL = "/no/duo/submitPhone";// 业务办理接口
    static final String NPN_CP_ORDER_SUBMIT_LLK_URL = "/no/liu/submitPhone";// 业务办理接口-LLK
    static final String NPN_CP_ORDER_SUBMIT_FK_URL = "/no/oldUserActivecard/submitPhone";// 业务办理接口-FK
    static final String NPN_CP_ORDER_SUBMIT_SVA_URL = "/no/broadnet/submitOrder";// SVA园区剥离-06-业务办理接口

    /**
     * One path covers three flows here, so a caller choosing by flow maps the unsuffixed, LLK and
     * FK cases to this constant and SVA to the one below; the pay result pair that follows works
     * the same way.
     */
    static final String NPN_CP_ORDER_PAY_SIGN_ALL_URL = "/no/duo/userOpenPay";// 支付获取支付sign接口（普通，FK，LLK）
    static final String NPN_CP_ORDER_PAY_SIGN_SVA_URL = "/no/broadnet/Pay";// SVA园区剥离-07-支付获取支付sign接口

    static final String NPN_CP_ORDER_PAY_RESULT_ALL_URL = "/no/duo/qryPayResult";// 业务支付结果查询接口(普通，FK，LLK)
    static final String NPN_CP_ORDER_PAY_RESULT_SVA_URL = "/no/broadnet/qryPayResult";// SVA园区剥离-07-支付结果查询接口

    static final String NPN_CP_ORDER_QUERY_URL = "/no/duo/qryOrder";// 办卡订单查询
    //SVA园区剥离-01-路由接口入参，出参
    static final String NPN_CP_ORDER_QUERY_SVA_URL = "/no/broadnet/qryBroadnetOrder";// 办卡订单查询


     /*====================================定制版本接口地址=====================================*/

    // 开户接口
    static final String REQUEST_ACCOUNT_INFO_URL = "/customerQry";
    /**
     * Paths from here to LOGOUT_URL, apart from REQUEST_ACCOUNT_INFO_URL and LOGOUT_URL, sit under
     * /no/active/.
     */
    static final String OPEN_QRY_ORDER_URL = "/no/active/qryOpenOrder";
    static final String OPEN_USER_PAY_URL = "/no/active/userOpenPay";
    static final String OPEN_CHECK_PSPTID_URL = "/no/active/checkPsptId";
    static final String OPEN_CREDENTIALS_CERTIFICATE_UPLOAD_URL = "/no/active/newImageAnalyze";
    /**
     * Holds the same path as OPEN_CREDENTIALS_CERTIFICATE_UPLOAD_URL, so both names reach one
     * endpoint, and editing one does not change the other.
     */
    static final String OPEN_ANALYZE_CERTIFICATE_URL = "/no/active/newImageAnalyze";
    static final String OPEN_BODY_GET_CODE = "/no/active/bodyGetCode";
    static final String OPEN_BODY_CHECK_CODE = "/no/active/bodyCheckCode";
    static final String OPEN_CHECK_INFO = "/no/active/newOpenCheckInfo";
    static final String OPEN_SIGNATURE_UPLOAD_URL = "/no/active/signUpload";
    static final String OPEN_SUBMIT_INFO = "/no/active/newSaveUserOpenOrder";
    /**
     * Each _MNO path here is its plain partner's path with Mno appended, so the two forms are
     * separate endpoints, not aliases.
     */
    static final String OPEN_SUBMIT_INFO_MNO = "/no/active/newSaveUserOpenOrderMno";
    static final String OPEN_CHECK_BELONG = "/no/active/checkBelong";
    static final String OPEN_CHECK_BELONG_MNO = "/no/active/checkBelongMno";
    static final String LOGOUT_URL = "/logout";
    // 主动激活换副卡接口地址申明(alive==激活)
    static final String FIANCE_BAR_URL = "https://www.carrier.example/active/agentFianceBarImage";
    static final String CHECK_USER_INFO_URL = "/checkUserInfo"; // 校验卡开户信息
    static final String ACTIVE_SMS_CODE_URL = "/no/active/smsCode";
    static final String ACTIVE_BIND_PHONE_URL = "/no/active/bindPhone";
    /**
     * 主动激活人脸识别接口相关
     */
    static final String ACTIVE_ALIVE_CERTIFY_TOKEN_REQUEST_URL = "/no/active/baiDuAccessToken"; // 主动激活：百度活体结果accestToken申请接口
    /**
     * The token request paths above and below share the /no/active/ prefix with the login and SMS
     * paths that follow.
     */
    static final String ACTIVE_ALIVE_CERTIFY_VERIFY_TOKEN_REQUEST_URL = "/no/active/baiDuVerifyTokenForApp"; // 主动激活：百度活体plus核身，换取verifytoken
    static final String ACTIVE_ALIVE_CERTIFY_RESULT_SUBMIT_URL = "/no/active/baiDuSyncResultSimple"; // 主动激活：提交人脸识别结果接口
    /**
     * A separate endpoint from the result submit path above, although the two carry the same
     * comment; both stay declared, and callers choose one by name.
     */
    static final String ACTIVE_ALIVE_CERTIFY_RESULT_SUBMIT_NEW_URL = "/no/active/baiDuResultSimple"; // 主动激活：提交人脸识别结果接口
    static final String ACTIVE_LOGIN_URL = "/no/active/login";
    static final String ACTIVE_BIND_PHONE_MNO_URL = "/no/active/checkSmsMno";
    static final String ACTIVE_SMS_CODE_MNO_URL = "/no/active/sendSmsMno";
    static final String ACTIVE_CHECK_LOGIN = "/no/active/checkLogin";

    /**
     * Differs from /no/duo/qryPayResult and /no/allinpay/qryPayResult, so the pay result paths in
     * this interface are not interchangeable.
     */
    static final String QRY_PAY_RESULT_URL = "/no/qryPayResult";/// 换卡界面抽离接口

    static final String CHANGE_USER_CHECK_SMS_CODE_URL = "/changeUser/checkSmsCode"; // 工单换卡-验证手机验证码接口
    /**
     * The card-change paths share the /changeUser/ segment and carry no /no/ prefix.
     */
    static final String CHANGE_CHECK_URL = "/changeUser/checkCanChange";
    static final String CHANGE_USER_SEND_SMS_URL = "/changeUser/sendSms"; // 工单换卡-发送短信验证码界面
    static final String CHANGE_VIDEO_UPLOAD_URL = "/changeUser/videoUp"; // 换卡模块-上传视频接口
    static final String CHANGE_USER_SAVE_INFO = "/changeUser/saveInfo";

    /**
     * 主动激活：分页信息获取
     */
    static final String MODULE_BUSINESS_STEPS_URL = "/no/business/getBusiness";
    /**
     * The paths in this group share the /no/business/ segment.
     */
    static final String MODULE_BUSINESS_NODE_SUBMIT_URL = "/no/business/updateNode";
    static final String MODULE_PAY_URL = "/no/business/Pay";

    // 二次实名认证
    static final String IMG_CODE_URL = "/no/imgCode";
    static final String ONLINE_BODY_CODE_URL = "/no/onLinePhone/bodyCode";       //  获取验证码
    static final String ONLINE_BODY_CODE_CHECK_URL = "/no/onLinePhone/bodyCodeCheck";   //  校验验证码
    static final String ONLINE_PHONE_LIST_URL = "/no/onLinePhone/list";     // 可用号码列表
    static final String ONLINE_PHONE_CHECK_STATUS_URL = "/no/onLinePhone/checkStatus";    // 校验号码
    static final String ONLINE_FACE_COMPARE_URL = "/no/onLinePhone/faceCompare";   // 人像比对
    static final String ONLINE_ACCESS_TOKEN_URL = "/no/onLinePhone/AccessToken";   // 获取token
    /**
     * The onLinePhone token, verify-token and face result paths mirror the names used later under
     * /changePackage/, each group under its own prefix.
     */
    static final String ONLINE_VERIFY_TOKEN_URL = "/no/onLinePhone/baiDuVerifyTokenForApp";   // 获取token
    static final String ONLINE_FACE_LIVE_LIST_URL = "/no/onLinePhone/faceLiveList";       // 获取人脸比对结果
    /**
     * Holds a separate path from the face result path above, matching the NEW and plain pair in
     * the package-change group.
     */
    static final String ONLINE_FACE_LIVE_LIST_NEW_URL = "/no/onLinePhone/verifyTokenFaceLiveList";       // 获取人脸比对结果
    static final String DESTROY_PRE_RETURN_URL = "/no/destroy/preReturn";   //  解约进入可选历史使用过的号码调用的接口
    static final String DESTROY_SNED_SMS_URL = "/no/destroy/sendSms";       //  获取短信验证码
    static final String DESTROY_BODY_CODE_URL = "/no/destroy/bodyCode";     //  获取视频验证码
    static final String DESTROY_BODY_CODE_CHECK_URL = "/no/destroy/bodyCodeCheck";     //  效验视频验证码
    static final String DESTROY_CHECK_TYPE_URL = "/no/destroy/checkType";   //  检验号码是否可以办理解约并查询出是否含有开户人像
    static final String DESTROY_FACE_COMPARE_URL = "/no/destroy/faceCompare";
    static final String DESTROY_USER_URL = "/destroyUser";   // 解约销户
    static final String DESTROY_ALIVE_VERIFY_TOKEN = "/no/destroy/baiDuVerifyToken";   // 给app验证口令
    static final String DESTROY_ALIVE_VERIFY_RESULT = "/no/destroy/preReturnAndCheck";   // 活体返回结果
    static final String DESTROY_CHECK_SMS_CODE_URL = "/no/destroy/checkSmsCode";   // 校验短信验证码
    static final String DESTROY_SAVE_URL = "/no/destroy/save";   // 提交解约
    /**
     * A bare path with no module prefix, like LOGOUT_URL and DESTROY_USER_URL.
     */
    static final String HEART_BEAT_URL = "/heartbeat";

    // SIM卡申领接口
    static final String SIM_CARD_APPLY_ORDER_INQUIRE_URL = "/no/simCardCheckPhone"; // 用户号码状态查询

    /**
     * The same name as SIM_CARD_APPLY_ORDER_INQUIRE_URL without the /no/ segment, so the two
     * strings are separate paths.
     */
    static final String SIM_CARD_APPLY_STATUS_URL = "/simCardCheckPhone";
    static final String SIM_CARD_ACTIVE_URL = "/simCardActive";
    static final String SIM_CARD_PAY_SIGN_URL = "/simCardPaySign";  // 获取sim卡订单支付的sign值
    static final String SIM_CARD_PAY_RESULT_URL = "/simCardPayResult"; // 获取sim卡订单支付的结果
    static final String SIM_CARD_CHECK_URL = "/simCardCheck";       // 用户证件信息核对
    static final String SIM_CARD_VIDEO_UP_URL = "/simCardVideoUp";      // 用户上传视频
    static final String SIM_CARD_FOR_ORDER_URL = "/simCardForOrder";     // 提交SIM卡申领订单
    static final String SIM_CARD_RECOVERY_URL = "/no/simCardCheckUser";     // 找回凭证，提交证件信息
    /**
     * Extends SIM_CARD_RECOVERY_URL's path with a /sign segment.
     */
    static final String SIM_CARD_RECOVERY_CREDENTIALS_URL = "/no/simCardCheckUser/sign";     // 找回凭证，提交签名以及视频


    // 呼叫转移 模块
    static final String CALL_TRANSFER_PHONE_CERTIFY_URL = "/callTurn/checkSmsCode";     // 第一步用户手机号及验证码验证
    static final String CALL_TRANSFER_ALIVE_NUMBER_URL = "/callTurn/bodyCode";          // 第二步获取活体数字
    static final String CALL_TRANSFER_SMS_CODE_URL = "/callTurn/sendSms";          // 发送短信验证码
    static final String CALL_TRANSFER_PHOTO_UPLOAD_URL = "/no/callTurn/secondRealImageAnalyze";     // 第三步上传照片并获取身份证信息
    static final String CALL_TRANSFER_VIDEO_UPLOAD_URL = "/no/callTurn/videoUp";     // 第六步上传视频
    static final String CALL_TRANSFER_SUBMIT_CERTIFY_URL = "/no/callTurn/submitCallTurn";     // 第七步提交凭证，获取验证码发送状态
    /**
     * Holds the same path as SECOND_REALNAME_USER_CHECK_URL, outside the /callTurn/ segment the
     * rest of this group uses.
     */
    static final String CALL_TRANSFER_CHECK_CARD_INFO_URL = "/no/secondRealUserInfoCheck";     // 第五步手工录入身份证信息

    /**
     * These three are complete addresses on the web host, not paths to be appended to BASE_URL.
     */
    static final String NETWORK_ACCESS_PROTPCOL_IRL = "https://www.carrier.example/choiceNumber/networkAccessProtocol";
    static final String NETWORK_INSURANCE_PROTPCOL_IRL = "https://www.carrier.example/choiceNumber/insuranceAccessProtocol";
    static final String REAL_NOTIFY_FILE_URL = "https://www.carrier.example/fileupload?path=shezhagaozhishu";

    static final String AAC_AGREEMENT_VIDEO_UPLOAD_URL = "/no/active/videoRecordUp";
    static final String SUBMIT_LOCATION_URL = "/no/checkOpenAccount";


    // 话费账单查询
    static final String BILL_QRY_URL = "/billQry";
    static final String DETAIL_ORDER_QRY_URL = "/detailOrderQry";
    static final String OPEN_ACCOUNT_PHONE_GET_URL = "/app/openaccount/accnbr/get";
    /**
     * The path is YU_LIANG_QRY_URL's path with XQ appended, so it is a separate endpoint.
     */
    static final String YU_LIANG_QRY_N_URL = "/yuLiangQryXQ";
    /**
     * Sits under /doubleCard/ even though it is declared among the bill queries.
     */
    static final String YU_LIANG_FK_CANCEL_ORDER_URL = "/doubleCard/tdPackage";

    /*=================================================================================*
     * 换包页面
     *=================================================================================*/
    static final String PACKAGE_CHANGE_LIST_URL = "/changePackage/list";
    static final String PACKAGE_CHANGE_ALIVE_TOKEN_URL = "/changePackage/AccessToken";
    static final String PACKAGE_CHANGE_ALIVE_VERIFY_TOKEN_URL = "/changePackage/baiDuVerifyTokenForApp";
    /**
     * The NEW path here and the plain one below are separate endpoints, mirroring the onLinePhone
     * face result pair.
     */
    static final String PACKAGE_CHANGE_ALIVE_RESULT_NEW_URL = "/changePackage/verifyTokenFaceLiveList";
    static final String PACKAGE_CHANGE_ALIVE_RESULT_URL = "/changePackage/faceLiveList";
    static final String PACKAGE_CHANGE_SIGNATURE_URL = "/changePackage/sign";
    static final String PACKAGE_CHANGE_SUBMIT_URL = "/changePackage/submit";

}
