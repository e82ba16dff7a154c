/*
 * Lists payment choices in a RecyclerView as single-select rows. Each row shows an icon picked
 * from the item's type, its label, and a checkbox image drawn from its check state. Tapping a row
 * clears every item's state, marks only the tapped one and redraws the whole list. The shared list
 * itself therefore holds the selection for whoever reads it.
 */
package com.bratetra.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Model.Tb_PaymentType;
import com.bratetra.R;

import java.util.List;

public class PaymentTypeListAdapter extends RecyclerView.Adapter<PaymentTypeListAdapter.ViewHolder> {

    private Context mContext;
    private List<Tb_PaymentType> paymentTypeList;
    /**
     * Holds the item bound most recently; it is overwritten on every bind.
     */
    private Tb_PaymentType tb_paymentType;

    public PaymentTypeListAdapter(Context mContext, List<Tb_PaymentType> paymentTypeList) {
        this.mContext = mContext;
        this.paymentTypeList = paymentTypeList;
    }


    @NonNull
    @Override
    public PaymentTypeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_payment_type, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentTypeListAdapter.ViewHolder viewHolder, int position) {
        tb_paymentType = paymentTypeList.get(position);
        // getType must not be null. A type other than the three listed leaves the icon as it was.
        if(tb_paymentType.getType().equals("balance")){
            viewHolder.ivThumb.setImageResource(R.mipmap.icon_payment_ye);
        }else if(tb_paymentType.getType().equals("wechat")){
            viewHolder.ivThumb.setImageResource(R.mipmap.icon_payment_wx);
        }else if(tb_paymentType.getType().equals("alipay")){
            viewHolder.ivThumb.setImageResource(R.mipmap.icon_payment_zfb);
        }
        viewHolder.tvLabel.setText(tb_paymentType.getLabel());
        if(tb_paymentType.getCheckState() == 1){
            viewHolder.ivCheckState.setImageResource(R.mipmap.icon_checkbox_select_y);
        }else{
            viewHolder.ivCheckState.setImageResource(R.mipmap.icon_checkbox_select_n);
        }

        // The position is stored in the tag so the listener can read which row was tapped.
        viewHolder.lLayoutRoot.setTag(position);
        viewHolder.lLayoutRoot.setOnClickListener((View view) -> {
            try{
                // A tag that is missing or not an int makes the cast throw; the exception is
                // caught and the tap is ignored.
                int position1 = (int)view.getTag();
                dataListChange(position1);
            }catch (Exception e){}
        });
    }

    /**
     * 切换列表数据
     */
    private void dataListChange(int position){
        // Example: with three items and position 2, the states end as 0, 0, 1. A position outside
        // the list leaves all of them at 0.
        for(int i = 0; i < paymentTypeList.size(); i++){
            paymentTypeList.get(i).setCheckState(0);
            if(i == position){
                paymentTypeList.get(i).setCheckState(1);
            }
        }
        // A full refresh is needed because the previously checked row, wherever it sits in the
        // list, must redraw too.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return paymentTypeList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout lLayoutRoot;
        private ImageView ivThumb, ivCheckState;
        private TextView tvLabel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lLayoutRoot = itemView.findViewById(R.id.Layout_Item_PaymentType_lLayoutRoot);
            ivThumb = itemView.findViewById(R.id.Layout_Item_PaymentType_ivThumb);
            tvLabel = itemView.findViewById(R.id.Layout_Item_PaymentType_tvLabel);
            ivCheckState = itemView.findViewById(R.id.Layout_Item_PaymentType_ivCheckState);
        }
    }
}
