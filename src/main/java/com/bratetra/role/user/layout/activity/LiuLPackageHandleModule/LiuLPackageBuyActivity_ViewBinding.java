/*
 * Binds the views of LiuLPackageBuyActivity for ButterKnife: the constructor looks up each id in
 * the source view, casts it and stores it in the matching activity field. The two tab buttons are
 * put together into an array. unbind nulls every field and drops the activity reference.
 */
package com.bratetra.role.user.layout.activity.LiuLPackageHandleModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class LiuLPackageBuyActivity_ViewBinding implements Unbinder {
    private LiuLPackageBuyActivity target;

    public LiuLPackageBuyActivity_ViewBinding(LiuLPackageBuyActivity target) {
        // Uses the window's decor view, so the activity's content must already be set, or the
        // required lookups cannot find the ids.
        this(target, target.getWindow().getDecorView());
    }

    public LiuLPackageBuyActivity_ViewBinding(LiuLPackageBuyActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
        // field name appears in the error.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.LiuL_Package_Buy_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.LiuL_Package_Buy_tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.LiuL_Package_Buy_tvBalance, "field 'tvBalance'", TextView.class);
        target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.LiuL_Package_Buy_btnRecharge, "field 'btnRecharge'", Button.class);
        target.rViewPackageList = Utils.findRequiredViewAsType(source, R.id.LiuL_Package_Buy_rViewPackageList, "field 'rViewPackageList'", RecyclerView.class);
        target.btnBuy = Utils.findRequiredViewAsType(source, R.id.LiuL_Package_Buy_btnBuy, "field 'btnBuy'", Button.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.LiuL_Package_Buy_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.LiuL_Package_Buy_tvDesc, "field 'tvDesc'", TextView.class);
        target.lLayoutMenu = Utils.findRequiredViewAsType(source, R.id.LiuL_Package_Buy_lLayoutMenu, "field 'lLayoutMenu'", LinearLayout.class);
        // The array keeps the zhekou tab first and the other second, matching the order of the
        // BindViews annotation.
        target.arrayMenuRBtn = Utils.arrayFilteringNull(new RadioButton[]{
                Utils.findRequiredViewAsType(source, R.id.LiuL_Package_Buy_rBtnZK, "field 'arrayMenuRBtn'", RadioButton.class),
                Utils.findRequiredViewAsType(source, R.id.LiuL_Package_Buy_rBtnFK, "field 'arrayMenuRBtn'", RadioButton.class)
        });
    }

    @Override
    public void unbind() {
        LiuLPackageBuyActivity target = this.target;
        // A second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the reference first makes any later unbind fail the check above.
        this.target = null;

        target.ivGoBack = null;
        target.tvPhoneNum = null;
        target.tvBalance = null;
        target.btnRecharge = null;
        target.rViewPackageList = null;
        target.btnBuy = null;
        target.rLayoutEmpty = null;
        target.tvDesc = null;
        target.lLayoutMenu = null;
        target.arrayMenuRBtn = null;
    }
}
