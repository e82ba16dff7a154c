/*
 * Binds the camera screen's views for ButterKnife. The constructor finds each required view by id
 * under a source view and assigns it, cast to its type, to the matching field of the activity;
 * unbind clears those fields again. Binding must happen before the activity touches its views, and
 * unbind may run only once.
 */
package com.bratetra.layout.camera;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.layout.fragment.AutoFitTextureView;

public class CameraTakePhotoActivity_ViewBinding implements Unbinder {
  private CameraTakePhotoActivity target;

  public CameraTakePhotoActivity_ViewBinding(CameraTakePhotoActivity target) {
    // With no source given, lookups start from the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public CameraTakePhotoActivity_ViewBinding(CameraTakePhotoActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type raises an error instead of
    // leaving the field null.
    target.textureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'textureView'", AutoFitTextureView.class);
    target.imgExchange = Utils.findRequiredViewAsType(source, R.id.img_exchange, "field 'imgExchange'", ImageView.class);
    target.imageButton = Utils.findRequiredViewAsType(source, R.id.btn_take_pic, "field 'imageButton'", ImageButton.class);
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'imgResult'", ImageView.class);
    target.imgCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'imgCancel'", ImageView.class);
    target.imgSure = Utils.findRequiredViewAsType(source, R.id.img_sure, "field 'imgSure'", ImageView.class);
    target.imgShadeModel = Utils.findRequiredViewAsType(source, R.id.img_shade_model, "field 'imgShadeModel'", ImageView.class);
  }

  @Override
  public void unbind() {
    CameraTakePhotoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the views after unbinding.
    target.textureView = null;
    target.imgExchange = null;
    target.imageButton = null;
    target.imgResult = null;
    target.imgCancel = null;
    target.imgSure = null;
    target.imgShadeModel = null;
  }
}
