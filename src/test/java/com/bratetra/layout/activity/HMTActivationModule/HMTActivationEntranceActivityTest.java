package com.bratetra.layout.activity.HMTActivationModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.R;
import com.bratetra.layout.activity.PassportActivationModule.PAPromptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The non-mainland entry that the home menu folds its entries 1_20 to 1_25 into.
 */
@RunWith(RobolectricTestRunner.class)
public class HMTActivationEntranceActivityTest {

    @Test
    public void tappedEntryOpensItsDocumentFlow() {
        Intent intent = new Intent().putExtra("menuJsonList",
                "[{\"index\":\"1_20\",\"menuName\":\"护照\"},{\"index\":\"1_23\",\"menuName\":\"台湾通行证\"}]");
        intent.setClassName("com.bratetra", HMTActivationEntranceActivity.class.getName());
        HMTActivationEntranceActivity entrance = Robolectric.buildActivity(HMTActivationEntranceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = entrance.findViewById(R.id.recycler_view);
        list.getChildAt(1).performClick();

        Intent started = shadowOf(entrance).getNextStartedActivity();
        assertEquals(PAPromptActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("entranceType", -1));
    }
}
