/*
 * Opens the number choice from the home menu's card-filing sheet, with or without a board card.
 * chooseWith runs the menu path and peeks at the intent for the number choice, returning its
 * dataJson. Peeking leaves the intent in place, so the first test can still open that screen and
 * finish the pick, package and card steps.
 */
package com.bratetra.layout.activity.open.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.PhoneNumberChooseActivityN;
import com.bratetra.layout.activity.PhoneNumberChooseActivityNTest;
import com.bratetra.layout.activity.open.ChoiceNumberOpenTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Choosing a number by the board card in hand: the home menu's "流程选择" sheet, the card's type and
 * operator handed on to the number choice (or straight to it without a card).
 */
@RunWith(RobolectricTestRunner.class)
public class BuildChoiceNumberByICCIDActivityTest {

    /**
     * The flow is picked by its visible row text. Only the ICCID flow has an extra screen where
     * the card is typed and checked before the number choice starts.
     */
    private static JSONObject chooseWith(String flow) {
        Activity main = Host.loginAgent("13800000001", "agent123");
        RecyclerView menu = Host.view(main, "communication_recycler_view");
        Host.until(() -> menu.getAdapter().getItemCount() > 0, 20000);
        Host.row(menu, "号卡建档").performClick();
        Host.row(Host.dialog().findViewById(R.id.Layout_BottomDialog_rViewOrderList), flow).performClick();
        if ("ICCID选号".equals(flow)) {
            Activity byIccid = Host.next(5000);
            Host.type(byIccid, "BuildChoiceNumberByICCID_etCardNO", "8986001700000000021");
            Host.view(byIccid, "BuildChoiceNumberByICCID_btnSure").performClick();
            // The number choice starts only after the server has checked the card, so the test
            // waits up to 20000 ms for a started activity.
            Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        }
        Intent choice = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The intent must target the number choice, whichever flow was taken.
        assertEquals(PhoneNumberChooseActivityN.class.getName(), choice.getComponent().getClassName());
        return JSONObject.parseObject(choice.getStringExtra("dataJson"));
    }

    @Test
    public void theCardsSegmentAndOperatorGoToTheNumberChoice() {
        JSONObject choice = chooseWith("ICCID选号");
        // Entrance type "2" marks the card route. The direct route gives "1", as the second test
        // asserts.
        assertEquals("2", choice.getString("entranceType"));
        assertEquals("8986001700000000021", choice.getString("iccid"));
        assertEquals("0", choice.getString("cardType")); // a board card
        // The card's operator arrives as the string "2", with the same mno value used in
        // BuildCardNoVerifyActivityTest.
        assertEquals("2", choice.getString("mno"));
        // the card's own number passes the card check and goes on to the open type
        Activity packages = PhoneNumberChooseActivityNTest.pick(Host.next(5000), "17200000021");
        // Accepting the package leads to the card screen because an ICCID was passed in. Next and
        // its confirmation then lead to the open-type hub.
        Activity iccid = PhoneNumberChooseActivityNTest.acceptPackage(packages);
        assertTrue(iccid instanceof BuildCardChoiceIccidActivity);
        Host.view(iccid, "btn_next_step").performClick();
        Host.choose("下一步");
        assertTrue(Host.next(20000) instanceof ChoiceNumberOpenTypeActivity);
    }

    @Test
    public void withoutACardTheNumberChoiceOpensDirectly() {
        // Without a card, the sheet starts the number choice at once, so no card screen or server
        // wait comes first.
        assertEquals("1", chooseWith("直接选号").getString("entranceType"));
    }
}
