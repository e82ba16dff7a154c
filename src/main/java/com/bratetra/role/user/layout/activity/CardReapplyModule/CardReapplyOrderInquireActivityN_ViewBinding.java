/*
 * Binds the order inquiry screen's views to its fields and later releases them. The one-argument
 * constructor searches the activity's decor view. Each required lookup throws if the id is missing
 * or holds another view type, so layout changes must keep these ids and types.
 */
package com.bratetra.role.user.layout.activity.CardReapplyModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class CardReapplyOrderInquireActivityN_ViewBinding implements Unbinder
{
    private CardReapplyOrderInquireActivityN target;

    public CardReapplyOrderInquireActivityN_ViewBinding(CardReapplyOrderInquireActivityN target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public CardReapplyOrderInquireActivityN_ViewBinding(CardReapplyOrderInquireActivityN target, View source)
    {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Order_Inquire_etPhoneNumber, "field 'etPhoneNumber'", MyEditText.class);
        target.etCertificationNO = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Order_Inquire_etCertificationNO, "field 'etCertificationNO'", MyEditText.class);
        target.btnGoNext = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Order_Inquire_btnGoNext, "field 'btnGoNext'", Button.class);
    }

    @Override
    public void unbind()
    {
        CardReapplyOrderInquireActivityN target = this.target;
        // unbind may run only once; the target is nulled first, so a second call reaches this
        // throw.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the view references leaves the activity holding no views after unbind.
        target.ivGoBack = null;
        target.tvTitle = null;
        target.etPhoneNumber = null;
        target.etCertificationNO = null;
        target.btnGoNext = null;
    }
}
