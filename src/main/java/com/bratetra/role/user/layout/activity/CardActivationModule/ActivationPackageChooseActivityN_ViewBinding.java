/*
 * Binds the package-choosing activity's views into its fields and clears them again on unbind. The
 * constructor looks up each view by resource ID in a source view and assigns it to the matching
 * field. The one-argument form searches the window's decor view, so the activity's content must
 * already be set when it runs. A required lookup that finds no view, or a view of the wrong type,
 * throws at bind time instead of leaving the field null.
 */
package com.bratetra.role.user.layout.activity.CardActivationModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivationPackageChooseActivityN_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; it is set to null once the bindings are cleared.
   */
  private ActivationPackageChooseActivityN target;

  public ActivationPackageChooseActivityN_ViewBinding(
      ActivationPackageChooseActivityN target) {
    // Delegates to the two-argument constructor with the whole window hierarchy as the search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  public ActivationPackageChooseActivityN_ViewBinding(
      ActivationPackageChooseActivityN target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_tvPhoneNum, "field 'tvPhoneNumber'", TextView.class);
    target.tvYCMoney = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_tvYCMoney, "field 'tvYCMoney'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rViewPackage = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_rViewPackage, "field 'rViewPackage'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    ActivationPackageChooseActivityN target = this.target;
    // A second unbind fails loudly here rather than doing nothing, because the first call nulled
    // the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they are not held after
    // unbinding.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvPhoneNumber = null;
    target.tvYCMoney = null;
    target.smartRefreshLayout = null;
    target.rViewPackage = null;
    target.rLayoutEmpty = null;
    target.btnNext = null;
  }
}
