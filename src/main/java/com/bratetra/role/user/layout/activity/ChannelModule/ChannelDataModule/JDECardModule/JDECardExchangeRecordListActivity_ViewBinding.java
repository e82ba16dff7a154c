/*
 * Looks up each annotated view of the list activity in a root view, stores it in the matching
 * field, and clears those fields again in unbind. The one-argument constructor takes the window's
 * decor view as the root.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.JDECardModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JDECardExchangeRecordListActivity_ViewBinding implements Unbinder {
    private JDECardExchangeRecordListActivity target;

    public JDECardExchangeRecordListActivity_ViewBinding(JDECardExchangeRecordListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup throws if its id is absent or the view has a different class, so the layout
     * must contain all seven views, including the custom search box and the refresh container.
     */
    public JDECardExchangeRecordListActivity_ViewBinding(JDECardExchangeRecordListActivity target, View source) {
        this.target = target;

        // 此方法会执行 findRequiredViewAsType
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);

        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Record_List_etSearchContent, "field 'etSearchContent'", MyEditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Record_List_tvSearch, "field 'tvSearch'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Record_List_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rViewData = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Record_List_rViewData, "field 'rViewData'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Record_List_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    }

    /**
     * target is cleared first, so a second unbind throws instead of clearing the fields again;
     * after it the activity's view fields are null.
     */
    @Override
    public void unbind() {
        JDECardExchangeRecordListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.etSearchContent = null;
        target.tvSearch = null;
        target.smartRefreshLayout = null;
        target.rViewData = null;
        target.rLayoutEmpty = null;
    }
}
