/*
 * Connects the result screen's six view fields to their ids under a root view and sets them back
 * to null on unbind. These are the back button, title, name, ID, no-data text and number list.
 * When only the activity is given, the root is its window's decor view.
 */
package com.bratetra.role.user.layout.activity.OnlineNumberInquireModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class OnlineNumberInquireResultActivityN_ViewBinding implements Unbinder {
  private OnlineNumberInquireResultActivityN target;

  public OnlineNumberInquireResultActivityN_ViewBinding(OnlineNumberInquireResultActivityN target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlineNumberInquireResultActivityN_ViewBinding(OnlineNumberInquireResultActivityN target,
      View source) {
    this.target = target;

    // Every view is required and checked for type. A missing id or a wrong class throws, and the
    // message names the field.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.Online_Number_Inquire_Result_tvName, "field 'tvName'", TextView.class);
    target.tvCardNO = Utils.findRequiredViewAsType(source, R.id.Online_Number_Inquire_Result_tvCardNO, "field 'tvCardNO'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.Online_Number_Inquire_Result_tvNoData, "field 'tvNoData'", TextView.class);
    target.rViewNumberList = Utils.findRequiredViewAsType(source, R.id.Online_Number_Inquire_Result_rViewNumberList, "field 'rViewNumberList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OnlineNumberInquireResultActivityN target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the check above instead of
    // running again.
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbinding is done.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvCardNO = null;
    target.tvNoData = null;
    target.rViewNumberList = null;
  }
}
