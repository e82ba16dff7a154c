/*
 * Base activity that inflates the subclass layout, binds its views, runs the subclass init hooks,
 * and stays registered with ActivityManager and a connectivity-change receiver from onCreate to
 * onDestroy.
 */
package com.bratetra.role.user.layout;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bratetra.role.BroadcastReceiver.NetWorkChangeReceiver;
import com.bratetra.role.Manager.ActivityManager;

/**
 * <li>功能描述：适用于Activity 的基类页面</li>
 */
public abstract class BaseActivity extends AppCompatActivity {
    private NetWorkChangeReceiver netWorkChangeReceiver;

    protected abstract int  getContextLayoutId();
    protected abstract void baseDataInit();   //  基础配置数据

    protected abstract void viewsDataInit();

    protected abstract void viewsAddListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind so the bound views exist;
        // baseDataInit runs before binding, so it must not touch bound fields.
        setContentView(getContextLayoutId());
        baseDataInit();           // 初始化配置数据
        ButterKnife.bind(this);
        // Listeners are attached before viewsDataInit fills the views with data.
        viewsAddListener();
        viewsDataInit();
        ActivityManager.addActivity(this);    //添加到栈中
        registerNetWorkReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivity(this);
        unRegisterNetWorkReceiver();
    }


    private void registerNetWorkReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        netWorkChangeReceiver = new NetWorkChangeReceiver();
        registerReceiver(netWorkChangeReceiver, intentFilter);
    }

    private void unRegisterNetWorkReceiver(){
        // Unregisters the receiver created in onCreate, so each activity instance holds exactly
        // one registration.
        unregisterReceiver(netWorkChangeReceiver);
    }
}
