package com.bratetra.NViews.AgentN.Data;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Commission charts (nothing in the app opens the screen: the data tab's commission cells take no taps). */
@RunWith(RobolectricTestRunner.class)
public class CommissionDetailActivityNTest {

    /** The screen's rate list and charts, as the code fills them; "set the rate" is not there yet. */
    @Test
    public void showsRatesAndCharts() {
        Host.loginAgent("13800000002", "agent123");
        Activity commission = Host.launch(CommissionDetailActivityN.class, new Intent());
        assertEquals("佣金详情", Host.text(commission, "Layout_Nav_Title_tvTitle"));
        RecyclerView rates = Host.view(commission, "Agent_Data_CommissionDetail_rViewAgencyFeeRate");
        assertEquals(3, rates.getAdapter().getItemCount());
        assertEquals("开户佣金比例：30", Host.cell(rates, 0, R.id.Layout_Item_Of_AgentCommissionRate_tvRateOfOpenUser));
        BarChart bars = Host.view(commission, "Agent_Data_CommissionDetail_mVBarAgencyFee");
        assertEquals(3, bars.getData().getDataSets().size());
        Host.view(commission, "Agent_Data_CommissionDetail_lLayoutSetAgencyFeeRate").performClick();
        assertEquals("去设置", ShadowToast.getTextOfLatestToast());
    }
}
