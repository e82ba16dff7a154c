/*
 * Holds fixed module and button codes plus per-module tip content (an image id, a label and tip
 * lines) and turns that content into tip beans. getModuleTipsBean picks content by comparing a
 * code against the module code fields. moduleTipsMapDataInit calls it once per module code to fill
 * a map keyed by those same codes. getTipsList turns each tip array into a list. The getJsonValue
 * family reads a fastjson JSONObject and returns a fixed default instead of failing when the
 * object is null or the key is absent.
 */
package com.bratetra.Model;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Model.T_Model.Tb_ModuleTipsBean;
import com.bratetra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//模块设置的工具类
public class ModuleSettingUtils {

    //基础运营商校验模块编码
    public static String MODULE_BASIC_OPERATOR_CODE = "BindMno";
    //短信验证码校验模块编码
    public static String MODULE_SMS_CODE_CERTIFY_CODE="smsCodeCheck";
    //证件类照片模块编码
    public static String MODULE_CREDENTIALS_ZFT_CODE = "r679316";
    //证件和卡照片模块编码
    public static String MODULE_CREDENTIALS_AND_CARD_ZFT_CODE = "Active_IDCard_UPLOAD";
    //活体认证模块编码
    public static String MODULE_ALIVE_CODE = "FaceLive";
    //活体数字认证模块编码
    public static String MODULE_ALIVE_NUMBER_CODE = "bodyVideo";
    //案件录制视频模块编码
    public static String MODULE_VIDEO_CODE = "r775111";
    // 反诈类视频模块编码
    public static String MODULE_FRAUD_VIDEO_CODE = "upload_Video";
    // 电子签名模块编码
    public static String MODULE_SIGNATURE_CODE = "Active_Esign";
    // 收货地址模块编码
    public static String MODULE_DELIVERY_ADDRESS_CODE = "r439098";
    // 退款信息输入模块编码
    public static String MODULE_REFUND_INFO_INPUT_CODE = "destroyUserInfo";


    //开卡开户-选择包模板编码
    public static String FM_CARD_ACTIVATION_PACKAGE_CHOOSE_CODE = "chose_package";

    //选号入网-在线号码查询按钮编码
    public static String BM_ONLINE_NUMBER_INQUIRE_CODE = "onLinePhone";

    //选号入网-生成在线订单按钮编码
    public static String BM_CARD_ACTIVATION_CODE = "userCardActive";

    // 二次校验
    public static String BM_SECOND_CERTIFICATION_CODE = "secondRealName";


    //过户-验证基础信息表单模板编码
    public static String FM_CARD_TRANSFER_BASE_INFO_VERIFY_CODE = "smsCodeCheck";

    //过户-生成在线订单按钮编码
    public static String BM_CARD_TRANSFER_CODE = "changeUser";


    //注销-生成在线订单按钮编码
    public static String BM_CARD_CANCELLATION_CODE = "userDestoryAccount";


    //补卡-补卡原因录入表单编码
    public static String FM_CARD_REAPPLY_REASON_INPUT_CODE = "r270000";

    //补卡-补卡申请按钮编码
    public static String BM_CARD_REAPPLY_CODE = "cardReplacementApplication";

    //转接业务按钮编码
    public static String BM_CALL_TRANSFER_CODE = "callTurn";

    //基础运营商号码校验模块 变量
    public static int basicOperatorImage = R.mipmap.img_sms_module_tips;
    /**
     * The image, label and tips fields are public and not final, so reassigning one changes every
     * bean built afterwards. Lists already produced by getTipsList from an old array are not
     * affected by pointing the field at a new array.
     */
    public static String basicOperatorLabel = "请校验基础运营商号码";
    /**
     * Editing an element of a tips array in place changes the lines of every later bean, because
     * getTipsList copies the elements only at call time.
     */
    public static String[] arrayBasicOperatorTips = {
            "（1）请准备好一个基础运营商号码（联通、电信、移动、广电）；",
            "（2）请保证该号码可正常使用。"
    };

    // 证件类照片拍摄模块 变量
    public static int credentialsZFTImage = R.mipmap.img_credentials_module_tips;
    public static String credentialsZFTLabel = "请拍摄相关证件图片";
    public static String[] arrayCredentialsZFTTips = {
            "（1）请准备好您的身份证原件；",
            "（2）请在光线充足的环境下，进行拍摄图片。"
    };

    // 证件与卡照片拍摄模块 变量
    public static int credentialsAndCardZFTImage = R.mipmap.img_credentials_module_tips;
    /**
     * The label and image equal those of the credentials photo module; only the first tip line
     * differs between the two.
     */
    public static String credentialsAndCardZFTLabel = "请拍摄相关证件图片";
    public static String[] arrayCredentialsAndCardZFTTips = {
            "（1）请准备好您的身份证原件以及手机卡卡板（带有卡芯）；",
            "（2）请在光线充足的环境下，进行拍摄图片。"
    };

    // 活体认证模块 变量
    public static int aliveImage = R.mipmap.img_alive_certify;
    public static String aliveLabel = "请进行活体认证";
    public static String[] arrayAliveTips = {
            "（1）认证过程中，请勿佩戴口罩等遮挡物；",
            "（2）认证过程中请保持人脸在镜头中。"
    };

    // 活体数字认证模块 变量
    public static int aliveNumberImage = R.mipmap.img_alive_certify;
    /**
     * No tips array exists for this module; its branch in getModuleTipsBean reuses arrayAliveTips,
     * and aliveNumberImage starts with the same value as aliveImage.
     */
    public static String aliveNumberLabel = "请进行活体数字认证";


    // 反诈类视频录制模块 变量
    public static int fraudVideoImage = R.mipmap.img_video_module_tips;
    public static String fraudVideoLabel = "请录制视频";
    /**
     * These lines, with fraudVideoImage and fraudVideoLabel, also serve MODULE_VIDEO_CODE in
     * getModuleTipsBean.
     */
    public static String[] arrayFraudVideoTips = {
            "（1）请确保录制视频时，匀速朗读屏幕中的文字，不要出现读错、漏读的情况；",
            "（2）请确保录制视频时光线充足，画质清晰。"
    };

    // 电子签名模块 变量
    public static int signatureImage = R.mipmap.img_signture_module_tips;
    public static String signatureLabel = "请进行签名";
    public static String[] arraySignatureTips = {
            "（1）请在签名框中使用正楷字体手签；",
            "（2）签字时一笔一划的写，不要连笔，否则审核不予通过。"
    };

    // 收货地址模块 变量
    public static int deliveryAddressImage = R.mipmap.icon_delivery_module_tips;
    public static String deliveryAddressLabel = "请进行收货地址填写";
    public static String[] arrayDeliveryAddressTips = {
            "（1）请确保填写准确完整的收货信息（姓名、电话、收货地址等）；",
            "（2）收货信息缺失的情况下，审核将不予通过。"
    };

    // 短信验证码校验模块 变量
    public static int smsCodeCertifyImage = R.mipmap.img_sms_module_tips;
    public static String smsCodeCertifyLabel = "请校验短信验证码";
    public static String[] arraySmsCodeCertifyTips = {
            "（1）请准备好一个民生通讯号码；",
            "（2）请保证该号码可正常使用。"
    };

    // 退款信息输入模块 变量
    public static int refundInfoInputImage = R.mipmap.img_alive_certify;
    public static String refundInfoInputLabel = "请填写相关退款信息";
    public static String[] arrayRefundInfoInputTips = {
            "（1）请准备好一个可正常使用的支付账号；",
            "（2）退款将退还到该账号。"
    };

    /**
     * 生成Map<String, Tb_ModuleTipsBean>格式的模块说明数据
     */
    public static Map<String, Tb_ModuleTipsBean> moduleTipsMapDataInit(){
        // A new HashMap is built on each call, so callers may change the returned map without
        // affecting other callers. It ends with eleven entries, one per module code, because all
        // eleven codes are distinct strings. Keys are the code text itself, so
        // FM_CARD_TRANSFER_BASE_INFO_VERIFY_CODE, whose text equals MODULE_SMS_CODE_CERTIFY_CODE,
        // finds the SMS entry.
        Map<String, Tb_ModuleTipsBean> moduleTipsMap = new HashMap<String, Tb_ModuleTipsBean>();
        //基础运营商号码校验模块
        moduleTipsMap.put(MODULE_BASIC_OPERATOR_CODE, getModuleTipsBean(MODULE_BASIC_OPERATOR_CODE));
        //证件类照片拍摄模块
        moduleTipsMap.put(MODULE_CREDENTIALS_ZFT_CODE, getModuleTipsBean(MODULE_CREDENTIALS_ZFT_CODE));
        //证件与卡拍摄模块
        moduleTipsMap.put(MODULE_CREDENTIALS_AND_CARD_ZFT_CODE, getModuleTipsBean(MODULE_CREDENTIALS_AND_CARD_ZFT_CODE));
        //活体认证模块
        moduleTipsMap.put(MODULE_ALIVE_CODE, getModuleTipsBean(MODULE_ALIVE_CODE));
        //活体数字认证模块
        moduleTipsMap.put(MODULE_ALIVE_NUMBER_CODE, getModuleTipsBean(MODULE_ALIVE_NUMBER_CODE));
        //视频录制模块
        moduleTipsMap.put(MODULE_VIDEO_CODE, getModuleTipsBean(MODULE_VIDEO_CODE));
        //反诈类视频录制模块
        moduleTipsMap.put(MODULE_FRAUD_VIDEO_CODE, getModuleTipsBean(MODULE_FRAUD_VIDEO_CODE));
        // 电子签名模块
        moduleTipsMap.put(MODULE_SIGNATURE_CODE, getModuleTipsBean(MODULE_SIGNATURE_CODE));
        // 收货地址模块
        moduleTipsMap.put(MODULE_DELIVERY_ADDRESS_CODE, getModuleTipsBean(MODULE_DELIVERY_ADDRESS_CODE));
        // 短信验证码校验模块
        moduleTipsMap.put(MODULE_SMS_CODE_CERTIFY_CODE, getModuleTipsBean(MODULE_SMS_CODE_CERTIFY_CODE));
        // 退款信息输入模块
        moduleTipsMap.put(MODULE_REFUND_INFO_INPUT_CODE, getModuleTipsBean(MODULE_REFUND_INFO_INPUT_CODE));
        return moduleTipsMap;
    }
    /**
     * 获取相应字符串的模块说明数据
     */
    public static Tb_ModuleTipsBean getModuleTipsBean(String moduleGroup){
        // A new bean is built on each call. If moduleGroup matches none of the module codes, no
        // setter runs and the bean keeps whatever values its constructor leaves. A null
        // moduleGroup throws NullPointerException at the first equals call, because the argument
        // is the receiver.
        Tb_ModuleTipsBean moduleTipsBean = new Tb_ModuleTipsBean();
        //基础运营商号码校验模块
        if(moduleGroup.equals(MODULE_BASIC_OPERATOR_CODE)){
            moduleTipsBean.setThumbTipsPhoto(basicOperatorImage);
            moduleTipsBean.setThumbTipsLabel(basicOperatorLabel);
            moduleTipsBean.setTipsList(getTipsList(arrayBasicOperatorTips));
            //证件类照片拍摄模块
        }else if(moduleGroup.equals(MODULE_CREDENTIALS_ZFT_CODE)){
            moduleTipsBean.setThumbTipsPhoto(credentialsZFTImage);
            moduleTipsBean.setThumbTipsLabel(credentialsZFTLabel);
            moduleTipsBean.setTipsList(getTipsList(arrayCredentialsZFTTips));
            //证件与卡照片拍摄模块
        }else if(moduleGroup.equals(MODULE_CREDENTIALS_AND_CARD_ZFT_CODE)){
            moduleTipsBean.setThumbTipsPhoto(credentialsAndCardZFTImage);
            moduleTipsBean.setThumbTipsLabel(credentialsAndCardZFTLabel);
            moduleTipsBean.setTipsList(getTipsList(arrayCredentialsAndCardZFTTips));
            //活体认证模块
        }else if(moduleGroup.equals(MODULE_ALIVE_CODE)){
            moduleTipsBean.setThumbTipsPhoto(aliveImage);
            moduleTipsBean.setThumbTipsLabel(aliveLabel);
            moduleTipsBean.setTipsList(getTipsList(arrayAliveTips));
            //活体数字认证模块
        }else if(moduleGroup.equals(MODULE_ALIVE_NUMBER_CODE)){
            // Only the label differs from the MODULE_ALIVE_CODE branch: the image value is the
            // same and the tips come from the same array.
            moduleTipsBean.setThumbTipsPhoto(aliveNumberImage);
            moduleTipsBean.setThumbTipsLabel(aliveNumberLabel);
            moduleTipsBean.setTipsList(getTipsList(arrayAliveTips));
            // 反诈类视频模块
        }else if(moduleGroup.equals(MODULE_FRAUD_VIDEO_CODE)){
            moduleTipsBean.setThumbTipsPhoto(fraudVideoImage);
            moduleTipsBean.setThumbTipsLabel(fraudVideoLabel);
            moduleTipsBean.setTipsList(getTipsList(arrayFraudVideoTips));
            // 案件录制视频
        } else if(moduleGroup.equals(MODULE_VIDEO_CODE)){
            // This branch reuses the fraud video image, label and tips, so MODULE_VIDEO_CODE and
            // MODULE_FRAUD_VIDEO_CODE produce beans with equal content.
            moduleTipsBean.setThumbTipsPhoto(fraudVideoImage);
            moduleTipsBean.setThumbTipsLabel(fraudVideoLabel);
            moduleTipsBean.setTipsList(getTipsList(arrayFraudVideoTips));
            // 电子签名模块
        } else if(moduleGroup.equals(MODULE_SIGNATURE_CODE)){
            moduleTipsBean.setThumbTipsPhoto(signatureImage);
            moduleTipsBean.setThumbTipsLabel(signatureLabel);
            moduleTipsBean.setTipsList(getTipsList(arraySignatureTips));
            // 收货地址模块
        } else if(moduleGroup.equals(MODULE_DELIVERY_ADDRESS_CODE)){
            moduleTipsBean.setThumbTipsPhoto(deliveryAddressImage);
            moduleTipsBean.setThumbTipsLabel(deliveryAddressLabel);
            moduleTipsBean.setTipsList(getTipsList(arrayDeliveryAddressTips));
            // 短信验证码校验模块
        } else if(moduleGroup.equals(MODULE_SMS_CODE_CERTIFY_CODE)){
            moduleTipsBean.setThumbTipsPhoto(smsCodeCertifyImage);
            moduleTipsBean.setThumbTipsLabel(smsCodeCertifyLabel);
            moduleTipsBean.setTipsList(getTipsList(arraySmsCodeCertifyTips));
            // 退款信息输入模块
        } else if(moduleGroup.equals(MODULE_REFUND_INFO_INPUT_CODE)){
            moduleTipsBean.setThumbTipsPhoto(refundInfoInputImage);
            moduleTipsBean.setThumbTipsLabel(refundInfoInputLabel);
            moduleTipsBean.setTipsList(getTipsList(arrayRefundInfoInputTips));
        }
        return moduleTipsBean;
    }

    /**
     * 转换列表数据
     */
    public static List<String> getTipsList(String[] rawData){
        // Elements are copied into a new ArrayList in array order, so the list can change without
        // touching the source array. An empty array gives an empty list, and a null array throws
        // NullPointerException at rawData.length. For example, arrayAliveTips yields a two-item
        // list.
        List<String> tipsList = new ArrayList<String>();
        for (int i = 0; i < rawData.length; i++) {
            tipsList.add(rawData[i]);
        }
        return tipsList;
    }

    /**
     * 安全地从JSONObject中获取String类别的数据
     *
     * @param jsonObject 存储数据的JSONObject
     * @param key        key值
     * @return 如果存在key值，则返回data，否则返回空String
     */
    public static String getJsonValue(JSONObject jsonObject, String key) {
        // 首先判空
        if (jsonObject == null) {

        } else {
            // 尝试取出指定key的值
            if (jsonObject.containsKey(key)) {
                // "" is returned in three cases: a null object, a missing key, or a key whose
                // value is null. Callers cannot tell these apart from each other or from a stored
                // empty string. getString is called twice, once to test the value and once to
                // return it.
                if (jsonObject.getString(key) != null) {
                    return jsonObject.getString(key);
                }
            }
        }
        return "";
    }

    /**
     * 安全地从JSONObject中获取int类别的数据
     *
     * @param jsonObject 存储数据的JSONObject
     * @param key        key值
     * @return 如果存在key值，则返回data，否则返回0
     */
    public static int getJsonValueInt(JSONObject jsonObject, String key) {
        // 首先判空
        if (jsonObject == null) {

        } else {
            // 尝试取出指定key的值
            if (jsonObject.containsKey(key)) {
                // A present key is read through fastjson's getIntValue. An absent key or a null
                // object gives 0, which callers cannot tell from a stored 0.
                return jsonObject.getIntValue(key);
            }
        }
        return 0;
    }

    /**
     * 安全地从JSONObject中获取Double类别的数据
     *
     * @param jsonObject 存储数据的JSONObject
     * @param key        key值
     * @return 如果存在key值，则返回data，否则返回0.0
     */
    public static double getJsonValueDouble(JSONObject jsonObject, String key) {
        // 首先判空
        if (jsonObject == null) {

        } else {
            // 尝试取出指定key的值
            if (jsonObject.containsKey(key)) {
                // As with the int reader, 0.0 for a missing key or null object is
                // indistinguishable from a stored 0.0.
                return jsonObject.getDoubleValue(key);
            }
        }
        return 0.0;
    }

    /**
     * 安全地从JSONObject中获取Boolean类别的数据
     *
     * @param jsonObject 存储数据的JSONObject
     * @param key        key值
     * @return 如果存在key值，则返回data，否则返回false
     */
    public static boolean getJsonValueBoolean(JSONObject jsonObject, String key) {
        // 首先判空
        if (jsonObject == null) {

        } else {
            // 尝试取出指定key的值
            if (jsonObject.containsKey(key)) {
                // false stands for a null object, a missing key, and a stored false alike.
                return jsonObject.getBooleanValue(key);
            }
        }
        return false;
    }

    /**
     * 安全地从JSONObject中获取指定类别的对象
     *
     * @param jsonObject 存储数据的JSONObject
     * @param key        key值
     * @param clazz      目标类型
     * @return 如果存在key值，则返回data，否则返回null
     */
    public static <T> T getJsonObject(JSONObject jsonObject, String key, Class<T> clazz) {
        // 首先判空
        if (jsonObject == null) {

        } else {
            // 尝试取出指定key的值
            if (jsonObject.containsKey(key)) {
                // Converting the stored value to clazz is left to fastjson's getObject. A null
                // object or missing key gives null, so callers must null-check the result.
                return jsonObject.getObject(key, clazz);
            }
        }

        return null;
    }

}
