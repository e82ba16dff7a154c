package com.bratetra.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.List;

/**
 * 通用 RecyclerView Adapter：
 * a subclass names each row's layout id as its view type (getItemViewType(position, item)) and makes
 * the holder for an inflated row (onCreateViewHolder(root, viewType)); the holder's views are bound by
 * its ButterKnife *_ViewBinding, and a tap on a row goes to the listener with the row's item.
 */
public abstract class RecyclerAdapter<Data> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder<Data>> {
    private final List<Data> dataList;
    private final AdapterListener<Data> listener;

    /**
     * The list is kept by reference: callers change it and then call notifyDataSetChanged.
     */
    public RecyclerAdapter(List<Data> dataList, AdapterListener<Data> listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    /**
     * @return the layout id of the row at this position
     */
    protected abstract int getItemViewType(int position, Data data);

    /**
     * @return the holder for a row inflated from the layout id viewType
     */
    protected abstract ViewHolder<Data> onCreateViewHolder(View root, int viewType);

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, dataList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder<Data> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ViewHolder<Data> holder = onCreateViewHolder(root, viewType);
        ButterKnife.bind(holder, root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder, dataList.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<Data> holder, int position) {
        holder.onBind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * A row of the list; its fields are bound from the row's view before the first onBind.
     */
    public static abstract class ViewHolder<Data> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void onBind(Data data);
    }

    public interface AdapterListener<Data> {
        void onItemClick(ViewHolder holder, Data data);
    }

    /**
     * The listener that screens extend with their own onItemClick.
     */
    public static abstract class AdapterListenerImpl<Data> implements AdapterListener<Data> {
    }
}
