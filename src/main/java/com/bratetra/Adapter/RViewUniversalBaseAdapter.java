/*
 * Base for RecyclerView adapters that inflate a single layout for every row and hand binding to a
 * subclass. onCreateViewHolder inflates through ViewHolder.getHolder, and onBindViewHolder
 * forwards straight to the abstract bindView with the holder and position. The holder caches child
 * views by id after their first lookup. It offers chainable setters for text, colors, backgrounds,
 * progress bars, Glide image loads and listeners, and most of these setters quietly skip a view of
 * the wrong type.
 */
package com.bratetra.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bratetra.App;
import com.bratetra.R;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public abstract class RViewUniversalBaseAdapter<T> extends RecyclerView.Adapter<RViewUniversalBaseAdapter.ViewHolder> {


    /**
     * The list is held by reference and never copied, so changes to it need a notify call before
     * the RecyclerView sees them.
     */
    private ArrayList<T> mData;
    private int mLayoutRes;

    public RViewUniversalBaseAdapter(ArrayList<T> data, int layoutRes){
        mData = data;
        mLayoutRes = layoutRes;
    }

    @Override
    public RViewUniversalBaseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is passed along but not used to choose a layout, so every row uses mLayoutRes.
        return ViewHolder.getHolder(mLayoutRes, viewGroup, viewType, viewGroup.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RViewUniversalBaseAdapter.ViewHolder viewHolder, int position) {
        bindView(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Called on each bind with the holder and adapter position; the subclass reads its item from
     * its own data, since mData is private.
     */
    public abstract void bindView(ViewHolder holder, int position);


    public static class ViewHolder extends RecyclerView.ViewHolder {

        //ViewHolder本来也是一个item，view会保存在SparseArray中。
        private SparseArray<View> mViews = new SparseArray<>();

        /**
         * This field hides the itemView inherited from RecyclerView.ViewHolder; both refer to the
         * view passed to the constructor.
         */
        public final View itemView;
        private Context context;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.context = context;
            this.itemView = itemView;
        }

        public static ViewHolder getHolder(int mLayoutRes, ViewGroup parent, int viewType, Context context){
            // The view is inflated against the parent without being attached, because RecyclerView
            // adds rows to itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
            return new ViewHolder(view, context);
        }

        @SuppressWarnings("unchecked")
        public  <T extends View> T  getView(int viewId) {
            // A cached entry means the id was already resolved in this row. A fresh holder starts
            // with an empty cache, and reuse across rows keeps the cache valid because the holder
            // always wraps the same itemView.
            View view = this.mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                this.mViews.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * Like every type-checked setter here, it does nothing when the view is not a TextView and
         * returns the holder so calls can chain.
         */
        public RViewUniversalBaseAdapter.ViewHolder setText(int viewId, CharSequence text) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        /**
         * Stroke width and style are set on the TextView's own Paint, so the outline stays on that
         * view after the holder is reused for another row.
         */
        public RViewUniversalBaseAdapter.ViewHolder setTextStroke(int viewId, int stroke){
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).getPaint().setStrokeWidth(stroke);
                ((TextView) view).getPaint().setStyle(Paint.Style.STROKE);
            }
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setTextColor(int viewId, int color) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setTextViewUnderLine(int viewId, CharSequence text){
            SpannableString ssBackText = new SpannableString(text);
            // The underline spans the whole text, from 0 to its length; text must not be null
            // because it is wrapped before the view is checked.
            ssBackText.setSpan(new UnderlineSpan(), 0, text.length(), 0);
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setText(ssBackText);
            }
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setLLayoutBackgroundColor(int viewId, int bgColor){
            View view = getView(viewId);
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setBackgroundColor(bgColor);
            }
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setTextLines(int viewId, int lines){
            View view = getView(viewId);
            // setMaxLines caps the lines displayed without changing the text.
            if (view instanceof TextView) {
                ((TextView) view).setMaxLines(lines);
            }
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setViewBackground(int viewId, Drawable drawable){
            View view = getView(viewId);
            // Only a LinearLayout gets the drawable; setBackgroundDrawable below also covers
            // TextView and RelativeLayout.
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setBackground(drawable);
            }
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setTextAndBackgroundColor(int viewId, int txColor, int bgColor){
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(txColor);
                ((TextView) view).setBackgroundColor(bgColor);
            }
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setTextColorAndBackground(int viewId, int textColor, Drawable drawable) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(textColor);
                ((TextView) view).setBackground(drawable);
            }
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setBackgroundColor(int viewId, int bgColor){
            View view = getView(viewId);
            // Only a TextView gets the color; other view types are skipped.
            if (view instanceof TextView) {
                ((TextView) view).setBackgroundColor(bgColor);
            }
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setProgressBar(int viewId, int percentage){
            View view = getView(viewId);
            if (view instanceof ProgressBar) {
                ((ProgressBar) view).setProgress(percentage);
            }
            return this;
        }

        /**
         * Max is set before progress because ProgressBar clamps progress to the current max. With
         * an old max of 100, setting max 200 and then 150 keeps 150, whereas the reverse order
         * would first store 100.
         */
        public RViewUniversalBaseAdapter.ViewHolder setProgressBar(int viewId, int max, int percentage){
            View view = getView(viewId);
            if (view instanceof ProgressBar) {
                ((ProgressBar) view).setMax(max);
                ((ProgressBar) view).setProgress(percentage);
            }
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setBackgroundDrawable(int viewId, Drawable drawable) {
            View view = getView(viewId);
            // All three branches call View.setBackground; a view of any other type keeps its
            // background.
            if (view instanceof TextView) {
                ((TextView) view).setBackground(drawable);
            }else if (view instanceof LinearLayout) {
                ((LinearLayout) view).setBackground(drawable);
            }else if (view instanceof RelativeLayout) {
                ((RelativeLayout) view).setBackground(drawable);
            }
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setImageResource(int viewId, int imageRes) {
            View view = getView(viewId);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(imageRes);
            } else {
                // Any other view type gets the resource as its background.
                view.setBackgroundResource(imageRes);
            }
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setImageURL(int viewId, String url) {
            View view = getView(viewId);
            // Rounds all four corners with radius 30 and no margin; a failed load shows
            // R.mipmap.img_code_error.
            if (view instanceof ImageView){
                //圆角半径为30
                MultiTransformation multi = new MultiTransformation(new RoundedCornersTransformation(30, 0,
                        RoundedCornersTransformation.CornerType.ALL));
                Glide.with(App.getContext()).load(url).apply(RequestOptions.bitmapTransform(multi).error(R.mipmap.img_code_error)).into((ImageView) view);
            }
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setImageURLN(int viewId, String url, int errorImg) {
            View view = getView(viewId);
            if (view instanceof ImageView){
                //圆角半径为30
                MultiTransformation multi = new MultiTransformation(new RoundedCornersTransformation(30, 0,
                        RoundedCornersTransformation.CornerType.ALL));
                // Uses the same rounding as setImageURL, but the caller picks the error image.
                Glide.with(App.getContext()).load(url).apply(RequestOptions.bitmapTransform(multi).error(errorImg)).into((ImageView) view);
            }
            return this;
        }

        //加载网络图片
        public RViewUniversalBaseAdapter.ViewHolder setNetworkPicNormal(int viewId, String url, int errorImgRes){
            View view = getView(viewId);
            if (view instanceof ImageView){
                try {
                    RequestOptions options = new RequestOptions();
                    // If Glide fails to load, errorImgRes is shown, and an exception while
                    // starting the request is caught and dropped. A view that is not an ImageView
                    // just gets errorImgRes as its background.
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

        //加载圆形网络图片
        public RViewUniversalBaseAdapter.ViewHolder setNetworkPicCircle(int viewId, String url, int errorImgRes){
            View view = getView(viewId);
            if (view instanceof ImageView){
                try {
                    RequestOptions options = new RequestOptions();
                    // circleCrop makes the shown image round; errorImgRes still appears on
                    // failure.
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

        public RViewUniversalBaseAdapter.ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            // This setter and the listener, visibility and tag setters below call the view
            // directly, so an id missing from the layout throws a NullPointerException.
            getView(viewId).setOnClickListener(listener);
            return this;
        }

        /**
         * The view must be a CheckBox, or the cast throws ClassCastException.
         */
        public RViewUniversalBaseAdapter.ViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
            ((CheckBox)getView(viewId)).setOnCheckedChangeListener(listener);
            return this;
        }

        /**
         * setChecked notifies any listener already attached, which on a reused holder may be the
         * one set while binding an earlier row.
         */
        public RViewUniversalBaseAdapter.ViewHolder setChecked(int viewId, boolean check) {
            ((CheckBox)getView(viewId)).setChecked(check);
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
            getView(viewId).setOnLongClickListener(listener);
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setVisibility(int viewId, int visible) {
            getView(viewId).setVisibility(visible);
            return this;
        }

        public RViewUniversalBaseAdapter.ViewHolder setTag(int viewId, Object tag) {
            getView(viewId).setTag(tag);
            return this;
        }
    }
}
