/*
 * Declares a signature image upload that takes a String-to-String parameter map, the image File
 * and a type string. Success carries a JSON result and failure carries no arguments.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.io.File;
import java.util.Map;

/**
 * 签名板通用请求
 */
public interface SignatureBoardCommonContract {

  interface IView extends BaseContractView {

    /**
     * 上传签名图片成功
     */
    void uploadSignatureImageSuccess(JSONObject resultData);

    /**
     * 上传签名图片失败
     */
    void uploadSignatureImageFailed();

  }

  interface IPresenter {

    /**
     * 上传签名图片
     */
    void uploadSignatureImage(Map<String, String> paramMap, File file, String type);

  }
}
