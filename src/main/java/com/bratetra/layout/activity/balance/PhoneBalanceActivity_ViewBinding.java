/*
 * Connects PhoneBalanceActivity's six view fields to their views and clears them again. The
 * constructor looks up each id under the source view, checks its type, and stores it in the
 * activity's field. unbind sets the same fields to null and can run only once per binding.
 */
package com.bratetra.layout.activity.balance;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PhoneBalanceActivity_ViewBinding implements Unbinder {
  private PhoneBalanceActivity target;

  public PhoneBalanceActivity_ViewBinding(PhoneBalanceActivity target) {
    // With no root given, lookups start from the activity window's decor view, so the layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneBalanceActivity_ViewBinding(PhoneBalanceActivity target, View source) {
    this.target = target;

    // The quoted field label names the field in the error raised when the id is missing or the
    // view has another type.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.txtQuery = Utils.findRequiredViewAsType(source, R.id.txt_query, "field 'txtQuery'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txtBalance'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneBalanceActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.editSearch = null;
    target.txtQuery = null;
    target.txtPhone = null;
    target.txtBalance = null;
  }
}
