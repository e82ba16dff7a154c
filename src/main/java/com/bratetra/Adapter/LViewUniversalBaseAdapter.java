/*
 * Base for ListView-style adapters that inflate one layout per row and leave filling it to a
 * subclass's bindView. getView asks ViewHolder.bind for a holder, which reuses the one stored in a
 * recycled row's tag or inflates a fresh row, then calls bindView and returns the row. Inside the
 * holder, child views are found once by id and cached. The setters return the holder, so a
 * subclass can chain several updates in one expression.
 */
package com.bratetra.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public abstract class LViewUniversalBaseAdapter<T> extends BaseAdapter {

    private ArrayList<T> mData;
    private int mLayoutRes;

    public LViewUniversalBaseAdapter(ArrayList<T> data, int layoutRes){
        mData = data;
        mLayoutRes = layoutRes;
    }

    @Override
    public int getCount(){
        // A null list is treated as zero rows.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public T getItem(int position){
        return mData.get(position);
    }

    @Override
    public long getItemId(int position){
        // The row's position serves as its id, so ids change whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder = ViewHolder.bind(parent.getContext(), convertView, parent, mLayoutRes, position);
        bindView(holder, position);
        return holder.getItemView();
    }

    public abstract void bindView(ViewHolder holder, int position);

    public static class ViewHolder {

        private Context context;
        private View item;
        private int position;
        private SparseArray<View> mViews = new SparseArray<>();

        /**
         * Inflating with attachToRoot false keeps the parent's layout params without adding the
         * row, and storing the holder as the row's tag is what lets bind find it again when the
         * row is reused.
         */
        private ViewHolder(Context context, ViewGroup parent, int layoutRes) {
            this.context = context;
            View itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            itemView.setTag(this);
            item = itemView;
        }

        /**
         * Holders are created only through bind; the private constructor runs only for a row that
         * has not been recycled yet.
         */
        public static ViewHolder bind(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {
            ViewHolder holder;
            // A recycled row must have been inflated by this holder type, since its tag is cast
            // back to ViewHolder.
            if (convertView == null) {
                holder = new ViewHolder(context, parent, layoutRes);
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.item = convertView;
            }
            // Position is refreshed on every bind because a reused holder still carries the
            // position of its last row.
            holder.position = position;
            return holder;
        }

        @SuppressWarnings("unchecked")
        public  <T extends View> T  getView(int viewId) {
            // The first lookup of an id searches the row and caches the result; later calls for
            // the same id skip findViewById.
            View view = this.mViews.get(viewId);
            if (view == null) {
                view = item.findViewById(viewId);
                this.mViews.put(viewId, view);
            }
            return (T) view;
        }

        public View getItemView(){
            return item;
        }

        public int getItemPosition(){
            return position;
        }

        public ViewHolder setText(int viewId, CharSequence text) {
            View view = getView(viewId);
            // This setter and the type-checked setters below do nothing when the view is not of
            // the expected type, and still return the holder for chaining.
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public ViewHolder setTextColor(int viewId, int color) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
            return this;
        }

        public ViewHolder setTextAndBackgroundColor(int viewId, int txColor, int bgColor){
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(txColor);
                ((TextView) view).setBackgroundColor(bgColor);
            }
            return this;
        }

        public ViewHolder setLLayoutBackgroundColor(int viewId, int bgColor){
            View view = getView(viewId);
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setBackgroundColor(bgColor);
            }
            return this;
        }

        public ViewHolder setBackgroundDrawable(int viewId, Drawable drawable){
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setBackground(drawable);
            }
            return this;
        }

        public ViewHolder setImageResource(int viewId, int imageRes) {
            View view = getView(viewId);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(imageRes);
            } else {
                // Any other view type gets the resource as its background instead.
                view.setBackgroundResource(imageRes);
            }
            return this;
        }

        public ViewHolder setProgressBarProgress(int viewId, int percentage){
            View view = getView(viewId);
            if (view instanceof ProgressBar) {
                ((ProgressBar) view).setProgress(percentage);
            }
            return this;
        }

        public ViewHolder setNetworkPicNormal(int viewId, String url, int errorImgRes){
            View view = getView(viewId);
            if (view instanceof ImageView){
                try {
                    RequestOptions options = new RequestOptions();
                    // Glide shows errorImgRes if loading fails. An exception thrown while starting
                    // the load is caught and dropped, which leaves the view as it was.
                    options.error(errorImgRes);//异常时候显示的图片
                    Glide.with(context).load(url)
                            .apply(options)
                            .into((ImageView) view);
                }catch (Exception e){}
            } else {
                view.setBackgroundResource(errorImgRes);
            }
            return this;
        }

        public ViewHolder setNetworkPicCircle(int viewId, String url, int errorImgRes){
            View view = getView(viewId);
            if (view instanceof ImageView){
                try {
                    RequestOptions options = new RequestOptions();
                    // Works like the normal load but crops the image to a circle before display.
                    options.circleCrop().error(errorImgRes);//异常时候显示的图片
                    Glide.with(context).load(url)
                            .apply(options)
                            .into((ImageView) view);
                }catch (Exception e){}
            } else {
                view.setBackgroundResource(errorImgRes);
            }
            return this;
        }

        public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = getView(viewId);
            // The listener, visibility and tag setters call the view directly, so the id must
            // exist in the row layout.
            view.setOnClickListener(listener);
            return this;
        }

        public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
            View view = getView(viewId);
            view.setOnLongClickListener(listener);
            return this;
        }

        public ViewHolder setVisibility(int viewId, int visible) {
            View view = getView(viewId);
            view.setVisibility(visible);
            return this;
        }

        public ViewHolder setTag(int viewId, Object tag) {
            View view = getView(viewId);
            view.setTag(tag);
            return this;
        }




    }


}
