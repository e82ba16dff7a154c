package com.bratetra.layout.activity.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

/**
 * Binds the result screen's views by id into its fields, and nulls them on unbind. The
 * single-argument constructor searches the window's decor view, so the content view must already
 * be set.
 */
public class DoResultViewActivity_ViewBinding implements Unbinder {
  private DoResultViewActivity target;

  public DoResultViewActivity_ViewBinding(DoResultViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has a different type, so the
   * layout must contain all six views.
   */
  public DoResultViewActivity_ViewBinding(DoResultViewActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'txtBarTitle'", TextView.class);
    target.imageResult = Utils.findRequiredViewAsType(source, R.id.image_result, "field 'imageResult'", ImageView.class);
    target.txtResult = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'txtResult'", TextView.class);
    target.txtSubDesc = Utils.findRequiredViewAsType(source, R.id.txt_sub_desc, "field 'txtSubDesc'", TextView.class);
    target.btnChargeBackIndex = Utils.findRequiredViewAsType(source, R.id.btn_charge_back_index, "field 'btnChargeBackIndex'", Button.class);
  }

  @Override
  public void unbind() {
    DoResultViewActivity target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields after dropping the target stops later code from using views of a
    // destroyed screen.
    target.ivGoBack = null;
    target.txtBarTitle = null;
    target.imageResult = null;
    target.txtResult = null;
    target.txtSubDesc = null;
    target.btnChargeBackIndex = null;
  }
}
