/*
 * Builds a bottom sheet that shows a titled list, or an empty-state view when there is nothing to
 * list, with a close icon and an optional reset and confirm button row. The constructor only
 * inflates the layout and finds its views; the layout is attached to the sheet in create. The
 * setters change those same views directly, so they still take effect when called after create.
 * create only wires the close icon and sets the content view, and the reset and confirm buttons
 * run the caller's listeners as given without dismissing the sheet themselves.
 */
package com.bratetra.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bratetra.R;
import com.bratetra.listener.OnDialogConfirmListener;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;

import java.util.List;

/**
 * 功能：底部列表dialog
 */
public class MyListBottomDialog extends BottomSheetDialog {

    public MyListBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private MyListBottomDialog mDialog;
        private View mLayout;
        private TextView tvTitle;
        private ImageView ivClose;
        private RelativeLayout rLayoutEmpty; //空页面
        private RecyclerView rViewOrderList; //Order列表
        private LinearLayout lLayoutButton; //按钮盒子
        private Button btnReset; //重置
        private Button btnSure; //确定

        private OnDialogConfirmListener onDialogConfirmListener;

        public Builder(@NonNull Context context) {
            mDialog = new MyListBottomDialog(context, R.style.DialogStyle);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_bottom_dialog_list, null, false);
            tvTitle = mLayout.findViewById(R.id.Layout_BottomDialog_tvTitle);
            ivClose = mLayout.findViewById(R.id.Layout_BottomDialog_ivClose);
            rLayoutEmpty = mLayout.findViewById(R.id.Layout_BottomDialog_rLayoutEmpty);
            rViewOrderList = mLayout.findViewById(R.id.Layout_BottomDialog_rViewOrderList);
            lLayoutButton = mLayout.findViewById(R.id.Layout_BottomDialog_lLayoutButton);
            btnReset = mLayout.findViewById(R.id.Layout_BottomDialog_btnReset);
            btnSure = mLayout.findViewById(R.id.Layout_BottomDialog_btnSure);
        }

        /**
         * Only the close icon dismisses the sheet here; what the reset and confirm buttons do is
         * left entirely to the listeners passed to setOnResetClick and setOnSureClick.
         */
        public MyListBottomDialog create() {
            ivClose.setOnClickListener(v -> {
                mDialog.dismiss();
            });

            // This is where mLayout joins the sheet; unlike the other dialogs in this package, it
            // is not added in the constructor.
            mDialog.setContentView(mLayout);
            return mDialog;
        }

        /**
         * 设置标题文字
         */
        public Builder setTitle(String title) {
            tvTitle.setText(title);
            return this;
        }

        /**
         * 设置订单列表
         */
        public Builder setOrderListAdapter(List<JSONObject> listData, RViewUniversalBaseAdapter<JSONObject> adapter) {
            // listData must not be null, and only its size picks the branch. With 3 items, the
            // list is shown with the adapter attached. With 0 items, the empty view replaces the
            // list and the adapter is not set, so any earlier adapter stays on the hidden list.
            if (listData.size() > 0) {
                rLayoutEmpty.setVisibility(View.GONE);
                rViewOrderList.setVisibility(View.VISIBLE);
                rViewOrderList.setAdapter(adapter);
            } else {
                rViewOrderList.setVisibility(View.GONE);
                rLayoutEmpty.setVisibility(View.VISIBLE);
            }
            return this;
        }

        /**
         * 设置列表布局样式
         */
        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            // A RecyclerView lays out no items without a layout manager, so one should be given
            // whenever a non-empty list is set.
            rViewOrderList.setLayoutManager(layoutManager);
            return this;
        }


        /**
         * 重置事件
         */
        public Builder setOnResetClick(View.OnClickListener onClickListener) {
            // Either listener setter reveals the whole button row, so the row becomes visible even
            // if only one of the two listeners is set.
            lLayoutButton.setVisibility(View.VISIBLE);
            btnReset.setOnClickListener(onClickListener);
            return this;
        }

        /**
         * 确定事件
         */
        public Builder setOnSureClick(View.OnClickListener onClickListener) {
            lLayoutButton.setVisibility(View.VISIBLE);
            btnSure.setOnClickListener(onClickListener);
            return this;
        }
    }
}
