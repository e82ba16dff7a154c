/*
 * Butter Knife view binding for FraudNoticeActivity. Its constructor looks up every annotated view
 * in the given root and assigns it to the activity's package-private fields, and unbind clears
 * those fields again.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class FraudNoticeActivity_ViewBinding implements Unbinder {
  private FraudNoticeActivity target;

  public FraudNoticeActivity_ViewBinding(FraudNoticeActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public FraudNoticeActivity_ViewBinding(FraudNoticeActivity target, View source) {
    this.target = target;

    // Each required lookup fails, naming the field in its message, if the id is missing from the
    // layout or the view has another type.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.lLayoutAgree = Utils.findRequiredViewAsType(source, R.id.FraudNotice_lLayoutAgree, "field 'lLayoutAgree'", LinearLayout.class);
    target.cBoxAgree = Utils.findRequiredViewAsType(source, R.id.FraudNotice_cBoxAgree, "field 'cBoxAgree'", CheckBox.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.FraudNotice_btnConfirm, "field 'btnConfirm'", Button.class);
    // The seven TextViews are collected in id order 1 to 7. viewsDataInit depends on this order
    // when it pairs them with the paragraph texts.
    target.arrayTVContent = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.FraudNotice_tvContent_1, "field 'arrayTVContent'", TextView.class), Utils.findRequiredViewAsType(source, R.id.FraudNotice_tvContent_2, "field 'arrayTVContent'", TextView.class), Utils.findRequiredViewAsType(source, R.id.FraudNotice_tvContent_3, "field 'arrayTVContent'", TextView.class), Utils.findRequiredViewAsType(source, R.id.FraudNotice_tvContent_4, "field 'arrayTVContent'", TextView.class), Utils.findRequiredViewAsType(source, R.id.FraudNotice_tvContent_5, "field 'arrayTVContent'", TextView.class), Utils.findRequiredViewAsType(source, R.id.FraudNotice_tvContent_6, "field 'arrayTVContent'", TextView.class), Utils.findRequiredViewAsType(source, R.id.FraudNotice_tvContent_7, "field 'arrayTVContent'", TextView.class));
  }

  @Override
  public void unbind() {
    FraudNoticeActivity target = this.target;
    // A second unbind throws instead of passing silently. Clearing target first marks the binding
    // as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.lLayoutAgree = null;
    target.cBoxAgree = null;
    target.btnConfirm = null;
    target.arrayTVContent = null;
  }
}
