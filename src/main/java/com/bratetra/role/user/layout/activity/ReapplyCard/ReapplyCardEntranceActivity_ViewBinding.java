/*
 * Binds the title bar views and the two entry rows of `ReapplyCardEntranceActivity`, and clears
 * them on unbind.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ReapplyCardEntranceActivity_ViewBinding implements Unbinder {
  private ReapplyCardEntranceActivity target;

  public ReapplyCardEntranceActivity_ViewBinding(ReapplyCardEntranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReapplyCardEntranceActivity_ViewBinding(ReapplyCardEntranceActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    // Both lookups are required and throw if a view is missing, so the filtered array holds the
    // two rows in the listed order: the status row first, then the order-inquiry row.
    target
            .arrayRLayoutEntrance = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Entrance_rLayoutLJBK, "field 'arrayRLayoutEntrance'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Entrance_rLayoutBKDDCX, "field 'arrayRLayoutEntrance'", RelativeLayout.class));
  }

  @Override
  public void unbind() {
    ReapplyCardEntranceActivity target = this.target;
    // A second unbind throws, because the first one nulls `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.arrayRLayoutEntrance = null;
  }
}
