/*
 * Looks up the package-choice screen's navigation back icon, title, phone number and prestore
 * labels, refresh layout, package list, empty-state layout and next button by id. It stores each
 * one in the activity's fields during construction. Unbind nulls those fields and forgets the
 * activity, so it can run only once. The activity's click, refresh and adapter code relies on
 * these fields being non-null between the two calls.
 */
package com.bratetra.layout.activity.open.PhoneNumActiveModule;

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

public class PhoneNumActivePackageActivity_ViewBinding implements Unbinder {
  private PhoneNumActivePackageActivity target;

  public PhoneNumActivePackageActivity_ViewBinding(PhoneNumActivePackageActivity target) {
    // Searches the window's decor view, which holds views only after the activity's content layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneNumActivePackageActivity_ViewBinding(PhoneNumActivePackageActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw. The quoted field name is
    // used in the resulting message.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.Package_Choose_Common_tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
    target.tvYCMoney = Utils.findRequiredViewAsType(source, R.id.Package_Choose_Common_tvYCMoney, "field 'tvYCMoney'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Package_Choose_Common_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rViewPackage = Utils.findRequiredViewAsType(source, R.id.Package_Choose_Common_rViewPackage, "field 'rViewPackage'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Package_Choose_Common_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.Package_Choose_Common_btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    PhoneNumActivePackageActivity target = this.target;
    // Throws on a second call, because the first call already cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
