/*
 * Posts channel data requests and hands each result back to the attached view. Each public method
 * sends its JSONObject argument through the inherited requestPost to one endpoint under the shared
 * wechatSmall/v1/ prefix, using the view's getContexts() as the context. Each call is wrapped in
 * an anonymous UserBaseNetworkCallBack whose overrides call the superclass first and then the
 * view's matching Success method, or its Failed method where doFailure is overridden. The view
 * owns the loading indicator, and methods differ in how they use it: some show it before posting
 * and hide it on response, some only hide it, and some never touch it. List endpoints turn a null
 * payload into an empty ArrayList, while single-object endpoints pass the payload on as received,
 * so it can be null.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.IChannelDataModuleContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields of its own; the view reference and requestPost come from BasePresenter. Every
 * method calls getView() before posting and again inside its callbacks, so it depends on
 * BasePresenter returning a usable view at both moments.
 */
public class ChannelDataModulePresenter extends BasePresenter<IChannelDataModuleContract.IView> implements IChannelDataModuleContract.IPresenter {
    /**
     * Neither shows nor hides the loading indicator. afterFirstExecute only delegates to super, so
     * any indicator the caller put up stays visible after this response.
     */
    @Override
    public void requestChannelPointsStatisticsInfo(JSONObject jsonObject) {
        requestPost("wechatSmall/v1/" + "/maker/pointsYj", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                // The payload reaches the view unchanged, so a response with no data calls
                // requestChannelPointsStatisticsInfoSuccess with null.
                getView().requestChannelPointsStatisticsInfoSuccess(respBody.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().requestChannelPointsStatisticsInfoFailed();
            }
        });
    }

    /**
     * Calls hideLoading in afterFirstExecute even though this method never calls showLoading. A
     * loading indicator shown before this request is therefore cleared here.
     */
    @Override
    public void requestChannelIncomeDetails(JSONObject jsonObject) {
        requestPost("wechatSmall/v1/" + "/maker/pointsInfo", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // hideLoading is placed in afterFirstExecute rather than in doSuccess or
                // doFailure, so it sits in the one hook shared by both outcomes.
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                super.doSuccess(context, respBody);
                // A null list becomes a new empty ArrayList before reaching the view, so the
                // success handler never gets null. For example, a response whose data is null
                // arrives as a list of size 0, and a response with three items passes those three
                // through unchanged.
                getView().requestChannelIncomeDetailsSuccess(respBody.getData() == null ? new ArrayList<>() : respBody.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<List<JSONObject>> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().requestChannelIncomeDetailsFailed();
            }
        });
    }

    /**
     * Follows the income-details pattern: no showLoading, hideLoading on response, null list
     * replaced by an empty one, and a Failed callback on failure.
     */
    @Override
    public void requestChannelOrderList(JSONObject jsonObject) {
        requestPost("wechatSmall/v1/" + "/maker/queryNbrOrder", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                super.doSuccess(context, respBody);
                // Same null-to-empty substitution, so requestChannelOrderListSuccess can iterate
                // without a null check.
                getView().requestChannelOrderListSuccess(respBody.getData() == null ? new ArrayList<>() : respBody.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<List<JSONObject>> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().requestChannelOrderListFailed();
            }
        });
    }

    /**
     * Shows the loading indicator before posting and hides it in afterFirstExecute. There is no
     * doFailure override, so on failure only the superclass handler runs and the view never
     * receives a failed callback from this request.
     */
    @Override
    public void requestCardTypeList(JSONObject jsonObject) {
        getView().showLoading(false, "加载中...");
        requestPost("wechatSmall/v1/" + "/maker/queryCategory", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                super.doSuccess(context, respBody);
                // A null category list is replaced with an empty ArrayList before it reaches the
                // view.
                getView().requestCardTypeListSuccess(respBody.getData() == null ? new ArrayList<>() : respBody.getData());
            }
        });
    }

    /**
     * Hides a loading indicator it does not show itself. The response is a single JSONObject, not
     * a list.
     */
    @Override
    public void requestChannelOrderDetail(JSONObject jsonObject) {
        requestPost("wechatSmall/v1/" + "/maker/queryOrderDetail", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                // Passed through without a null check, so requestChannelOrderDetailSuccess must
                // accept null data.
                getView().requestChannelOrderDetailSuccess(respBody.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().requestChannelOrderDetailFailed();
            }
        });
    }

    /**
     * Shows the indicator before posting and clears it in afterFirstExecute. It reports the
     * outcome through requestChannelQRCodeLinkSuccess or requestChannelQRCodeLinkFailed.
     */
    @Override
    public void requestChannelQRCodeLink(JSONObject jsonObject) {
        getView().showLoading(false, "加载中...");
        requestPost("wechatSmall/v1/" + "/maker/getUnlimitedQRCode", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                // The QR code response object is forwarded as received, so it may be null.
                getView().requestChannelQRCodeLinkSuccess(respBody.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().requestChannelQRCodeLinkFailed();
            }
        });
    }

    /**
     * Despite the statistics name, the response is typed as a list. Like the points statistics
     * request, this method leaves the loading indicator alone.
     */
    @Override
    public void requestChannelOrderStatisticsInfo(JSONObject jsonObject) {
        requestPost("wechatSmall/v1/" + "/maker/countNbrOrder", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                super.doSuccess(context, respBody);
                // An empty ArrayList stands in for null data, so the view always receives a list.
                getView().requestChannelOrderStatisticsInfoSuccess(respBody.getData() == null ? new ArrayList<>() : respBody.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<List<JSONObject>> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().requestChannelOrderStatisticsInfoFailed();
            }
        });
    }

    /**
     * Uses a path under "/no/maker/" instead of "/maker/". Otherwise it follows the list pattern:
     * hide on response, empty list for null, Failed callback on failure.
     */
    @Override
    public void requestChannelNoticeList(JSONObject jsonObject) {
        requestPost("wechatSmall/v1/" + "/no/maker/message", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                super.doSuccess(context, respBody);
                getView().requestChannelNoticeListSuccess(respBody.getData() == null ? new ArrayList<>() : respBody.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<List<JSONObject>> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().requestChannelNoticeListFailed();
            }
        });
    }

    /**
     * Does not show or hide the loading indicator. The poster-type list is null-guarded before it
     * reaches the view, and failures go to requestPromotionPosterTypeFailed.
     */
    @Override
    public void requestPromotionPosterType(JSONObject jsonObject) {
        requestPost("wechatSmall/v1/" + "/maker/miniTmpList", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                super.doSuccess(context, respBody);
                getView().requestPromotionPosterTypeSuccess(respBody.getData() == null ? new ArrayList<>() : respBody.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<List<JSONObject>> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().requestPromotionPosterTypeFailed();
            }
        });
    }

    /**
     * Shows the indicator labelled "处理中..." and not "加载中...", then hides it in afterFirstExecute.
     */
    @Override
    public void requestPromotionPosterInfo(JSONObject jsonObject) {
        getView().showLoading(false, "处理中...");
        requestPost("wechatSmall/v1/" + "/maker/miniTmpPic", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                // The poster info object is forwarded without a null check.
                getView().requestPromotionPosterInfoSuccess(respBody.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().requestPromotionPosterInfoFailed();
            }
        });
    }

    /**
     * Unlike most siblings in this class, the path segment has no leading slash. It hides the
     * indicator on response and passes an empty list instead of null.
     */
    @Override
    public void requestPromotionContentList(JSONObject jsonObject) {
        requestPost("wechatSmall/v1/" + "maker/queryShareContextList", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                super.doSuccess(context, respBody);
                getView().requestPromotionContentListSuccess(respBody.getData() == null ? new ArrayList<>() : respBody.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<List<JSONObject>> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().requestPromotionContentListFailed();
            }
        });
    }

    /**
     * Shows an indicator labelled "刷新中..." before posting and hides it on response. There is no
     * doFailure override, so a failed refresh reaches only the superclass handler and the view
     * gets no failed callback.
     */
    @Override
    public void requestRefreshPromotionCodeLink(JSONObject jsonObject) {
        getView().showLoading(false, "刷新中...");
        requestPost("wechatSmall/v1/" + "maker/shareImgReset", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                // The refreshed link object is handed to the view as received, and it can be null.
                getView().requestRefreshPromotionCodeLinkSuccess(respBody.getData());
            }
        });
    }
}
