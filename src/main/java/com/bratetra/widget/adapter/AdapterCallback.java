/*
 * A callback that receives a data item together with the holder bound to it.
 */
package com.bratetra.widget.adapter;

public interface AdapterCallback<Data> {
    void update(Data data, RecyclerAdapter.ViewHolder<Data> holder);
}
