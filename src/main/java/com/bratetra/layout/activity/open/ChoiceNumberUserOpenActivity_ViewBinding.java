/*
 * Binds and releases the twelve injected views of ChoiceNumberUserOpenActivity. The constructor
 * looks up each view by id under the source view, checks its type and assigns it to the activity's
 * field; unbind sets the same fields back to null.
 */
package com.bratetra.layout.activity.open;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ChoiceNumberUserOpenActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind clears it so that a second call can be detected.
   */
  private ChoiceNumberUserOpenActivity target;

  public ChoiceNumberUserOpenActivity_ViewBinding(ChoiceNumberUserOpenActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceNumberUserOpenActivity_ViewBinding(ChoiceNumberUserOpenActivity target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error that is raised when the view is missing or of
    // the wrong type.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtIccid = Utils.findRequiredViewAsType(source, R.id.txt_iccid, "field 'txtIccid'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", EditText.class);
    target.editPsptId = Utils.findRequiredViewAsType(source, R.id.edit_pspt_id, "field 'editPsptId'", EditText.class);
    target.linearLayoutTakePicZ = Utils.findRequiredViewAsType(source, R.id.linear_layout_take_pic_z, "field 'linearLayoutTakePicZ'", LinearLayout.class);
    target.imgViewZ = Utils.findRequiredViewAsType(source, R.id.img_view_z, "field 'imgViewZ'", ImageView.class);
    target.btnSaveOrder = Utils.findRequiredViewAsType(source, R.id.btn_save_order, "field 'btnSaveOrder'", Button.class);
    target.txtPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_pay_money, "field 'txtPayMoney'", TextView.class);
    target.linearPayMoney = Utils.findRequiredViewAsType(source, R.id.linear_pay_money, "field 'linearPayMoney'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceNumberUserOpenActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtIccid = null;
    target.txtPhone = null;
    target.txtProductName = null;
    target.editUserName = null;
    target.editPsptId = null;
    target.linearLayoutTakePicZ = null;
    target.imgViewZ = null;
    target.btnSaveOrder = null;
    target.txtPayMoney = null;
    target.linearPayMoney = null;
  }
}
