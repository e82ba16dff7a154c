/*
 * Binds the views of `ReapplyCardMainActivity`: the title bar, a `StepView`, and eleven `ViewStub`
 * placeholders whose ids group them as 1, 2_1 to 2_6, 3_1 and 3_2, and 4. Every lookup is
 * required, so the layout must contain each id with a matching type. Unbinding nulls each field
 * and works only once.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.stepview.StepView;

public class ReapplyCardMainActivity_ViewBinding implements Unbinder {
  private ReapplyCardMainActivity target;

  public ReapplyCardMainActivity_ViewBinding(ReapplyCardMainActivity target) {
    // Without an explicit root, the lookup starts from the activity window's decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReapplyCardMainActivity_ViewBinding(ReapplyCardMainActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Main_StepView, "field 'stepView'", StepView.class);
    // Stubs are bound as `ViewStub`, not as their inflated content. Once a stub inflates, it
    // leaves the hierarchy, and these fields still point at the stub objects.
    target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1, "field 'viewStub1'", ViewStub.class);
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
    ReapplyCardMainActivity target = this.target;
    // Guards against a second unbind; the target reference is cleared before the fields, so a
    // repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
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
