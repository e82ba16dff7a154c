/*
 * Looks up the four views of BodyCheckActivity by resource id, stores them in that activity's
 * fields, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any given root. Only the first unbind call
 * succeeds.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BodyCheckActivity_ViewBinding implements Unbinder {
  private BodyCheckActivity target;

  public BodyCheckActivity_ViewBinding(BodyCheckActivity target) {
    // With no explicit root, the lookups run against the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BodyCheckActivity_ViewBinding(BodyCheckActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or if the view is not of the named
    // class. The quoted text names the field in that error.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1, "field 'viewStub1'", ViewStub.class);
    target.viewStub2 = Utils.findRequiredViewAsType(source, R.id.view_stub_2, "field 'viewStub2'", ViewStub.class);
  }

  @Override
  public void unbind() {
    BodyCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means any later unbind hits the null check above and throws.
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.viewStub1 = null;
    target.viewStub2 = null;
  }
}
