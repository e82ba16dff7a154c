/*
 * Looks up the phone-number activation screen's back bar, title, step indicator and nine view
 * stubs by id and assigns them to the activity's fields. Construction performs every lookup.
 * Unbind clears the same fields and drops the stored activity, so it may be called only once. The
 * second constructor lets a caller choose which view tree is searched instead of the window's
 * decor view.
 */
package com.bratetra.layout.activity.open.PhoneNumActiveModule;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.stepview.StepView;

public class PhoneNumActiveActivity_ViewBinding implements Unbinder {
  private PhoneNumActiveActivity target;

  public PhoneNumActiveActivity_ViewBinding(PhoneNumActiveActivity target) {
    // Uses the whole window's decor view as the search root, which requires the content layout to
    // have been set already.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneNumActiveActivity_ViewBinding(PhoneNumActiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another class. The
    // quoted field name appears in that exception's message.
    target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.PhoneNumActive_StepView, "field 'stepView'", StepView.class);
    target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1, "field 'viewStub1'", ViewStub.class);
    target.viewStub2_1 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_1, "field 'viewStub2_1'", ViewStub.class);
    target.viewStub2_2 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_2, "field 'viewStub2_2'", ViewStub.class);
    target.viewStub3_1 = Utils.findRequiredViewAsType(source, R.id.view_stub_3_1, "field 'viewStub3_1'", ViewStub.class);
    target.viewStub3_2 = Utils.findRequiredViewAsType(source, R.id.view_stub_3_2, "field 'viewStub3_2'", ViewStub.class);
    target.viewStub3_3 = Utils.findRequiredViewAsType(source, R.id.view_stub_3_3, "field 'viewStub3_3'", ViewStub.class);
    target.viewStub4 = Utils.findRequiredViewAsType(source, R.id.view_stub_4, "field 'viewStub4'", ViewStub.class);
  }

  @Override
  public void unbind() {
    PhoneNumActiveActivity target = this.target;
    // A null target means unbind already ran, so the call fails fast instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lLayoutGoBack = null;
    target.tvTitle = null;
    target.stepView = null;
    target.viewStub1 = null;
    target.viewStub2_1 = null;
    target.viewStub2_2 = null;
    target.viewStub3_1 = null;
    target.viewStub3_2 = null;
    target.viewStub3_3 = null;
    target.viewStub4 = null;
  }
}
