/*
 * Shows the menu entries passed in as JSON in a three-column grid and, on a tap, opens the prompt
 * screen. The entranceType it passes is the position of the tapped entry's index among six string
 * resources. The list comes only from the launching intent, so the caller decides which of the six
 * entries appear.
 */
package com.bratetra.layout.activity.HMTActivationModule;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.activity.PassportActivationModule.PAPromptActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.widget.adapter.MenuAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 非大陆用户入网: the home menu folds its entries 1_20 to 1_25 into one; this screen lists them again
 * and opens the passport / permanent-residence / HK-Macau-Taiwan flow of the tapped one
 * (PAPromptActivity's entranceType 0 to 5, in the order of the entries).
 */
public class HMTActivationEntranceActivity extends BaseActivity {

    /**
     * String resource ids whose text is compared with each entry's "index". Position 0 to 5 is the
     * entranceType passed on, so reordering this array changes which flow each entry opens.
     */
    private static final int[] MENU_INDEXES = {
            R.string.MENU_BIND_ORDER_LIST_1_20, R.string.MENU_BIND_ORDER_LIST_1_21,
            R.string.MENU_BIND_ORDER_LIST_1_22, R.string.MENU_BIND_ORDER_LIST_1_23,
            R.string.MENU_BIND_ORDER_LIST_1_24, R.string.MENU_BIND_ORDER_LIST_1_25};

    /**
     * @param menuJsonList the folded menu entries, a JSON array of {index, menuName, menuIcon}
     */
    public static void actionStart(Context context, String menuJsonList) {
        Intent intent = new Intent(context, HMTActivationEntranceActivity.class);
        intent.putExtra("menuJsonList", menuJsonList);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_hmt_activation_entrance;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.Layout_Nav_Title_tvTitle)).setText("非大陆用户入网");
        ((ImageView) findViewById(R.id.Layout_Nav_Title_ivGoBack)).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        super.initData();
        List<JSONObject> menuList = new ArrayList<>();
        String menuJsonList = getIntent().getStringExtra("menuJsonList");
        // A missing extra leaves the grid empty instead of failing in the parse.
        if (menuJsonList != null) {
            menuList.addAll(JSON.parseArray(menuJsonList, JSONObject.class));
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new MenuAdapter(this, menuList, new RecyclerAdapter.AdapterListenerImpl<JSONObject>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, JSONObject item) {
                goNext(item.getString("index"));
            }
        }));
    }

    private void goNext(String index) {
        // Example: an index equal to the text of MENU_BIND_ORDER_LIST_1_22 matches at position 2,
        // so entranceType 2 is opened. An index that matches none of the six, or a null index,
        // opens nothing.
        for (int entranceType = 0; entranceType < MENU_INDEXES.length; entranceType++) {
            if (getString(MENU_INDEXES[entranceType]).equals(index)) {
                PAPromptActivity.actionStart(this, entranceType);
                return;
            }
        }
    }
}
