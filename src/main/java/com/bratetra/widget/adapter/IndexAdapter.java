/*
 * A recycler adapter for a mixed list of BaseDataModel items: getItemViewType picks a layout id
 * from each item's runtime class, and onCreateViewHolder turns that id back into a banner, title,
 * scrolling-text or menu holder. The stored context goes to every holder it creates, and the
 * activity goes only to menu holders.
 */
package com.bratetra.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bratetra.R;
import com.bratetra.mstx.model.recycler.BannerModel;
import com.bratetra.mstx.model.recycler.BaseDataModel;
import com.bratetra.mstx.model.recycler.MenuModel;
import com.bratetra.mstx.model.recycler.TextScrollModel;
import com.bratetra.mstx.model.recycler.TitleModel;

import java.util.List;

/**
 * 首页Adapter
 */
public class IndexAdapter extends RecyclerAdapter<BaseDataModel> {
    public IndexAdapter(Context context, Activity activity, List<BaseDataModel> dataList, AdapterListener<BaseDataModel> adapterListener) {
        super(dataList, adapterListener);
        this.context = context;
        this.dataList = dataList;
        this.activity = activity;
    }

    private Context context;
    /**
     * Keeps its own reference to the list passed to the constructor, alongside the one given to
     * the base adapter.
     */
    private List<BaseDataModel> dataList;
    private Activity activity;

    @Override
    protected int getItemViewType(int position, BaseDataModel model) {
        if (model instanceof BannerModel) {
            return R.layout.layout_banner;
        } else if (model instanceof TitleModel) {
            return R.layout.layout_text_title_horizonal_center;
        } else if (model instanceof TextScrollModel) {
            return R.layout.text_auto_scroll_cell;
        } else if (model instanceof MenuModel) {
            MenuModel menuModel = (MenuModel) model;
            // A positive recyclerViewId replaces the default card layout; it gets a holder below
            // only if it equals one of the two recycler layouts handled there.
            if (menuModel.getRecyclerViewId() > 0) {
                return menuModel.getRecyclerViewId();
            }
            return R.layout.layout_recycler_view_with_cardview_no_refresh;
        } else {
            // Models of any other class get view type 0.
            return 0;
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(View root, int viewType) {
        switch (viewType) {
            case R.layout.layout_banner:
                return new BannerViewHolder(context, root);
            case R.layout.layout_recycler_view_with_cardview_no_refresh:
            case R.layout.layout_recycler_view_with_no_refresh:
                return new MenuViewCellHolder(context, activity, root);
            case R.layout.layout_text_title_horizonal_center:
                return new TitleViewHolder(context, root);
            case R.layout.text_auto_scroll_cell:
                return new TitleScrollViewHolder(context, root);
            // Any view type not listed, including 0, returns null instead of a holder.
            default:
                return null;
        }
    }
}
