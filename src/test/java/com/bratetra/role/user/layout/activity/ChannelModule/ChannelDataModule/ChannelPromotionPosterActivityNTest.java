/*
 * Covers a maker's poster screen under Robolectric: saving a poster to the app's downloads folder,
 * refreshing the QR code after a confirm dialog, and opening the share texts. The code is read
 * from the maker-makers table before and after the refresh to prove the refresh replaced it.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.standin.StandInServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A maker's posters: the QR code, saving a poster, refreshing the code, the share texts. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPromotionPosterActivityNTest {

    @Test
    public void makerSavesAPosterAndRefreshesTheCode() {
        // Storage write permission is granted up front so the save runs without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity poster = Host.makerTile("lLayoutTGEWM");
        Host.until(() -> Host.view(poster, "Channel_Promote_Poster_sViewRoot").isShown(), 10000);
        // The first maker's current code, kept to compare against after the refresh.
        String code = StandInServer.table("maker-makers").get(0).getString("qrCodeImage");
        Host.view(poster, "Channel_Promote_Poster_btnSave").performClick();
        // the poster is fetched and written to the app's downloads (the gallery insert needs a device's image decoder)
        File saved = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Exactly one file must land in the folder; list() returns null while the folder does not
        // exist.
        Host.until(() -> saved.list() != null && saved.list().length == 1, 20000);

        Host.view(poster, "Channel_Promote_Poster_lLayoutRefresh").performClick();
        // Refreshing asks for confirmation first.
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
        Host.until(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The stored code is awaited as non-null and must then differ from the one kept earlier.
        Host.until(() -> StandInServer.table("maker-makers").get(0).getString("qrCodeImage") != null, 10000);
        assertNotEquals(code, StandInServer.table("maker-makers").get(0).getString("qrCodeImage"));

        Host.view(poster, "Channel_Promote_Poster_lLayoutContentMore").performClick();
        Activity texts = Host.next(1000);
        // The share-text screen loads its content asynchronously.
        Host.until(() -> Host.shows(texts).contains("靓号免费选"), 10000);
        assertEquals(ChannelPromotionContentActivity.class, texts.getClass());
    }
}
