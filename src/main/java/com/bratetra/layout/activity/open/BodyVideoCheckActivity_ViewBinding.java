/*
 * Connects nine view fields of BodyVideoCheckActivity to views in its layout, using the same ids
 * and types as the binding for BodyVideoCheckActivity2. The one-argument constructor searches the
 * activity window's decor view; the two-argument one searches any given root. Each required lookup
 * fails if the id is absent or has another type, naming the field in its message.
 */
package com.bratetra.layout.activity.open;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BodyVideoCheckActivity_ViewBinding implements Unbinder {
  private BodyVideoCheckActivity target;

  public BodyVideoCheckActivity_ViewBinding(BodyVideoCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BodyVideoCheckActivity_ViewBinding(BodyVideoCheckActivity target, View source) {
    this.target = target;

    // These fields are package-visible in the target, which is how the binding can assign them
    // directly from this package.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.btnBodyVideoShowCodeView = Utils.findRequiredViewAsType(source, R.id.btn_body_video_show_code_view, "field 'btnBodyVideoShowCodeView'", Button.class);
    target.linearLayoutBodyVideoResultView = Utils.findRequiredViewAsType(source, R.id.linear_layout_body_video_result_view, "field 'linearLayoutBodyVideoResultView'", LinearLayout.class);
    target.linearLayoutBodyVideoWaringView = Utils.findRequiredViewAsType(source, R.id.linear_layout_body_video_waring_view, "field 'linearLayoutBodyVideoWaringView'", LinearLayout.class);
    target.imgViewBodyVideo = Utils.findRequiredViewAsType(source, R.id.img_view_body_video, "field 'imgViewBodyVideo'", ImageView.class);
    target.txtBodyResultTitle = Utils.findRequiredViewAsType(source, R.id.txt_body_result_title, "field 'txtBodyResultTitle'", TextView.class);
    target.txtBodyResultReason = Utils.findRequiredViewAsType(source, R.id.txt_body_result_reason, "field 'txtBodyResultReason'", TextView.class);
    target.btnResetVideo = Utils.findRequiredViewAsType(source, R.id.btn_reset_video, "field 'btnResetVideo'", Button.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
  }

  /**
   * Unbinding works once: the target reference is cleared first, so a second call throws
   * IllegalStateException, and every bound field is set back to null.
   */
  @Override
  public void unbind() {
    BodyVideoCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.btnBodyVideoShowCodeView = null;
    target.linearLayoutBodyVideoResultView = null;
    target.linearLayoutBodyVideoWaringView = null;
    target.imgViewBodyVideo = null;
    target.txtBodyResultTitle = null;
    target.txtBodyResultReason = null;
    target.btnResetVideo = null;
    target.btnNextStep = null;
  }
}
