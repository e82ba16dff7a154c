/*
 * Binds the views of the ChannelModifyActivity screen into the activity's fields by resource id,
 * and clears them all again in unbind. The views cover the title bar, the status and remark texts,
 * the enterprise and certificate sections, four image and take-photo slots, the video and
 * signature blocks, and the submit result area. Two groups of four text views are collected into
 * arrays instead of single fields. Any missing id or wrong view class makes construction throw
 * before the activity can use a half-bound screen. A binding can be released once.
 */
package com.bratetra.layout.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ChannelModifyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private ChannelModifyActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs, or the required lookups fail.
     */
    public ChannelModifyActivity_ViewBinding(ChannelModifyActivity target) {
         this(target, target.getWindow().getDecorView());
    }

    /**
     * The lookups run in order, and the first one that fails throws, so fields bound before it
     * stay set on the activity.
     */
    public ChannelModifyActivity_ViewBinding(ChannelModifyActivity target, View source) {
        this.target = target;

        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
        target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
        target.txtBaseModify = Utils.findRequiredViewAsType(source, R.id.txt_base_modify, "field 'txtBaseModify'", TextView.class);
        target.txtVideoModify = Utils.findRequiredViewAsType(source, R.id.txt_video_modify, "field 'txtVideoModify'", TextView.class);
        target.txtPicModify = Utils.findRequiredViewAsType(source, R.id.txt_pic_modify, "field 'txtPicModify'", TextView.class);
        target.imgViewVideo = Utils.findRequiredViewAsType(source, R.id.img_view_video, "field 'imgViewVideo'", ImageView.class);
        target.txtVideoWarn = Utils.findRequiredViewAsType(source, R.id.txt_video_warn, "field 'txtVideoWarn'", TextView.class);

        // These ids carry a ChannelModify_ prefix, unlike the snake_case ids above, so searching
        // the layout by field name alone will not find them.
        target.lLayoutEnterprise = Utils.findRequiredViewAsType(source, R.id.ChannelModify_lLayoutEnterprise, "field 'lLayoutEnterprise'", LinearLayout.class);
        target.tvCertificateNOLabel = Utils.findRequiredViewAsType(source, R.id.ChannelModify_tvCertificateNOLabel, "field 'tvCertificateNOLabel'", TextView.class);
        target.tvCertificateNameLabel = Utils.findRequiredViewAsType(source, R.id.ChannelModify_tvCertificateNameLabel, "field 'tvCertificateNameLabel'", TextView.class);
        target.lLayoutCertificate = Utils.findRequiredViewAsType(source, R.id.ChannelModify_lLayoutCertificate, "field 'lLayoutCertificate'", LinearLayout.class);

        target.txtPsptId = Utils.findRequiredViewAsType(source, R.id.txt_pspt_id, "field 'txtPsptId'", TextView.class);
        target.txtCustName = Utils.findRequiredViewAsType(source, R.id.txt_cust_name, "field 'txtCustName'", TextView.class);
        // The four image views differ only by their one-letter suffix, and each is paired with the
        // take-photo layout of the same suffix bound below.
        target.imgCoverZ = Utils.findRequiredViewAsType(source, R.id.img_cover_z, "field 'imgCoverZ'", ImageView.class);
        target.imgCoverF = Utils.findRequiredViewAsType(source, R.id.img_cover_f, "field 'imgCoverF'", ImageView.class);
        target.imgCoverV = Utils.findRequiredViewAsType(source, R.id.img_cover_v, "field 'imgCoverV'", ImageView.class);
        target.imgCoverC = Utils.findRequiredViewAsType(source, R.id.img_cover_c, "field 'imgCoverC'", ImageView.class);

        target.linearLayoutTakePicZ = Utils.findRequiredViewAsType(source, R.id.linear_layout_take_pic_z, "field 'linearLayoutTakePicZ'", LinearLayout.class);
        target.linearLayoutTakePicF = Utils.findRequiredViewAsType(source, R.id.linear_layout_take_pic_f, "field 'linearLayoutTakePicF'", LinearLayout.class);
        target.linearLayoutTakePicV = Utils.findRequiredViewAsType(source, R.id.linear_layout_take_pic_v, "field 'linearLayoutTakePicV'", LinearLayout.class);
        target.linearLayoutTakePicC = Utils.findRequiredViewAsType(source, R.id.linear_layout_take_pic_c, "field 'linearLayoutTakePicC'", LinearLayout.class);

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.linearSubmitResult = Utils.findRequiredViewAsType(source, R.id.linear_submit_result, "field 'linearSubmitResult'", LinearLayout.class);
        target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
        target.txtResult = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'txtResult'", TextView.class);

        target.linearLayoutChannelModify = Utils.findRequiredViewAsType(source, R.id.linear_layout_channel_modify, "field 'linearLayoutChannelModify'", LinearLayout.class);
        target.linearVideoWaringView = Utils.findRequiredViewAsType(source, R.id.linear_video_waring_view, "field 'linearVideoWaringView'", LinearLayout.class);

        // The video block is bound under a prefixed id, separate from imgViewVideo and
        // txtVideoWarn, which use plain ids.
        target.lLayoutVideo = Utils.findRequiredViewAsType(source, R.id.ChannelModify_lLayoutVideo, "field 'lLayoutVideo'", LinearLayout.class);

        // The field names in this group do not match their ids: for example, lLayoutSignRoot comes
        // from ChannelModify_lLayoutSign and tvSignStatus from txt_sign_warn.
        target.lLayoutSignRoot = Utils.findRequiredViewAsType(source, R.id.ChannelModify_lLayoutSign, "field 'lLayoutSignRoot'", LinearLayout.class);
        target.tvGoSign = Utils.findRequiredViewAsType(source, R.id.txt_go_sign, "field 'tvGoSign'", TextView.class);
        target.ivSignStatus = Utils.findRequiredViewAsType(source, R.id.img_view_sign, "field 'ivSignStatus'", ImageView.class);
        target.tvSignStatus = Utils.findRequiredViewAsType(source, R.id.txt_sign_warn, "field 'tvSignStatus'", TextView.class);

        // The element order is fixed by argument order: index 0 is the enterprise-name view, 1 the
        // credit-code view, 2 the legal-person-id view, and 3 the legal-person-name view.
        // findRequiredViewAsType throws rather than returning null, so arrayFilteringNull removes
        // nothing here and the array always has four elements.
        target.arrayTViewEnterprise = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.ChannelModify_tvEnterpriseName, "field 'arrayTViewEnterprise'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.ChannelModify_tvEnterpriseCreditCode, "field 'arrayTViewEnterprise'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.ChannelModify_tvLegalPersonId, "field 'arrayTViewEnterprise'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.ChannelModify_tvLegalPersonName, "field 'arrayTViewEnterprise'", TextView.class)
        );

        // Elements follow the label ids in order: tvPicLabel1 is at index 0 and tvPicLabel4 at
        // index 3. As with the enterprise array, the array always has exactly four entries.
        target.arrayTViewPicLabel = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.ChannelModify_tvPicLabel1, "field 'arrayTViewPicLabel'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.ChannelModify_tvPicLabel2, "field 'arrayTViewPicLabel'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.ChannelModify_tvPicLabel3, "field 'arrayTViewPicLabel'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.ChannelModify_tvPicLabel4, "field 'arrayTViewPicLabel'", TextView.class)
        );

    }

    @Override
    public void unbind() {
        // Read into a local first so that nulling the binding's own reference does not prevent
        // clearing the activity's fields.
        ChannelModifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.txtStatus = null;
        target.txtRemark = null;
        target.txtBaseModify = null;
        target.txtVideoModify = null;
        target.txtPicModify = null;
        target.imgViewVideo = null;
        target.txtVideoWarn = null;

        target.lLayoutEnterprise = null;
        target.tvCertificateNOLabel = null;
        target.tvCertificateNameLabel = null;
        target.lLayoutCertificate = null;

        target.txtPsptId = null;
        target.txtCustName = null;
        target.imgCoverZ = null;
        target.imgCoverF = null;
        target.imgCoverV = null;
        target.imgCoverC = null;

        target.linearLayoutTakePicZ = null;
        target.linearLayoutTakePicF = null;
        target.linearLayoutTakePicV = null;
        target.linearLayoutTakePicC = null;

        target.scrollView = null;
        target.linearSubmitResult = null;
        target.btnNextStep = null;
        target.txtResult = null;

        target.linearLayoutChannelModify = null;
        target.linearVideoWaringView = null;
        target.lLayoutVideo = null;

        target.lLayoutSignRoot = null;
        target.tvGoSign = null;
        target.ivSignStatus = null;
        target.tvSignStatus = null;

        // The arrays are dropped as whole references; the views inside them are not cleared one by
        // one.
        target.arrayTViewEnterprise=null;
        target.arrayTViewPicLabel = null;
    }
}
