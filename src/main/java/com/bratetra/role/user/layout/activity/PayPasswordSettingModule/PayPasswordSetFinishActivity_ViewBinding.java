/*
 * Binds PayPasswordSetFinishActivity's three view fields from a root view and clears them on
 * unbind; the one-argument constructor uses the activity's decor view as that root. Each lookup is
 * required, so a layout lacking one of the ids fails at bind time.
 */
package com.bratetra.role.user.layout.activity.PayPasswordSettingModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PayPasswordSetFinishActivity_ViewBinding implements Unbinder
{
	private PayPasswordSetFinishActivity target;

	public PayPasswordSetFinishActivity_ViewBinding(PayPasswordSetFinishActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	public PayPasswordSetFinishActivity_ViewBinding(PayPasswordSetFinishActivity target, View source)
	{
		this.target = target;

		target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
		target.btnGoHome = Utils.findRequiredViewAsType(source, R.id.Pay_Password_Set_Finish_btnGoHome, "field 'btnGoHome'", Button.class);
	}

	@Override
	public void unbind()
	{
		PayPasswordSetFinishActivity target = this.target;
		// A second unbind throws, because target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields releases the activity's references to its views.
		target.ivGoBack = null;
		target.tvTitle = null;
		target.btnGoHome = null;

	}
}
