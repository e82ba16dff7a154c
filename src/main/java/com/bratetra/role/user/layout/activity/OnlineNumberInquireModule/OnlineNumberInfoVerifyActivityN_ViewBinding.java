/*
 * Connects the verify screen's five view fields to their ids under a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root.
 */
package com.bratetra.role.user.layout.activity.OnlineNumberInquireModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class OnlineNumberInfoVerifyActivityN_ViewBinding implements Unbinder {
  private OnlineNumberInfoVerifyActivityN target;

  public OnlineNumberInfoVerifyActivityN_ViewBinding(OnlineNumberInfoVerifyActivityN target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlineNumberInfoVerifyActivityN_ViewBinding(OnlineNumberInfoVerifyActivityN target,
      View source) {
    this.target = target;

    // Each lookup is required and checked for type. A missing view or a wrong class makes Utils
    // throw, with the quoted field name in the message.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.Online_Number_Verify_N_etRealName, "field 'etRealName'", MyEditText.class);
    target.etCardNO = Utils.findRequiredViewAsType(source, R.id.Online_Number_Verify_N_etCardNO, "field 'etCardNO'", MyEditText.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.Online_Number_Verify_N_btnCheck, "field 'btnCheck'", Button.class);
  }

  @Override
  public void unbind() {
    OnlineNumberInfoVerifyActivityN target = this.target;
    // unbind works only once, because target is set to null right after this check and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once unbinding is done.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.etRealName = null;
    target.etCardNO = null;
    target.btnCheck = null;
  }
}
