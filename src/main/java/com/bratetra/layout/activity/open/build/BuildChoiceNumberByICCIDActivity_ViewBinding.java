/*
 * Binds the five views of BuildChoiceNumberByICCIDActivity and releases them later. The
 * constructor finds each view by id under a root view and assigns it to the matching activity
 * field. unbind clears those fields once; a second call fails because the target reference is
 * dropped first.
 */
package com.bratetra.layout.activity.open.build;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class BuildChoiceNumberByICCIDActivity_ViewBinding implements Unbinder {
  private BuildChoiceNumberByICCIDActivity target;

  public BuildChoiceNumberByICCIDActivity_ViewBinding(BuildChoiceNumberByICCIDActivity target) {
    // The one-argument form searches the activity's window decor view, which covers the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public BuildChoiceNumberByICCIDActivity_ViewBinding(BuildChoiceNumberByICCIDActivity target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the required view is missing or has
    // the wrong type.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etCardNO = Utils.findRequiredViewAsType(source, R.id.BuildChoiceNumberByICCID_etCardNO, "field 'etCardNO'", MyEditText.class);
    target.ivScanCardNO = Utils.findRequiredViewAsType(source, R.id.BuildChoiceNumberByICCID_ivScanCardNO, "field 'ivScanCardNO'", ImageView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.BuildChoiceNumberByICCID_btnSure, "field 'btnSure'", Button.class);
  }

  @Override
  public void unbind() {
    BuildChoiceNumberByICCIDActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind is caught here rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.etCardNO = null;
    target.ivScanCardNO = null;
    target.btnSure = null;
  }
}
