/*
 * Binds SecondRealNameActivity's back bar, title text, four ViewStubs and StepView to views in a
 * layout tree, and clears them on unbind. When no root is passed, it uses the window decor view.
 * The constructor stores the activity, then fills each field with a required lookup, so any
 * missing id or wrong view type stops binding with an exception. unbind clears target first and
 * refuses a second call.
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

public class SecondRealNameActivity_ViewBinding implements Unbinder {
  private SecondRealNameActivity target;

  public SecondRealNameActivity_ViewBinding(SecondRealNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecondRealNameActivity_ViewBinding(SecondRealNameActivity target, View source) {
    this.target = target;

    // The back control is bound as a LinearLayout, so the view behind linear_bar_back must be a
    // LinearLayout or binding fails.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1, "field 'viewStub1'", ViewStub.class);
    target.viewStub2 = Utils.findRequiredViewAsType(source, R.id.view_stub_2, "field 'viewStub2'", ViewStub.class);
    target.viewStub3 = Utils.findRequiredViewAsType(source, R.id.view_stub_3, "field 'viewStub3'", ViewStub.class);
    target.viewStub4 = Utils.findRequiredViewAsType(source, R.id.view_stub_4, "field 'viewStub4'", ViewStub.class);
    // StepView comes from the com.shuhart.stepview library and is looked up by step_view like the
    // other views.
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
  }

  @Override
  public void unbind() {
    SecondRealNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all seven fields set by the constructor.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.viewStub1 = null;
    target.viewStub2 = null;
    target.viewStub3 = null;
    target.viewStub4 = null;
    target.stepView = null;
  }
}
