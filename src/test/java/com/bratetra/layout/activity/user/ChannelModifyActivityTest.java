/*
 * Exercises the channel supplement screen that opens right after login for accounts with pending
 * audit data. Host helpers move between screens, feed camera results and return activity results.
 * StandInServer's "channel-repairs" table is used to check what the server stored. The first test
 * fills in identity data and the four pictures; the second runs the face result, agreement and
 * signature steps and then resubmits. The last test changes a shared row only inside a finally
 * that restores it.
 */
package com.bratetra.layout.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.layout.activity.AgreementReviewCommonActivity;
import com.bratetra.layout.activity.SignatureBoardCommonDLActivity;
import com.bratetra.presenter.CommonPresenter;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The channel details an agent must supplement for audit (opened at login while realInfoStatus is set). */
@RunWith(RobolectricTestRunner.class)
public class ChannelModifyActivityTest {

    /**
     * Finds the account's row in channel-repairs, and get() throws if there is none. The last test
     * writes to the returned object and expects login to see the change, so it is used as the
     * server's own row.
     */
    private static JSONObject record(String userName) {
        return StandInServer.table("channel-repairs").stream().filter(r -> userName.equals(r.getString("userName"))).findFirst().get();
    }

    @Test
    public void agentEntersBaseInfoAndPictures() {
        Activity modify = Host.loginAgent("13800000005", "agent123");
        // For this account, login lands directly on the supplement screen instead of a main
        // screen.
        assertTrue(modify instanceof ChannelModifyActivity);
        Host.until(() -> "待完善信息".equals(Host.text(modify, "txt_status")), 10000);

        Host.view(modify, "txt_base_modify").performClick();
        Activity base = Host.next(5000);
        Host.type(base, "edit_pspt_id", "110105196607075544");
        // Typing this ID number brings up a dialog whose button reads 重新填写, and choosing that
        // button must clear the field.
        Host.until(() -> Host.onDialog("重新填写") != null, 10000);
        Host.choose("重新填写");
        assertEquals("", Host.text(base, "edit_pspt_id"));
        Host.type(base, "edit_pspt_id", "110105198805051235");
        Host.type(base, "edit_cust_name", "陈晨");
        Host.view(base, "btn_next_step").performClick();
        Host.press("dialog_btn_sure");
        Host.until(base::isFinishing, 10000);
        // Robolectric does not carry results between activities by itself, so Host.returnResult
        // hands the base screen's result to the supplement screen.
        Host.returnResult(modify, base);
        Host.idle(50);
        assertEquals("110105198805051235", Host.text(modify, "txt_pspt_id"));
        // The name is already on the server row when the base screen closes, so the base step
        // saves its data itself before returning.
        assertEquals("陈晨", record("13800000005").getString("custName"));

        // a resubmit (as the screen sends it) while the record has no pictures is refused
        JSONObject resubmit = new JSONObject();
        resubmit.put("videoPath", "");
        resubmit.put("videoRecordId", 0);
        resubmit.put("signId", 0);
        // The request is sent from the test with the same fields the screen sends, leaving the
        // server's error toast as the thing to check.
        new CommonPresenter<JSONObject>(modify).requestPost("/app/channel/resetChannelAudit", resubmit, new BaseNetworkCallBack<JSONObject>());
        Host.until(() -> "请先上传工号资料照片".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // Slot order matters: slot i must be filed as infoPic(i+1), so linear_layout_take_pic_v at
        // index 2 fills infoPic3.
        String[] slots = {"linear_layout_take_pic_z", "linear_layout_take_pic_f", "linear_layout_take_pic_v", "linear_layout_take_pic_c"};
        for (int i = 0; i < slots.length; i++) {
            Host.view(modify, slots[i]).performClick();
            Activity picture = Host.next(5000);
            Host.view(picture, "btn_go_take").performClick();
            // Host.camera delivers a camera result whose JSON imgPath points to the picture file
            // from Host.picture.
            Host.camera(picture, "{\"imgPath\":\"" + Host.picture() + "\"}");
            Host.view(picture, "btn_go_upload").performClick();
            Host.until(picture::isFinishing, 10000);
            // the upload named its type: the picture is filed on the channel's record under that slot
            String uploaded = JSONObject.parseObject(shadowOf(picture).getResultIntent().getStringExtra("data")).getString("imagePath");
            assertEquals(uploaded, record("13800000005").getString("infoPic" + (i + 1)));
            Host.returnResult(modify, picture);
        }
        // the face check and the signature are still missing
        assertFalse(Host.view(modify, "btn_next_step").isEnabled());
    }

    @Test
    public void refusedAgentChecksFaceSignsAndResubmits() {
        Activity modify = Host.loginAgent("13800000006", "agent123");
        Host.until(() -> "签名与证件姓名不一致，请重新签名".equals(Host.text(modify, "txt_remark")), 10000);

        // the face SDK has no licence here: the check screen reports it and closes
        Host.view(modify, "txt_video_modify").performClick();
        Activity face = Host.next(5000);
        // The face screen closes by itself here, so its toast is the only outcome that can be
        // checked.
        Host.until(face::isFinishing, 5000);
        assertEquals("组件初始化失败，返回重试", ShadowToast.getTextOfLatestToast());
        // the step after the SDK's check: its token (asked for by the check screen) and the result screen
        Host.faceToken(face);
        // The token is read from the finished face screen's verifyToken field and passed to the
        // result screen as its third argument.
        AliveVerifySuccessMAARActivity.actionStart(modify, 0, ReflectionHelpers.getField(face, "verifyToken"), "刘芳", "110105197506062116", "13800000006");
        Activity passed = Host.next(5000);
        // The result screen records the check on the server, and the wait ends once a face-checks
        // row exists for this account.
        Host.until(() -> StandInServer.table("face-checks").stream().anyMatch(f -> "13800000006".equals(f.getString("userName"))), 10000);
        Host.idle(100);
        Host.view(passed, "AliveCertifySuccess_btnExit").performClick();
        Host.idle(50);
        // Closing the result screen returns to the supplement screen, which must now mark the face
        // check as passed.
        assertEquals("活体认证已通过", Host.text(modify, "txt_video_warn"));

        Host.view(modify, "txt_go_sign").performClick();
        Activity agreement = Host.next(5000);
        assertTrue(agreement instanceof AgreementReviewCommonActivity);
        assertFalse(Host.view(agreement, "Agreement_Review_Common_btnNext").isEnabled());   // 6 s of reading
        // The button enables on a timer, so Host.until waits in real time for up to 10 s.
        Host.until(() -> Host.view(agreement, "Agreement_Review_Common_btnNext").isEnabled(), 10000);
        Host.view(agreement, "Agreement_Review_Common_btnNext").performClick();
        Activity board = Host.next(5000);
        assertTrue(board instanceof SignatureBoardCommonDLActivity);
        Host.sign(Host.view(board, "SignatureBoard_sPadSign"));
        Host.view(board, "SignatureBoard_btnSubmit").performClick();
        Host.press("Layout_CornerDialog_btnBesure");
        Host.until(board::isFinishing, 10000);

        // Once the face check and the signature are both done, submit must become enabled for this
        // record.
        Host.until(() -> Host.view(modify, "btn_next_step").isEnabled(), 5000);
        Host.view(modify, "btn_next_step").performClick();
        Host.until(() -> "信息补录提交成功,等待审核中!".equals(Host.text(modify, "txt_result")), 10000);
        // The server row is checked as well as the screen text, so the resubmit must have changed
        // stored state and not only the message.
        assertEquals(2, record("13800000006").getIntValue("status"));
    }

    /** The agreement page the app opens gets the page bridge (its finish()); a page of another host does not. */
    @Test
    public void onlyTheAppsAgreementPageGetsThePageBridge() {
        // No login here: the agreement screen is launched directly by each Host.launch, with the
        // jumpURL extra as its only input.
        Host.server();
        Activity own = Host.launch(AgreementReviewCommonActivity.class,
                new Intent().putExtra("jumpURL", "https://portal.example/active/ChannelApplyAgreement?name=周敏"));
        assertNotNull(shadowOf((WebView) Host.view(own, "Agreement_Review_Common_wViewContent")).getJavascriptInterface("jsInterface"));
        Activity other = Host.launch(AgreementReviewCommonActivity.class,
                new Intent().putExtra("jumpURL", "https://www.vendor.example/active/agreement"));
        // The same screen with a page of another host must get no interface, so that page cannot
        // call into the app.
        assertNull(shadowOf((WebView) Host.view(other, "Agreement_Review_Common_wViewContent")).getJavascriptInterface("jsInterface"));
    }

    @Test
    public void aSignatureFromTheRefusedSubmissionShowsAsDone() {
        // the refused record still holds the signature of its earlier submission
        record("13800000006").put("signId", 7);
        try {
            Activity modify = Host.loginAgent("13800000006", "agent123");
            Host.until(() -> "签名认证已通过".equals(Host.text(modify, "txt_sign_warn")), 10000);
        } finally {
            // Removing signId again lets the other test on this account still see a record that
            // has no signature.
            record("13800000006").remove("signId");
        }
    }
}
