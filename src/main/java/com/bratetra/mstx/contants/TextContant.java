/*
 * Holds shared string constants: six camelCase identifier strings, followed by Chinese prompts,
 * progress texts, warnings and results for login, card writing, recharge, account opening and
 * number selection.
 */
package com.bratetra.mstx.contants;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers change
 * nothing; as compile-time constants their values are copied into the classes that use them, which
 * must be recompiled after a change.
 */
public interface TextContant {
    /**
     * Unlike the messages below, these six values are ASCII identifiers rather than display text,
     * so changing one alters the key text itself, not just something shown to the user.
     */
    public static final String CAHCE_FILE = "cacheFile";
    public static final String LOGIN_USERNAME_KEY = "loginUserName";
    public static final String LOGIN_REAL_NAME_KEY = "loginRealName";
    public static final String COOKIE_KEY = "cookieKey";
    public static final String LOGIN_INFO_KEY = "loginInfo";
    public static final String INTENT_JSON_PARAM_STR = "intentJsonParamStr";

    /**
     * Card-writing messages; WRITE_CARD_SUCCESS_MSG has the same text as the label of
     * WriteCardStatusContant.WRITE_SUCCESS.
     */
    public static final String WRITE_CARD_SUCCESS_MSG = "写卡成功";
    public static final String WRITE_CARD_REQUEST_MSG = "写卡请求发送成功";
    public static final String WRITE_CARD_SBUMIT_MSG_WARINING = "请确认您的白卡卡板已插入手机中?";
    public static final String WRITE_CARD_DOING_MSG_WARNING = "正在写卡中,请勿关闭该页面...";
    public static final String WRITE_CARD_SUCCESS_TO_OPEN_USER_MSG_WARINING = "写卡成功,请前去开户激活";


    public static final String EXIT_DIALOG_MSG_WARINING = "确定退出登录?";
    public static final String EXIT_APPLICATION_WARINING = "再按一次退出程序";

    /**
     * Texts ending in an ellipsis, here and further down, read as in-progress messages for a
     * pending step, such as the login-mode check or a card-write request.
     */
    public static final String LOGIN_TYPE_CHECK_MSG_WARNING = "登录方式校验中...";
    public static final String WRITE_CARD_REQUEST_MSG_WARNING = "写卡请求中...";

    public static final String CHECK_INFO_MSG_WARNING = "信息校验中...";
    public static final String CHARGE_SUBMIT_SUCCESS = "充值提交成功";
    public static final String CHARGE_SUCCESS = "充值成功";

    public static final String CHECK_OPEN_USER_PHONE_INFO_EMPTY_WARINING = "请先进行待激活号码卡信息校验";
    public static final String CHECK_PAY_RESULT_WARNING = "校验支付结果中...";

    /**
     * General status and error texts; the session-timeout and version texts end in a question mark
     * and are phrased as prompts for the user to confirm.
     */
    public static final String LOADING_MSG_WARNING = "加载中...";
    public static final String LOGIN_MSG_WARNING = "登录中...";
    public static final String REQUEST_MSG_CODE_WARNING = "获取验证码中...";
    public static final String PARAM_ERROR_MSG = "参数传递错误";
    public static final String HTTP_REQUEST_ERROR = "连接服务异常";
    public static final String SESSION_TIME_OUT_DIALOG_MSG_WARINING = "您的登录已失效,请重新登录?";
    public static final String VERSION_TOO_OLD_WARINING = "当前应用版本过低,请升级至最新版本?";
    public static final String SCAN_RESULT_TO_CHECK_WARNING = "确认扫描结果是否正确?";
    public static final String SCAN_CANCEL_WARNING = "取消扫码";


    public static final String NOT_ALLOW_READ_IMG_WARINING = "相册无法读取";
    public static final String OPEN_USER_PIC_UPLOAD_MSG_WARNING = "照片上传中...";
    public static final String UPLOAD_PIC_ERROR_MSG = "照片无法上传";
    public static final String OPEN_USER_PHONE_CHECK_MSG_WARNING = "号码校验中...";

    /**
     * Video upload and liveness-check texts covering recording failure, cancellation, code
     * verification and the check's success or failure.
     */
    public static final String VIDEO_UPLOAD_MSG_WARNING = "视频上传中...";
    public static final String BODY_VIDEO_CODE_GET_VIDEO_FAILURE_MSG_WARNING = "视频录制失败请重新录制";
    public static final String BODY_VIDEO_CODE_CANCEL_VIDEO_MSG_WARNING = "取消录屏";
    public static final String BODY_VIDEO_CODE_CHECK_MSG_WARNING = "验证码校验中...";
    public static final String BODY_VIDEO_CHECK_FAILURE_WARINING = "活体校验失败";
    public static final String BODY_VIDEO_CHECK_SUCCESS_WARINING = "活体校验成功";

    /**
     * Prompts for empty fields: the account name, and for an application the user name, ID
     * document number and bank.
     */
    public static final String USERNAME_EMPTY_WARINING = "请输入帐号";
    public static final String APPLY_USER_NAME = "请输入需要申请的用户名";
    public static final String APPLY_PSPT_ID_WARNING = "请输入需要申请的有效证件号";
    public static final String APPLY_BANK_WARNING = "请输入选择需要申请银行";

    public static final String PWD_EMPTY_WARINING = "请输入登录密码";
    public static final String CODE_EMPTY_WARINING = "请输入验证码";
    public static final String READ_AGREET_CONTRACT = "请先阅读并同意协议";
    public static final String ERROR_MSG = "请求处理失败,请稍后在试";

    public static final String OLD_PWD_EMPTY_WARINING = "请输入旧密码";
    public static final String NEW_PWD_EMPTY_WARINING = "请输入新密码";
    /**
     * The six-character minimum is stated only inside this string; no numeric constant for it is
     * defined here.
     */
    public static final String PWD_LENGTH_TO_SMALL_WARINING = "密码长度最少6位";
    public static final String NEW_PWD_NOT_EQUAL_WARINING = "确认密码不一致";
    public static final String MODIFY_PWD_DIALOG_MSG_WARINING = "确定修改密码?";
    public static final String MODIFY_PWD_SUCCESS = "密码修改成功";


    /*************************** 充值缴费 **********************************/
    public static final String PHONE_ERROR_FORMATE_WARINING = "号码不合法";
    /**
     * Recharge texts for an empty number or amount, the confirmation question and the submit
     * progress message.
     */
    public static final String CHARGE_PHONE_EMPTY_WARINING = "请输入要充值的号码";
    public static final String CHARGE_MONEY_EMPTY_WARINING = "请输入要充值的金额";
    public static final String SBUMIT_RECHARGE_INFO_MSG_WARINING = "确认进行充值?";
    public static final String RECHARGE_SUBMIT_MSG_WARNING = "充值提交中...";

    /**
     * Upload prompts: front of the ID card together with the back of the SIM card, back of the ID
     * card, and an upper-body photo of the person.
     */
    public static final String UPLOAD_Z_IMG_EMPTY_WARINING = "请上传身份证正面和sim卡背面";
    public static final String UPLOAD_F_IMG_EMPTY_WARINING = "请上传身份证反面";
    public static final String UPLOAD_V_IMG_EMPTY_WARINING = "请上传本人上半身正面照";
    public static final String OPEN_USER_INFO_SBUMIT_MSG_WARINING = "确认提交开户数据?";

    /*************************** 开户 ***********************************/
    public static final String OPEN_USER_ADD_PHONE_EMPTY_WARNING = "请先输入可有效开户号码";
    /**
     * ICCID texts cover an empty entry, a failed check and, further down, an unassigned ICCID and
     * a prompt for only the last six digits.
     */
    public static final String OPEN_USER_ADD_ICCID_EMPTY_WARING = "请输入ICCID";
    public static final String OPEN_USER_ADD_ICCID_CHECK_ERROR_WARNING = "ICCID校验不通过";
    public static final String OPEN_USER_ADD_ACCPHONE_ERROR_WARING = "请输入有效的联系号码";
    /**
     * Three submission outcomes: waiting for the user's own activation, waiting for processing,
     * and waiting for review.
     */
    public static final String SUBMIT_OPEN_USER_INFO_NEDD_USER_SUCCESS = "提交自助激活申请成功,等待用户激活中!";
    public static final String SUBMIT_OPEN_USER_INFO_NEED_SUCCESS_NEED_DO = "提交开户信息成功,等待处理中!";
    public static final String SUBMIT_OPEN_USER_INFO_NEED_SUCCESS_AUDIT = "提交开户信息成功,等待审核中!";
    public static final String OPEN_USER_ADD_ICCID_ERROR = "开户号码对应iccid未分配,请联系客服处理!";
    public static final String OPEN_USER_ADD_ICCID_LAST_6_EMPTY_WARING = "请输入ICCID后六位";
    public static final String OPEN_USER_ADD_INFO_CHECK_WARNING = "信息校验成功";

    /*************************** 选号 ***********************************/
    public static final String CHOICE_NUMBER_EMPTY_AUTH_TO_OPEN_USER_WARINING = "无开户权限,无法进行选号激活";

    /**
     * Confirmation and notice texts for placing an order, a friendly-tip title and binding user
     * information.
     */
    public static final String SURE_SUBMIT_ORDER_WARINING = "确定下单?";

    public static final String FRIEND_MSG_WARNING = "友情提示";

    public static final String BIND_USER_INFO_MSG_WARINING = "确定绑定用户信息?";
}
