/*
 * Connects the fragment's annotated view fields to views found under the inflated layout, and
 * clears them again. The constructor looks up each of twelve ids under source and casts the view
 * to the field's type. It throws with a message naming the field if a view is missing or of the
 * wrong type. unbind nulls the same fields and can succeed only once per binding.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ChannelApplyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private ChannelApplyFragment target;

  public ChannelApplyFragment_ViewBinding(ChannelApplyFragment target, View source) {
    this.target = target;

    // The quoted field description is used in the exception message if this lookup fails.
    target.lLayoutApplyRoot = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Apply_lLayoutApplyRoot, "field 'lLayoutApplyRoot'", LinearLayout.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Apply_ivThumb, "field 'ivThumb'", ImageView.class);
    target.cBoxAgreement = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Apply_cBoxAgreement, "field 'cBoxAgreement'", CheckBox.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Apply_btnApply, "field 'btnApply'", Button.class);
    target.lLayoutRecord = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Apply_lLayoutRecord, "field 'lLayoutRecord'", LinearLayout.class);
    target.lLayoutApplyStatusRoot = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Apply_lLayoutApplyStatusRoot, "field 'lLayoutApplyStatusRoot'", LinearLayout.class);
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Apply_ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Apply_tvMsgTitle, "field 'tvMsgTitle'", TextView.class);
    target.tvMsgLabel = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Apply_tvMsgLabel, "field 'tvMsgLabel'", TextView.class);
    target.btnManage = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Apply_btnManage, "field 'btnManage'", Button.class);
  }

  @Override
  public void unbind() {
    ChannelApplyFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    // Dropping each view reference keeps the fragment from holding views after its layout is
    // released.
    target.lLayoutApplyRoot = null;
    target.ivThumb = null;
    target.cBoxAgreement = null;
    target.btnApply = null;
    target.lLayoutRecord = null;
    target.lLayoutApplyStatusRoot = null;
    target.ivGoBack = null;
    target.tvTitle = null;
    target.ivStatus = null;
    target.tvMsgTitle = null;
    target.tvMsgLabel = null;
    target.btnManage = null;
  }
}
