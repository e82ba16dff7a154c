/*
 * Walks the replacement-card application screen from login to a paid order, waiting after each
 * action until the next step's view can be found before filling it in. Picker, camera and video
 * results reach the activity through Host.answer. The courier list and the photo fields are
 * private, so they are read by reflection. The order is then found in Store by the code the screen
 * shows and its payment record is checked, and a finally block removes the order again.
 */
package com.bratetra.role.user.layout.activity.simCard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/**
 * Applying for a replacement card on the older one-screen flow (its only caller, the user IndexFragment,
 * is never shown: opened from its own entry): owner check, delivery, video, documents, the order, WeChat pay.
 */
@RunWith(RobolectricTestRunner.class)
public class SimCardApplyActivityTest {

    @Test
    public void ordersAReplacementCard() throws Exception {
        Activity main = Host.loginUser("13900000001", "user123");
        SimCardApplyActivity.show(main, "补卡申请");
        Activity apply = Host.next(5000);
        Host.type(apply, "edit_pspt_id", "110101198807153217");
        Host.view(apply, "btn_check_info").performClick();
        // The delivery fields only appear once the owner check has answered, and the wait allows
        // up to 20 s for that.
        Host.until(() -> apply.findViewById(R.id.view_stub_step_2) != null, 20000);
        Host.type(apply, "edit_receiver_name", "赵强");
        Host.type(apply, "edit_receiver_phone", "13900000001");
        Host.view(apply, "txt_pca").performClick();   // the area picker answers
        // The picker's reply is JSON under the LOCATION_RESPONSE_JSON extra, with the province,
        // city and area each in its own object.
        Host.answer(apply, new Intent().putExtra(Contant.LOCATION_RESPONSE_JSON.getKey(), "{\"resultType\":2,"
                + "\"provinceObj\":{\"province\":\"北京市\"},\"cityObj\":{\"city\":\"北京市\"},\"areaObj\":{\"area\":\"东城区\"}}"));
        Host.type(apply, "edit_receiver_address", "东长安街1号");
        // This call phone differs from the receiver phone, so the later callPhone check shows that
        // the order took its value from this field.
        Host.type(apply, "talk_phone_one", "13611112222");
        Host.view(apply, "txt_receiver_company").performClick();
        // The courier list is a private field, so it is read by reflection, and row 0 is the first
        // courier the list offers.
        Host.row((RecyclerView) ReflectionHelpers.getField(apply, "recyclerView"), 0).performClick();   // 圆通(10元)
        Host.type(apply, "edit_reason", "手机丢失");
        Host.view(apply, "btn_sure_logistics").performClick();

        Host.until(() -> apply.findViewById(R.id.view_stub_step_6) != null, 5000);
        Host.view(apply, "btn_upload_video").performClick();
        File video = File.createTempFile("video", ".mp4", apply.getCacheDir());
        // A few bytes are written so that the chosen video file is not empty.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Host.answer(apply, "{\"videoPath\":\"" + video.getPath() + "\"}");
        Host.view(apply, "start_upload_video").performClick();
        Host.until(() -> apply.findViewById(R.id.view_stub_step_3) != null, 20000);
        // The front, back and third ID tiles are shot in turn, and the third photo carries no
        // printed text, so it passes null.
        shoot(apply, R.id.linear_layout_piz_z, "{\"name\":\"赵强\",\"IDCard\":\"110101198807153217\",\"address\":\"北京市东城区东长安街1号\"}", "zImgJson");
        shoot(apply, R.id.linear_layout_piz_f, "{\"penOrg\":\"北京市公安局东城分局\",\"penStartTime\":\"20150601\",\"penEndTime\":\"20350601\"}", "fImgJson");
        shoot(apply, R.id.linear_layout_piz_t, null, "tImgJson");
        Host.view(apply, "btn_finish_take_pic").performClick();
        Host.choose("确定");
        Host.until(() -> apply.findViewById(R.id.view_stub_step_4) != null, 20000);
        // The order is looked up by the code that step 4 shows, which ties the screen to the
        // stored record.
        JSONObject order = Store.find("reapply-orders", "orderCode", Host.text(apply, "txt_order_code"));
        try {
            assertEquals("13611112222", order.getString("callPhone"));
            Host.view(apply, "btn_to_pay").performClick();   // WeChat pay: the billing stand-in takes no money
            Host.until(() -> Store.find("payments", "orderCode", order.getString("orderCode")) != null, 20000);
            // The payment record for the order's code is expected to hold status 1 once the pay
            // request has run.
            assertEquals(1, Store.find("payments", "orderCode", order.getString("orderCode")).getIntValue("status"));
        } finally {
            Store.remove("reapply-orders", order);   // the owner's latest order stays the refused one the reapply tests read
        }
    }

    /**
     * Taps the tile's img_source and answers with a photo made from the given printed text. It
     * then waits up to 20 s for the activity field named by kept to be set, which marks that photo
     * as taken in.
     */
    private static void shoot(Activity apply, int tile, String printed, String kept) {
        apply.findViewById(R.id.view_stub_step_3).findViewById(tile).findViewById(R.id.img_source).performClick();
        Host.answer(apply, "{\"imgPath\":\"" + Host.photo(printed).getPath() + "\"}");
        Host.until(() -> ReflectionHelpers.getField(apply, kept) != null, 20000);
    }
}
