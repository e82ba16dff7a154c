/*
 * Binds the back button, title and both entry layouts of CardReapplyEntranceActivityN, and clears
 * them on unbind.
 */
package com.bratetra.role.user.layout.activity.CardReapplyModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class CardReapplyEntranceActivityN_ViewBinding implements Unbinder
{
  private CardReapplyEntranceActivityN target;

  public CardReapplyEntranceActivityN_ViewBinding(CardReapplyEntranceActivityN target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardReapplyEntranceActivityN_ViewBinding(CardReapplyEntranceActivityN target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    // Both entry views are required lookups, gathered into one array through arrayFilteringNull in
    // the same order as the ids in BindViews.
    target.arrayRLayoutEntrance = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Entrance_rLayoutLJBK, "field 'arrayRLayoutEntrance'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Entrance_rLayoutBKDDCX, "field 'arrayRLayoutEntrance'", RelativeLayout.class));
  }

  @Override
  public void unbind() {
    CardReapplyEntranceActivityN target = this.target;
    // Unbinding twice throws; the entry array is dropped as a whole rather than element by
    // element.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.arrayRLayoutEntrance = null;
  }
}
