/*
 * Saves two locations through GpsLocationDbHelper and waits each time until count reflects the
 * save. It then checks that getList returns the later save first, that getById finds the earlier
 * one by its id, and that deleteById removes it, leaving one row.
 */
package com.bratetra.mstx.db;

import static org.junit.Assert.assertEquals;

import com.bratetra.mstx.db.helper.GpsLocationDbHelper;
import com.bratetra.mstx.db.model.GpsLocationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The agent's stored location, which the premium-number order sends: saved through DBFlow (started
 * by App), then read back newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsLocationDbHelperTest {
    private static GpsLocationModel location(String point, String street) {
        GpsLocationModel model = new GpsLocationModel();
        model.setLocationPoint(point);
        model.setStreet(street);
        model.setCityName("Shenzhen");
        return model;
    }

    /**
     * Polls count up to 200 times at 10 ms, about 2 s, because a save may not be visible at once;
     * the final assert fails if the count never matches.
     */
    private static void awaitCount(long count) throws InterruptedException {
        for (int i = 0; i < 200 && GpsLocationDbHelper.count() != count; i++) {
            Thread.sleep(10);
        }
        assertEquals(count, GpsLocationDbHelper.count());
    }

    @Test
    public void savedLocationsAreReadBackNewestFirst() throws Exception {
        GpsLocationModel older = location("22.54,114.05", "Shennan Road");
        GpsLocationDbHelper.save(older);
        awaitCount(1);
        // Keeps the two saves apart in time, so that newest-first order can separate them.
        Thread.sleep(5);
        GpsLocationDbHelper.save(location("22.53,113.94", "Keyuan Road"));
        awaitCount(2);

        List<GpsLocationModel> list = GpsLocationDbHelper.getList();
        assertEquals("Keyuan Road", list.get(0).getStreet());
        assertEquals("22.53,113.94", list.get(0).getLocationPoint());
        assertEquals("Shennan Road", list.get(1).getStreet());
        // The earlier object's id is read after the save, so the save must have filled it in.
        assertEquals("Shenzhen", GpsLocationDbHelper.getById(older.getId()).getCityName());

        GpsLocationDbHelper.deleteById(older.getId());
        assertEquals(1, GpsLocationDbHelper.count());
    }
}
