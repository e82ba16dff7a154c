/*
 * Reaches the data tab through the order manager test's helper, follows its rejected-orders cell
 * into the order list and opens the first row's detail. The detail is a five-row list of labels
 * beside values: the first row is the account number and the last, index 4, is the rejection
 * reason.
 */
package com.bratetra.NViews.AgentN.Home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.NViews.AgentN.Data.AgentOrderManagerActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A row's details. */
@RunWith(RobolectricTestRunner.class)
public class DetailInfoOfListItemActivityTest {

    /** A rejected order's row shows its labels beside its values, the reason last. */
    @Test
    public void showsRowLabelsAndValues() {
        Activity main = AgentOrderManagerActivityTest.dataTab();
        Host.view(main, "DataFragment_AgentN_tvOrderValue2").performClick();
        Activity rejected = Host.next(5000);
        RecyclerView rows = Host.view(rejected, "Agent_Order_Manager_rViewData");
        Host.until(() -> rows.getAdapter().getItemCount() > 0, 20000);
        Host.row(rows, 0).performClick(); // the row itself
        Activity detail = Host.next(5000);
        assertEquals("信息详情", Host.text(detail, "Layout_Nav_Title_tvTitle"));
        RecyclerView info = Host.view(detail, "DetailInfoOfListItem_rViewData");
        // The row count is read at once, without waiting, so the rows must already be filled when
        // the screen is created from the passed row.
        assertEquals(5, info.getAdapter().getItemCount());
        assertEquals("开户号码", Host.cell(info, 0, R.id.Layout_Item_Detail_Info_tvTitle));
        assertEquals("17000000024", Host.cell(info, 0, R.id.Layout_Item_Detail_Info_tvContent));
        assertEquals("驳回原因", Host.cell(info, 4, R.id.Layout_Item_Detail_Info_tvTitle));
        assertEquals("证件照片不清晰", Host.cell(info, 4, R.id.Layout_Item_Detail_Info_tvContent));
    }
}
