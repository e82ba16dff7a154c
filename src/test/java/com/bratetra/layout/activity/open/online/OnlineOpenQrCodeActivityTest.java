/*
 * Opens the QR code screen of card 8986001800000000007 through the open log's row button. It then
 * waits for the save button, checks the code's bitmap and saves it, expecting the success toast.
 */
package com.bratetra.layout.activity.open.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.open.log.OpenUserLogActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The QR code of an appointment order the customer has not taken up yet, shown and saved. */
@RunWith(RobolectricTestRunner.class)
public class OnlineOpenQrCodeActivityTest {

    @Test
    public void theOrdersQrCodeIsShownAndSaved() {
        Host.loginAgent("13800000001", "agent123");
        // Write permission on storage is granted beforehand so the save step does not depend on a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity qr = OpenUserLogActivityTest.cardRowButton("8986001800000000007", R.id.btn_show_qr_code);
        // The save button becoming enabled is taken as the sign that the code image is in place.
        Host.until(() -> Host.view(qr, "btn_save_qr_code").isEnabled(), 20000);
        BitmapDrawable code = (BitmapDrawable) ((ImageView) Host.view(qr, "img_sale_qr_code")).getDrawable();
        // The code must be a bitmap 240 pixels wide; any other kind of drawable would fail the
        // cast above.
        assertEquals(240, code.getBitmap().getWidth());
        Host.view(qr, "btn_save_qr_code").performClick();
        assertEquals("成功保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
