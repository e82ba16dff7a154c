/*
 * Binds the seven views of UserInfoActivity by resource id: the back icon and title of the
 * navigation bar and the five detail text views. unbind sets the same fields back to null. Each
 * lookup requires the view to exist and to have the stated class, or construction throws. A
 * binding can be released once.
 */
package com.bratetra.layout.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind, and null afterwards.
   */
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view is searched, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The two navigation-bar views use Layout_Nav_Title ids, unlike the snake_case ids of the detail
   * text views.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.txtChannelName = Utils.findRequiredViewAsType(source, R.id.txt_channel_name, "field 'txtChannelName'", TextView.class);
    target.txtContractName = Utils.findRequiredViewAsType(source, R.id.txt_contract_name, "field 'txtContractName'", TextView.class);
    target.txtContractPhone = Utils.findRequiredViewAsType(source, R.id.txt_contract_phone, "field 'txtContractPhone'", TextView.class);
    target.txtProvince = Utils.findRequiredViewAsType(source, R.id.txt_province, "field 'txtProvince'", TextView.class);
    target.txtArea = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'txtArea'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before the field is nulled, so the activity's fields can still be cleared;
    // a second call throws.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.txtChannelName = null;
    target.txtContractName = null;
    target.txtContractPhone = null;
    target.txtProvince = null;
    target.txtArea = null;
  }
}
