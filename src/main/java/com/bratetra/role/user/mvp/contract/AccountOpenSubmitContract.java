package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.io.File;

public interface AccountOpenSubmitContract {

    public interface IPresenter {

        /**
         * The tag is not returned by uploadSignatureImageSuccess, so the callback alone cannot
         * tell several signature uploads apart.
         */
        void uploadSignatureImage(String tag, final String userName, String ctId, File file);

        void requestSubmit(String userName, String ctId, JSONObject AccountInfo, JSONObject AttachInfo, JSONObject addrInfo, String userTp, JSONObject userBankInfo, String btId, int userGender, String deptId, String prodKindId, String prodId, String cityCode, String provinceCode,int clsType);

    }

    public interface IView extends BaseContractView {

        void uploadSignatureImageSuccess(JSONObject jsonObject);

        void uploadSignatureImageFailed();

        void initSubmitSuccess();

        void initSubmitFailed(String msg);

    }
}
