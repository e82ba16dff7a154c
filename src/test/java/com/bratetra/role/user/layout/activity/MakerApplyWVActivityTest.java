/*
 * One test opens the maker apply page from the login screen twice and delivers the camera
 * permission result by calling onRequestPermissionsResult directly with request code 1002. When
 * the permission is granted, the page's web view must load the apply URL. When it is denied, the
 * page must finish and show the missing-permission toast.
 */
package com.bratetra.role.user.layout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bratetra.Host;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login screen's maker application button: the apply page opens once the camera is allowed. */
@RunWith(RobolectricTestRunner.class)
public class MakerApplyWVActivityTest {

    @Test
    public void opensTheApplyPageOnlyWithTheCamera() {
        // Only the server is started here; no user logs in.
        Host.server();
        LoginActivityUN login = Host.launch(LoginActivityUN.class, new Intent());
        Host.view(login, "Login_UN_btnMakerApply").performClick();
        Activity page = Host.next(5000);
        assertEquals("创客申请", Host.text(page, "Layout_Nav_Title_tvTitle"));
        // The result is delivered by hand, so no system permission dialog is involved.
        page.onRequestPermissionsResult(1002, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        WebView web = Host.view(page, "LianTongZop_wViewContent");
        assertEquals("https://apply.service.example/active/MakerApplyPage", web.getUrl());

        // The login activity is still running, so its button is tapped again to open a fresh page
        // for the refusal case.
        Host.view(login, "Login_UN_btnMakerApply").performClick();
        Activity refused = Host.next(5000);
        refused.onRequestPermissionsResult(1002, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        assertEquals("缺少必要权限，无法调用相机", ShadowToast.getTextOfLatestToast());
    }
}
