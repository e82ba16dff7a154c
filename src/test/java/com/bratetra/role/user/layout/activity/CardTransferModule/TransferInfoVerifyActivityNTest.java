/*
 * Runs card transfer under Robolectric. One test goes from the home fragment's step query through
 * the SMS transfer check, the document photos and the signature to paying the order. Another opens
 * the check screen with settings that hold no nodes. Photo capture is bypassed by calling
 * credentialsVerify directly with a prepared file. SMS codes and the stored orders and payments
 * are read back from StandInServer and Store to drive and check the flow.
 */
package com.bratetra.role.user.layout.activity.CardTransferModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.role.user.layout.fragment.IndexFragmentUN;
import com.bratetra.standin.StandInServer;
import com.bratetra.standin.Store;
import com.bratetra.widget.MyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Card transfer on the configured steps: home's step query (requestStepsProgress, which nothing in the
 * home calls: called as its caller would), the transfer check, the step centre's document and signature
 * modules, then paying the order (WeChat app pay, unpaid; the pay screen hides its QR-code button).
 */
@RunWith(RobolectricTestRunner.class)
public class TransferInfoVerifyActivityNTest {

    @Test
    public void transfersThroughTheStepsAndPays() {
        Activity main = Host.loginUser("13900000001", "user123");
        // The home fragment is found by type among those attached to the main screen; get() throws
        // if none is attached.
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IndexFragmentUN).findFirst().get();
        // requestStepsProgress is private and takes the business code and the title; the
        // changeUser code passed here is the one later matched in payments and business orders.
        ReflectionHelpers.callInstanceMethod(home, "requestStepsProgress", ReflectionHelpers.ClassParameter.from(String.class, "changeUser"),
                ReflectionHelpers.ClassParameter.from(String.class, "过户办理"));
        Activity verify = Host.next(20000);
        // The phone field is filled asynchronously from the login, so the SMS button is pressed
        // only once the field holds the number.
        Host.until(() -> "13900000001".equals(((MyEditText) Host.view(verify, "Transfer_Info_Verify_N_etPhoneNumber")).getEditText()), 20000);
        Host.view(verify, "Transfer_Info_Verify_N_btnSmsCode").performClick();
        // The code is read only after the server has recorded one for this number, so the field is
        // never typed with null.
        Host.until(() -> StandInServer.lastSmsCode("13900000001") != null, 20000);
        Host.type(verify, "Transfer_Info_Verify_N_etSmsCode", StandInServer.lastSmsCode("13900000001"));
        Host.view(verify, "Transfer_Info_Verify_N_btnCheck").performClick();

        Activity steps = Host.next(20000);
        Host.view(steps, "Activation_Steps_Main_N_btnGoModule").performClick();
        Activity documents = Host.next(5000);
        // Front side: the printed JSON is what the read returns, and the 2_2 stub appearing shows
        // the read has come back.
        photo(documents, "Z", "{\"name\":\"周敏\",\"IDCard\":\"110102199508204421\",\"address\":\"北京市西城区金融街3号\"}", R.id.view_stub_step_2_2);
        Host.type(documents, "Layout_Card_Photo_Info_Front_etCardAddress", "北京市西城区金融街5号");   // the user corrects the address read
        Host.view(documents, "Layout_Card_Photo_Info_Front_btnNextFront").performClick();   // the server checks the person
        // Stub 2_3 appears only after the server accepts the person, so the back photo has to wait
        // for it.
        Host.until(() -> documents.findViewById(R.id.view_stub_step_2_3) != null, 20000);
        photo(documents, "F", "{\"penOrg\":\"北京市公安局西城分局\",\"penStartTime\":\"20200101\",\"penEndTime\":\"20400101\"}", R.id.view_stub_step_2_4);
        Host.view(documents, "Layout_Card_Photo_Info_Contrary_btnNextFront").performClick();
        // The hand-held photo carries no printed fields, so null is passed.
        photo(documents, "T", null, R.id.view_stub_step_2_6);
        Host.view(documents, "Layout_Card_Photo_Info_Hand_btnNextFront").performClick();
        // Once the documents screen finishes, control returns to the step centre, whose button now
        // opens the signature.
        Host.until(documents::isFinishing, 20000);

        Host.view(steps, "Activation_Steps_Main_N_btnGoModule").performClick();
        Activity sign = Host.next(5000);
        Host.sign(Host.view(sign, "SignatureBoard_sPadSign"));
        ((CheckBox) Host.view(sign, "SignatureBoard_cBoxAgreement")).setChecked(true);
        Host.view(sign, "SignatureBoard_btnSubmit").performClick();
        // The signature submit asks for confirmation in a dialog before the order is submitted.
        Host.press("Layout_CornerDialog_btnBesure");
        Activity pay = Host.next(20000);   // the last step submits the order, whose fee waits to be paid
        // Only digits and dots are kept, so a label such as ¥20.00 compares as 20.00.
        assertEquals("20.00", Host.text(pay, "Order_Pay_Confirm_tvPayMoney").replaceAll("[^0-9.]", ""));
        Host.view(pay, "Order_Pay_Confirm_btnGoPay").performClick();
        // Waits for exactly one changeUser payment; a second one would keep the wait running until
        // its limit.
        Host.until(() -> Store.where("payments", p -> "changeUser".equals(p.getString("orderType"))).size() == 1, 20000);
        assertEquals(1, Store.where("payments", p -> "changeUser".equals(p.getString("orderType"))).get(0).getIntValue("status"));
        // The corrected address, not the one read from the photo, must reach the order's nodeData
        // as psptAddr, and exactly one changeUser order may hold it.
        assertEquals(1, Store.where("business-orders", o -> "changeUser".equals(o.getString("businessCode"))
                && o.getJSONObject("nodeData").toJSONString().contains("\"psptAddr\":\"北京市西城区金融街5号\"")).size());
    }

    @Test
    public void opensWhenTheSettingsLackTheVerifyNode() {
        // Only the server is started; no user is logged in.
        Host.server();
        // excNode is an empty array, so the settings give the screen no verify node to build from.
        Activity verify = Host.launch(TransferInfoVerifyActivityN.class, new Intent().putExtra("settingDataJson", "{\"excNode\":[]}"));
        assertEquals("过户基本信息加载异常", ShadowToast.getTextOfLatestToast());
        // The error only shows as a toast; the screen stays open rather than finishing.
        assertFalse(verify.isFinishing());
    }

    /** A photo the camera took, handed on to the upload as the screen does after compressing it (Robolectric's bitmaps hold no pixels to re-encode). */
    private static void photo(Activity documents, String side, String printed, int shown) {
        // credentialsVerify is private and takes the side letter and the photo file; Host.photo is
        // given the printed JSON, or null.
        ReflectionHelpers.callInstanceMethod(documents, "credentialsVerify", ReflectionHelpers.ClassParameter.from(String.class, side),
                ReflectionHelpers.ClassParameter.from(java.io.File.class, Host.photo(printed)));
        // The given view stub appearing marks that this side's upload was handled.
        Host.until(() -> documents.findViewById(shown) != null, 20000);
    }
}
