/*
 * Lets the user pick one package for a phone number chosen earlier, then moves on to
 * certification. actionStart packs the number, a pre-store amount and its note, and an entrance
 * type into the intent. initWidget reads them back, and initData shows the number and amount,
 * builds the list adapter and asks the presenter for packages. The presenter's reply fills
 * packageList through requestPhoneNumPackageListSuccess, a row tap records sProductCode and
 * sProductPosition, and the next button reads both. For entrance types 0 and 2 the pre-store note
 * is shown in a dialog first and confirming it opens OrderPhoneNumCertifyActivity; any other type
 * opens it directly.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.NPNumChoosePPackageContract;
import com.bratetra.role.user.mvp.presenter.NPNumChoosePPackagePresenter;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.MyConfirmNDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NPNumChoosePPackageActivity extends BaseMvpActivity<NPNumChoosePPackagePresenter> implements NPNumChoosePPackageContract.IView, View.OnClickListener, OnRefreshListener {
    private Context mContext;
    /**
     * Row being bound, shared by every bindView call; after binding it holds whichever row was
     * bound last, so only bindView should read it.
     */
    private JSONObject itemData;

    private String openPhoneNum = "";  //开户号码
    private String preStoreIntro = ""; //预存说明
    /**
     * Amount from the caller, shown divided by 100 in double arithmetic: 5000 is shown as 50.0 and
     * 150 as 1.5.
     */
    private double preStore = 0;   //预存

    /**
     * Picks the flow after the next button: 0 and 2 show the pre-store dialog first, any other
     * value goes straight to certification. It is also sent with every package request.
     */
    private int entranceType = 0;  //入口类型

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.NPN_Choose_P_Package_tvPhoneNum)
    TextView tvPhoneNum;  //当前选择号码
    @BindView(R.id.NPN_Choose_P_Package_tvYCMoney)
    TextView tvYCMoney;    //当前选择号码预存值
    @BindView(R.id.NPN_Choose_P_Package_SRLayout)
    SmartRefreshLayout smartRefreshLayout;  //下拉刷新控件
    @BindView(R.id.NPN_Choose_P_Package_rViewPackage)
    RecyclerView rViewPackage;     //套餐列表
    @BindView(R.id.NPN_Choose_P_Package_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;  //列表空容器
    @BindView(R.id.NPN_Choose_P_Package_btnNext)
    Button btnNext; //下一步

    private RViewUniversalBaseAdapter<JSONObject> packageListAdapter;  //套餐列表adapter
    private List<JSONObject> packageList; //查询套餐列表

    /**
     * -1 means nothing is selected. It is only assigned together with sProductCode, in the item
     * click handler or reset on refresh, so a non-empty code implies a valid index.
     */
    private int sProductPosition = -1;//当前选择的商品的下标
    private String sProductCode = ""; //商品编码


    /**
     * The extra keys must match those read in initWidget; preStore travels as a double so
     * getDoubleExtra reads it back.
     */
    public static void actionStart(Context context, String openPhoneNum, double preStore, String preStoreIntro, int entranceType) {
        Intent intent = new Intent(context, NPNumChoosePPackageActivity.class);
        intent.putExtra("openPhoneNum", openPhoneNum);
        intent.putExtra("preStore", preStore);
        intent.putExtra("preStoreIntro", preStoreIntro);
        intent.putExtra("entranceType", entranceType);
        context.startActivity(intent);
    }

    /**
     * 请求套餐列表数据
     */
    private void requestPhoneNumPackageList() {
        // The reply arrives later through requestPhoneNumPackageListSuccess, which replaces the
        // contents of packageList.
        mPresenter.requestPhoneNumPackageList(openPhoneNum, entranceType);
    }

    /**
     * 刷新套餐列表数据
     */
    private void refreshPackageList() {
        // The old rows and the selection go at once, so nothing stale is shown or passed on while
        // the reply is pending.
        packageList.clear();
        packageListAdapter.notifyDataSetChanged();
        sProductPosition = -1;
        sProductCode = "";
        requestPhoneNumPackageList();
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        // A missing string extra leaves openPhoneNum or preStoreIntro null in place of the
        // empty-string defaults; onClick turns a null note into an empty message.
        openPhoneNum = getIntent().getStringExtra("openPhoneNum");
        preStoreIntro = getIntent().getStringExtra("preStoreIntro");
        preStore = getIntent().getDoubleExtra("preStore", 0);
        entranceType = getIntent().getIntExtra("entranceType", 0);

        // The method references send every click to onClick, which dispatches on the view id.
        linearBarBack.setOnClickListener(this::onClick);
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
        btnNext.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        //设置标题
        txtBarTitle.setText("选择套餐");

        //当前已选择号码
        tvPhoneNum.setText("已选择号码：" + openPhoneNum);

        //当前已选择号码的预存值
        tvYCMoney.setText("预存：" + (preStore / 100) + "元");

        rViewPackage.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter and packageList have to exist before the request below, because the success
        // callback writes into packageList.
        setPackageListAdapter();

        requestPhoneNumPackageList();
    }

    @Override
    protected NPNumChoosePPackagePresenter createPresenter() {
        return new NPNumChoosePPackagePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.NPN_Choose_P_Package_btnNext:
                //下一步前，应当已经选择套餐
                if (sProductCode.equals("")) {
                    // An empty sProductCode means no row is selected, both on first load and after
                    // a refresh cleared the selection.
                    Toast.makeText(mContext, "请先选择套餐", Toast.LENGTH_SHORT).show();
                    return;
                }

                //入口类型为0或2时，先显示预存说明，确认后再进行身份证认证
                if (entranceType == 0 || entranceType == 2) {
                    // A null note becomes an empty message; the selected row is only looked up
                    // once the dialog is confirmed.
                    showMessageDialog(preStoreIntro != null ? preStoreIntro : "");
                } else {
                    // Passes the whole selected row object, not just its product code.
                    OrderPhoneNumCertifyActivity.actionStart(mContext, openPhoneNum, packageList.get(sProductPosition), entranceType);
                }
                break;
        }
    }

    @Override
    public void requestPhoneNumPackageListSuccess(List<JSONObject> orderList) {
        // Each reply replaces the rows, so overlapping refreshes do not duplicate them. An
        // empty response shows the empty container instead of the list. The adapter is only
        // notified when the list is visible.
        packageList.clear();
        packageList.addAll(orderList);

        if (packageList.size() > 0) {
            rViewPackage.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
            packageListAdapter.notifyDataSetChanged();
        } else {
            rViewPackage.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshPackageList();
        // The spinner is closed at once as successful, without waiting for the presenter's reply;
        // refreshPackageList has already emptied the list by then.
        smartRefreshLayout.finishRefresh(true);
    }

    /**
     * 设置套餐列表adapter
     */
    private void setPackageListAdapter() {
        // Created here, so packageList is null until initData calls this method;
        // refreshPackageList and the success callback later clear and refill this same list.
        packageList = new ArrayList<>();
        packageListAdapter = new RViewUniversalBaseAdapter<JSONObject>(packageList, R.layout.layout_item_package) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                itemData = packageList.get(position);

                //套餐名
                holder.setText(R.id.Layout_Item_Package_tvPackageName, isValueOK(itemData, "productName") ? itemData.getString("productName") : "--");

                //套餐说明
                holder.setText(R.id.Layout_Item_Package_tvPackageInfo, isValueOK(itemData, "serviceDesc") ? itemData.getString("serviceDesc") : "--");

                // The position is stored as a tag on the row root, so the click lambda can read
                // which row was tapped.
                holder.setTag(R.id.Layout_Item_Package_rLayoutRoot, position);

                //选择状态
                if (itemData.getString("productCode").equals(sProductCode)) {
                    holder.setBackgroundDrawable(R.id.Layout_Item_Package_rLayoutRoot, getDrawable(R.drawable.bg_orange_corner_10));
                    holder.setVisibility(R.id.Layout_Item_Package_ivSelect, View.VISIBLE);
                    holder.setTextLines(R.id.Layout_Item_Package_tvPackageInfo, 50);
                    holder.setTextColor(R.id.Layout_Item_Package_tvPackageInfo, getResources().getColor(R.color.color_XHPT_TITLE_Text_Font));
                } else {
                    holder.setBackgroundDrawable(R.id.Layout_Item_Package_rLayoutRoot, getDrawable(R.drawable.bg_white_corner10));
                    holder.setVisibility(R.id.Layout_Item_Package_ivSelect, View.GONE);
                    holder.setTextLines(R.id.Layout_Item_Package_tvPackageInfo, 2);
                    holder.setTextColor(R.id.Layout_Item_Package_tvPackageInfo, getResources().getColor(R.color.color_text_light));
                }

                //点击选择
                holder.setOnClickListener(R.id.Layout_Item_Package_rLayoutRoot, v -> {
                    try {
                        // Both the tag and the row are read before any field is assigned, so if
                        // either lookup throws, code and index stay unchanged. On success every
                        // row is rebound, which moves the highlight.
                        int index = (int) v.getTag();
                        sProductCode = packageList.get(index).getString("productCode");
                        sProductPosition = index;
                        packageListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                });
            }
        };

        rViewPackage.setAdapter(packageListAdapter);
    }

    /**
     * 预存说明对话框
     */
    private MyConfirmNDialog confirmDialog;
    private void showMessageDialog(String content) {
        // Each call builds a new dialog and overwrites confirmDialog. The listener starts
        // certification only when which is 1, using the row held in sProductPosition at the moment
        // of confirmation.
        confirmDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("预存说明")
                .setMessage(content, "确定")
                .setOnDialogConfirmListener((which) -> {
                    if (which == 1) {
                        OrderPhoneNumCertifyActivity.actionStart(mContext, openPhoneNum, packageList.get(sProductPosition), entranceType);
                    }
                }).create(true);
        confirmDialog.show();
    }



    /**
     * 判断指定json值是否可用
     */
    public boolean isValueOK(JSONObject objectData, String field) {
        // True only when the object is non-null, has the key, and its string value is neither null
        // nor empty. A row whose serviceDesc is an empty string gives false, and bindView shows --
        // instead.
        if (objectData != null
                && objectData.containsKey(field)
                && objectData.getString(field) != null
                && !objectData.getString(field).equals("")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int getContextLayoutId() {
        // Layout whose views the binding class looks up by id.
        return R.layout.activity_npn_choose_p_package;
    }

}
