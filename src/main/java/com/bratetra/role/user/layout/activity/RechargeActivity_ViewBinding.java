/*
 * Binds RechargeActivity's three ViewStub fields to view_stub_1, view_stub_2 and view_stub_3 in
 * the given tree, defaulting to the window decor view, and nulls them on unbind. Each lookup is
 * required, so a missing stub or a view of another type throws during construction.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1, "field 'viewStub1'", ViewStub.class);
    target.viewStub2 = Utils.findRequiredViewAsType(source, R.id.view_stub_2, "field 'viewStub2'", ViewStub.class);
    target.viewStub3 = Utils.findRequiredViewAsType(source, R.id.view_stub_3, "field 'viewStub3'", ViewStub.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub1 = null;
    target.viewStub2 = null;
    target.viewStub3 = null;
  }
}
