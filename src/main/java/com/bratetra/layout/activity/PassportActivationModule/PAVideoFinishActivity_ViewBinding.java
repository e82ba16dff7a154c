/*
 * Connects the video-review screen's title bar, player view and two buttons to its layout by
 * resource id, and unbind releases them. Each lookup throws if the id is missing or the view has
 * another type, and unbind throws on a second call.
 */
package com.bratetra.layout.activity.PassportActivationModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.role.user.layout.activity.MyJzvdStd;

public class PAVideoFinishActivity_ViewBinding implements Unbinder {
  private PAVideoFinishActivity target;

  public PAVideoFinishActivity_ViewBinding(PAVideoFinishActivity target) {
    // Uses the window's decor view as the root when no source view is passed.
    this(target, target.getWindow().getDecorView());
  }

  public PAVideoFinishActivity_ViewBinding(PAVideoFinishActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    // The player is a custom view class, so the layout element must be of that type for the type
    // check to pass.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.PA_Video_Finish_mVideoPlayer, "field 'mVideoPlayer'", MyJzvdStd.class);
    target.btnReRecord = Utils.findRequiredViewAsType(source, R.id.PA_Video_Finish_btnReRecord, "field 'btnReRecord'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.PA_Video_Finish_btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    PAVideoFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.mVideoPlayer = null;
    target.btnReRecord = null;
    target.btnSubmit = null;
  }
}
