package com.bratetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.CheckBox;
import com.bratetra.layout.activity.system.LoginActivityAN;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.user.layout.activity.LoginActivityUN;
import com.bratetra.widget.MyEditText;
import java.time.Duration;
import java.util.Objects;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bratetra.Service.DownLoadService;
import com.bratetra.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * The host's side of a run under Robolectric, shared by the start and the tests: the server stand-in,
 * the main looper, the activities the app starts, and what a screen shows.
 */
public final class Host {
    private Host() {
    }

    /**
     * Starts the server stand-in (once per JVM), has URL connections read headers as Android's do (PlatformConnection),
     * and, as a device does, answers the app's bindService
     * with its own running service (Robolectric by itself hands a bound service no binder).
     */
    public static void server() {
        StandInServer.start();
        PlatformConnection.install();
        // a new app process for each test: no receivers left from the screens of an earlier one
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        Application app = RuntimeEnvironment.getApplication();
        // and the app's utility library starts activities from this process's application, not an earlier one's
        com.blankj.utilcode.util.Utils.init(app);
        // and FileProvider resolves its paths in this test's files, not in an earlier test's
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        Intent intent = new Intent(app, DownLoadService.class);
        IBinder binder = Robolectric.buildService(DownLoadService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownLoadService.class), binder);
    }

    /** Lets the main looper and the stand-in work until the condition holds; fails after the time. */
    public static void until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within " + millis + " ms; last toast: "
                        + ShadowToast.getTextOfLatestToast());
            }
            if (located && i % 10 == 0) {
                locate();
            }
            idle(20);
        }
    }

    /** Lets the main looper, its clock and the other threads go on for a while. */
    public static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates, starts and shows an activity as the system does for this intent. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The next activity the app asked for within the time, launched; null if it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity next(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + millis;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) {
                return null;
            }
            idle(20);
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The device as a user holds it: location granted and on (a fix at Tiananmen), with the
     * coordinates an earlier fix saved (without the map servers a fix has no area code), and room
     * on its storage (Robolectric's file-system stats report none by themselves).
     */
    public static void device() {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        located = true;
        locate();
        SPUtils.put(app, "L_Latitude", "39.9087");
        SPUtils.put(app, "L_Longitude", "116.3975");
    }

    private static boolean located;

    /** A new GPS fix, as the device reports one now and then. */
    private static void locate() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(lm).simulateLocation(fix);
    }

    /**
     * Logs an agent in on the agent login screen as a user would: account, password, the SMS or image
     * code the stand-in made, the agreement, login. Returns the screen the login hands on to.
     */
    public static Activity loginAgent(String account, String password) {
        server();
        device();
        LoginActivityAN login = launch(LoginActivityAN.class, new Intent());
        type(login, "Login_AN_etPhoneNumber", account);
        String sms = StandInServer.lastSmsCode(account);
        String image = StandInServer.lastImageCode();
        // the screen shows the SMS or the image code once the server has told the account's code type
        until(() -> view(login, "Login_AN_btnRequestSmsCode").isShown() != view(login, "Login_AN_ivRequestImgCode").isShown()
                && (view(login, "Login_AN_btnRequestSmsCode").isShown() || !Objects.equals(image, StandInServer.lastImageCode())), 20000);
        type(login, "Login_AN_etPassword", password);
        if (view(login, "Login_AN_btnRequestSmsCode").isShown()) {
            view(login, "Login_AN_btnRequestSmsCode").performClick();
            until(() -> !Objects.equals(sms, StandInServer.lastSmsCode(account)), 20000);
            type(login, "Login_AN_etSmsCode", StandInServer.lastSmsCode(account));
        } else {
            type(login, "Login_AN_etSmsCode", StandInServer.lastImageCode());
        }
        ((CheckBox) view(login, "Login_AN_cBoxAgreement")).setChecked(true);
        view(login, "Login_AN_btnLogin").performClick();
        // the login waits for a location fix first, which takes long on a busy machine
        until(login::isFinishing, 60000);
        return next(5000);
    }

    /** Logs a user in on the user login screen (phone, password, the image code, agreement). */
    public static Activity loginUser(String phone, String password) {
        server();
        String image = StandInServer.lastImageCode();
        LoginActivityUN login = launch(LoginActivityUN.class, new Intent());
        for (int attempt = 1; ; attempt++) {
            String shown = image;
            until(() -> !Objects.equals(shown, StandInServer.lastImageCode()), 20000);
            ((CheckBox) view(login, "Login_UN_cBoxAgreement")).setChecked(true);
            type(login, "Login_UN_etPhoneNumber", phone);
            type(login, "Login_UN_etPassword", password);
            type(login, "Login_UN_etSmsCode", StandInServer.lastImageCode());
            view(login, "Login_UN_btnLogin").performClick();
            try {
                until(login::isFinishing, 20000);
                return next(5000);
            } catch (AssertionError e) {
                // a screen left by an earlier test in this process may have asked for this device's
                // image code in between (the code typed was no longer the valid one): a new image, once
                if (attempt == 2) {
                    throw e;
                }
                image = StandInServer.lastImageCode();
                view(login, "Login_UN_ivRequestImgCode").performClick();
            }
        }
    }

    /** Types into a text field (the app's MyEditText or a plain EditText). */
    public static void type(Activity activity, String idName, String text) {
        View v = view(activity, idName);
        if (v instanceof MyEditText) {
            ((MyEditText) v).setEditText(text);
        } else {
            ((EditText) v).setText(text);
        }
    }

    /** The view with this id name (R.id.<name>) on the activity's screen. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        V v = activity.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return v;
    }

    /** The dialog showing now, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** What a screen shows: its name, then the id, text and hint of each visible view. */
    public static String describe(String name, View root) {
        StringBuilder out = new StringBuilder("== ").append(name).append('\n');
        describe(root, out);
        return out.toString();
    }

    private static void describe(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
        String hint = v instanceof EditText && ((EditText) v).getHint() != null ? ((EditText) v).getHint().toString() : "";
        if (id != null || !text.isEmpty() || !hint.isEmpty()) {
            out.append("  ").append(v.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (!text.isEmpty()) {
                out.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            if (!hint.isEmpty()) {
                out.append(" hint \"").append(hint).append('"');
            }
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), out);
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
    /**
     * Taps the tile with this menu index (e.g. "1_2") on com.bratetra.MainActivity's home tab, as a user
     * does once the menus are loaded; returns the screen the tap opens (null if none).
     */
    public static Activity menu(Activity main, String index) {
        for (String list : new String[]{"communication_recycler_view", "fiance_recycler_view"}) {
            androidx.recyclerview.widget.RecyclerView grid = view(main, list);
            until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 20000);
            java.util.List<com.alibaba.fastjson.JSONObject> items = ReflectionHelpers.getField(grid.getAdapter(), "dataList");
            for (int i = 0; i < items.size(); i++) {
                if (index.equals(items.get(i).getString("index"))) {
                    int at = i;
                    until(() -> {
                        grid.scrollToPosition(at);
                        return grid.findViewHolderForAdapterPosition(at) != null;
                    }, 5000);
                    grid.findViewHolderForAdapterPosition(at).itemView.performClick();
                    return next(5000);
                }
            }
        }
        throw new AssertionError("no menu " + index);
    }

    /** Selects a tab of a main screen's bottom bar: a BottomNavigationView item or a tab button, by id name. */
    public static void tab(Activity main, String idName) {
        int id = main.getResources().getIdentifier(idName, "id", main.getPackageName());
        View bar = main.findViewById(main.getResources().getIdentifier("nav_view", "id", main.getPackageName()));
        if (bar instanceof com.google.android.material.bottomnavigation.BottomNavigationView) {
            ((com.google.android.material.bottomnavigation.BottomNavigationView) bar).setSelectedItemId(id);
        } else {
            view(main, idName).performClick();
        }
        idle(100);
    }

    /** Taps the view with this id name on the dialog showing now (e.g. a confirm dialog's sure button). */
    public static void press(String idName) {
        Dialog d = dialog();
        if (d == null) {
            throw new AssertionError("no dialog showing; last toast: " + ShadowToast.getTextOfLatestToast());
        }
        View v = d.findViewById(d.getContext().getResources().getIdentifier(idName, "id", "com.bratetra"));
        if (v == null) {
            throw new AssertionError("no view " + idName + " on the dialog");
        }
        v.performClick();
        idle(50);
    }

    /** The row of a list (RecyclerView) that shows this text, scrolled into view as a user would. */
    public static View row(androidx.recyclerview.widget.RecyclerView list, String text) {
        if (list.getHeight() == 0) {
            idle(200); // a list just shown (e.g. on a dialog) is laid out first
        }
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            for (int c = 0; c < list.getChildCount(); c++) {
                if (shows(list.getChildAt(c), text)) {
                    return list.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    /** Whether the view or one below it shows this text. */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the view that shows this label on the newest showing dialog that has one (waits for it). */
    public static void choose(String text) {
        View[] found = new View[1];
        until(() -> (found[0] = onDialog(text)) != null, 20000);
        found[0].performClick();
    }

    /** The view that shows this text on the newest showing dialog that has one, or null. */
    public static View onDialog(String text) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? labelled(shown.get(i).getWindow().getDecorView(), text) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View labelled(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = labelled(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Hands the result of a finished activity back to the activity that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The views with this id name under the root, in layout order (a list's rows repeat their ids). */
    public static java.util.List<View> views(View root, String idName) {
        java.util.List<View> found = new java.util.ArrayList<>();
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        collect(root, id, found);
        return found;
    }

    private static void collect(View v, int id, java.util.List<View> found) {
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    /** The text a screen shows now (every visible view's text, as describe gives it). */
    public static String shows(Activity activity) {
        return describe("", activity.getWindow().getDecorView());
    }

    /** Taps a list row's view with this id name as a user does: the row at this position, bound by the list's adapter. */
    @SuppressWarnings("unchecked")
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position, String idName) {
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.findViewById(list.getResources().getIdentifier(idName, "id", list.getContext().getPackageName())).performClick();
    }

    /** Touches the entry with this menu code on the user home's menu (IndexFragmentUN) at its name, as a finger does: on its page, laid out whole inside the pager, scrolled into view. */
    public static void userMenu(Activity main, int code) {
        androidx.viewpager.widget.ViewPager pager = view(main, "UserFragmentIndex_vPagerMenu");
        for (int p = 0; p < pager.getAdapter().getCount(); p++) {
            pager.setCurrentItem(p, false); // a swipe to the menu's next page
            idle(50);
            for (View entry : views(pager, "Layout_Item_Menu_lLayoutRoot")) {
                android.graphics.Rect at = new android.graphics.Rect(0, 0, entry.getWidth(), entry.getHeight());
                pager.offsetDescendantRectToMyCoords(entry, at);
                at.offset(-pager.getScrollX(), 0);
                if (!Integer.valueOf(code).equals(entry.getTag()) || at.left < 0 || at.left >= pager.getWidth()) {
                    continue; // another entry, or one on another page
                }
                if (!new android.graphics.Rect(0, 0, pager.getWidth(), pager.getHeight()).contains(at)) {
                    throw new AssertionError("menu entry " + code + " at " + at + " lies outside the menu's " + pager.getHeight() + " px");
                }
                entry.requestRectangleOnScreen(new android.graphics.Rect(0, 0, entry.getWidth(), entry.getHeight()), true);
                idle(50);
                View name = entry.findViewById(main.getResources().getIdentifier("Layout_Item_Menu_tvName", "id", main.getPackageName()));
                int[] xy = new int[2];
                name.getLocationInWindow(xy);
                float x = xy[0] + name.getWidth() / 2f;
                float y = xy[1] + name.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                main.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                main.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                idle(50);
                return;
            }
        }
        throw new AssertionError("no menu entry " + code + " laid out in the menu");
    }

    /** Presses OK on the time picker showing now (it hands on the date its wheels show). */
    public static void pickTime() {
        ViewGroup picker = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
    }

    /** The text a view on the screen shows. */
    public static String text(Activity activity, String idName) {
        return ((TextView) view(activity, idName)).getText().toString();
    }

    /** Draws one stroke across a view (a signature pad) with the finger. */
    public static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_MOVE, 110, 30, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, 150, 70, 0));
    }

    /** A small JPEG photo in the app's cache, as the app's camera screens save one; its path. */
    public static String picture() {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    /** Answers the screen's last camera request (photo or video screen) as it does when done: RESULT_OK, extra data = json. */
    public static void camera(Activity screen, String json) {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        if (shadowOf(screen).peekNextStartedActivity() == asked.intent) {
            shadowOf(screen).getNextStartedActivity();
        }
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("data", json));
        idle(50);
    }

    /**
     * A photo of a document as the camera saves it: a JPEG whose comment holds what is printed on it
     * (the fields as JSON, the way the stand-in reads a photo), or a plain picture for null.
     */
    public static java.io.File photo(String printedJson) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "jpg", jpeg);
            byte[] b = jpeg.toByteArray();
            java.io.File file = java.io.File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                out.write(b, 0, 2);
                if (printedJson != null) {
                    byte[] text = printedJson.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    out.write(new byte[]{(byte) 0xFF, (byte) 0xFE, (byte) ((text.length + 2) >> 8), (byte) (text.length + 2)});
                    out.write(text);
                }
                out.write(b, 2, b.length - 2);
            }
            return file;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Answers what the screen last started for a result (a camera, a recorder) as it does: OK with this
     * "data" JSON. The screens started until then count as handled.
     */
    public static void answer(Activity screen, String dataJson) {
        answer(screen, new Intent().putExtra("data", dataJson));
    }

    /** Answers what the screen last started for a result with this reply (OK). */
    public static void answer(Activity screen, Intent reply) {
        org.robolectric.shadows.ShadowActivity.IntentForResult[] found = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        until(() -> {   // newest first; plain starts are kept with request code -1
            do {
                found[0] = shadowOf(screen).getNextStartedActivityForResult();
            } while (found[0] != null && found[0].requestCode < 0);
            return found[0] != null;
        }, 20000);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = found[0];
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the camera (and what was started before it) has been dealt with: next() won't open it
        }
        // by the request code it was asked with (Robolectric's own lookup loses one of several equal intents, e.g. a camera for three photos)
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, null), ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, reply),
                ReflectionHelpers.ClassParameter.from(String.class, "ACTIVITY_RESULT"));
        idle(50);
    }

    /**
     * The class name of the next activity the app asked for within the time, without launching it (for
     * screens that run on by themselves, e.g. a result page's timer that opens the home).
     */
    public static String started(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        until(() -> shadowOf(app).peekNextStartedActivity() != null, millis);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** Row "position" of a list: scrolled to and laid out, or, where the screen leaves the list no room, bound on its own. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(50);
        androidx.recyclerview.widget.RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(position);
        if (shown != null) {
            return shown.itemView;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = Objects.requireNonNull(list.getAdapter());
        if (position >= adapter.getItemCount()) {
            throw new AssertionError("no row " + position + " of " + adapter.getItemCount());
        }
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Turns a wheel (the WheelView stand-in) to an item the way a user's tap on that item does. */
    public static void wheel(com.contrarywind.view.WheelView wheel, int item) {
        float step = 2 * android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 18,
                wheel.getResources().getDisplayMetrics());
        float y = wheel.getHeight() / 2f + (item - wheel.getCurrentItem()) * step;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 0, y, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 0, y, 0));
    }

    /** The text of a view (R.id value) in row "position" of a list. */
    public static String cell(androidx.recyclerview.widget.RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * The face check after its SDK (whose licence check fails here, so the prompt closes): the prompt asks
     * the server for its token as it would, and the result screen is opened with a passed check and
     * confirmed. Returns that result screen.
     */
    public static Activity facePassed(Activity prompt) {
        until(prompt::isFinishing, 5000);
        faceToken(prompt);
        com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
        result.put("certifyStatus", 1);
        result.put("accessToken", ReflectionHelpers.getField(prompt, "verifyToken"));
        Activity passed = launch(com.bratetra.role.user.layout.activity.AliveCertifyCommonModule.AliveCertifyResultCommonActivity.class,
                new Intent().putExtra("resultJson", result.toJSONString()).putExtra("orderJson", prompt.getIntent().getStringExtra("orderJson")));
        view(passed, "AliveCertifyResult_btnFinish").performClick();
        return passed;
    }

    /**
     * The face check screen asks the server for its token as it would, and hands the SDK its config, with
     * the console's liveness type (action).
     */
    public static void faceToken(Activity prompt) {
        Object before = ReflectionHelpers.getField(com.baidu.idl.facelive.api.FaceLiveManager.getInstance(), "faceConfig");
        ReflectionHelpers.callInstanceMethod(prompt, "requestToken");
        until(() -> !"".equals(ReflectionHelpers.getField(prompt, "verifyToken")), 20000);
        Object config = ReflectionHelpers.getField(com.baidu.idl.facelive.api.FaceLiveManager.getInstance(), "faceConfig");
        org.junit.Assert.assertNotSame(before, config);
        org.junit.Assert.assertTrue(ReflectionHelpers.<Boolean>getField(config, "openActionLive"));
    }

    /** Fills the step centre's delivery address (picked region, first logistics way) and submits it. */
    public static void deliverTo(Activity address, String name, String tel, String detail) {
        type(address, "Delivery_Address_Input_N_etReceiverName", name);
        type(address, "Delivery_Address_Input_N_etReceiverTel", tel);
        type(address, "Delivery_Address_Input_N_etAddressDetail", detail);
        view(address, "Delivery_Address_Input_N_tvAddressSSQ").performClick();
        press("Layout_Location_Dialog_tvSure");
        view(address, "Delivery_Address_Input_N_tvLogisticsType").performClick();
        tapRow((androidx.recyclerview.widget.RecyclerView) dialog().findViewById(R.id.Layout_BottomDialog_rViewOrderList), 0, "Layout_Item_Text_Common_lLayoutRoot");
        view(address, "Delivery_Address_Input_N_btnSubmit").performClick();
    }

    /** The camera app's part: stores the picture where the activity's ACTION_IMAGE_CAPTURE asked, and returns. */
    public static void capture(Activity activity, java.io.File picture) {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null || !android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())) {
            throw new AssertionError("the screen asked for no picture");
        }
        Intent peek = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (peek != null && peek.filterEquals(asked.intent)) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        android.net.Uri out = asked.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream os = activity.getContentResolver().openOutputStream(out)) {
            os.write(java.nio.file.Files.readAllBytes(picture.toPath()));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
    }

    /**
     * Waits until the screen (an activity or fragment of the app's base classes) shows no progress
     * dialog of its own: its requests are answered. Then lets the main looper handle what they posted.
     */
    public static void settled(Object screen) {
        Dialog progress = ReflectionHelpers.getField(screen, "loadProgressDialog");
        until(() -> progress == null || !progress.isShowing(), 20000);
        idle(200);
    }

    /** A maker's channel dashboard reached from the user home, its points loaded; taps one of its tiles and opens what it starts. */
    public static Activity makerTile(String idName) {
        Activity main = loginUser("13900000002", "user123");
        view(main, "UserFragmentIndex_lLayoutJFDH").performClick();
        Activity channel = next(2000);
        int points = channel.getResources().getIdentifier("Fragment_Channel_Data_Main_tvKYJF", "id", channel.getPackageName());
        until(() -> channel.findViewById(points) != null && ((TextView) channel.findViewById(points)).length() > 0, 10000);
        View tile = view(channel, "Fragment_Channel_Data_Main_" + idName);
        until(() -> tile.getWidth() > 0 && tile.getHeight() > 0, 5000);   // laid out with room for a finger (the dashboard scrolls)
        tile.performClick();
        return next(1000);
    }
}
