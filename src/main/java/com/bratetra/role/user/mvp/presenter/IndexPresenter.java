/*
 * Supplies home-screen content built locally with no network call: a fixed list of two banner
 * image URLs and a two-tab service menu. Each tab is a fastjson object with tabName, index and a
 * sub array of items. Each item has menuName, an icon and its own index. After building the array,
 * loadMenu hands each tab to a different view method chosen by the tab's index string. loadMessage
 * makes no view call.
 */
package com.bratetra.role.user.mvp.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.mvp.contract.IndexContract;

import java.util.ArrayList;

public class IndexPresenter extends BasePresenter<IndexContract.IView> implements IndexContract.IPresenter {
    @Override
    public void loadBanner() {
        // The banners reach initBanner in list order.
        ArrayList<String> list = new ArrayList<>();
        list.add("https://static.carrier.example/images/banner/20201224.png");
        list.add("https://static.carrier.example/images/banner/202012082.jpg");
        getView().initBanner(list);
    }

    @Override
    public void loadMenu() {
        // Tabs are appended in order: the business tab first, then the query tab.
        JSONArray menuArray = new JSONArray();
        //业务办理
        JSONObject menu = new JSONObject();
        // Items are listed in the order they are added to sub, and each item's index is a distinct
        // USER_APP_ string.
        menu.put("tabName", "业务办理");
        JSONArray subA = new JSONArray();
        JSONObject subO = new JSONObject();
        subO.put("menuName", "话费充值");
        subO.put("menuIcon", "https://static.carrier.example/images/menu/1_2.png");
        subO.put("index", "USER_APP_1");
        subA.add(subO);
        subO = new JSONObject();
        subO.put("menuName", "靓号专区");
        // Some items use menuIcon1, which holds an int resource id from R, in place of the
        // menuIcon URL string, so code that renders an item must check both keys.
        subO.put("menuIcon1", R.mipmap.icon_menu_xhpt);
        subO.put("index", "USER_APP_17");
        subA.add(subO);
        subO = new JSONObject();
        subO.put("menuName", "密码重置");
        subO.put("menuIcon", "https://static.carrier.example/images/menu/1_7.png");
        subO.put("index", "USER_APP_2");
        subA.add(subO);
        subO = new JSONObject();
        subO.put("menuName", "号卡激活");
        subO.put("menuIcon", "https://static.carrier.example/images/menu/1_6.png");
        subO.put("index", "USER_APP_3");
        subA.add(subO);
        subO = new JSONObject();
        subO.put("menuName", "过户");
        subO.put("menuIcon", "https://static.carrier.example/images/menu/1_6.png");
        subO.put("index", "USER_APP_4");
        subA.add(subO);
        subO = new JSONObject();
        subO.put("menuName", "补卡激活");
        subO.put("menuIcon", "http://img.carrier.example/201911/F717b0a844b804a25bf4471ddd8ea45b7.jpg");
        subO.put("index", "USER_APP_5");
        subA.add(subO);
        subO = new JSONObject();
        subO.put("menuName", "补卡申请");
        subO.put("menuIcon", "https://static.carrier.example/images/menu/1_9.png");
        subO.put("index", "USER_APP_6");
        subA.add(subO);
        subO = new JSONObject();
        subO.put("menuName", "个人销户");
        subO.put("menuIcon", "https://static.carrier.example/images/menu/1_1.png");
        subO.put("index", "USER_APP_7");
        subA.add(subO);
        subO = new JSONObject();
        subO.put("menuName", "承诺书下载");
        subO.put("menuIcon", "https://img.carrier.example/201911/F15b7949161a14da8acd78c5c0b943ccf.jpg");
        subO.put("index", "USER_APP_8");
        subA.add(subO);
        subO = new JSONObject();
        subO.put("menuName", "实名补登记");
        subO.put("menuIcon", "https://img.carrier.example/201911/F5d5d06ab8ea24bb98b4a17bf1d5b8aca.jpg");
        subO.put("index", "USER_APP_9");
        subA.add(subO);
        subO = new JSONObject();
        subO.put("menuName", "呼转开通");
        subO.put("menuIcon1", R.drawable.icon_menu_call_transfer);
        subO.put("index", "USER_APP_16");
        subA.add(subO);
        subO = new JSONObject();
        subO.put("menuName", "流量包办理");
        subO.put("menuIcon1", R.mipmap.icon_menu_llbbl);
        subO.put("index", "USER_APP_18");
        subA.add(subO);
        // This tab ends up with 12 items, and "2_COMMUNICATION" is the key matched by the routing
        // loop below.
        menu.put("sub", subA);
        menu.put("index", "2_COMMUNICATION");
        menuArray.add(menu);
        //业务查询
        menu = new JSONObject();
        menu.put("tabName", "业务查询");
        subA = new JSONArray();
        subO = new JSONObject();
        subO.put("menuName", "余额查询");
        subO.put("menuIcon", "https://static.carrier.example/images/menu/1_3.png");
        subO.put("index", "USER_APP_11");
        subA.add(subO);
        subO = new JSONObject();
        subO.put("menuName", "余量查询");
        subO.put("menuIcon", "https://static.carrier.example/images/menu/1_9.png");
        subO.put("index", "USER_APP_12");
        subA.add(subO);
        subO = new JSONObject();
        subO.put("menuName", "详单查询");
        subO.put("menuIcon", "https://static.carrier.example/images/menu/1_5.png");
        subO.put("index", "USER_APP_13");
        subA.add(subO);
        subO = new JSONObject();
        subO.put("menuName", "账单查询");
        subO.put("menuIcon", "https://static.carrier.example/images/menu/1_4.png");
        subO.put("index", "USER_APP_14");
        subA.add(subO);
        subO = new JSONObject();
        subO.put("menuName", "在网号码查询");
        subO.put("menuIcon", "https://static.carrier.example/images/menu/1_1.png");
        subO.put("index", "USER_APP_15");
        subA.add(subO);
        menu.put("sub", subA);
        // The query tab holds 5 items, and this index string must match the literal "2_FIANCE"
        // compared in the loop below, spelling included.
        menu.put("index", "2_FIANCE");
        menuArray.add(menu);

        // Each tab is routed by its index: "2_COMMUNICATION" goes to initQryMenuView and
        // "2_FIANCE" goes to initDoMenuView. A tab with any other index is skipped, so with the
        // two tabs built above each view method is called exactly once.
        if (menuArray.size() > 0) {
            if (menuArray.size() > 0) {
                for (int i = 0; i < menuArray.size(); i++) {
                    JSONObject obj = (JSONObject) menuArray.get(i);
                    if ("2_COMMUNICATION".equals(obj.getString("index"))) {
                        getView().initQryMenuView(obj);
                    }else if ("2_FIANCE".equals(obj.getString("index"))) {
                        getView().initDoMenuView(obj);
                    }
                }
            }
        }

    }

    /**
     * Required by IndexContract.IPresenter; it makes no request and no view call.
     */
    @Override
    public void loadMessage() {

    }
}
