/*
 * Connects PayWayDialog's annotated fields and its onClick handler to views in the dialog's
 * layout, and undoes this in unbind. The constructor looks up each required view by id and assigns
 * it to the target field. The three payment rows and the close button get debouncing listeners
 * that forward to target.onClick. Those four views are also kept here so that unbind can remove
 * their listeners.
 */
package com.bratetra.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PayWayDialog_ViewBinding implements Unbinder {
  private PayWayDialog target;

  private View viewBeifujin;
  private View viewZhifubao;
  private View viewWechat;
  private View viewClose;

  public PayWayDialog_ViewBinding(PayWayDialog target) {
    // Searches the window's decor view, so it must run after setContentView, as
    // PayWayDialog.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public PayWayDialog_ViewBinding(final PayWayDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type.
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txtBalance'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.linear_dialog_beifujin, "field 'linearDialogBeifujin' and method 'onClick'");
    target.linearDialogBeifujin = Utils.castView(view, R.id.linear_dialog_beifujin, "field 'linearDialogBeifujin'", LinearLayout.class);
    viewBeifujin = view;
    // The debouncing listener drops a second tap that arrives while a previous tap is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_dialog_zhifubao, "field 'linearDialogZhifubao' and method 'onClick'");
    target.linearDialogZhifubao = Utils.castView(view, R.id.linear_dialog_zhifubao, "field 'linearDialogZhifubao'", LinearLayout.class);
    viewZhifubao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_dialog_wechat, "field 'linearDialogWechat' and method 'onClick'");
    target.linearDialogWechat = Utils.castView(view, R.id.linear_dialog_wechat, "field 'linearDialogWechat'", LinearLayout.class);
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_pay_money, "field 'txtPayMoney'", TextView.class);
    target.btnDialogConfirmPay = Utils.findRequiredViewAsType(source, R.id.btn_dialog_confirm_pay, "field 'btnDialogConfirmPay'", Button.class);
    // The close button has no field; it is held only here so that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.recharge_dialog_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Builds the list in wallet, wechat, zhifubao order; this is the order checkChanges indexes by
    // key minus one.
    target.checks = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.recharge_wallet_cb, "field 'checks'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.recharge_wechat_cb, "field 'checks'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.recharge_zhifubao_cb, "field 'checks'", ImageView.class));
  }

  @Override
  public void unbind() {
    PayWayDialog target = this.target;
    // A second call to unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBalance = null;
    target.linearDialogBeifujin = null;
    target.linearDialogZhifubao = null;
    target.linearDialogWechat = null;
    target.txtPayMoney = null;
    target.btnDialogConfirmPay = null;
    target.checks = null;

    // Removing the listeners stops these views from keeping the target alive through the
    // forwarding closures.
    viewBeifujin.setOnClickListener(null);
    viewBeifujin = null;
    viewZhifubao.setOnClickListener(null);
    viewZhifubao = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
