package com.bratetra;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app the way its host does and prints each screen it reaches.
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void start() {
        run(true);
    }

    /**
     * Starts the server stand-in, then the manifest's launcher; answers the first-launch privacy
     * dialog as a user would (agree), and follows each screen the app hands on to. Returns the
     * activities reached, in order.
     */
    static List<Activity> run(boolean print) {
        Host.server();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> reached = new ArrayList<>();
        Activity screen = Host.next(0);
        app.startActivity(launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        screen = Host.next(1000);
        while (screen != null) {
            reached.add(screen);
            Host.idle(300);
            if (print) {
                System.out.println(Host.describe(screen.getClass().getName(), screen.getWindow().getDecorView()));
            }
            Dialog dialog = Host.dialog();
            if (dialog != null) {
                if (print) {
                    System.out.println(Host.describe("dialog on " + screen.getClass().getSimpleName(),
                            dialog.getWindow().getDecorView()));
                }
                agree(dialog);
            }
            screen = Host.next(5000);
        }
        return reached;
    }

    /** A user reading the privacy dialog ticks its box and presses agree. */
    private static void agree(Dialog dialog) {
        int box = dialog.getContext().getResources().getIdentifier("Dialog_Privacy_Agreement_cBoxAgreement", "id",
                dialog.getContext().getPackageName());
        int agree = dialog.getContext().getResources().getIdentifier("Dialog_Privacy_Agreement_btnAgree", "id",
                dialog.getContext().getPackageName());
        if (dialog.findViewById(agree) == null) {
            return;
        }
        CheckBox checkBox = dialog.findViewById(box);
        if (checkBox != null && !checkBox.isChecked()) {
            checkBox.performClick();
        }
        dialog.findViewById(agree).performClick();
        Host.idle(50);
    }
}
