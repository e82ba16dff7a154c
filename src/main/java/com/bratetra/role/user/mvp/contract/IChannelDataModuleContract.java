/*
 * Has twelve presenter requests, each taking one JSONObject. They cover card types, orders and
 * order detail, income, order and points statistics, promotion posters and content, notices, QR
 * code links and a promotion code link refresh. Every request has a success callback in the view.
 * Every request except requestCardTypeList and requestRefreshPromotionCodeLink also has a failed
 * callback.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

/**
 * 渠道数据模块 契约层
 */

public interface IChannelDataModuleContract {

    interface IPresenter {

        void requestCardTypeList(JSONObject jsonObject);

        void requestChannelOrderList(JSONObject jsonObject);

        void requestChannelIncomeDetails(JSONObject jsonObject);

        void requestChannelOrderStatisticsInfo(JSONObject jsonObject);

        void requestChannelPointsStatisticsInfo(JSONObject jsonObject);

        void requestPromotionPosterInfo(JSONObject jsonObject);

        void requestPromotionContentList(JSONObject jsonObject);

        void requestPromotionPosterType(JSONObject jsonObject);

        void requestChannelNoticeList(JSONObject jsonObject);

        void requestChannelQRCodeLink(JSONObject jsonObject);

        void requestChannelOrderDetail(JSONObject jsonObject);

        void requestRefreshPromotionCodeLink(JSONObject jsonObject);

    }

    interface IView extends BaseContractView {

        /**
         * These results arrive as List<JSONObject>: card types, orders, income, order statistics,
         * content, poster types and notices. The rest come as a single JSONObject.
         */
        void requestCardTypeListSuccess(List<JSONObject> cardTypeListData);

        void requestChannelOrderListSuccess(List<JSONObject> channelOrderListData);
        /**
         * Every failed callback here takes no arguments, so none of them passes an error message
         * to the view.
         */
        void requestChannelOrderListFailed();

        void requestChannelIncomeDetailsSuccess(List<JSONObject> channelIncomeDetailsData);
        void requestChannelIncomeDetailsFailed();

        void requestChannelOrderStatisticsInfoSuccess(List<JSONObject> channelOrderStatisticsInfoData);
        void requestChannelOrderStatisticsInfoFailed();

        /**
         * Points statistics arrive as one object, whereas order statistics arrive as a list.
         */
        void requestChannelPointsStatisticsInfoSuccess(JSONObject channelPointsStatisticsInfoData);
        void requestChannelPointsStatisticsInfoFailed();

        void requestPromotionPosterInfoSuccess(JSONObject promotionPosterInfoData);
        void requestPromotionPosterInfoFailed();

        void requestPromotionContentListSuccess(List<JSONObject> contentListData);
        void requestPromotionContentListFailed();

        void requestPromotionPosterTypeSuccess(List<JSONObject> promotionPosterTypeData);
        void requestPromotionPosterTypeFailed();

        void requestChannelNoticeListSuccess(List<JSONObject> channelNoticeListData);
        void requestChannelNoticeListFailed();

        void requestChannelQRCodeLinkSuccess(JSONObject channelQRCodeLinkData);
        void requestChannelQRCodeLinkFailed();

        /**
         * Order detail returns a single object, unlike the order list.
         */
        void requestChannelOrderDetailSuccess(JSONObject orderInfoData);
        void requestChannelOrderDetailFailed();

        void requestRefreshPromotionCodeLinkSuccess(JSONObject promotionCodeLinkData);

    }

}
