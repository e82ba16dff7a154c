/*
 * Binds BindBoxActivity's eight view fields to views in a given root and releases them. The
 * two-argument constructor resolves each id with a type check and assigns the result into the
 * activity. The one-argument form uses the window's decor view as root. unbind detaches the
 * binding from the activity, nulls the same eight fields, and throws if run a second time.
 */
package com.bratetra.layout.activity.bindBox;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BindBoxActivity_ViewBinding implements Unbinder {
  private BindBoxActivity target;

  public BindBoxActivity_ViewBinding(BindBoxActivity target) {
    // The decor view holds the content only once the layout is set, so binding must come after
    // that.
    this(target, target.getWindow().getDecorView());
  }

  public BindBoxActivity_ViewBinding(BindBoxActivity target, View source) {
    this.target = target;

    // Every id is required: a missing view or one of another class stops the binding with an error
    // naming the field from the quoted label.
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'toolBarLayout'", RelativeLayout.class);
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtBarMore = Utils.findRequiredViewAsType(source, R.id.txt_bar_more, "field 'txtBarMore'", TextView.class);
    target.btnBindBox = Utils.findRequiredViewAsType(source, R.id.btn_bind_box, "field 'btnBindBox'", Button.class);
    target.relativeLayoutBindBox = Utils.findRequiredViewAsType(source, R.id.relative_layout_bind_box, "field 'relativeLayoutBindBox'", RelativeLayout.class);
    target.imgBindBoxTop = Utils.findRequiredViewAsType(source, R.id.img_bind_box_top, "field 'imgBindBoxTop'", ImageView.class);
    target.imgBindBoxBottom = Utils.findRequiredViewAsType(source, R.id.img_bind_box_bottom, "field 'imgBindBoxBottom'", ImageView.class);
  }

  @Override
  public void unbind() {
    BindBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so a second call hits the check above instead of nulling
    // fields again.
    this.target = null;

    target.toolBarLayout = null;
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtBarMore = null;
    target.btnBindBox = null;
    target.relativeLayoutBindBox = null;
    target.imgBindBoxTop = null;
    target.imgBindBoxBottom = null;
  }
}
