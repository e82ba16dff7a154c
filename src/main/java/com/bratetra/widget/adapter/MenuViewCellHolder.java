/*
 * Binds one menu section that holds its own nested grid. onBind builds a MenuAdapter over the
 * model's menu list, sizes a GridLayoutManager to the model's column count, rebuilds the divider
 * decoration and attaches the adapter. Clicks on nested cells come back through the listener to
 * goNext. goNext matches the item's "index" string against string resources and opens the matching
 * screen, passing the menu name and, for white-card entries, a choice type.
 */
package com.bratetra.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.activity.balance.PhoneBalanceActivity;
import com.bratetra.layout.activity.finance.CreditCardApplyActivity2;
import com.bratetra.layout.activity.finance.SmallLoanActivity;
import com.bratetra.layout.activity.finance.log.FianceOrderLogActivity;
import com.bratetra.layout.activity.open.build.BuildOpenUserActivity;
import com.bratetra.layout.activity.open.greate.GreateNumberActivity;
import com.bratetra.layout.activity.open.log.OpenUserLogActivity;
import com.bratetra.layout.activity.open.white.WhiteCardChoiceNumberActivity;
import com.bratetra.layout.activity.recharge.RechargeActivity;
import com.bratetra.layout.activity.recharge.RechargeLogActivity;
import com.bratetra.mstx.model.recycler.MenuModel;

class MenuViewCellHolder extends RecyclerAdapter.ViewHolder<MenuModel> {

    Context context;
    Activity activity;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    MenuAdapter menuAdapter;

    RecyclerAdapter.AdapterListener adapterListener;

    public MenuViewCellHolder(Context context, Activity activity, View itemView) {
        super(itemView);
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onBind(MenuModel model) {
        // Recreated on each bind; it forwards every nested item click to goNext with that item's
        // JSON.
        adapterListener = new RecyclerAdapter.AdapterListenerImpl<JSONObject>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, JSONObject bindData) {
                goNext(bindData);
            }
        };
        // A positive cell layout id makes every nested cell use that layout; otherwise MenuAdapter
        // falls back to its default cell.
        if (model.getCellViewId() > 0) {
            menuAdapter = new MenuAdapter(context, model.getCellViewId(), model.getMenuList(), adapterListener);
        } else {
            menuAdapter = new MenuAdapter(context, model.getMenuList(), adapterListener);
        }
        // A new layout manager is set on each bind so the column count follows the current model.
        recyclerView.setLayoutManager(new GridLayoutManager(context, model.getColumns()));
        // The holder is reused for other sections, so decorations from earlier binds are removed
        // first. Without this, each rebind would add another divider and the offsets would add up.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        if (model.isShowDiver()) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // This cast holds because the layout manager set above is a GridLayoutManager.
                    GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                    int spanSize = lp.getSpanSize(); // 该view占了几个单元格；
                    int spanIndex = lp.getSpanIndex(); // view所在列
                    // Every cell gets a 5 px bottom gap, and every cell outside the last column
                    // gets a 5 px right gap. With 4 columns, spanIndex 0 to 2 get right = 5 and
                    // spanIndex 3 gets 0, so only inner lines appear. The column count comes from
                    // the model captured at bind time.
                    outRect.bottom = 5;// 默认分割线；
                    if (spanIndex != model.getColumns() - 1) {
                        outRect.right = 5;
                    }
                }
            });
        }
        // The adapter is attached last, once the layout manager and decoration are in place.
        recyclerView.setAdapter(menuAdapter);
    }

    private void goNext(JSONObject item) {
        // index picks the screen. It is compared with the string resources in order and the first
        // match wins; an index that matches none, or is null, does nothing.
        String index = item.getString("index");
        /****************** 开户记录 start ***********************/
        if (context.getResources().getString(R.string.MENU_OPEN_LOG_1_1).equals(index)) {
            OpenUserLogActivity.show(context);
            /****************** 开户记录 end ***********************/
        } else if (context.getResources().getString(R.string.MENU_RECHARGE_1_2).equals(index)) { // 话费充值
            RechargeActivity.show(context);
        } else if (context.getResources().getString(R.string.MENU_RECHARGE_LOG_1_3).equals(index)) { // 充值记录
            RechargeLogActivity.show(context);
        } else if (context.getResources().getString(R.string.MENU_CHOICE_BUILD_NUMBER_1_5).equals(index)) { // 选号建档
            BuildOpenUserActivity.show(context);
        } else if (context.getResources().getString(R.string.MENU_CHOICE_WHITE_NUMBER_1_6).equals(index)) { // 白卡选号
            // The three white-card entries open the same chooser and differ only in the choiceType
            // resource they pass, with the menu name as the title.
            JSONObject param = new JSONObject();
            param.put("title", item.getString("menuName"));
            param.put("choiceType", context.getResources().getString(R.string.WHITE_CARD_COMMON_0));
            WhiteCardChoiceNumberActivity.show(context, param);
        } else if (context.getResources().getString(R.string.MENU_CHOICE_GREATE_WHITE_NUMBER_1_7).equals(index)) { // 白卡靓号
            JSONObject param = new JSONObject();
            param.put("title", item.getString("menuName"));
            param.put("choiceType", context.getResources().getString(R.string.WHITE_CARD_GREATE_1)); // 靓号
            WhiteCardChoiceNumberActivity.show(context, param);
        }  else if (context.getResources().getString(R.string.MENU_FLOW_KING_CARD_1_9).equals(index)) { // 流量王卡
            JSONObject param = new JSONObject();
            param.put("title", item.getString("menuName"));
            param.put("choiceType", context.getResources().getString(R.string.WHITE_CARD_FLOW_2));
            WhiteCardChoiceNumberActivity.show(context, param);
        }
        /****************** 号码查询 start ***********************/
        else if (context.getResources().getString(R.string.MENU_QUERY_PHONE_BALANCE_1_4).equals(index)) { // 号码查询
            PhoneBalanceActivity.show(context);
        } else if (context.getResources().getString(R.string.MENU_CHOICE_GREATE_BUILD_NUMBER_1_8).equals(index)) { // 靓号建档
            // This entry passes the menu name directly rather than wrapped in JSON.
            GreateNumberActivity.show(context, item.getString("menuName"));
            /****************** 号码查询 end ***********************/
        } else if (context.getResources().getString(R.string.MENU_CREDIT_APPLY_2_1).equals(index)) { // 信用卡申请
            CreditCardApplyActivity2.show(context);
        } else if (context.getResources().getString(R.string.MENU_SMALL_LOAN_2_2).equals(index)) { // 小额贷款申请
            SmallLoanActivity.show(context);
        } else if (context.getResources().getString(R.string.MENU_FIANCE_ORDER_2_3).equals(index)) { // 金融订单记录
            FianceOrderLogActivity.show(context);
        }
    }
}
