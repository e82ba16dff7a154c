/*
 * Connects OpenUserDetailActivity's view fields to its layout and later disconnects them. The
 * constructor looks up each id under the given source view and assigns the result straight to the
 * matching field of the target, so the activity can use its fields once construction finishes.
 * unbind drops the held target and nulls every field it set, and succeeds only once per binding.
 */
package com.bratetra.layout.activity.open.log;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class OpenUserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private OpenUserDetailActivity target;

  /**
   * With only the activity given, lookups start at its window's decor view, so the content view
   * must already be set before this runs or the required lookups fail.
   */
  public OpenUserDetailActivity_ViewBinding(OpenUserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned directly rather than through setters, so they must stay accessible from
   * this package and keep these names.
   */
  public OpenUserDetailActivity_ViewBinding(OpenUserDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's findRequiredViewAsType throws when the id is not
    // found under source or the view is not of the given class, and the quoted field description
    // goes into that error message.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.linearLayoutFailReason = Utils.findRequiredViewAsType(source, R.id.linear_layout_fail_reason, "field 'linearLayoutFailReason'", LinearLayout.class);
    target.txtFailReason = Utils.findRequiredViewAsType(source, R.id.txt_fail_reason, "field 'txtFailReason'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtIccid = Utils.findRequiredViewAsType(source, R.id.txt_iccid, "field 'txtIccid'", TextView.class);
    target.txtMoneyDefault = Utils.findRequiredViewAsType(source, R.id.txt_money_default, "field 'txtMoneyDefault'", TextView.class);
    target.txtMoneyDefault2 = Utils.findRequiredViewAsType(source, R.id.txt_money_default2, "field 'txtMoneyDefault2'", TextView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.txtProviderName = Utils.findRequiredViewAsType(source, R.id.txt_provider_name, "field 'txtProviderName'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtPsptId = Utils.findRequiredViewAsType(source, R.id.txt_pspt_id, "field 'txtPsptId'", TextView.class);
    target.txtSex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'txtSex'", TextView.class);
    target.txtBirthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'txtBirthday'", TextView.class);
    target.txtNation = Utils.findRequiredViewAsType(source, R.id.txt_nation, "field 'txtNation'", TextView.class);
    target.txtPenStartTime = Utils.findRequiredViewAsType(source, R.id.txt_pen_start_time, "field 'txtPenStartTime'", TextView.class);
    target.txtPenEndTime = Utils.findRequiredViewAsType(source, R.id.txt_pen_end_time, "field 'txtPenEndTime'", TextView.class);
    target.txtPenOrg = Utils.findRequiredViewAsType(source, R.id.txt_pen_org, "field 'txtPenOrg'", TextView.class);
    target.txtPsptAddress = Utils.findRequiredViewAsType(source, R.id.txt_pspt_address, "field 'txtPsptAddress'", TextView.class);
    target.txtAccPhone = Utils.findRequiredViewAsType(source, R.id.txt_acc_phone, "field 'txtAccPhone'", TextView.class);
    // The images and picture container are bound for every order, even though the activity fills
    // them only on the failed status, so the layout must still contain them.
    target.imageZ = Utils.findRequiredViewAsType(source, R.id.img_z, "field 'imageZ'", ImageView.class);
    target.imageF = Utils.findRequiredViewAsType(source, R.id.img_f, "field 'imageF'", ImageView.class);
    target.imageT = Utils.findRequiredViewAsType(source, R.id.img_t, "field 'imageT'", ImageView.class);
    target.imageV = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'imageV'", ImageView.class);
    target.imgCheckStatus = Utils.findRequiredViewAsType(source, R.id.img_check_status, "field 'imgCheckStatus'", ImageView.class);
    target.txtCheckStatus = Utils.findRequiredViewAsType(source, R.id.txt_check_status, "field 'txtCheckStatus'", TextView.class);
    target.linearLayoutLogistics = Utils.findRequiredViewAsType(source, R.id.linear_layout_logistics, "field 'linearLayoutLogistics'", LinearLayout.class);
    target.txtLogisticsTakeUser = Utils.findRequiredViewAsType(source, R.id.txt_logistics_take_user, "field 'txtLogisticsTakeUser'", TextView.class);
    target.txtLogisticsType = Utils.findRequiredViewAsType(source, R.id.txt_logistics_type, "field 'txtLogisticsType'", TextView.class);
    target.txtLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.txt_logistics_number, "field 'txtLogisticsNumber'", TextView.class);
    target.txtLogisticsPhone = Utils.findRequiredViewAsType(source, R.id.txt_logistics_phone, "field 'txtLogisticsPhone'", TextView.class);
    target.txtLogisticsArea = Utils.findRequiredViewAsType(source, R.id.txt_logistics_area, "field 'txtLogisticsArea'", TextView.class);
    target.txtLogisticsAreaDetail = Utils.findRequiredViewAsType(source, R.id.txt_logistics_area_detail, "field 'txtLogisticsAreaDetail'", TextView.class);
    target.linearLayoutPic = Utils.findRequiredViewAsType(source, R.id.linear_layout_pic, "field 'linearLayoutPic'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OpenUserDetailActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so after this call the binding no
    // longer holds the activity.
    this.target = null;

    // Nulling each field releases its view; the activity must not touch these fields after unbind
    // or it will meet null references.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.linearLayoutFailReason = null;
    target.txtFailReason = null;
    target.txtPhone = null;
    target.txtIccid = null;
    target.txtMoneyDefault = null;
    target.txtMoneyDefault2 = null;
    target.txtProductName = null;
    target.txtProviderName = null;
    target.txtName = null;
    target.txtPsptId = null;
    target.txtSex = null;
    target.txtBirthday = null;
    target.txtNation = null;
    target.txtPenStartTime = null;
    target.txtPenEndTime = null;
    target.txtPenOrg = null;
    target.txtPsptAddress = null;
    target.txtAccPhone = null;
    target.imageZ = null;
    target.imageF = null;
    target.imageT = null;
    target.imageV = null;
    target.imgCheckStatus = null;
    target.txtCheckStatus = null;
    target.linearLayoutLogistics = null;
    target.txtLogisticsTakeUser = null;
    target.txtLogisticsType = null;
    target.txtLogisticsNumber = null;
    target.txtLogisticsPhone = null;
    target.txtLogisticsArea = null;
    target.txtLogisticsAreaDetail = null;
    target.linearLayoutPic = null;
  }
}
