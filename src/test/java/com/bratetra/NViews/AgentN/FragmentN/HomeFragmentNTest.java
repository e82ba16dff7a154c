/*
 * Checks the first-level agent's home tab in two ways. First, the tiles and the five-day
 * CombinedChart after login. Second, the location path: a hand-made denial answer, then a location
 * result given straight to the fragment's mLocationListener. The result is shown and saved through
 * SPUtils as province and city codes plus coordinates.
 */
package com.bratetra.NViews.AgentN.FragmentN;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.amap.api.location.AMapLocation;
import com.bratetra.Host;
import com.bratetra.NViews.AgentN.AgentMainActivityN;
import com.bratetra.role.Manager.SPUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The first-level agent's home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentNTest {

    /** The tiles and the chart of the last 5 days (newest last) come from the agent's channels, orders and logins. */
    @Test
    public void showsSummaryAndFiveDayChart() {
        Activity main = Host.loginAgent("13800000002", "agent123");
        CombinedChart chart = Host.view(main, "Agent_Home_combinedChartAgentData");
        // Chart data and the renewal text must both be present before either is read.
        Host.until(() -> chart.getData() != null && Host.text(main, "Agent_Home_tvExtendTime").startsWith("续约"), 20000);
        assertEquals("续约时间：2026-12-31", Host.text(main, "Agent_Home_tvExtendTime"));
        assertEquals("2", Host.text(main, "Agent_Home_tvUnusualAgentNum")); // one channel away from home, one writing suspiciously
        List<?> bars = chart.getData().getBarData().getDataSets();
        // Two bar sets: numbers opened, then cards written; the line set counts online channels.
        assertEquals(2, bars.size());
        // yesterday: one number opened, one card written, three channels online
        assertEquals(1f, ((BarDataSet) bars.get(0)).getValues().get(4).getY(), 0);
        assertEquals(1f, ((BarDataSet) bars.get(1)).getValues().get(4).getY(), 0);
        assertEquals(3f, ((LineDataSet) chart.getData().getLineData().getDataSets().get(0)).getValues().get(4).getY(), 0);
    }

    /** The answer to the location request reaches the home tab (refused: settings); a fix is saved with its region codes. */
    @Test
    public void locatesTheAgentsRegion() {
        Activity main = Host.loginAgent("13800000002", "agent123");
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Both location permissions are denied, so the tap must ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        Host.view(main, "Agent_Home_lLayoutLocation").performClick();
        // 1000 is the request code the tap is expected to use; the answer below is sent with the
        // same code.
        assertEquals(1000, shadowOf(main).getLastRequestedPermission().requestCode);
        // The denial is delivered by hand to the activity. The toast and the app-details settings
        // intent show that it reached the home tab.
        main.onRequestPermissionsResult(1000, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝定位权限申请会导致定位功能无法正常工作！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // The home tab is expected to be the first fragment the activity added.
        HomeFragmentN home = (HomeFragmentN) ((AgentMainActivityN) main).getSupportFragmentManager().getFragments().get(0);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.9219);
        fix.setLongitude(116.4436);
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setDistrict("朝阳区");
        // Only the adCode carries codes. The saved province code keeps its first two digits and
        // pads with zeros, and the city code keeps its first four: 110105 gives 110000 and 110100.
        fix.setAdCode("110105");
        home.mLocationListener.onLocationChanged(fix);
        assertEquals("北京市", Host.text(main, "Agent_Home_tvLocation"));
        assertEquals("110000", SPUtils.get(main, "L_Province_Code", ""));
        assertEquals("110100", SPUtils.get(main, "L_City_Code", ""));
        // The latitude is stored as text, not as a number.
        assertEquals("39.9219", SPUtils.get(main, "L_Latitude", ""));
    }
}
