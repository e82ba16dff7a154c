/*
 * Drives the pre-filed number flow from home menu 1_5 as a logged-in agent. A number and a card
 * ICCID are typed, and a bad ICCID is refused. The good ICCID leads to the package list, and the
 * chosen package and that ICCID must arrive on ChoiceNumberOpenTypeActivity. Each screen is taken
 * from Host.next after the click that opens it, so the steps must run in this order.
 */
package com.bratetra.layout.activity.open.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.open.ChoiceNumberOpenTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A pre-filed number (选号建档): the number and its card checked, a package chosen, then how to open.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildOpenUserActivityTest {

    @Test
    public void aPreFiledNumberTakesAPackageOnItsOwnCard() {
        Activity build = Host.menu(Host.loginAgent("13800000001", "agent123"), "1_5");
        Host.type(build, "edit_phone", "17200000001");
        // The ICCID field is typed into only once it is enabled, which happens after the number
        // has been entered.
        Host.until(() -> Host.view(build, "edit_iccid").isEnabled(), 20000);
        Host.type(build, "edit_iccid", "8986001700000000012");
        Host.view(build, "btn_next_step").performClick();
        // An ICCID that differs from the accepted one only in its last digit must be refused with
        // this toast before the corrected value is tried.
        assertEquals("ICCID校验不通过", ShadowToast.getTextOfLatestToast());
        Host.type(build, "edit_iccid", "8986001700000000011");
        Host.view(build, "btn_next_step").performClick();

        Activity packages = Host.next(5000);
        RecyclerView list = Host.view(packages, "recycler_view");
        Host.until(() -> list.getAdapter().getItemCount() > 0, 20000);
        Host.row(list, "流量王卡39元").performClick();
        ImageView chosen = Host.row(list, "流量王卡39元").findViewById(R.id.image_view_right);
        // The row's right-hand image must be shown with a drawable, which is the mark that this
        // package is selected.
        assertTrue(chosen.isShown() && chosen.getDrawable() != null);
        Host.view(packages, "btn_next_step").performClick();

        Activity openType = Host.next(5000);
        assertEquals(ChoiceNumberOpenTypeActivity.class, openType.getClass());
        // Both the package name and the ICCID typed on the first screen must reach the open-type
        // screen, so each step handed them on.
        assertEquals("流量王卡39元", ((TextView) Host.view(openType, "txt_product_name")).getText().toString());
        assertEquals("8986001700000000011", ((TextView) Host.view(openType, "txt_iccid")).getText().toString());
    }
}
