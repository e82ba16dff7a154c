/*
 * Fills CallTransferActivity's back bar, title, step view and ten view stubs from the layout by
 * resource id. On unbind it nulls those same fields, so the activity no longer holds the views.
 * The stored target is the flag that marks the binding as live, and unbind may run only once.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.stepview.StepView;

public class CallTransferActivity_ViewBinding implements Unbinder {
  private CallTransferActivity target;

  public CallTransferActivity_ViewBinding(CallTransferActivity target) {
    // The decor view is searched as the root, so this constructor works only after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public CallTransferActivity_ViewBinding(CallTransferActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another class, makes the constructor
    // throw with the quoted field name.
    target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
    // This StepView is the com.bratetra.widget.stepview class; the layout view under this id must be
    // that type or the type check throws.
    target.stepView = Utils.findRequiredViewAsType(source, R.id.CallTransfer_StepView, "field 'stepView'", StepView.class);
    target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1, "field 'viewStub1'", ViewStub.class);
    // Stubs 2_1 to 2_6 and 3_1 to 3_2 are each bound separately. Every one must exist in the
    // layout even if the activity never inflates it.
    target.viewStub2_1 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_1, "field 'viewStub2_1'", ViewStub.class);
    target.viewStub2_2 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_2, "field 'viewStub2_2'", ViewStub.class);
    target.viewStub2_3 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_3, "field 'viewStub2_3'", ViewStub.class);
    target.viewStub2_4 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_4, "field 'viewStub2_4'", ViewStub.class);
    target.viewStub2_5 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_5, "field 'viewStub2_5'", ViewStub.class);
    target.viewStub2_6 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_6, "field 'viewStub2_6'", ViewStub.class);
    target.viewStub3_1 = Utils.findRequiredViewAsType(source, R.id.view_stub_3_1, "field 'viewStub3_1'", ViewStub.class);
    target.viewStub3_2 = Utils.findRequiredViewAsType(source, R.id.view_stub_3_2, "field 'viewStub3_2'", ViewStub.class);
    target.viewStub4 = Utils.findRequiredViewAsType(source, R.id.view_stub_4, "field 'viewStub4'", ViewStub.class);
  }

  @Override
  public void unbind() {
    CallTransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target means unbind already ran. Nulling it before the fields are cleared makes any
    // repeat call fail at the check above.
    this.target = null;

    // Each field set in the constructor is reset here. A field added there must be added here too,
    // or the activity keeps a reference to that view.
    target.lLayoutGoBack = null;
    target.tvTitle = null;
    target.stepView = null;
    target.viewStub1 = null;
    target.viewStub2_1 = null;
    target.viewStub2_2 = null;
    target.viewStub2_3 = null;
    target.viewStub2_4 = null;
    target.viewStub2_5 = null;
    target.viewStub2_6 = null;
    target.viewStub3_1 = null;
    target.viewStub3_2 = null;
    target.viewStub4 = null;
  }
}
