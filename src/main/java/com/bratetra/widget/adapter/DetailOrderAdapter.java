/*
 * A recycler adapter for detail records that picks one of three cell layouts from each
 * JSONObject's businessType field and builds the holder that matches that layout, with every
 * holder sharing the stored context.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;

import java.util.List;

/**
 * 详细订单 Adapter
 */
public class DetailOrderAdapter extends RecyclerAdapter<JSONObject> {
    public DetailOrderAdapter(Context context, List<JSONObject> dataList, AdapterListener<JSONObject> adapterListener) {
        super(dataList, adapterListener);
        this.mContext = context;
    }
    Context mContext;

    @Override
    protected int getItemViewType(int position, JSONObject jsonObject) {
        // Matching is an exact string comparison; a missing key or any other value, including
        // null, falls back to the yuyin layout.
        if (jsonObject.containsKey("businessType") && "语音话单".equals(jsonObject.getString("businessType"))) {
            return R.layout.layout_detail_order_yuyin_cell;
        }else if (jsonObject.containsKey("businessType") && "流量话单".equals(jsonObject.getString("businessType"))) {
            return R.layout.layout_detail_order_liuliang_cell;
        }else if (jsonObject.containsKey("businessType") && "短信话单".equals(jsonObject.getString("businessType"))) {
            return R.layout.layout_detail_order_msg_cell;
        } else {
            return R.layout.layout_detail_order_yuyin_cell;
        }
    }

    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        // The viewType received here is the layout id from getItemViewType, so each branch pairs a
        // layout with its holder; ids that match no branch also get YuYinViewHolder.
        if (viewType == R.layout.layout_detail_order_yuyin_cell) {
            return new YuYinViewHolder(mContext, root);
        } else if (viewType == R.layout.layout_detail_order_msg_cell) {
            return new MsgViewHolder(mContext,root);
        } else if (viewType == R.layout.layout_detail_order_liuliang_cell) {
            return new LiuLiangViewHolder(mContext, root);
        } else {
            return new YuYinViewHolder(mContext, root);
        }
    }
}
