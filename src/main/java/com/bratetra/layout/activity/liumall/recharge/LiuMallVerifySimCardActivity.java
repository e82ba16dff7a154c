/*
 * Runs a check, a query and an order in sequence. The card number is checked, and the product code
 * in that reply fetches the packets shown in the list. A tap on a packet enables the next step,
 * which creates a recharge order and opens the pay screen with it. The fields cardSimNum and
 * packetJson carry the checked number and the chosen packet into the order request. Each new check
 * clears the earlier choice and list and disables the next step until a packet is picked again.
 */
package com.bratetra.layout.activity.liumall.recharge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.liumall.pay.LiumallPaySureActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.adapter.DictionaryAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量卡充值: checks a flow card by its number, lists the packets of the card's product, makes a
 * recharge order for the picked packet and hands it to the pay screen as a recharge order (flag 2).
 * Its orders show in the LiuMall recharge log.
 */
public class LiuMallVerifySimCardActivity extends BaseActivity implements View.OnClickListener {

    private EditText editCardSimNum;
    private TextView txtPacket;
    private Button btnNextStep;
    /**
     * Filled in place by qryPacketInfo and cleared by verifySimCard. Each change is followed by
     * notifyDataSetChanged on the adapter built over it.
     */
    private final List<JSONObject> packetList = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * Set only when a check succeeds, so editing the input afterwards does not change the number
     * sent with the order.
     */
    private String cardSimNum;
    private JSONObject packetJson;

    public static void show(Context context, String title) {
        Intent intent = new Intent(context, LiuMallVerifySimCardActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_liumall_verify_sim_card;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.txt_bar_title)).setText(getIntent().getStringExtra("title"));
        editCardSimNum = findViewById(R.id.edit_card_sim_num);
        txtPacket = findViewById(R.id.txt_packet_detail);
        btnNextStep = findViewById(R.id.btn_next_step);
        // Disabled until a packet is tapped, because createRechargeOrder reads packetJson.
        btnNextStep.setEnabled(false);
        findViewById(R.id.linear_bar_back).setOnClickListener(this);
        findViewById(R.id.btn_verify).setOnClickListener(this);
        btnNextStep.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DictionaryAdapter(packetList, new RecyclerAdapter.AdapterListenerImpl<JSONObject>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, JSONObject packet) {
                // Stores the tapped packet for the order request and shows its combined name as
                // the current choice.
                packetJson = packet;
                txtPacket.setText(packet.getString("name"));
                btnNextStep.setEnabled(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linear_bar_back) {
            finish();
        } else if (id == R.id.btn_verify) {
            // The input is trimmed, so a number typed with surrounding spaces is checked without
            // them. Blank input only shows a toast.
            verifySimCard(editCardSimNum.getText().toString().trim());
        } else if (id == R.id.btn_next_step) {
            createRechargeOrder();
        }
    }

    /**
     * The card's product comes back; its packets are then listed.
     */
    private void verifySimCard(String number) {
        if (StringUtil.isEmpty(number)) {
            App.showToast("请输入卡号");
            return;
        }
        // Resets the choice before the request, so a failed check leaves nothing that can be
        // ordered.
        packetJson = null;
        txtPacket.setText("");
        btnNextStep.setEnabled(false);
        packetList.clear();
        adapter.notifyDataSetChanged();

        JSONObject request = new JSONObject();
        request.put("cardSimNum", number);
        loadProgressDialog.setMessage("查询中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/liumall/verifySimCard", request, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                // The number is stored only now, on success, and the product code from the reply
                // selects the packet list.
                cardSimNum = number;
                qryPacketInfo(data.getData().getString("productCode"));
            }
        });
    }

    private void qryPacketInfo(String productCode) {
        JSONObject request = new JSONObject();
        request.put("productCode", productCode);
        commonPresenter.requestPost("/app/liumall/qryPacketInfo", request, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> data) {
                super.doSuccess(context, data);
                // A null or empty reply shows a toast and leaves the list empty and the next step
                // disabled.
                if (data.getData() == null || data.getData().isEmpty()) {
                    App.showToast(getString(R.string.label_empty_package_to_choice));
                    return;
                }
                for (JSONObject packet : data.getData()) {
                    // the list row shows "name"
                    packet.put("name", packet.getString("packetName") + "  " + packet.getString("packetSalePrice") + "元");
                    packetList.add(packet);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void createRechargeOrder() {
        JSONObject request = new JSONObject();
        request.put("cardSimNum", cardSimNum);
        // packetJson is set whenever this runs, since only a packet tap enables the button and
        // every check clears both. The order takes the packet's id, not its display name.
        request.put("packetId", packetJson.getInteger("packetId"));
        loadProgressDialog.setMessage("信息提交中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/liumall/createRechargeOrder", request, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                JSONObject order = data.getData();
                order.put("flag", 2);   // 2: pay a recharge order
                // The pay screen receives the order object exactly as the server returned it, with
                // only the flag added.
                LiumallPaySureActivity.show(context, order);
            }
        });
    }
}
