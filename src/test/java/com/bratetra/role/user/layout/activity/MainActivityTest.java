/*
 * Robolectric tests that log a user in through Host and then drive the main screen. One waits for
 * the advert dialog, taps its image and checks the launch intent, then switches between the two
 * tab fragments. The other edits the gray-mode dictionary row and the first version row in Store
 * before login, then checks the update dialog, the decor view's layer paint and the install
 * intent. The dialog helper matches a dialog to its activity by unwrapping contexts, and the
 * fragment helper fails the test when no fragment of the wanted type is attached.
 */
package com.bratetra.role.user.layout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.role.user.layout.fragment.IndexFragmentUN;
import com.bratetra.role.user.layout.fragment.MyFragmentUN;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The user shell: tabs, the pop-up advert, gray mode and the version update, as the server sets them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheAdvertAndSwitchesTabs() {
        Activity main = Host.loginUser("13900000001", "user123");
        // The advert arrives after login, so the test polls for up to 20000 ms for a dialog of
        // this activity that holds the advert image, and only then taps it.
        Host.until(() -> dialog(main, R.id.Dialog_Advert_ivPhoto) != null, 20000);
        dialog(main, R.id.Dialog_Advert_ivPhoto).findViewById(R.id.Dialog_Advert_ivPhoto).performClick();
        // getNextStartedActivity takes the next recorded start from the shadow, which must be the
        // advert page carrying the jump URL as an extra.
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvertJumpActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://www.service.example/active/rechargeGift", ad.getStringExtra("jumpURL"));

        Host.view(main, "Main_rBtnMy").performClick();
        // The short idle lets the fragment transaction posted by the tab click run before
        // visibility is checked.
        Host.idle(100);
        assertTrue(fragment(main, MyFragmentUN.class).isVisible());
        assertTrue(fragment(main, IndexFragmentUN.class).isHidden());
        Host.view(main, "Main_rBtnHome").performClick();
        Host.idle(100);
        assertTrue(fragment(main, IndexFragmentUN.class).isVisible());
        assertTrue(fragment(main, MyFragmentUN.class).isHidden());
    }

    @Test
    public void turnsGrayAndOffersTheServersNewVersion() {
        // Both rows are edited in place before login and put back in the finally block, so later
        // tests see gray mode off and version 1.3.4.
        JSONObject gray = Store.find("dictionaries", "code", "APP_ANDROID_GRAY");
        JSONObject version = Store.table("versions").get(0);
        gray.put("value1", "1");
        version.put("versionName", "1.3.5");
        try {
            // The storage permission is granted before login, so the update click is not held up
            // by a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity main = Host.loginUser("13900000001", "user123");
            // the version and the gray switch come in separate replies
            Host.until(() -> dialog(main, R.id.Layout_Dialog_Update_btnUpdate) != null
                    && ReflectionHelpers.getField(main.getWindow().getDecorView(), "mLayerPaint") != null, 20000);
            Dialog update = dialog(main, R.id.Layout_Dialog_Update_btnUpdate);
            assertEquals("V1.3.5", ((TextView) update.findViewById(R.id.Layout_Dialog_Update_tvVersionName)).getText().toString());
            // The gray filter is read by reflection from the decor view's private mLayerPaint
            // field, the same field the wait above required to be non-null.
            Paint layer = ReflectionHelpers.getField(main.getWindow().getDecorView(), "mLayerPaint");
            // getColorMatrix copies the filter's matrix into this one; a ColorMatrix with
            // saturation 0 has 0.213, the red luminance weight, as its first entry.
            ColorMatrix matrix = new ColorMatrix();
            ((ColorMatrixColorFilter) layer.getColorFilter()).getColorMatrix(matrix);
            assertEquals(0.213f, matrix.getArray()[0], 0.001f);  // saturation 0: gray

            update.findViewById(R.id.Layout_Dialog_Update_btnUpdate).performClick();
            // The toast is read right after the click, so the click handler must post it without
            // waiting on a reply.
            assertEquals("开始文件后台下载", ShadowToast.getTextOfLatestToast());
            // the downloaded package goes to the installer, and the old app closes
            Host.until(main::isFinishing, 20000);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertTrue(install.getData().toString().endsWith("bratetra-1.3.4.apk"));
        } finally {
            gray.put("value1", "0");
            version.put("versionName", "1.3.4");
        }
    }

    /** The shown dialog of this screen (not of one that an earlier test left) that holds the view. */
    private static Dialog dialog(Activity owner, int viewId) {
        // ShadowDialog lists every dialog shown during the run, including those of other
        // activities, so each one is tested against the owner.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            // A dialog's context is often a wrapper such as a themed context, so the base-context
            // chain is followed until it reaches the owner or a context that is not a wrapper.
            while (c != owner && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            // isShowing drops dismissed dialogs that the shadow still lists, and the view lookup
            // tells the advert and update dialogs apart.
            if (c == owner && d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        // A null result keeps the Host.until polls above waiting.
        return null;
    }

    /**
     * Takes the first attached fragment of the type from the support manager; assertNotNull fails
     * the test if that tab was never added.
     */
    private static Fragment fragment(Activity main, Class<? extends Fragment> type) {
        Fragment f = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null);
        assertNotNull(f);
        return f;
    }
}
