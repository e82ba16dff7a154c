/*
 * Checks the user home after login: the account figures, the banner, the WeChat official-account
 * copy, the rotating notices that lead to the mall, and the commitment-letter download. Text reads
 * go through Host.view cast to TextView. The expected balance is read from the accounts table when
 * it is checked rather than fixed in the test.
 */
package com.bratetra.role.user.layout.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bratetra.Host;
import com.bratetra.NViews.MallActivityN;
import com.bratetra.R;
import com.bratetra.standin.StandInServer;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/** The user home, and the mall opened from its notice. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentUNTest {

    private static String text(Activity a, String id) {
        return ((TextView) Host.view(a, id)).getText().toString();
    }

    /** The user's balance (fen) as the stand-in holds it now (other jobs may have topped it up). */
    static int balance() {
        // Picks the first account whose userName is 13900000001, and get() ends the test with
        // NoSuchElementException if no account matches.
        return StandInServer.table("accounts").stream().filter(a -> a.getString("userName").equals("13900000001"))
                .findFirst().get().getIntValue("acctBalanceFee");
    }

    @Test
    public void homeShowsTheAccountNoticesAndBannerAndOpensTheMallFromANotice() {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.until(() -> text(main, "UserFragmentIndex_tvPackageName").equals("畅享套餐29元"), 10000);
        // Fen are shown as a two-decimal amount, so 2990 fen gives 29.90.
        assertEquals(String.format("%.2f", balance() / 100.0), text(main, "UserFragmentIndex_tvCredit"));
        assertEquals("20.00", text(main, "UserFragmentIndex_tvRemainFlow"));
        assertEquals("120", text(main, "UserFragmentIndex_tvRemainCalls"));
        // Waits up to 10 s for the banner to report two real pages.
        Host.until(() -> ((Banner<?, ?>) Host.view(main, "UserFragmentIndex_bannerView")).getRealCount() == 2, 10000);

        Host.view(main, "UserFragmentIndex_lLayoutWXGZH").performClick();
        // Confirming the dialog is what puts the company name on the clipboard that is checked
        // next.
        Host.dialog().findViewById(R.id.Layout_Dialog_N_btnBeSure).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例公司", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ViewFlipper notices = Host.view(main, "UserFragmentIndex_vFlipperNotice");
        // Both notices must be loaded before the flipper is made to run.
        Host.until(() -> notices.getChildCount() == 2, 10000);
        // the notices take turns (the next after 5 s) while their window shows, as on the device (Robolectric marks no window
        // shown, so the flipper is told); the user taps the mall's notice once it is the one shown
        notices.dispatchWindowVisibilityChanged(View.VISIBLE);
        Host.until(() -> Host.shows(notices.getCurrentView(), "商城一分钱抢购"), 20000);
        // Tapping the shown notice starts MallActivityN, which Host.next then returns.
        notices.getCurrentView().performClick();
        Activity mall = Host.next(1000);
        assertEquals(MallActivityN.class, mall.getClass());
        WebView page = Host.view(mall, "MallFragment_wViewContent");
        // The mall page's WebView must have loaded exactly this URL.
        assertEquals("https://shop.example/activity/flash?from=app", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void userDownloadsTheCommitmentLetter() throws Exception {
        Activity main = Host.loginUser("13900000001", "user123");
        // Write permission is granted first so that the download can be saved into the app's
        // external downloads folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Menu entry 9 is the one this test expects to start the letter download.
        Host.userMenu(main, 9);
        Host.until(() -> Host.dialog() != null && Host.shows(Host.dialog().getWindow().getDecorView(), "文件下载成功"), 10000);
        File letter = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "信息安全责任承诺书.docx");
        // A .docx file is a zip archive and word/document.xml holds its body text, so finding the
        // title there shows that a real document was saved.
        try (ZipFile docx = new ZipFile(letter)) {
            String body = new String(docx.getInputStream(docx.getEntry("word/document.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(body.contains("信息安全责任承诺书"));
        }
    }
}
