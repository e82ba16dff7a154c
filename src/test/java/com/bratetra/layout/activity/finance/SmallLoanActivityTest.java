/*
 * Runs the small-loan form from start to finish as an agent. It reuses the credit-card test's bank
 * picker, since both forms share their view ids, then confirms the dialog and expects the lender's
 * web page.
 */
package com.bratetra.layout.activity.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratetra.Host;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A customer's small-loan application (home menu 2_2), saved and handed on to the lender's page. */
@RunWith(RobolectricTestRunner.class)
public class SmallLoanActivityTest {

    @Test
    public void agentAppliesForALoan() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Activity apply = Host.menu(main, "2_2");
        Host.type(apply, "edit_username", "陈静");
        Host.type(apply, "edit_pspt_id", "11010519930505123X");
        Host.type(apply, "edit_contract_phone", "17000000101");
        // The lender is picked from the same bank chooser that the credit-card form uses.
        CreditCardApplyActivity2Test.pickBank(apply, "示例消费金融");
        Host.view(apply, "btn_next_step").performClick();
        Host.press("dialog_btn_sure");
        Activity page = Host.next(10000);
        assertTrue(page instanceof WebViewActivity);
        // The saved order is found by its ID number. Its code, SMALL_LOAN, tells it apart from the
        // credit-card orders kept in the same finance-orders table.
        assertEquals("SMALL_LOAN", StandInServer.table("finance-orders").stream()
                .filter(o -> "11010519930505123X".equals(o.getString("psptId"))).findFirst().get().getString("code"));
    }
}
