/*
 * Assigns a TitleScrollViewHolder's text and icon fields from a row view; findRequiredViewAsType
 * throws if either id is missing or has the wrong type. unbind nulls target before it clears the
 * fields, so a second unbind throws IllegalStateException.
 */
package com.bratetra.widget.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyTextView;

public class TitleScrollViewHolder_ViewBinding implements Unbinder {
  private TitleScrollViewHolder target;

  public TitleScrollViewHolder_ViewBinding(TitleScrollViewHolder target, View source) {
    this.target = target;

    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", MyTextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TitleScrollViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtContent = null;
    target.imgIcon = null;
  }
}
