/*
 * Abstract base activity that supplies the IBaseView loading, toast and context methods. onCreate
 * sets a transparent status bar, inflates the subclass layout, binds ButterKnife fields and
 * creates the loading dialog. It then calls baseDataInit, viewsAddListener and viewsDataInit in
 * that order, so all three can use bound views and the dialog. Each instance is registered with
 * ActivityManagerN and listens for connectivity broadcasts until onDestroy undoes both.
 */
package com.bratetra.NViews;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bratetra.App;
import com.bratetra.BroadcastReceiver.NetWorkChangeReceiverN;
import com.bratetra.Manager.ActivityManagerN;
import com.bratetra.R;
import com.bratetra.role.base.IBaseView;
import com.bratetra.widget.dialog.LoadProgressDialog;

public abstract class BaseActivityN extends AppCompatActivity implements IBaseView {

    protected abstract int getContextLayoutId();

    protected LoadProgressDialog loadProgressDialog;

    /**
     * 绑定监听事件
     */
    protected abstract void viewsAddListener();

    /**
     * 初始化控件绑定的数据
     */
    protected abstract void viewsDataInit();


    /**
     * 初始化所有的全局变量
     */
    protected abstract void baseDataInit();

    @Override
    public Activity getContexts() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸透明状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        setContentView(getContextLayoutId());
        // Binding must follow setContentView because the bound views are looked up in that layout.
        ButterKnife.bind(this);
        // The dialog exists before the init hooks run, so subclasses may call showLoading from any
        // of them.
        if (loadProgressDialog == null) {
            loadProgressDialog = new LoadProgressDialog(this, "加载中");
        }
        baseDataInit();

        viewsAddListener();
        viewsDataInit();
        ActivityManagerN.addActivity(this);
        registerNetWorkReceiver();
    }

    private NetWorkChangeReceiverN netWorkChangeReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagerN.removeActivity(this);
        unRegisterNetWorkReceiver();
        // A dialog still showing is dismissed so it does not outlive the activity's window.
        if (loadProgressDialog != null && loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
    }

    public LoadProgressDialog getLoadProgressDialog() {
        return loadProgressDialog;
    }

    /**
     * Relies on the dialog created in onCreate, so it must not run earlier. A dialog already
     * showing is dismissed first, so the new message and cancelable flag take effect on a fresh
     * show.
     */
    @Override
    public void showLoading(Boolean isCancelable, String message) {
        if (getLoadProgressDialog().isShowing()) {
            getLoadProgressDialog().dismiss();
        }
        getLoadProgressDialog().setMessage(message);
        getLoadProgressDialog().setCancelable(isCancelable);
        getLoadProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        if (getLoadProgressDialog().isShowing()) {
            getLoadProgressDialog().dismiss();
        }
    }

    @Override
    public boolean isLoading() {
        return getLoadProgressDialog().isShowing();
    }

    @Override
    public void showToast(String msg) {
        App.showToast(msg);
    }

    private void registerNetWorkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // CONNECTIVITY_ACTION broadcasts reach a new NetWorkChangeReceiverN created on each
        // onCreate, for as long as this activity lives.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netWorkChangeReceiver = new NetWorkChangeReceiverN();
        this.registerReceiver(netWorkChangeReceiver, intentFilter);
    }

    private void unRegisterNetWorkReceiver() {
        // Pairs with the registration in onCreate; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        this.unregisterReceiver(netWorkChangeReceiver);
    }

}
