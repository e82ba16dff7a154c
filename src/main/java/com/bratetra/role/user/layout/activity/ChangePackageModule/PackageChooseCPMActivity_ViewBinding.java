/*
 * Connects PackageChooseCPMActivity's view fields to the views in a layout and later releases
 * them. Each constructor looks up nine ids under a root view and stores the typed view on the
 * activity. unbind then nulls those same fields and drops the activity reference. The activity's
 * fields are usable only between building a binding and calling unbind.
 */
package com.bratetra.role.user.layout.activity.ChangePackageModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PackageChooseCPMActivity_ViewBinding implements Unbinder {
  private PackageChooseCPMActivity target;

  @UiThread
  public PackageChooseCPMActivity_ViewBinding(PackageChooseCPMActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageChooseCPMActivity_ViewBinding(PackageChooseCPMActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or if the view is not of the requested
    // class. The quoted text names the field in that error.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rViewPackage = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_rViewPackage, "field 'rViewPackage'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_btnNext, "field 'btnNext'", Button.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.Change_Package_Choose_tvPackageName, "field 'tvPackageName'", TextView.class);
    target.tvPackageFee = Utils.findRequiredViewAsType(source, R.id.Change_Package_Choose_tvPackageFee, "field 'tvPackageFee'", TextView.class);
    target.lLayoutPackageDetail = Utils.findRequiredViewAsType(source, R.id.Change_Package_Choose_lLayoutPackageDetail, "field 'lLayoutPackageDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageChooseCPMActivity target = this.target;
    // A second call finds target already null and throws, so unbind may run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so from this point the binding no
    // longer points at the activity.
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.smartRefreshLayout = null;
    target.rViewPackage = null;
    target.rLayoutEmpty = null;
    target.btnNext = null;
    target.tvPackageName = null;
    target.tvPackageFee = null;
    target.lLayoutPackageDetail = null;
  }
}
