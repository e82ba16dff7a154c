/*
 * ButterKnife view binder for the package-choice activity: its constructors look up each view the
 * activity marks with @BindView by its resource id and assign it to the matching field, and unbind
 * clears those fields again. Binding must happen after the activity's content view is set, because
 * lookups start from the window's decor view.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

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

public class SVAPPackageChooseActivity_ViewBinding implements Unbinder {
  private SVAPPackageChooseActivity target;

  /**
   * Uses the window's decor view as the search root for every lookup.
   */
  public SVAPPackageChooseActivity_ViewBinding(SVAPPackageChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SVAPPackageChooseActivity_ViewBinding(SVAPPackageChooseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type; the quoted field name appears in that error message.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.SVA_P_Package_Choose_tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
    target.tvYCMoney = Utils.findRequiredViewAsType(source, R.id.SVA_P_Package_Choose_tvYCMoney, "field 'tvYCMoney'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SVA_P_Package_Choose_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rViewPackage = Utils.findRequiredViewAsType(source, R.id.SVA_P_Package_Choose_rViewPackage, "field 'rViewPackage'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.SVA_P_Package_Choose_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.SVA_P_Package_Choose_btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    SVAPPackageChooseActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvPhoneNum = null;
    target.tvYCMoney = null;
    target.smartRefreshLayout = null;
    target.rViewPackage = null;
    target.rLayoutEmpty = null;
    target.btnNext = null;
  }
}
