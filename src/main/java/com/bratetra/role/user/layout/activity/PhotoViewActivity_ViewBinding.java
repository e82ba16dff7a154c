/*
 * Binds PhotoViewActivity's single photoView field to the view with id PhotoView_pView, searching
 * the window decor view by default, and nulls it again in unbind.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.bratetra.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewActivity_ViewBinding(PhotoViewActivity target, View source) {
    this.target = target;

    // Throws naming photoView if the id is absent or the view is not a PhotoView.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.PhotoView_pView, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    PhotoViewActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
