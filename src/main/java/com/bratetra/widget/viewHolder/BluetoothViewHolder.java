/*
 * Shows a BluetoothDevice in a row by putting the device's name and hardware address into two text
 * views. The title views are bound, but onBind leaves them as they are.
 */
package com.bratetra.widget.viewHolder;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratetra.R;
import com.bratetra.widget.adapter.RecyclerAdapter;

public class BluetoothViewHolder extends RecyclerAdapter.ViewHolder<BluetoothDevice> {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_mac)
    TextView txtMac;
    @BindView(R.id.linear_layout_title)
    LinearLayout linearLayoutTitle;
    Context mContext;
    public BluetoothViewHolder(Context context, View itemView) {
        super(itemView);
        mContext=context;
    }

    @Override
    protected void onBind(BluetoothDevice jsonObject) {
        // getName can return null for a device whose name is not known, and the TextView shows
        // null as empty text.
        txtName.setText(jsonObject.getName());
        txtMac.setText(jsonObject.getAddress());

    }
}
