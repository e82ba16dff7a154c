/*
 * Drives the channel e-authorisation detail screen two ways: through the logged-in agent's home,
 * and by direct launch with an authorID extra. It checks both the screen text and the eauthStatus
 * held in the Store's channels collection. Both actions share the confirm helper, since each click
 * on the authorise label raises a corner dialog whose message must match before its confirm button
 * is pressed. The first test's steps must run in order, because the cancel offer appears only
 * after authorising has set channel C1004 to status "0" and its label to "线下".
 */
package com.bratetra.NViews.AgentN.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A channel's e-authorisation. */
@RunWith(RobolectricTestRunner.class)
public class AgentAuthorDetailActivityTest {

    /**
     * Waits up to five seconds for the dialog's confirm button to exist, so the message check
     * never reads a dialog still being built; a wrong message fails before anything is clicked.
     */
    private static void confirm(String message) {
        Host.until(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure) != null, 5000);
        assertEquals(message, ((TextView) Host.dialog().findViewById(R.id.Layout_CornerDialog_tvMessage)).getText().toString());
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
    }

    /** Today's new channel is authorised from its row (the list reloads), then the authorisation is cancelled. */
    @Test
    public void authorisesThenCancels() {
        Activity main = Host.loginAgent("13800000002", "agent123");
        Host.until(() -> Host.text(main, "Agent_Home_tvAgentAddNum").matches("\\d+"), 20000);
        Host.view(main, "Agent_Home_lLayoutAddAgent").performClick();
        Activity today = Host.next(5000);
        RecyclerView list = Host.view(today, "AgentManager_rViewData");
        Host.until(() -> list.getAdapter().getItemCount() > 0, 20000);
        Host.row(list, 0).performClick(); // the row itself
        Activity detail = Host.next(5000);
        Host.until(() -> "酒仙桥数码店".equals(Host.text(detail, "AgentAuthorDetail_tvAgentName")), 20000);
        assertEquals("望京营业厅", Host.text(detail, "AgentAuthorDetail_tvBelongTo"));
        assertEquals("去授权", Host.text(detail, "AgentAuthorDetail_tvAgentAuthor"));
        Host.view(detail, "AgentAuthorDetail_tvAgentAuthor").performClick();
        confirm("您确定要对该渠道进行授权操作吗？");
        // The detail screen finishing shows the submit has returned, and the toast and store
        // checks after it rely on that having happened first.
        Host.until(detail::isFinishing, 20000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Store.find("channels", "channelCode", "C1004").getString("eauthStatus"));
        // The list left behind is reloaded in place, so its first row's type turns to "线下" without
        // reopening it; the count check guards the cell lookup while the reload runs.
        Host.until(() -> list.getAdapter().getItemCount() > 0
                && "线下".equals(Host.cell(list, 0, R.id.Layout_Item_A_PhoneNumber_tvAuthorType)), 20000);

        // Reopening id 1004 directly finds the row whose code is C1004, now labelled "线下", so the
        // same label click offers cancelling instead of authorising.
        Activity again = Host.launch(AgentAuthorDetailActivity.class, new Intent().putExtra("authorID", 1004));
        Host.until(() -> "线下".equals(Host.text(again, "AgentAuthorDetail_tvAgentAuthor")), 20000);
        Host.view(again, "AgentAuthorDetail_tvAgentAuthor").performClick();
        confirm("您确定要取消对该渠道的授权吗？");
        Host.until(again::isFinishing, 20000);
        // Cancelling stores status "4", distinct from "0" after authorising and from "1" on the
        // pending channel in the other test.
        assertEquals("4", Store.find("channels", "channelCode", "C1004").getString("eauthStatus"));
    }

    /** The authorisation's checks: a channel not below the agent is refused; nothing is submitted without the details or a type. */
    @Test
    public void refusesWithoutDetailsOrType() {
        Host.loginAgent("13800000002", "agent123");
        // Id 1000 is not below this agent, so loading ends in the not-found toast with the fields
        // left empty, and the click after it is refused on the empty name with no dialog raised.
        Activity own = Host.launch(AgentAuthorDetailActivity.class, new Intent().putExtra("authorID", 1000));
        Host.until(() -> "授权信息不存在".equals(ShadowToast.getTextOfLatestToast()), 20000);
        Host.view(own, "AgentAuthorDetail_tvAgentAuthor").performClick();
        assertEquals("渠道名称不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(Host.dialog());

        Activity pending = Host.launch(AgentAuthorDetailActivity.class, new Intent().putExtra("authorID", 1003));
        Host.until(() -> "望京西园便利店".equals(Host.text(pending, "AgentAuthorDetail_tvAgentName")), 20000);
        // Channel 1003 loads but has no authorisation type chosen, so submit stops at the type
        // check and its stored status stays "1".
        Host.view(pending, "AgentAuthorDetail_btnSubmit").performClick();
        assertEquals("授权类型不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Store.find("channels", "channelCode", "C1003").getString("eauthStatus"));
    }
}
