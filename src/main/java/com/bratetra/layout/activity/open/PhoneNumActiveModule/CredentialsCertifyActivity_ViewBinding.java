/*
 * Looks up the credential-certify screen's back bar, title and six view stubs by resource id and
 * stores each one in the matching field of the activity. The constructor does the lookups, and
 * unbind sets those same fields back to null. After unbind the binding no longer refers to the
 * activity, and a second unbind fails.
 */
package com.bratetra.layout.activity.open.PhoneNumActiveModule;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class CredentialsCertifyActivity_ViewBinding implements Unbinder {
  private CredentialsCertifyActivity target;

  public CredentialsCertifyActivity_ViewBinding(CredentialsCertifyActivity target) {
    // Searches the window's decor view, so the activity's content layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below throws if the id is absent or the view is not of the requested class. The
   * quoted field name is only used in that error message.
   */
  public CredentialsCertifyActivity_ViewBinding(CredentialsCertifyActivity target, View source) {
    this.target = target;

    target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
    target.viewStub2_1 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_1, "field 'viewStub2_1'", ViewStub.class);
    target.viewStub2_2 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_2, "field 'viewStub2_2'", ViewStub.class);
    target.viewStub2_3 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_3, "field 'viewStub2_3'", ViewStub.class);
    target.viewStub2_4 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_4, "field 'viewStub2_4'", ViewStub.class);
    target.viewStub2_5 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_5, "field 'viewStub2_5'", ViewStub.class);
    target.viewStub2_6 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_6, "field 'viewStub2_6'", ViewStub.class);
  }

  @Override
  public void unbind() {
    CredentialsCertifyActivity target = this.target;
    // The target reference doubles as the bound flag, so a repeated unbind throws rather than
    // nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lLayoutGoBack = null;
    target.tvTitle = null;
    target.viewStub2_1 = null;
    target.viewStub2_2 = null;
    target.viewStub2_3 = null;
    target.viewStub2_4 = null;
    target.viewStub2_5 = null;
    target.viewStub2_6 = null;
  }
}
