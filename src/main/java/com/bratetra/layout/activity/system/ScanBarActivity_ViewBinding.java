/*
 * Finds the four views of ScanBarActivity by id, assigns them to its annotated fields, and clears
 * them again in unbind. The one-argument constructor searches the window's decor view. If a view
 * is missing or has the wrong class, findRequiredViewAsType throws an exception that names the
 * field.
 */
package com.bratetra.layout.activity.system;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.bratetra.R;

public class ScanBarActivity_ViewBinding implements Unbinder {
  private ScanBarActivity target;

  public ScanBarActivity_ViewBinding(ScanBarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanBarActivity_ViewBinding(ScanBarActivity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtBarMore = Utils.findRequiredViewAsType(source, R.id.txt_bar_more, "field 'txtBarMore'", TextView.class);
    target.zxingView = Utils.findRequiredViewAsType(source, R.id.zxing_view, "field 'zxingView'", ZXingView.class);
  }

  @Override
  public void unbind() {
    ScanBarActivity target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtBarMore = null;
    target.zxingView = null;
  }
}
