package com.bratetra.layout.activity.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A customer's credit-card application (home menu 2_1): the bank's page opens once the order is saved. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardApplyActivity2Test {

    /** Picks the bank with this name in the screen's bank list. */
    static void pickBank(Activity apply, String name) {
        // the list comes from the server as the screen opens
        Host.until(() -> !((java.util.List<?>) ReflectionHelpers.getField(apply, "bankModelList")).isEmpty(), 10000);
        // The chooser opens only after the bank list has loaded from the server, so it has rows to
        // show. The RecyclerView used next is looked up by id from the apply screen.
        Host.view(apply, "linear_layout_bank").performClick();
        RecyclerView banks = apply.findViewById(R.id.recycler_view);
        Host.until(() -> banks.getChildCount() > 0, 10000);
        // Only rows currently laid out as children are checked. Every row whose description equals
        // the name is clicked, not just the first.
        for (int i = 0; i < banks.getChildCount(); i++) {
            if (name.contentEquals(((TextView) banks.getChildAt(i).findViewById(R.id.txt_desc)).getText())) {
                banks.getChildAt(i).performClick();
            }
        }
        // Confirms that the click took effect: the chosen name must show in the form's bank field.
        assertEquals(name, ((TextView) Host.view(apply, "txt_bank")).getText().toString());
    }

    @Test
    public void agentAppliesForACustomer() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Activity apply = Host.menu(main, "2_1");
        Host.type(apply, "edit_username", "周敏");
        Host.type(apply, "edit_pspt_id", "11010519900101123");
        Host.type(apply, "edit_contract_phone", "17000000103");
        // The ID typed above has 17 characters, so pressing next only raises the toast asking for
        // a valid ID, and no order is saved.
        Host.view(apply, "btn_next_step").performClick();
        assertEquals("请输入需要申请的有效证件号", ShadowToast.getTextOfLatestToast());

        // Adding a 0 makes the ID 18 characters long, which the form accepts.
        Host.type(apply, "edit_pspt_id", "110105199001011230");
        pickBank(apply, "城市商业银行信用卡");
        Host.view(apply, "btn_next_step").performClick();
        // Confirms the submit dialog; the order is saved and the web page opens only after this.
        Host.press("dialog_btn_sure");
        Activity page = Host.next(10000);
        assertTrue(page instanceof WebViewActivity);
        // The page address carries the saved order's id as its query parameter.
        assertTrue(page.getIntent().getStringExtra("jumpURL").startsWith("https://apply.service.example/creditCard/bank2?orderId="));
        // The stored order is found by the accepted ID number, which proves the typed customer
        // name was sent with it.
        assertEquals("周敏", StandInServer.table("finance-orders").stream()
                .filter(o -> "110105199001011230".equals(o.getString("psptId"))).findFirst().get().getString("username"));
    }
}
