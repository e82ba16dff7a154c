/*
 * Butterknife view binding for MallFragment: the constructor fills wViewContent from the inflated
 * view, and unbind clears it.
 */
package com.bratetra.role.user.layout.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  public MallFragment_ViewBinding(MallFragment target, View source) {
    this.target = target;

    target.wViewContent = Utils.findRequiredViewAsType(source, R.id.MallFragment_wViewContent, "field 'wViewContent'", WebView.class);
  }

  @Override
  public void unbind() {
    MallFragment target = this.target;
    // A second unbind throws, because the target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wViewContent = null;
  }
}
