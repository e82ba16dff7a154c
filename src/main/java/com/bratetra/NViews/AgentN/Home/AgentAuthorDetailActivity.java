/*
 * Shows one channel authorization record and lets the user grant, revoke or complete that
 * authorization against the server. actionStart puts the record ID in the Intent, initWidget reads
 * it and sends all five clickable views to onClick, and initData loads the record through
 * requestAgentAuthorInfo. The network-platform and store-type texts each fetch a dictionary list
 * and open a three-column bottom dialog whose picks are held in String fields until its confirm
 * button copies them into the TextViews. The two confirm dialogs validate the shown texts, and a
 * successful submit sends a local broadcast and closes the screen.
 */
package com.bratetra.NViews.AgentN.Home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.dialog.MyListBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权详情
 */
public class AgentAuthorDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;//返回
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;//标题

    @BindView(R.id.AgentAuthorDetail_tvAgentName)
    TextView tvAgentName;//渠道名称
    @BindView(R.id.AgentAuthorDetail_tvBelongTo)
    TextView tvBelongTo;//归属二级渠道
    @BindView(R.id.AgentAuthorDetail_tvCreateTime)
    TextView tvCreateTime;//创建时间
    @BindView(R.id.AgentAuthorDetail_tvAgentAuthor)
    TextView tvAgentAuthor;//渠道授权
    /**
     * Made visible only by the type picker's confirm button, when the picked type is "线上" or
     * "线上/线下"; the platform and store rows below sit inside it.
     */
    @BindView(R.id.AgentAuthorDetail_lLayoutOnLineModule)
    LinearLayout lLayoutOnLineModule;//选中授权-线上标签以后，显示填写相关业务数据。
    @BindView(R.id.AgentAuthorDetail_tvEPlatform)
    TextView tvEPlatform;//网络平台
    /**
     * Shown only while the platform text is exactly "其它", so the free-text description below can
     * be filled in.
     */
    @BindView(R.id.AgentAuthorDetail_lLayoutEPlatformAdd)
    LinearLayout lLayoutEPlatformAdd;//网络平台 其它
    @BindView(R.id.AgentAuthorDetail_etEPlatformAdd)
    MyEditText etEPlatformAdd;
    @BindView(R.id.AgentAuthorDetail_tvShopType)
    TextView tvShopType;//门店类型
    /**
     * Shown only while the store-type text is exactly "其它", mirroring the platform row above.
     */
    @BindView(R.id.AgentAuthorDetail_lLayoutShopTypeAdd)
    LinearLayout lLayoutShopTypeAdd;//门店类型 其它
    @BindView(R.id.AgentAuthorDetail_etShopTypeAdd)
    MyEditText etShopTypeAdd;
    @BindView(R.id.AgentAuthorDetail_btnSubmit)
    Button btnSubmit;//提交

    /**
     * Record ID from the launching Intent; stays 0 when the extra is missing, and is sent as
     * "eauthId" in every request.
     */
    private int authorID = 0;
    /**
     * The array index is the numeric authorType code in both directions: showAgentAuthorDetailInfo
     * turns a code into a label, and submitAgentAuthorInfo turns the shown label back into its
     * index.
     */
    private String[] arrayAuthorType = {"线上", "线下", "线上/线下"};
    /**
     * Loaded once in initWidget and applied in every bindView: the Y pair marks the selected item,
     * the N pair every other item.
     */
    private int colorY, colorN;
    private Drawable drawableY, drawableN;

    private Context mContext;
    /**
     * Replaced each time a picker opens; the confirm lambdas dismiss through this field, so they
     * close whichever dialog was built last.
     */
    private MyListBottomDialog bottomDialog;
    private LocalBroadcastManager localBroadcastManager;
    private MyConfirmDialog submitDialog;

    /**
     * Rebuilt from scratch on every dictionary response, so each picker gets its own new list.
     */
    private List<JSONObject> tempDataList;
    private RViewUniversalBaseAdapter<JSONObject> dataTypeListAdapter;
    /**
     * Scratch object shared by the mapping loops and every bindView; each use overwrites it, so it
     * holds no lasting state.
     */
    private JSONObject itemData;
    /**
     * Pending picks for the three bottom dialogs; "" means nothing is selected, and the matching
     * label is highlighted only while its text equals the field.
     */
    private String authorTypeStr = "";//授权类型
    private String ePlatformTypeStr = "";//网络平台类型
    private String shopTypeStr = "";//门店类型
    /**
     * Set by showSubmitDialog1 to 0 (grant) or 4 (revoke) just before its confirm dialog opens,
     * then read inside that dialog's listener.
     */
    private int authorStatus = 0;

    /**
     * Entry point for other screens; the ID must be passed here because initWidget reads it back
     * under the same "authorID" key.
     */
    public static void actionStart(Context context, int authorID) {
        Intent intent = new Intent(context, AgentAuthorDetailActivity.class);
        intent.putExtra("authorID", authorID);
        context.startActivity(intent);
    }

    //请求接口 - 渠道商授权信息
    private void requestAgentAuthorInfo() {
        JSONObject jsonObject = new JSONObject();
        // The server identifies the record only by "eauthId"; with a missing extra this sends 0.
        jsonObject.put("eauthId", authorID);

        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        // Every request in this class dismisses the progress dialog from afterFirstExecute, so the
        // dismiss is not repeated in doSuccess.
        commonPresenter.requestPost("/app/cumulative/eauthInfo", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                // A success with no data body only shows a toast, and the fields keep their layout
                // text.
                if (result.getData() != null) {
                    showAgentAuthorDetailInfo(result.getData());
                } else {
                    App.showToast("数据加载异常");
                }
            }
        });
    }

    //请求接口 - 渠道商授权 - 授权类型
    private void requestAgentAuthorTypeList() {
        JSONObject jsonObject = new JSONObject();
        // The three dictionary requests differ only in this parent code and in which bottom dialog
        // they open.
        jsonObject.put("codes", "EAUTH_AUTHORTYPE");

        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/dictionaries/getDictionaryListByParentCode", jsonObject, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> result) {
                super.doSuccess(context, result);
                if (result.getData() != null) {
                    if (result.getData().size() > 0) {
                        // Each entry is copied into a fresh JSONObject because the adapter takes a
                        // list of JSONObject.
                        tempDataList = new ArrayList<>();//为了防止返回数据是实体类，adapter需要传入JSONObject的集合所以重置一次
                        //重新设置请求到的原始数据，映射到JSONObject的集合
                        for (int i = 0; i < result.getData().size(); i++) {
                            itemData = new JSONObject();
                            // "value1" becomes "id" and "name" becomes "value"; getJsonValue turns
                            // a missing or null field into "". Only "value" is read by the
                            // dialogs, both for display and for comparing picks.
                            itemData.put("id", getJsonValue(result.getData().get(i), "value1"));
                            itemData.put("value", getJsonValue(result.getData().get(i), "name"));
                            tempDataList.add(itemData);
                        }
                        showAuthorTypeListBottomDialog(tempDataList);
                    } else {
                        App.showToast("暂无相关数据");
                    }
                }
            }
        });
    }

    //请求接口 - 渠道商授权 - 网络平台（类型列表）
    private void requestEPlatformList() {
        JSONObject jsonObject = new JSONObject();
        // Same flow as the type list, with the platform dictionary code; the result opens the
        // platform picker.
        jsonObject.put("codes", "EAUTH_NETWORKTYPE");

        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/dictionaries/getDictionaryListByParentCode", jsonObject, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> result) {
                super.doSuccess(context, result);
                if (result.getData() != null) {
                    if (result.getData().size() > 0) {
                        tempDataList = new ArrayList<>();//为了防止返回数据是实体类，adapter需要传入JSONObject的集合所以重置一次
                        //重新设置请求到的原始数据，映射到JSONObject的集合
                        for (int i = 0; i < result.getData().size(); i++) {
                            itemData = new JSONObject();
                            itemData.put("id", getJsonValue(result.getData().get(i), "value1"));
                            itemData.put("value", getJsonValue(result.getData().get(i), "name"));
                            tempDataList.add(itemData);
                        }
                        showEPlatformTypeListBottomDialog(tempDataList);
                    } else {
                        App.showToast("暂无相关数据");
                    }
                }
            }
        });
    }

    //请求接口 - 渠道商授权 - 门店类型（类型列表）
    private void requestShopTypeList() {
        JSONObject jsonObject = new JSONObject();
        // Same flow again, with the store-type dictionary code; the result opens the store-type
        // picker.
        jsonObject.put("codes", "EAUTH_STORESTYPE");

        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/dictionaries/getDictionaryListByParentCode", jsonObject, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> result) {
                super.doSuccess(context, result);
                if (result.getData() != null) {
                    if (result.getData().size() > 0) {
                        tempDataList = new ArrayList<>();//为了防止返回数据是实体类，adapter需要传入JSONObject的集合所以重置一次
                        //重新设置请求到的原始数据，映射到JSONObject的集合
                        for (int i = 0; i < result.getData().size(); i++) {
                            itemData = new JSONObject();
                            itemData.put("id", getJsonValue(result.getData().get(i), "value1"));
                            itemData.put("value", getJsonValue(result.getData().get(i), "name"));
                            tempDataList.add(itemData);
                        }
                        showShopTypeListBottomDialog(tempDataList);
                    } else {
                        App.showToast("暂无相关数据");
                    }
                }
            }
        });
    }

    /**
     * 提交 - 去授权
     */
    private void submitAgentAuthorInfo1(int aStatus) {
        // Used from showSubmitDialog1: sends the given status (0 or 4) with authorType fixed at 1,
        // plus whatever platform and store texts are shown, even if they are empty.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("authorStatus", aStatus);
        jsonObject.put("eauthId", authorID);
        jsonObject.put("eauthUrl", "");
        jsonObject.put("authorType", 1);
        // The label text shown on screen is sent, not the dictionary "id"; an empty pick sends "".
        jsonObject.put("networkType", tvEPlatform.getText().toString().trim());
        jsonObject.put("networkRemark", etEPlatformAdd.getEditText());
        jsonObject.put("storesType", tvShopType.getText().toString().trim());
        jsonObject.put("storesRemark", etShopTypeAdd.getEditText());

        loadProgressDialog.setMessage("提交中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/cumulative/setEauth", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                App.showToast("提交成功");
                // Other screens listening on this local action are told the record changed, and
                // then this screen closes.
                localBroadcastManager.sendBroadcast(new Intent("com.bratetra.RECEIVER_AGENT_AUTHOR_FINISH"));
                finish();
            }
        });
    }

    /**
     * 提交 - 系统授权
     */
    private void submitAgentAuthorInfo() {
        JSONObject jsonObject = new JSONObject();
        // Used from showSubmitDialog after validation; status is always 0 here, and authorType is
        // worked out from the label below.
        jsonObject.put("authorStatus", 0);
        jsonObject.put("eauthId", authorID);
        jsonObject.put("eauthUrl", "");

        // Maps the shown label back to its index. Example: "线下" matches index 1, so 1 is sent; a
        // text matching no entry leaves 0.
        int ionAuthorType = 0;
        for (int i = 0; i < arrayAuthorType.length; i++) {
            if (tvAgentAuthor.getText().toString().trim().equals(arrayAuthorType[i])) {
                ionAuthorType = i;
            }
        }
        jsonObject.put("authorType", ionAuthorType);
        jsonObject.put("networkType", tvEPlatform.getText().toString().trim());
        jsonObject.put("networkRemark", etEPlatformAdd.getEditText());
        jsonObject.put("storesType", tvShopType.getText().toString().trim());
        jsonObject.put("storesRemark", etShopTypeAdd.getEditText());

        loadProgressDialog.setMessage("提交中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/cumulative/setEauth", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                App.showToast("授权成功");
                localBroadcastManager.sendBroadcast(new Intent("com.bratetra.RECEIVER_AGENT_AUTHOR_FINISH"));
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // Must come before initData, because requestAgentAuthorInfo sends this value.
        authorID = getIntent().getIntExtra("authorID", 0);

        // Resolved here once, so bindView does not look up resources again for each item.
        colorY = getResources().getColor(R.color.color_Theme_Blue);
        colorN = getResources().getColor(R.color.color_Text_N);
        drawableY = getResources().getDrawable(R.drawable.bdialog_item_select_y);
        drawableN = getResources().getDrawable(R.drawable.bdialog_item_select_n);
        // 点击事件
        ivGoBack.setOnClickListener(this::onClick);
        tvAgentAuthor.setOnClickListener(this::onClick);
        tvEPlatform.setOnClickListener(this::onClick);
        tvShopType.setOnClickListener(this::onClick);
        btnSubmit.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        // Hints for the two "其它" description fields, which showSubmitDialog requires to be filled
        // only when "其它" is picked.
        tvTitle.setText("授权详情");
        etEPlatformAdd.setEditTextHint("必填描述网络平台");
        etShopTypeAdd.setEditTextHint("必填描述门店类型");

        //请求接口
        requestAgentAuthorInfo();
    }

    /**
     * Fills the read-only header fields; missing keys show as "" through getJsonValue.
     */
    private void showAgentAuthorDetailInfo(JSONObject jsonObject) {
        tvAgentName.setText(getJsonValue(jsonObject, "channelName"));
        tvBelongTo.setText(getJsonValue(jsonObject, "channelParent"));
        tvCreateTime.setText(getJsonValue(jsonObject, "createTime"));
        // The type text is rewritten only when authorStatus is 0; for any other status it keeps
        // the layout text.
        if (jsonObject.getIntValue("authorStatus") == 0) {
            int authorType = jsonObject.getIntValue("authorType");
            // Example: authorType 2 gives "线上/线下", while 3 gives "" and the text shows "去授权". A
            // missing key reads as 0 and gives "线上".
            authorTypeStr = (authorType < arrayAuthorType.length) ? arrayAuthorType[authorType] : "";
            // The label "去授权" doubles as the "no type" marker, which showSubmitDialog1 and
            // showSubmitDialog test for.
            tvAgentAuthor.setText(authorTypeStr.equals("") ? "去授权" : authorTypeStr);
        }
    }

    @Override
    protected int getContextLayoutId() {
        // Runs before the layout ID is returned, so the window flags are set before the content
        // view is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置状态栏颜色为透明，适配浅色系
            //获取DecorView
            getWindow().getDecorView().setSystemUiVisibility(
                    //布局延伸到状态栏，状态栏图标颜色和字体颜色为黑色
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
            //设置状态栏背景为透明色
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_agent_author_detail;
    }

    @Override
    public void onClick(View v) {
        // Each case starts a separate flow; the two pickers first make a network request and open
        // their dialog only after it succeeds.
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();//返回
                break;
            case R.id.AgentAuthorDetail_tvAgentAuthor:
                // Tapping the authorization text opens the grant/revoke confirmation, not a type
                // picker.
                showSubmitDialog1();//提示，授权or去授权
                break;
            case R.id.AgentAuthorDetail_tvEPlatform:
                requestEPlatformList();//选择网络平台分类
                break;
            case R.id.AgentAuthorDetail_tvShopType:
                requestShopTypeList();//选择门店分类
                break;
            case R.id.AgentAuthorDetail_btnSubmit:
                showSubmitDialog();//确认授权提示
                break;
        }
    }


    /**
     * 展示 - 底部列表弹窗 - 授权类型
     */
    private void showAuthorTypeListBottomDialog(List<JSONObject> dataList) {
        // Built again for each dialog and stored in the shared field, so the item click lambdas
        // refresh the adapter that is currently showing.
        dataTypeListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_phone_num_type) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                itemData = dataList.get(position);
                //类型名称
                holder.setText(R.id.Layout_Item_PhoneNum_Type_tvType, itemData.getString("value"));
                // Highlights the one item whose label equals the pending pick; with "" no item is
                // highlighted.
                if (authorTypeStr.equals(itemData.getString("value"))) {
                    holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorY);
                    holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, drawableY);
                } else {
                    holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorN);
                    holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, drawableN);
                }
                // The position is stored as the view tag so the click handler can look the item up
                // again after views are reused.
                holder.setTag(R.id.Layout_Item_PhoneNum_Type_tvType, position);
                //底部列表弹窗 - 点击
                holder.setOnClickListener(R.id.Layout_Item_PhoneNum_Type_tvType, v -> {
                    try {
                        String str = dataList.get((Integer) v.getTag()).getString("value");
                        // Tapping the picked item again clears it to "", so at most one item is
                        // picked. Example: tap "线下" twice and the pick goes from "线下" to "".
                        authorTypeStr = str.equals(authorTypeStr) ? "" : str;
                        // Rebinds every item so the old highlight clears and the new one shows.
                        dataTypeListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                });
            }
        };

        // Three-column grid; reset clears the pending pick without touching the TextView until the
        // confirm button is pressed.
        bottomDialog = new MyListBottomDialog.Builder(mContext).setTitle("选择授权类型").setLayoutManager(new GridLayoutManager(mContext, 3))
                .setOrderListAdapter(dataList, dataTypeListAdapter).setOnResetClick(v -> {
                    authorTypeStr = "";
                    dataTypeListAdapter.notifyDataSetChanged();
                }).setOnSureClick(v -> {
                    //选择分类，不需要把参数传递给实体类，由请求任务中完成
                    tvAgentAuthor.setText(authorTypeStr.equals("") ? "去授权" : authorTypeStr);
                    // Only the two labels that include online show the platform and store rows;
                    // "线下" and "" hide them.
                    if (authorTypeStr.equals("线上") || authorTypeStr.equals("线上/线下")) {
                        lLayoutOnLineModule.setVisibility(View.VISIBLE);
                    } else {
                        lLayoutOnLineModule.setVisibility(View.GONE);
                    }
                    bottomDialog.dismiss();
                }).create();
        bottomDialog.show();
    }

    /**
     * 展示 - 底部列表弹窗 - 网络平台类型
     */
    private void showEPlatformTypeListBottomDialog(List<JSONObject> dataList) {
        dataTypeListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_phone_num_type) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                itemData = dataList.get(position);
                //类型名称
                holder.setText(R.id.Layout_Item_PhoneNum_Type_tvType, itemData.getString("value"));
                // Same single-pick highlight rule as the type picker, against the pending platform
                // pick.
                if (ePlatformTypeStr.equals(itemData.getString("value"))) {
                    holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorY);
                    holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, drawableY);
                } else {
                    holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorN);
                    holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, drawableN);
                }
                holder.setTag(R.id.Layout_Item_PhoneNum_Type_tvType, position);
                //底部列表弹窗 - 点击
                holder.setOnClickListener(R.id.Layout_Item_PhoneNum_Type_tvType, v -> {
                    try {
                        String str = dataList.get((Integer) v.getTag()).getString("value");
                        // Toggles like the type picker: a second tap on the same platform clears
                        // it.
                        ePlatformTypeStr = str.equals(ePlatformTypeStr) ? "" : str;
                        dataTypeListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                });
            }
        };

        bottomDialog = new MyListBottomDialog.Builder(mContext).setTitle("选择网络平台类型").setLayoutManager(new GridLayoutManager(mContext, 3))
                .setOrderListAdapter(dataList, dataTypeListAdapter).setOnResetClick(v -> {
                    ePlatformTypeStr = "";
                    dataTypeListAdapter.notifyDataSetChanged();
                }).setOnSureClick(v -> {
                    // Unlike the type picker, an empty pick leaves the text blank, which
                    // showSubmitDialog rejects for online types.
                    tvEPlatform.setText(ePlatformTypeStr);
                    // Only the exact label "其它" opens the description field; any other pick hides
                    // it again.
                    if (ePlatformTypeStr.equals("其它")) {
                        lLayoutEPlatformAdd.setVisibility(View.VISIBLE);
                    } else {
                        lLayoutEPlatformAdd.setVisibility(View.GONE);
                    }
                    bottomDialog.dismiss();
                }).create();
        bottomDialog.show();
    }

    /**
     * 展示 - 底部列表弹窗 - 门店分类
     */
    private void showShopTypeListBottomDialog(List<JSONObject> dataList) {
        dataTypeListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_phone_num_type) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                itemData = dataList.get(position);
                //类型名称
                holder.setText(R.id.Layout_Item_PhoneNum_Type_tvType, itemData.getString("value"));
                // Same single-pick highlight rule, against the pending store-type pick.
                if (shopTypeStr.equals(itemData.getString("value"))) {
                    holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorY);
                    holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, drawableY);
                } else {
                    holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorN);
                    holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, drawableN);
                }
                holder.setTag(R.id.Layout_Item_PhoneNum_Type_tvType, position);
                //底部列表弹窗 - 点击
                holder.setOnClickListener(R.id.Layout_Item_PhoneNum_Type_tvType, v -> {
                    try {
                        String str = dataList.get((Integer) v.getTag()).getString("value");
                        // A second tap on the picked store type clears it to "".
                        shopTypeStr = str.equals(shopTypeStr) ? "" : str;
                        dataTypeListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                });
            }
        };

        bottomDialog = new MyListBottomDialog.Builder(mContext).setTitle("选择门店类型").setLayoutManager(new GridLayoutManager(mContext, 3))
                .setOrderListAdapter(dataList, dataTypeListAdapter).setOnResetClick(v -> {
                    shopTypeStr = "";
                    dataTypeListAdapter.notifyDataSetChanged();
                }).setOnSureClick(v -> {
                    // The text becomes exactly the pick, so "" leaves it blank and blocks
                    // showSubmitDialog for online types.
                    tvShopType.setText(shopTypeStr);
                    // "其它" opens the store description field, which showSubmitDialog then
                    // requires.
                    if (shopTypeStr.equals("其它")) {
                        lLayoutShopTypeAdd.setVisibility(View.VISIBLE);
                    } else {
                        lLayoutShopTypeAdd.setVisibility(View.GONE);
                    }
                    bottomDialog.dismiss();
                }).create();
        bottomDialog.show();
    }


    /**
     * 展示 - 授权提示弹窗
     */
    private void showSubmitDialog1() {
        // The three header texts come from the loaded record, so each check fails if that load did
        // not fill them.
        if (tvAgentName.getText().toString().trim().equals("")) {
            App.showToast("渠道名称不能为空");
            return;
        }
        if (tvBelongTo.getText().toString().trim().equals("")) {
            App.showToast("归属二级渠道不能为空");
            return;
        }
        if (tvCreateTime.getText().toString().trim().equals("")) {
            App.showToast("创建时间不能为空");
            return;
        }
        String msg = "";
        String strCancel = "";
        String strSure = "";
        // Reset on every open so a value left from an earlier dialog is not reused: "去授权" keeps 0
        // (grant), and any type label sets 4 (revoke).
        authorStatus = 0;
        if (!tvAgentAuthor.getText().toString().trim().equals("去授权")) {
            authorStatus = 4;
            msg = "您确定要取消对该渠道的授权吗？";
            strCancel = "取消";
            strSure = "确定取消";
        } else {
            msg = "您确定要对该渠道进行授权操作吗？";
            strCancel = "取消授权";
            strSure = "确定授权";
        }
        // Tag 1 submits the chosen status. Example: a record showing "线下" submits 4.
        submitDialog = new MyConfirmDialog.Builder(mContext).setMessage(msg, strCancel, strSure).setOnDialogConfirmListener(buttonTag -> {
            if (buttonTag == 1) {
                submitAgentAuthorInfo1(authorStatus);
            } else {
                // Any other tag while authorStatus is 0 submits status 4; when authorStatus is
                // already 4, no request is sent.
                if (authorStatus == 0) {
                    submitAgentAuthorInfo1(4);//再次确定以后，为取消授权
                }
            }
        }).create(true);
        submitDialog.show();
    }

    /**
     * 展示 - 授权提示弹窗
     */
    private void showSubmitDialog() {
        // Same header checks as showSubmitDialog1, so a record that failed to load cannot be
        // submitted.
        if (tvAgentName.getText().toString().trim().equals("")) {
            App.showToast("渠道名称不能为空");
            return;
        }
        if (tvBelongTo.getText().toString().trim().equals("")) {
            App.showToast("归属二级渠道不能为空");
            return;
        }
        if (tvCreateTime.getText().toString().trim().equals("")) {
            App.showToast("创建时间不能为空");
            return;
        }
        // The "去授权" marker means no type has been confirmed yet.
        if (tvAgentAuthor.getText().toString().trim().equals("去授权")) {
            App.showToast("授权类型不能为空");
            return;
        }
        // Platform and store checks apply only to the two types that include online; "线下" skips
        // straight to the confirmation.
        if (tvAgentAuthor.getText().toString().trim().equals("线上") || tvAgentAuthor.getText().toString().trim().equals("线上/线下")) {
            //授权类型 - 线上
            if (tvEPlatform.getText().toString().trim().equals("")) {
                App.showToast("网络平台不能为空");
                return;
            }
            if (tvEPlatform.getText().toString().trim().equals("其它")) {
                // The description is required only when "其它" is picked; any other platform ignores
                // the field.
                if (etEPlatformAdd.getEditText().equals("")) {
                    App.showToast("网络平台补充描述不能为空");
                    return;
                }
            }
            if (tvShopType.getText().toString().trim().equals("")) {
                App.showToast("门店类型不能为空");
                return;
            }
            // Same rule for the store type: only "其它" makes the description required.
            if (tvShopType.getText().toString().trim().equals("其它")) {
                if (etShopTypeAdd.getEditText().equals("")) {
                    App.showToast("门店类型补充描述不能为空");
                    return;
                }
            }
        }
        String msg = "您确定要对该渠道进行授权吗？";
        String strCancel = "取消";
        String strSure = "确定授权";
        // Only tag 1 submits here; any other tag just closes the dialog without a request.
        submitDialog = new MyConfirmDialog.Builder(mContext).setMessage(msg, strCancel, strSure).setOnDialogConfirmListener(buttonTag -> {
            if (buttonTag == 1) {
                submitAgentAuthorInfo();
            }
        }).create(true);
        submitDialog.show();
    }

    /**
     * Never returns null: a null object, a missing key or a null value all give "". Example:
     * {"a":null} with key "a" gives "".
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject != null) {
            if (jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
                return jsonObject.getString(key);
            }
        }
        return "";
    }
}
