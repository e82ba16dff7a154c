/*
 * Binds a TextScrollModel to a text line and an icon: the text, an optional hex color and size,
 * and either a red-tinted notification bell or the model's icon URL. Its two view fields are
 * assigned by TitleScrollViewHolder_ViewBinding from txt_content and img_icon.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bratetra.R;
import com.bratetra.mstx.model.recycler.TextScrollModel;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.widget.MyTextView;

class TitleScrollViewHolder extends RecyclerAdapter.ViewHolder<TextScrollModel> {
    @BindView(R.id.txt_content)
    MyTextView txtContent;

    Context context;

    @BindView(R.id.img_icon)
    ImageView imgIcon;

    public TitleScrollViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void onBind(TextScrollModel model) {
        txtContent.setText(model.getText());
        if (!StringUtil.isEmpty(model.getTextColor16())) {
            // Color.parseColor accepts strings such as "#FF0000" and throws
            // IllegalArgumentException on a malformed one.
            txtContent.setTextColor(Color.parseColor(model.getTextColor16()));
        }
        if (model.getTextSize() != null && model.getTextSize() > 0) {
            txtContent.setTextSize(model.getTextSize());
        }
        // && binds tighter than ||, so the bell is shown when msgType is 1 or the icon URL is
        // empty; for example, msgType 2 with an empty URL still gets the bell.
        if (model.getMsgType() != null && 1 == model.getMsgType().intValue() || TextUtils.isEmpty(model.getIconUrl())) {
            imgIcon.setColorFilter(context.getResources().getColor(R.color.back_red));
            Glide.with(context).load(context.getResources().getDrawable(R.drawable.ic_notifications_black_24dp)).into(imgIcon);
        } else {
            // Removes the red tint left on a recycled row by an earlier bell binding.
            imgIcon.clearColorFilter();
            if (!TextUtils.isEmpty(model.getIconUrl())) {
                Glide.with(context).load(model.getIconUrl()).into(imgIcon);
            }
        }
    }
}
