/*
 * Walks the tariff change under Robolectric for a logged-in user. The choose screen is launched
 * with the JSON the home menu would pass, and a new package is picked and confirmed. The step
 * centre then runs the face module and the signature module before the order is submitted. The
 * final check reads the account's packageId from Store, so the change must reach storage, not just
 * the result screen.
 */
package com.bratetra.role.user.layout.activity.ChangePackageModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Tariff change (home menu 14, which the menu grid does not show: opened with what menuClick(14)
 * passes): choose, confirm, face check (the SDK's licence check fails; its result screen is opened
 * with a passed result), signature, submit.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageChooseCPMActivityTest {

    @Test
    public void changesThePackageAfterFaceAndSignature() {
        Host.loginUser("13900000003", "user123");
        // dataJson carries only the number, and the choose screen loads the current package for
        // it.
        Activity choose = Host.launch(PackageChooseCPMActivity.class, new Intent().putExtra("dataJson", "{\"msisdn\":\"13900000003\"}"));
        // The current package name loads asynchronously; pressing next before it shows could act
        // on an empty list.
        Host.until(() -> Host.text(choose, "Change_Package_Choose_tvPackageName").equals("畅享套餐59元"), 20000);
        Host.view(choose, "Open_Package_Choose_btnNext").performClick();   // the first other package: 29元
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
        Activity confirm = Host.next(5000);
        assertEquals("畅享套餐29元", Host.text(confirm, "OrderDetailInfo_tvOpenPhonePackageName"));
        // Confirming without the agreement ticked must only show a toast and keep the screen open.
        Host.view(confirm, "OrderDetailInfo_btnConfirm").performClick();   // the agreement not ticked yet
        assertEquals("请先阅读并同意入网协议", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        ((CheckBox) Host.view(confirm, "OrderDetailInfo_cBoxAgree")).setChecked(true);
        Host.view(confirm, "OrderDetailInfo_btnConfirm").performClick();
        Activity steps = Host.next(5000);

        Host.view(steps, "Activation_Steps_Main_N_btnGoModule").performClick();
        Activity face = Host.next(5000);
        // The face screen closes on its own because its component fails to start, which the toast
        // then confirms.
        Host.until(face::isFinishing, 5000);
        assertEquals("组件初始化失败，返回重试", ShadowToast.getTextOfLatestToast());
        // Host.facePassed opens the result with a pass, and waiting for that screen to finish
        // returns control to the step centre.
        Activity passed = Host.facePassed(face);
        Host.until(passed::isFinishing, 20000);

        Host.view(steps, "Activation_Steps_Main_N_btnGoModule").performClick();   // now the signature
        Activity sign = Host.next(5000);
        Host.sign(Host.view(sign, "SignatureBoard_sPadSign"));
        ((CheckBox) Host.view(sign, "SignatureBoard_cBoxAgreement")).setChecked(true);
        Host.view(sign, "SignatureBoard_btnSubmit").performClick();
        // Submitting the signature asks for confirmation before the order goes in.
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
        Activity done = Host.next(20000);
        assertTrue(done instanceof DoResultViewActivity);
        assertEquals("订单提交成功", Host.text(done, "txt_result"));
        // The account must now hold P29, the package chosen on this path.
        assertEquals("P29", Store.find("accounts", "userName", "13900000003").getString("packageId"));
    }
}
