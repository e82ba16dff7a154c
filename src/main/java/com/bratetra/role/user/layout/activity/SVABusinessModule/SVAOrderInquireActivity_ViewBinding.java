/*
 * Assigns the order-inquiry activity's four annotated view fields from the layout by id and clears
 * them on unbind, following the ButterKnife Unbinder contract. The lookups must succeed before
 * initWidget attaches the click listeners.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class SVAOrderInquireActivity_ViewBinding implements Unbinder {
  private SVAOrderInquireActivity target;

  public SVAOrderInquireActivity_ViewBinding(SVAOrderInquireActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SVAOrderInquireActivity_ViewBinding(SVAOrderInquireActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    // The view with this id is cast to MyEditText, so the layout must declare that type there or
    // the lookup fails.
    target.etCertificationNO = Utils.findRequiredViewAsType(source, R.id.SVA_Order_Inquire_etCertificationNO, "field 'etCertificationNO'", MyEditText.class);
    target.btnOrderQuery = Utils.findRequiredViewAsType(source, R.id.SVA_Order_Inquire_btnOrderQuery, "field 'btnOrderQuery'", Button.class);
  }

  @Override
  public void unbind() {
    SVAOrderInquireActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.etCertificationNO = null;
    target.btnOrderQuery = null;
  }
}
