/*
 * A generic RecyclerView adapter that inflates every row from the single layout given to the
 * constructor and leaves filling it to a subclass through bindView. The nested ViewHolder caches
 * child views by id the first time each is looked up. Its setters return the holder so calls can
 * be chained, and most change a view only when it has the expected type. Image setters load URLs
 * with Glide into ImageViews and fall back to a background resource for other views.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/*
   通用adapter基类
*/
public abstract class RViewUniversalBaseAdapter<T> extends RecyclerView.Adapter<RViewUniversalBaseAdapter.ViewHolder> {
    /**
     * Layout resource inflated for every row; onCreateViewHolder ignores the view type, so all
     * rows share this layout.
     */
    private int mLayoutRes;
    /**
     * Held by reference; only its size is read here, and a null list counts as empty.
     */
    private List<T> mData;

    public RViewUniversalBaseAdapter(List<T> data, int layoutRes) {
        mData = data;
        mLayoutRes = layoutRes;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is passed on but getHolder never uses it; the parent's context becomes the
        // holder's context for Glide loads.
        return ViewHolder.getHolder(mLayoutRes, viewGroup, i,viewGroup.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindView(viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Subclasses fill the holder for a position here; mData is private, so they must read their
     * own copy of the data.
     */
    public abstract void bindView(ViewHolder holder, int position);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        /**
         * Maps view id to child view; an id that finds no view caches null, so the next lookup for
         * it searches the row again.
         */
        private SparseArray<View> mViews;
        private Context context;

        //缓存itemview中的view，避免多次findviewbyid
        public ViewHolder(View itemView,Context context) {
            super(itemView);
            this.context = context;
            mViews = new SparseArray<>();
            // Rejects a missing row view before it is stored in the shadowing itemView field.
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public static ViewHolder getHolder(int layoutRes, ViewGroup viewGroup, int i,Context context) {
            // attachToRoot is false so the RecyclerView attaches the row itself while the parent's
            // layout params still apply.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
            return new ViewHolder(view,context);
        }

        /**
         * The cast is unchecked: assigning the result to the wrong type, such as a CheckBox for a
         * TextView id, fails with ClassCastException at the caller.
         */
        public <T extends View> T getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (T) view;
        }

        /**
         * Views that are not TextViews are skipped silently; returning this allows chains such as
         * setText(a, "x").setVisibility(b, View.GONE).
         */
        public ViewHolder setText(int id, CharSequence text) {
            View view = getView(id);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }
        public ViewHolder setTextColor(int id, int color) {
            View view = getView(id);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
            return this;
        }
        /**
         * Only TextView, LinearLayout and RelativeLayout receive the drawable; an ImageView or
         * other view keeps its background.
         */
        public ViewHolder setBackgroundDrawable(int id, Drawable drawable) {
            View view = getView(id);
            if (view instanceof TextView) {
                ((TextView) view).setBackground(drawable);
            }else if (view instanceof LinearLayout) {
                ((LinearLayout) view).setBackground(drawable);
            }else if (view instanceof RelativeLayout) {
                ((RelativeLayout) view).setBackground(drawable);
            }
            return this;
        }
        public ViewHolder setTextViewUnderLine(int id, CharSequence text) {
            SpannableString spannableString = new SpannableString(text);//生成一个内容为str的SpannableString对象
            UnderlineSpan underlineSpan = new UnderlineSpan();//用来指定下划线
            // The span runs from 0 to text.length(), so the whole text is underlined; text must be
            // non-null because both SpannableString and length() read it.
            spannableString.setSpan(underlineSpan, 0, text.length(),0);//将下划线加入

            View view = getView(id);
            if (view instanceof TextView) {
                ((TextView) view).setText(spannableString);
            }
            return this;
        }
        public ViewHolder setLLayoutBackgroundColor(int id, int backColor) {
            View view = getView(id);
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setBackgroundColor(backColor);
            }
            return this;
        }
        public ViewHolder setTextAndBackgroundColor(int id, int foreColor,int backColor) {
            View view = getView(id);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(foreColor);
                ((TextView) view).setBackgroundColor(backColor);
            }
            return this;
        }

        public ViewHolder setTextLines(int id,int lines) {
            View view = getView(id);
            // setMaxLines caps the height at that many lines; shorter text still takes fewer.
            if (view instanceof TextView) {
                ((TextView) view).setMaxLines(lines);
            }
            return this;
        }
        public ViewHolder setImageResource(int id, int drawableId) {
            View view = getView(id);
            //source 可以是 ImageView,颜色通道，imagebutton
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(drawableId);
            } else {
                // The id must exist in the row, or getView returns null and this call throws
                // NullPointerException.
                view.setBackgroundResource(drawableId);
            }
            return this;
        }

        public ViewHolder setNetworkPicNormal(int id, String url,int defDrawable) {
            View view = getView(id);
            //source 可以是 ImageView,颜色通道，imagebutton
            if (view instanceof ImageView) {
                // Any exception thrown while building or starting the request is caught and
                // ignored, so the view keeps its previous image.
                try {
                    RequestOptions options = new RequestOptions();
                    // The default drawable is shown only if the load fails; views that are not
                    // ImageViews get it as a background and the URL is ignored.
                    options.error(defDrawable);
                    Glide.with(context)
                            .load(url)
                            .apply(options)
                            .into((ImageView) view);

                }catch (Exception exception){

                }

            } else {
                view.setBackgroundResource(defDrawable);
            }
            return this;
        }

        public ViewHolder setNetworkPicCircle(int id, String url,int defDrawable) {
            View view = getView(id);
            //source 可以是 ImageView,颜色通道，imagebutton
            if (view instanceof ImageView) {
                try {
                    RequestOptions options = new RequestOptions();
                    // circleCrop crops the loaded picture to a circle; otherwise this behaves like
                    // setNetworkPicNormal.
                    options.circleCrop().error(defDrawable);
                    Glide.with(context)
                            .load(url)
                            .apply(options)
                            .into((ImageView) view);

                }catch (Exception exception){

                }
            } else {
                view.setBackgroundResource(defDrawable);
            }
            return this;
        }
        public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
            View view = getView(id);
            view.setOnClickListener(listener);
            return this;
        }

        public ViewHolder setOnCheckedChangeListener(int id, CompoundButton.OnCheckedChangeListener listener) {
            // The id must name a CheckBox, or the cast in getView throws ClassCastException.
            CheckBox cb = getView(id);
            cb.setOnCheckedChangeListener(listener);
            return this;
        }
        public ViewHolder setChecked(int id,boolean isChecked) {
            CheckBox cb = getView(id);
            // When the state actually changes, setChecked notifies any listener already attached,
            // so the order of these two calls while binding decides whether a recycled row's old
            // listener sees the change.
            cb.setChecked(isChecked);
            return this;
        }

        public ViewHolder setOnLongClickListener(int id, View.OnLongClickListener listener) {
            View view = getView(id);
            view.setOnLongClickListener(listener);
            return this;
        }
        public ViewHolder setVisibility(int id,int visible) {
            View view = getView(id);
            // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
            view.setVisibility(visible);
            return this;
        }
        public ViewHolder setTag(int id,Object object) {
            View view = getView(id);
            view.setTag(object);
            return this;
        }
    }

}
