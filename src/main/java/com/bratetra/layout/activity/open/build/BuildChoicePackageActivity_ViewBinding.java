/*
 * Binds the nine views of BuildChoicePackageActivity and releases them later. The constructor
 * finds each required view by id under a root view and assigns it to the matching package-private
 * activity field. unbind drops the target first and then nulls every field, so the activity no
 * longer holds those views. A second unbind throws because the target is already gone.
 */
package com.bratetra.layout.activity.open.build;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BuildChoicePackageActivity_ViewBinding implements Unbinder {
  private BuildChoicePackageActivity target;

  public BuildChoicePackageActivity_ViewBinding(BuildChoicePackageActivity target) {
    // Without an explicit root, views are found under the activity's window decor view, which
    // contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public BuildChoicePackageActivity_ViewBinding(BuildChoicePackageActivity target, View source) {
    this.target = target;

    // Each quoted field name is used in the error raised if that view is missing from the layout
    // or has a different type.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtChoicePhone = Utils.findRequiredViewAsType(source, R.id.txt_choice_phone, "field 'txtChoicePhone'", TextView.class);
    target.txtPhoneDesc = Utils.findRequiredViewAsType(source, R.id.txt_phone_desc, "field 'txtPhoneDesc'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.txtPackageDetail = Utils.findRequiredViewAsType(source, R.id.txt_package_detail, "field 'txtPackageDetail'", TextView.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
  }

  @Override
  public void unbind() {
    BuildChoicePackageActivity target = this.target;
    // The target is dropped before the fields are cleared, so a repeated unbind fails here and
    // does not touch the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtChoicePhone = null;
    target.txtPhoneDesc = null;
    target.smartRefresh = null;
    target.txtDataEmpty = null;
    target.recyclerView = null;
    target.txtPackageDetail = null;
    target.btnNextStep = null;
  }
}
