/*
 * ButterKnife binder that fills PayPasswordSetActivity's view fields from a root view and clears
 * them again on unbind. The one-argument constructor uses the activity's window decor view as that
 * root. Every lookup is required, so a layout missing one of these ids fails at bind time instead
 * of leaving a null field.
 */
package com.bratetra.role.user.layout.activity.PayPasswordSettingModule;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PayPasswordSetActivity_ViewBinding implements Unbinder
{
	private PayPasswordSetActivity target;

	public PayPasswordSetActivity_ViewBinding(PayPasswordSetActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	public PayPasswordSetActivity_ViewBinding(PayPasswordSetActivity target, View source)
	{
		this.target = target;

		target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
		target.etPassword = Utils.findRequiredViewAsType(source, R.id.Pay_Password_etPassword, "field 'etPassword'", EditText.class);
		// Six required lookups in id order view1 to view6; setPasswordViews indexes the resulting
		// array in this same order.
		target.arrayViewPoint = Utils.arrayFilteringNull(
			Utils.findRequiredView(source, R.id.Pay_Password_view1, "field 'arrayViewPoint'"),
			Utils.findRequiredView(source, R.id.Pay_Password_view2, "field 'arrayViewPoint'"),
			Utils.findRequiredView(source, R.id.Pay_Password_view3, "field 'arrayViewPoint'"),
			Utils.findRequiredView(source, R.id.Pay_Password_view4, "field 'arrayViewPoint'"),
			Utils.findRequiredView(source, R.id.Pay_Password_view5, "field 'arrayViewPoint'"),
			Utils.findRequiredView(source, R.id.Pay_Password_view6, "field 'arrayViewPoint'"));
	}

	@Override
	public void unbind()
	{
		PayPasswordSetActivity target = this.target;
		// unbind works once only: target is nulled on the first call, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields drops the activity's references to its views.
		target.ivGoBack = null;
		target.tvTitle = null;
		target.etPassword = null;
		target.arrayViewPoint = null;

	}
}
