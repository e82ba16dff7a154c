/*
 * Connects SimCardApplyActivity's back bar, title, step indicator, six view stubs and
 * return-warning layout to the views with matching ids, and clears all ten fields on unbind. The
 * one-argument constructor searches the window's decor view, and the other searches any given
 * root. findRequiredViewAsType fails if an id is missing or the view has the wrong type, so the
 * layout has to declare every one of these views, including all six stubs.
 */
package com.bratetra.role.user.layout.activity.simCard;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.shuhart.stepview.StepView;

public class SimCardApplyActivity_ViewBinding implements Unbinder {
  private SimCardApplyActivity target;

  public SimCardApplyActivity_ViewBinding(SimCardApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimCardApplyActivity_ViewBinding(SimCardApplyActivity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    // These fields hold ViewStub objects. Inflating a stub removes it from the hierarchy, so after
    // inflation each field still points to the stub and not to the layout that replaced it.
    target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1, "field 'viewStub1'", ViewStub.class);
    target.viewStub2 = Utils.findRequiredViewAsType(source, R.id.view_stub_2, "field 'viewStub2'", ViewStub.class);
    target.viewStub3 = Utils.findRequiredViewAsType(source, R.id.view_stub_3, "field 'viewStub3'", ViewStub.class);
    target.viewStub4 = Utils.findRequiredViewAsType(source, R.id.view_stub_4, "field 'viewStub4'", ViewStub.class);
    target.viewStub5 = Utils.findRequiredViewAsType(source, R.id.view_stub_5, "field 'viewStub5'", ViewStub.class);
    target.viewStub6 = Utils.findRequiredViewAsType(source, R.id.view_stub_6, "field 'viewStub6'", ViewStub.class);
    target.linearLayoutReturnWarning = Utils.findRequiredViewAsType(source, R.id.linear_layout_return_warning, "field 'linearLayoutReturnWarning'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SimCardApplyActivity target = this.target;
    // target is nulled right after this check, which makes a repeated unbind call throw an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's hold on its views, including stubs that were
    // never inflated.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.stepView = null;
    target.viewStub1 = null;
    target.viewStub2 = null;
    target.viewStub3 = null;
    target.viewStub4 = null;
    target.viewStub5 = null;
    target.viewStub6 = null;
    target.linearLayoutReturnWarning = null;
  }
}
