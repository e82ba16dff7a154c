/*
 * Connects the five @BindView fields of OnlineOpenQrCodeActivity to views found by id, and clears
 * them on unbind. The one-argument constructor searches the activity's decor view; the
 * two-argument one searches any given root. Each lookup checks the id is present with the expected
 * type and names the field in its error.
 */
package com.bratetra.layout.activity.open.online;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.RadiusCornersButton;

public class OnlineOpenQrCodeActivity_ViewBinding implements Unbinder {
  private OnlineOpenQrCodeActivity target;

  public OnlineOpenQrCodeActivity_ViewBinding(OnlineOpenQrCodeActivity target) {
    // Uses the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineOpenQrCodeActivity_ViewBinding(OnlineOpenQrCodeActivity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.imgSaleQrCode = Utils.findRequiredViewAsType(source, R.id.img_sale_qr_code, "field 'imgSaleQrCode'", ImageView.class);
    target.btnSaveQrCode = Utils.findRequiredViewAsType(source, R.id.btn_save_qr_code, "field 'btnSaveQrCode'", RadiusCornersButton.class);
    target.btnBackToIndex = Utils.findRequiredViewAsType(source, R.id.btn_back_to_index, "field 'btnBackToIndex'", RadiusCornersButton.class);
  }

  @Override
  public void unbind() {
    OnlineOpenQrCodeActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.imgSaleQrCode = null;
    target.btnSaveQrCode = null;
    target.btnBackToIndex = null;
  }
}
