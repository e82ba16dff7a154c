/*
 * Looks up the title bar's back icon and title text, plus six ViewStub placeholders, by resource
 * id and assigns them to fields of a PerACredentialsVerifyActivity. unbind clears those same
 * fields. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any root it is given. Every lookup goes through
 * Utils.findRequiredViewAsType, which fails when the id is absent or the view has another class,
 * so the layout must contain all eight views.
 */
package com.bratetra.layout.activity.PermanentActivationModule;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PerACredentialsVerifyActivity_ViewBinding implements Unbinder {
  private PerACredentialsVerifyActivity target;

  @UiThread
  public PerACredentialsVerifyActivity_ViewBinding(PerACredentialsVerifyActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be in its
    // window or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerACredentialsVerifyActivity_ViewBinding(PerACredentialsVerifyActivity target,
      View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.view_stub_1_1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1_1, "field 'view_stub_1_1'", ViewStub.class);
    target.view_stub_1_2 = Utils.findRequiredViewAsType(source, R.id.view_stub_1_2, "field 'view_stub_1_2'", ViewStub.class);
    target.view_stub_3_1 = Utils.findRequiredViewAsType(source, R.id.view_stub_3_1, "field 'view_stub_3_1'", ViewStub.class);
    target.view_stub_3_2 = Utils.findRequiredViewAsType(source, R.id.view_stub_3_2, "field 'view_stub_3_2'", ViewStub.class);
    target.view_stub_4_1 = Utils.findRequiredViewAsType(source, R.id.view_stub_4_1, "field 'view_stub_4_1'", ViewStub.class);
    target.view_stub_4_2 = Utils.findRequiredViewAsType(source, R.id.view_stub_4_2, "field 'view_stub_4_2'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerACredentialsVerifyActivity target = this.target;
    // The first call nulls target, so a second unbind throws instead of touching an activity that
    // was already released; each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.view_stub_1_1 = null;
    target.view_stub_1_2 = null;
    target.view_stub_3_1 = null;
    target.view_stub_3_2 = null;
    target.view_stub_4_1 = null;
    target.view_stub_4_2 = null;
  }
}
