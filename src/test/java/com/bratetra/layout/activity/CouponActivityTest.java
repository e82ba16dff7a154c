package com.bratetra.layout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bratetra.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coupon notice (nothing in the app starts it): shows its title, back closes it. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Test
    public void showsNoticeAndGoesBack() {
        CouponActivity coupon = Host.launch(CouponActivity.class, new Intent());
        assertEquals("优惠券", ((TextView) Host.view(coupon, "txt_bar_title")).getText().toString());
        Host.view(coupon, "linear_bar_back").performClick();
        assertTrue(coupon.isFinishing());
    }
}
