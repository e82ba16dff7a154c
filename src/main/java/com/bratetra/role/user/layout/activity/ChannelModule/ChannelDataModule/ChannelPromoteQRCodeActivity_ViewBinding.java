/*
 * Connects the activity's six view fields to their layout views by id and clears them again for
 * Butter Knife's Unbinder. Each lookup uses findRequiredViewAsType, which throws if a view is
 * absent or has the wrong type and names the field in the message. unbind nulls target before
 * clearing the fields, so a second call throws IllegalStateException instead of touching the
 * activity.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

//渠道商-渠道商补贴-渠道商推广二维码
public class ChannelPromoteQRCodeActivity_ViewBinding implements Unbinder {

    private ChannelPromoteQRCodeActivity target;

    public ChannelPromoteQRCodeActivity_ViewBinding(ChannelPromoteQRCodeActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public ChannelPromoteQRCodeActivity_ViewBinding(ChannelPromoteQRCodeActivity target, View source) {
        this.target = target;

        //标题栏
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        //下拉刷新
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Channel_Promote_QRCode_SRLayoutRoot, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        //二维码图片地址
        target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.Channel_Promote_QRCode_ivQRCode, "field 'ivQRCode'", ImageView.class);
        //跳转到保存二维码页面
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.Channel_Promote_QRCode_btnSave, "field 'btnSave'", Button.class);
        //复制分享链接
        target.btnCopyLink = Utils.findRequiredViewAsType(source, R.id.Channel_Promote_QRCode_btnCopyLink, "field 'btnCopyLink'", Button.class);
    }

    @Override
    public void unbind() {
        ChannelPromoteQRCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so later calls to unbind fail fast at the check above.
        this.target = null;

        //标题栏
        target.ivGoBack = null;
        target.tvTitle = null;
        //下拉刷新
        target.swipeRefreshLayout = null;
        //二维码图片地址
        target.ivQRCode = null;
        //跳转到保存二维码页面
        target.btnSave = null;
        //复制分享链接
        target.btnCopyLink = null;
    }
}
