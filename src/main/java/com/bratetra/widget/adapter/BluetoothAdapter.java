/*
 * A recycler adapter that lists BluetoothDevice objects, showing each one in a BluetoothViewHolder
 * built with the stored context.
 */
package com.bratetra.widget.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;

import com.bratetra.R;
import com.bratetra.widget.viewHolder.BluetoothViewHolder;

import java.util.List;

/**
 * 蓝牙 Adapter
 */
public class BluetoothAdapter extends RecyclerAdapter<BluetoothDevice> {
    public BluetoothAdapter(Context context, List<BluetoothDevice> dataList, AdapterListener<BluetoothDevice> adapterListener) {
        super(dataList, adapterListener);
        this.mContext = context;
    }
    Context mContext;

    @Override
    protected ViewHolder<BluetoothDevice> onCreateViewHolder(View root, int viewType) {
        return new BluetoothViewHolder(mContext,root);
    }

    /**
     * Every device shares one cell layout, so both the position and the device passed in are
     * ignored and only one view type exists.
     */
    @Override
    protected int getItemViewType(int position, BluetoothDevice string) {
        return R.layout.layout_bluetooth_cell;
    }
}
