/*
 * Builds tip data for four capture modules (an image resource, a bilingual label and bilingual tip
 * lines) and reads typed values from fastjson JSONObject fields with defaults.
 * moduleTipsMapDataInit calls getModuleTipsBean once per module code, which picks the matching
 * static image, label and tips array by string equality and copies the array through getTipsList.
 * The static fields are public and not final, so any reassignment made before a bean is built
 * shows up in that bean. The JSON readers return a default instead of failing when the object is
 * null or the key is absent.
 */
package com.bratetra.layout.activity.PassportActivationModule.Utils;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Model.T_Model.Tb_ModuleTipsBean;
import com.bratetra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleSettingUtils_PA {
    /*------------------------板块相关数据开始------------------------*/
    public static String MODULE_CREDENTIALS_AND_CARD_ZFT_CODE = "CODE_CREDENTIALS";
    /**
     * Each code string is both the key in the initialized map and the selector tested in
     * getModuleTipsBean, so changing a code value changes both uses together.
     */
    public static String MODULE_CREDENTIALS_ZFT_CODE = "CODE_CREDENTIALS_NO";
    public static String MODULE_SIGNATURE_CODE = "MODULE_SIGNATURE_CODE";
    public static String MODULE_VIDEO_CODE = "CODE_VIDEO";

    // 证件和手机卡板组合图（护照）
    public static int credentialsAndCardZFTImage = R.mipmap.icon_entrance_credentials_pa;
    public static String credentialsAndCardZFTLabel = "请拍摄相关证件图片 / Please take pictures";
    // 证件和手机卡板组合图（永居证）
    public static int credentialsZFTImage = R.mipmap.icon_entrance_credentials_yj;
    public static String credentialsZFTLabel = "请拍摄相关证件图片 / Please take pictures";
    // 反诈视频
    public static int fraudVideoImage = R.mipmap.img_video_module_tips;
    public static String fraudVideoLabel = "请录制视频 / Please record a video";
    // 电子签名
    public static int signatureImage = R.mipmap.img_signture_module_tips;
    public static String signatureLabel = "请签名 / Please sign your name";

    /**
     * Each tips array is copied, in order, into one bean's tips list.
     */
    public static String[] arrayCredentialsAndCardZFTTips = {
            "（1）请准备好您的护照原件以及手机卡卡板（带有卡芯） / Please prepare your original passport and mobile phone card board (with card core)；",
            "（2）请在光线充足的环境下，进行拍摄图片 / Please take pictures in a well lit environment。"
    };

    public static String[] arrayHMTCredentialsAndCardZFTTips = {
            "（1）请准备好您的证件原件以及手机卡卡板（带有卡芯） / Please prepare your certificate and mobile phone card board (with card core)；",
            "（2）请在光线充足的环境下，进行拍摄图片 / Please take pictures in a well lit environment。"
    };
    public static String[] arrayCredentialsZFTTips = {
            "（1）请准备好您的永居证原件以及手机卡卡板（带有卡芯） / Please prepare your permanent residence certificate and mobile phone card board (with card core)；",
            "（2）请在光线充足的环境下，进行拍摄图片 / Please take pictures in a well lit environment。"
    };
    public static String[] arrayFraudVideoTips = {
            "（1）请确保录制视频时，做一些简单动作，比如摇头、点头、微笑等等 / Please make sure to do some simple actions such as shaking your head, nodding, smiling, etc. when recording the video；",
            "（2）请确保录制视频时光线充足，画质清晰 / Please ensure that the recording time is sufficient and the image quality is clear。"
    };
    public static String[] arraySignatureTips = {
            "（1）请在签名框中使用正楷字体手签 / Please sign by hand in block letters in the signature box；",
            "（2）签字时一笔一划的写，不要连笔，否则审核不予通过 / When signing, write one stroke at a time, do not write together, otherwise the audit will not pass。"
    };

    /**
     * 板块相关信息初始化
     */
    public static Map<String, Tb_ModuleTipsBean> moduleTipsMapDataInit() {
        // A HashMap does not keep the insertion order, so callers that iterate it should not rely
        // on module order.
        Map<String, Tb_ModuleTipsBean> map = new HashMap<>();

        // Each key maps to the bean built from that same key, so a lookup by a module code returns
        // the data for that code.
        map.put(MODULE_CREDENTIALS_AND_CARD_ZFT_CODE, getModuleTipsBean(MODULE_CREDENTIALS_AND_CARD_ZFT_CODE));
        map.put(MODULE_CREDENTIALS_ZFT_CODE, getModuleTipsBean(MODULE_CREDENTIALS_ZFT_CODE));
        map.put(MODULE_VIDEO_CODE, getModuleTipsBean(MODULE_VIDEO_CODE));
        map.put(MODULE_SIGNATURE_CODE, getModuleTipsBean(MODULE_SIGNATURE_CODE));
        return map;
    }

    /**
     * A null code throws NullPointerException at the first equals call. A code matching no branch,
     * for example "X", returns a new bean on which no setter was called.
     */
    public static Tb_ModuleTipsBean getModuleTipsBean(String code) {
        Tb_ModuleTipsBean moduleTipsBean = new Tb_ModuleTipsBean();
        if (code.equals(MODULE_CREDENTIALS_AND_CARD_ZFT_CODE)) {
            moduleTipsBean.setThumbTipsPhoto(credentialsAndCardZFTImage);
            moduleTipsBean.setThumbTipsLabel(credentialsAndCardZFTLabel);
            moduleTipsBean.setTipsList(getTipsList(arrayCredentialsAndCardZFTTips));
        } else if (code.equals(MODULE_CREDENTIALS_ZFT_CODE)) {
            moduleTipsBean.setThumbTipsPhoto(credentialsZFTImage);
            moduleTipsBean.setThumbTipsLabel(credentialsZFTLabel);
            moduleTipsBean.setTipsList(getTipsList(arrayCredentialsZFTTips));
        } else if (code.equals(MODULE_VIDEO_CODE)) {
            moduleTipsBean.setThumbTipsPhoto(fraudVideoImage);
            moduleTipsBean.setThumbTipsLabel(fraudVideoLabel);
            moduleTipsBean.setTipsList(getTipsList(arrayFraudVideoTips));
        } else if (code.equals(MODULE_SIGNATURE_CODE)) {
            moduleTipsBean.setThumbTipsPhoto(signatureImage);
            moduleTipsBean.setThumbTipsLabel(signatureLabel);
            moduleTipsBean.setTipsList(getTipsList(arraySignatureTips));
        }
        return moduleTipsBean;
    }

    /**
     * A null array throws at tipesArray.length, and an empty array gives an empty list. The list
     * is a new ArrayList, so adding to or removing from it leaves the source array unchanged.
     */
    public static List<String> getTipsList(String[] tipesArray) {
        List<String> tipsList = new ArrayList<String>();
        for (int i = 0; i < tipesArray.length; i++) {
            tipsList.add(tipesArray[i]);
        }
        return tipsList;
    }

    /**
     * 读取 String 类型的值，不存在或为 null 时返回空串
     */
    public static String getJsonValue(JSONObject json, String jsonName) {
        // The value is "" when json is null, when the key is missing, or when getString returns
        // null. For example, {"a":null} read with "a" yields "".
        String jsonValue = "";
        if (json != null) {
            if (json.containsKey(jsonName)) {
                if (json.getString(jsonName) != null) {
                    jsonValue = json.getString(jsonName);
                }
            }
        }
        return jsonValue;

    }

    public static int getJsonValueInt(JSONObject json, String jsonName) {
        int jsonValue = 0;
        if (json != null) {
            if (json.containsKey(jsonName)) {
                // Only a present key reaches fastjson's getIntValue. A null json or a missing key
                // falls through to 0, so a stored 0 cannot be told apart from absence.
                return json.getIntValue(jsonName);
            }
        }
        return jsonValue;
    }

    public static double getJsonValueDouble(JSONObject json, String jsonName) {
        double jsonValue = 0;
        if (json != null) {
            if (json.containsKey(jsonName)) {
                // Same pattern as the int reader, with 0.0 as the fallback when json is null or
                // the key is absent.
                return json.getDoubleValue(jsonName);
            }
        }
        return jsonValue;
    }

    public static boolean getJsonValueBoolean(JSONObject json, String jsonName) {
        boolean jsonValue = false;
        if (json != null) {
            if (json.containsKey(jsonName)) {
                // A null json or a missing key yields false, which matches a stored false.
                return json.getBooleanValue(jsonName);
            }
        }
        return jsonValue;

    }

    public static <T> T getJsonObject(JSONObject json, String jsonName, Class<T> tClass) {
        if (json != null) {
            if (json.containsKey(jsonName)) {
                // fastjson converts the stored value to tClass. A null json or an absent key
                // returns null, so callers must null-check the result.
                return json.getObject(jsonName, tClass);
            }
        }
        return null;
    }
}
