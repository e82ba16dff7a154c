/*
 * Looks up each view field of PhoneNumberChooseActivityN by resource id under a root view, casts
 * it to the field's declared type and stores it on the activity. unbind later sets the same fields
 * back to null so the activity no longer holds the views. Every lookup is required, so a missing
 * id or a view of another class makes construction throw, and the layout must contain every id
 * listed here.
 */
package com.bratetra.layout.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PhoneNumberChooseActivityN_ViewBinding implements Unbinder {
  private PhoneNumberChooseActivityN target;

  public PhoneNumberChooseActivityN_ViewBinding(PhoneNumberChooseActivityN target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneNumberChooseActivityN_ViewBinding(PhoneNumberChooseActivityN target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.rLayoutFilter = Utils.findRequiredViewAsType(source, R.id.Phone_Number_Choose_N_rLayoutFilter, "field 'rLayoutFilter'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.Phone_Number_Choose_N_etContent, "field 'etContent'", MyEditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.Phone_Number_Choose_N_tvSearch, "field 'tvSearch'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Phone_Number_Choose_N_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rViewPhoneNum = Utils.findRequiredViewAsType(source, R.id.Phone_Number_Choose_N_rViewPhoneNum, "field 'rViewPhoneNum'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Phone_Number_Choose_N_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    target.cBoxDT = Utils.findRequiredViewAsType(source, R.id.Phone_Number_Choose_N_cBox, "field 'cBoxDT'", CheckBox.class);
    // The three filter TextViews are gathered into one array in the order tvWLZS, tvHMLX, tvTCLM,
    // and any code that indexes arrayTViewFilter relies on that order.
    target.arrayTViewFilter = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.Phone_Number_Choose_N_tvWLZS, "field 'arrayTViewFilter'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Phone_Number_Choose_N_tvHMLX, "field 'arrayTViewFilter'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Phone_Number_Choose_N_tvTCLM, "field 'arrayTViewFilter'", TextView.class));
  }

  @Override
  public void unbind() {
    PhoneNumberChooseActivityN target = this.target;
    // A second call throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, including the filter array.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.rLayoutFilter = null;
    target.etContent = null;
    target.tvSearch = null;
    target.smartRefreshLayout = null;
    target.rViewPhoneNum = null;
    target.rLayoutEmpty = null;
    target.cBoxDT = null;
    target.arrayTViewFilter = null;
  }
}
