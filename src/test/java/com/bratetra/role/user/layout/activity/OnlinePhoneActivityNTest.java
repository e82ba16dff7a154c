/*
 * One test opens home menu 4 and first submits a name that does not match the ID number, checking
 * the mismatch toast and that step 2 has not appeared. It then corrects the name, waits for step
 * 2, and passes the face check through Host.facePassed. Finally it checks the name on the result
 * screen and its two numbers.
 */
package com.bratetra.role.user.layout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home menu 4 -> numbers registered to a person: name and ID number, the face check, the numbers. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePhoneActivityNTest {

    @Test
    public void listsThePersonsNumbersAfterTheFaceCheck() {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.userMenu(main, 4);
        Activity query = Host.next(5000);
        Host.type(query, "Online_Number_Verify_N_etRealName", "赵敏");
        Host.type(query, "Online_Number_Verify_N_etCardNO", "110101198807153217");
        Host.view(query, "Online_Number_Verify_N_btnCheck").performClick();
        Host.until(() -> "姓名与证件号码不一致".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // Step 2 must not appear after a refused check; the second submit below waits for it to
        // appear.
        assertNull(query.findViewById(R.id.view_stub_step_2));

        Host.type(query, "Online_Number_Verify_N_etRealName", "赵强");
        Host.view(query, "Online_Number_Verify_N_btnCheck").performClick();
        Host.until(() -> query.findViewById(R.id.view_stub_step_2) != null, 20000);
        Host.view(query, "Layout_Alive_Certify_Prompt_btnGoAction").performClick();
        // The face check screen that opens next is passed straight away; the result screen is the
        // next start after it.
        Host.facePassed(Host.next(5000));
        Activity result = Host.next(20000);
        assertEquals("赵强", Host.text(result, "Online_Number_Inquire_Result_tvName"));
        RecyclerView numbers = Host.view(result, "Online_Number_Inquire_Result_rViewNumberList");
        assertEquals(2, numbers.getAdapter().getItemCount());
        // The row is found by the number's last four digits, and its text shows the number masked
        // in the middle.
        assertEquals("139****0011", ((android.widget.TextView) Host.row(numbers, "0011").findViewById(R.id.Layout_Item_Content_N_tvContent)).getText().toString());
    }
}
