/*
 * Binds PayPasswordSetRepeatActivity's view fields, including the prompt label tvTitleLabel, from
 * a root view and clears them on unbind. The one-argument constructor searches from the activity's
 * decor view. Every lookup is required, so the shared layout must hold all these ids, including
 * the label and all six dots.
 */
package com.bratetra.role.user.layout.activity.PayPasswordSettingModule;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PayPasswordSetRepeatActivity_ViewBinding implements Unbinder
{
	private PayPasswordSetRepeatActivity target;

	public PayPasswordSetRepeatActivity_ViewBinding(PayPasswordSetRepeatActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	public PayPasswordSetRepeatActivity_ViewBinding(PayPasswordSetRepeatActivity target, View source)
	{
		this.target = target;

		target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
		target.etPassword = Utils.findRequiredViewAsType(source, R.id.Pay_Password_etPassword, "field 'etPassword'", EditText.class);
		target.tvTitleLabel = Utils.findRequiredViewAsType(source, R.id.Pay_Password_tvTitleLabel, "field 'tvTitleLabel'", TextView.class);
		// Dots are collected in id order view1 to view6; setPasswordViews relies on this order
		// when it shows the first passwordLength of them.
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
		PayPasswordSetRepeatActivity target = this.target;
		// Guards against a double unbind: target is nulled the first time, so a repeat call
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// All fields, including the dot array, are nulled so the activity no longer holds its
		// views.
		target.ivGoBack = null;
		target.tvTitle = null;
		target.etPassword = null;
		target.tvTitleLabel = null;
		target.arrayViewPoint = null;

	}
}
