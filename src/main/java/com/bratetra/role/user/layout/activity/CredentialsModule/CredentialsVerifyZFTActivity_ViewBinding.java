/*
 * Binds the title-bar image and text views and six ViewStub placeholders from a root view onto the
 * activity's fields, and clears them again in unbind. Lookups use ButterKnife's
 * findRequiredViewAsType, which throws if an id is absent or the view has another type. Binding
 * must therefore happen after the activity's layout is inflated.
 */
package com.bratetra.role.user.layout.activity.CredentialsModule;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class CredentialsVerifyZFTActivity_ViewBinding implements Unbinder {
  private CredentialsVerifyZFTActivity target;

  public CredentialsVerifyZFTActivity_ViewBinding(CredentialsVerifyZFTActivity target) {
    // With no root given, the window's decor view is searched, so every view in the activity is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  public CredentialsVerifyZFTActivity_ViewBinding(CredentialsVerifyZFTActivity target,
      View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.viewStub2_1 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_1, "field 'viewStub2_1'", ViewStub.class);
    target.viewStub2_2 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_2, "field 'viewStub2_2'", ViewStub.class);
    target.viewStub2_3 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_3, "field 'viewStub2_3'", ViewStub.class);
    target.viewStub2_4 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_4, "field 'viewStub2_4'", ViewStub.class);
    target.viewStub2_5 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_5, "field 'viewStub2_5'", ViewStub.class);
    target.viewStub2_6 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_6, "field 'viewStub2_6'", ViewStub.class);
  }

  @Override
  public void unbind() {
    CredentialsVerifyZFTActivity target = this.target;
    // unbind works once; the first call nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.viewStub2_1 = null;
    target.viewStub2_2 = null;
    target.viewStub2_3 = null;
    target.viewStub2_4 = null;
    target.viewStub2_5 = null;
    target.viewStub2_6 = null;
  }
}
