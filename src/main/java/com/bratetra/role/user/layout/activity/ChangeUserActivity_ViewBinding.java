/*
 * Binds ChangeUserActivity's title bar, step view and four view stubs to its fields by resource
 * id, and resets them on unbind. All lookups run at construction, so every id must be present in
 * the inflated layout. Unbind is allowed only once.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.shuhart.stepview.StepView;

public class ChangeUserActivity_ViewBinding implements Unbinder {
  private ChangeUserActivity target;

  public ChangeUserActivity_ViewBinding(ChangeUserActivity target) {
    // Uses the window's decor view as the search root, which finds views only once the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeUserActivity_ViewBinding(ChangeUserActivity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    // This StepView is the com.shuhart.stepview class, not the widget class used by the
    // call-transfer binding. The view under step_view must therefore be that library's type, or
    // the type check throws.
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1, "field 'viewStub1'", ViewStub.class);
    target.viewStub2 = Utils.findRequiredViewAsType(source, R.id.view_stub_2, "field 'viewStub2'", ViewStub.class);
    target.viewStub3 = Utils.findRequiredViewAsType(source, R.id.view_stub_3, "field 'viewStub3'", ViewStub.class);
    target.viewStub4 = Utils.findRequiredViewAsType(source, R.id.view_stub_4, "field 'viewStub4'", ViewStub.class);
  }

  @Override
  public void unbind() {
    ChangeUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields turns a second unbind into the IllegalStateException
    // above.
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.stepView = null;
    target.viewStub1 = null;
    target.viewStub2 = null;
    target.viewStub3 = null;
    target.viewStub4 = null;
  }
}
