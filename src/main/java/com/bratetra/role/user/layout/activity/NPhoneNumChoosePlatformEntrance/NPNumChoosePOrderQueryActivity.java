/*
 * Lets the user enter an 18-character ID number, passes it to the presenter as the query
 * parameter, and shows the returned orders in a bottom-sheet list dialog. initWidget stores the
 * context and hooks up the back and query clicks, and initData sets the title, hint and input
 * length. The presenter answers through the two contract callbacks, and either one opens the
 * dialog, with no rows on failure. Each row is filled from a JSON order, and isValueOK decides
 * when a field falls back to "--".
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.NPNumChooseOrderQueryContract;
import com.bratetra.role.user.mvp.presenter.NPNumChooseOrderQueryPresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.MyListBottomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NPNumChoosePOrderQueryActivity extends BaseMvpActivity<NPNumChooseOrderQueryPresenter> implements NPNumChooseOrderQueryContract.IView, View.OnClickListener {
    /**
     * Set in initWidget. The toasts and the dialog builder use it, so they rely on initWidget
     * having run first.
     */
    private Context mContext;
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.NPNumChoosePlatformOrderQuery_etCardNO)
    MyEditText etCardNO;
    @BindView(R.id.NPNumChoosePlatformOrderQuery_btnOrderQuery)
    Button btnOrderQuery;

    private HashMap<String, Object> paramMap;
    private RViewUniversalBaseAdapter<JSONObject> rListAdapter;
    /**
     * Overwritten each time a row is bound, so it holds the order of the row bound most recently,
     * not that of any clicked row.
     */
    private JSONObject itemData;
    private MyListBottomDialog bottomDialog;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NPNumChoosePOrderQueryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Rejects input before any request is made. An empty string, or any length other than 18,
     * shows a toast and returns, so a 15-character number never reaches the presenter.
     */
    private void orderQuery(String cardID) {
        if (cardID.equals("")) {
            Toast.makeText(mContext, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        } else if (cardID.length() != 18) {
            Toast.makeText(mContext, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
            return;
        }

        paramMap = new HashMap<>();
        paramMap.put("cardID", cardID);
        mPresenter.NPNumChooseOrderQuerySuccess(paramMap);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        linearBarBack.setOnClickListener(this);
        btnOrderQuery.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        txtBarTitle.setText("订单查询");

        etCardNO.setEditTextHint("请输入身份证号码");
        etCardNO.setInputLength(18);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_npn_choose_platform_order_query;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.NPNumChoosePlatformOrderQuery_btnOrderQuery:
                orderQuery(etCardNO.getEditText());
                break;
            default:
                break;
        }
    }

    @Override
    protected NPNumChooseOrderQueryPresenter createPresenter() {
        return new NPNumChooseOrderQueryPresenter();
    }

    /**
     * A null or empty result still opens the dialog, with a fresh empty list, so the user always
     * sees a response to the query.
     */
    @Override
    public void NPNumChooseOrderQuerySuccess(List<JSONObject> basicBeanList) {
        if (basicBeanList != null && basicBeanList.size() > 0) {
            showOrderListBottomDialog(basicBeanList);
        } else {
            showOrderListBottomDialog(new ArrayList<>());
        }
    }

    @Override
    public void NPNumChooseOrderQueryFailed(String error) {
        showOrderListBottomDialog(new ArrayList<>());
    }


    /**
     * Builds a new adapter and a new dialog on each call. The adapter reads dataList, the same
     * list that is handed to the dialog builder.
     */
    private void showOrderListBottomDialog(List<JSONObject> dataList) {
        rListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_order_list) {
            @Override
            public void bindView(ViewHolder holder, final int position) {
                itemData = dataList.get(position);

                if (isValueOK(itemData, "orderType")) {
                    holder.setText(R.id.Layout_Item_Order_List_tvCardName, isValueOK(itemData, "orderTypeDesc") ? itemData.getString("orderTypeDesc") : "--");

                    // Order types "1", "3" and "4" show the delivery block with its copy button.
                    // Type "4" takes the llk icon and "1" or "3" the lhk icon. Any other type
                    // hides the delivery block and uses llk.
                    if (itemData.getString("orderType").equals("1") || itemData.getString("orderType").equals("3") || itemData.getString("orderType").equals("4")) {
                        if (itemData.getString("orderType").equals("4")) {
                            holder.setImageResource(R.id.Layout_Item_Order_List_ivThumb, R.mipmap.icon_pdd_llk);
                        } else {
                            holder.setImageResource(R.id.Layout_Item_Order_List_ivThumb, R.mipmap.icon_pdd_lhk);
                        }

                        holder.setVisibility(R.id.Layout_Item_Order_List_lLayoutDelivery, View.VISIBLE);

                        holder.setText(R.id.Layout_Item_Order_List_tvDeliveryName, (isValueOK(itemData, "receiverType") ? itemData.getString("receiverType") : "--") + "：");
                        holder.setText(R.id.Layout_Item_Order_List_tvDeliveryNO, isValueOK(itemData, "receiverCode") ? itemData.getString("receiverCode") : "--");
                        // The row position is stored in the copy icon's tag so the listener reads
                        // the row that was clicked. itemData cannot serve here because it is
                        // replaced whenever another row binds.
                        holder.setTag(R.id.Layout_Item_Order_List_ivDeliveryNOCopy, position);
                        holder.setOnClickListener(R.id.Layout_Item_Order_List_ivDeliveryNOCopy, view -> {
                            try {
                                //获取存在View的Tag中的位置
                                int getPosition = (int) view.getTag();
                                // A missing or blank receiverCode copies an empty string, which
                                // still counts as success and shows the toast. Any exception, such
                                // as a tag that is not an Integer, is swallowed with no message.
                                if (copyStr(isValueOK(dataList.get(getPosition), "receiverCode") ? dataList.get(getPosition).getString("receiverCode") : "")) {
                                    Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                            }
                        });
                    } else {
                        holder.setImageResource(R.id.Layout_Item_Order_List_ivThumb, R.mipmap.icon_pdd_llk);

                        holder.setVisibility(R.id.Layout_Item_Order_List_lLayoutDelivery, View.GONE);
                    }
                } else {
                    // Without an orderType, the row shows "--", the llk icon and no delivery
                    // block.
                    holder.setText(R.id.Layout_Item_Order_List_tvCardName, "--");
                    holder.setImageResource(R.id.Layout_Item_Order_List_ivThumb, R.mipmap.icon_pdd_llk);

                    holder.setVisibility(R.id.Layout_Item_Order_List_lLayoutDelivery, View.GONE);
                }
                holder.setText(R.id.Layout_Item_Order_List_tvCompleteStatus, isValueOK(itemData, "orderState") ? itemData.getString("orderState") : "--");
                holder.setText(R.id.Layout_Item_Order_List_tvPhoneNumber, isValueOK(itemData, "msisdn") ? itemData.getString("msisdn") : "--");
                holder.setText(R.id.Layout_Item_Order_List_tvAddress, isValueOK(itemData, "receiverAddress") ? itemData.getString("receiverAddress") : "--");
            }
        };

        bottomDialog = new MyListBottomDialog.Builder(mContext).setTitle("订单详情").setLayoutManager(new LinearLayoutManager(mContext))
                .setOrderListAdapter(dataList, rListAdapter).create();
        bottomDialog.show();
    }

    /**
     * True only when the object is non-null, has the key, and its string value is non-null and
     * non-empty. For example, {"msisdn": ""} gives false, so the row shows "--".
     */
    public boolean isValueOK(JSONObject jsonObj, String key) {
        return jsonObj != null && jsonObj.containsKey(key) && jsonObj.getString(key) != null && !jsonObj.getString(key).equals("");
    }

    /**
     * Returns false when any step throws, for example when the clipboard lookup yields null. The
     * caller therefore shows the success toast only when setPrimaryClip returned normally.
     */
    private boolean copyStr(String str) {
        try {
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", str);
            manager.setPrimaryClip(clipData);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
