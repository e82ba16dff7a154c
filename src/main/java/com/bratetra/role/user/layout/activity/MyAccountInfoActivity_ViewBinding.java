/*
 * Finds the account screen's title-bar views and eight account-detail text views under a source
 * view and stores them in the activity's fields. unbind() later clears those fields so the
 * activity no longer holds the views.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class MyAccountInfoActivity_ViewBinding implements Unbinder {
    private MyAccountInfoActivity target;

    public MyAccountInfoActivity_ViewBinding(MyAccountInfoActivity target) {
        // Searches from the window's decor view, so every view in the activity's content can be
        // found. The window must already hold the content view when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MyAccountInfoActivity_ViewBinding(MyAccountInfoActivity target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        // Array order follows the listed ids: 0 account, 1 balance, 2 belong-person, 3 card
        // number, 4 open date, 5 package name, 6 status, 7 card type. Any code that fills the
        // array by index depends on this order.
        target.arrayTViewAccountInfo = Utils.arrayFilteringNull(new TextView[] {
                Utils.findRequiredViewAsType(source, R.id.MyAccountInfo_tvAccount, "field 'arrayTViewAccountInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.MyAccountInfo_tvBalance, "field 'arrayTViewAccountInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.MyAccountInfo_tvBelongPerson, "field 'arrayTViewAccountInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.MyAccountInfo_tvCardNO, "field 'arrayTViewAccountInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.MyAccountInfo_tvOpenDate, "field 'arrayTViewAccountInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.MyAccountInfo_tvPackageName, "field 'arrayTViewAccountInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.MyAccountInfo_tvStatus, "field 'arrayTViewAccountInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.MyAccountInfo_tvCardType, "field 'arrayTViewAccountInfo'", TextView.class)
        });
    }

    @Override public void unbind() {
        MyAccountInfoActivity target = this.target;
        // The first unbind sets target to null, so a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.arrayTViewAccountInfo = null;
    }
}
