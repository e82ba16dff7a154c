/*
 * Provides a generic BaseAdapter over an ArrayList where a subclass only fills rows. getView asks
 * ViewHolder.bind for a holder, which either inflates mLayoutRes for a new row or takes the holder
 * back from a recycled row's tag, and then passes it to the subclass's bindView along with the row
 * position. ViewHolder caches child views by id in a SparseArray, so each id is searched in a row
 * only once per holder. Its chainable setters apply text, colours, images, Glide loads, listeners,
 * visibility and tags to those cached children.
 */
package com.bratetra.widget.adapter;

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

/**
 * 主要用于通用适配器  使用方法
 * new LViewUniversalBaseAdapter<abc>(list, R.layout.item_serial_list) {
 *     public void bindView(ViewHolder holder, int position) {
 *     }
 * }
 */
public abstract class LViewUniversalBaseAdapter<T> extends BaseAdapter {
    /**
     * Backing list, which may be null. It is held by reference, so the caller's later changes show
     * up after notifyDataSetChanged.
     */
    private ArrayList<T> mData;
    private int mLayoutRes;   //布局id

    /**
     * 初始化
     *
     * @param mData      数据集合
     * @param mLayoutRes 布局id
     */
    public LViewUniversalBaseAdapter(ArrayList<T> mData, int mLayoutRes) {
        this.mData = mData;
        this.mLayoutRes = mLayoutRes;
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows instead of failing. getItem has no such check and expects a
        // non-null list and a position below its size.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing convertView through lets a recycled row keep its holder and cached children.
        // bindView then overwrites the row, so it must set every field that can differ between
        // items.
        ViewHolder holder = ViewHolder.bind(parent.getContext(), convertView, parent, mLayoutRes, position);
        bindView(holder, position);
        return holder.getItemView();
    }

    public abstract void bindView(ViewHolder holder, int position);

    /**
     * 万能ViewHolder
     */
    public static class ViewHolder {
        private SparseArray<View> mViews; //按id缓存已查找的view
        private View item;
        private Context context;
        private int position;

        /**
         * Inflates with the parent for layout params but with attachToRoot false, since the list
         * attaches the returned view itself. It stores this holder as the row's tag so bind can
         * recover it on reuse.
         */
        private ViewHolder(Context context, ViewGroup parent, int layoutRes) {
            this.mViews = new SparseArray<>();
            this.context = context;
            item = LayoutInflater.from(context).inflate(layoutRes, parent, false);

            item.setTag(this);
        }

        public static ViewHolder bind(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {
            ViewHolder holder;
            //缓存view为空，则创建ViewHolder
            if (convertView == null) {
                holder = new ViewHolder(context, parent, layoutRes);
            } else {
                // The recycled row's tag must still be the holder set in the constructor; if the
                // root view's tag is replaced elsewhere, this cast fails.
                holder = (ViewHolder) convertView.getTag();
                holder.item = convertView;
            }
            // Set on every bind, so getItemPosition reports the row now shown rather than the row
            // the holder was first made for.
            holder.position = position;
            return holder;
        }

        /**
         * @param viewId    View的id
         * @param <T>       继承view的自由类型；
         * @return view
         */
        public <T extends View> T getView(int viewId) {
            // The first call for an id searches the row with findViewById, and later calls return
            // the cached view. The cast to T is unchecked, so asking for the wrong type fails
            // where the caller assigns the result.
            View view = mViews.get(viewId);
            if (view == null) {
                //去item布局中找
                view = item.findViewById(viewId);
                //加入到集合
                mViews.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * 获取item布局
         */
        public View getItemView() {
            return item;
        }

        /**
         * 获取ItemPosition
         */
        public int getItemPosition() {
            return position;
        }

        /**
         * 下面都是根据需要添加的方法
         * 使用下面的方法可以返回值供下面的链式调用  好处 就不用写多个对象的实例了，而且还看起来简洁，明了；
         */
        //给TextView设置文本内容
        public ViewHolder setText(int viewId, CharSequence text) {
            View view = getView(viewId);
            // Type-matching setters like this one do nothing when the id resolves to another kind
            // of view. Each setter returns this, so calls chain, e.g. holder.setText(id,
            // name).setTextColor(id, color).
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setText(text);
            }
            return this;
        }
        //设置字体颜色
        public ViewHolder setTextColor(int viewId, int textColor) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setTextColor(textColor);
            }
            return this;
        }
        //设置字体背景颜色
        public ViewHolder setTextAndBackgroundColor(int viewId, int textColor, int backgroundColor) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setTextColor(textColor);
                tv.setBackgroundColor(backgroundColor);
            }
            return this;
        }
        //布局
        public ViewHolder setLLayoutBackgroundColor(int viewId, int backgroundColor) {
            View view = getView(viewId);
            if (view instanceof LinearLayout) {
                LinearLayout llayout = (LinearLayout) view;
                llayout.setBackgroundColor(backgroundColor);
            }
            return this;
        }
        //设置TextView背景
        public ViewHolder setBackgroundDrawable(int viewId, Drawable drawable) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setBackground(drawable);
            }
            return this;
        }
        //根据id设置图片背景
        public ViewHolder setImageResource(int viewId, int resId) {
            View view = getView(viewId);
            //判断是否是ImageView类型；
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageResource(resId);
            } else {
                view.setBackgroundResource(resId);
            }
            return this;
        }
        //加载网络图片
        public ViewHolder setNetworkPicNormal(int viewId, String url, int defaultImg) {
            View view = getView(viewId);
            if (view instanceof ImageView) {
                try {
                    ImageView imageView = (ImageView) view;
                    // Only sets defaultImg as the error image; unlike setNetworkPicCircle, no
                    // transform is added here. A load that fails shows defaultImg.
                    RequestOptions fitCenterTransform = new RequestOptions().error(defaultImg);
                    Glide.with(context).load(url).apply(fitCenterTransform).into(imageView);
                } catch (Exception e) {
                }
            } else {
                // A view that is not an ImageView gets the default image as a background instead
                // of a network load.
                view.setBackgroundResource(defaultImg);
            }
            return this;
        }
        //加载圆形网络图片
        public ViewHolder setNetworkPicCircle(int viewId, String url, int defaultImg) {
            View view = getView(viewId);
            if (view instanceof ImageView) {
                try {
                    ImageView imageView = (ImageView) view;
                    // circleCrop masks the loaded image to a circle, and defaultImg again serves
                    // as the error image.
                    RequestOptions circleCrop = new RequestOptions().circleCrop().error(defaultImg); // 圆形裁剪
                    Glide.with(context).load(url).apply(circleCrop).into(imageView);
                } catch (Exception e) {
                }
            } else {
                view.setBackgroundResource(defaultImg);
            }
            return this;
        }
        //设置ProgressBar进度
        public ViewHolder setProgressBarProgress(int viewId, int progress) {
            View view = getView(viewId);
            if (view instanceof ProgressBar) {
                ProgressBar pb = (ProgressBar) view;
                pb.setProgress(progress);
            }
            return this;
        }
        //设置相应的点击监听事件
        public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = getView(viewId);
            // The listener, visibility and tag setters apply to any view type without a type
            // check.
            view.setOnClickListener(listener);
            return this;
        }

        //设置相应的长按监听事件
        public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
            View view = getView(viewId);
            view.setOnLongClickListener(listener);
            return this;
        }

        //设置是否显示
        public ViewHolder setVisibility(int viewId, int visibility) {
            View view = getView(viewId);
            view.setVisibility(visibility);
            return this;
        }

        //设置tag
        public ViewHolder setTag(int viewId, Object obj) {
            View view = getView(viewId);
            view.setTag(obj);
            return this;
        }

    }
}
