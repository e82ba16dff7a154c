/*
 * Base activity for the app's screens. onCreate sets the layout that a subclass names, then runs
 * initWidget to bind views and build the shared helpers, then runs initData for the subclass's own
 * loading. A subclass that overrides initWidget must call super, so the presenters, the preference
 * helper and the progress dialog exist before it uses them.
 */
package com.bratetra.layout.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.CommonPresenter;
import com.bratetra.role.base.UserCommonPresenter;
import com.bratetra.widget.dialog.LoadProgressDialog;

public abstract class BaseActivity extends AppCompatActivity {

    protected CommonPresenter commonPresenter = null;

    protected UserCommonPresenter userCommonPresenter = null;

    protected SharePreferenceHelper sharePreferenceHelper;

    protected LoadProgressDialog loadProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before initWidget, because ButterKnife.bind looks up views in
        // the inflated layout.
        setContentView(getContextLayoutId());
        initWidget();
        initData();
    }

    protected abstract int getContextLayoutId();

    protected void initWidget(){
        ButterKnife.bind(this);
        // Each helper is built only while it is still null, so a subclass that assigned its own
        // before calling super keeps it.
        if (null == this.commonPresenter) {
            this.commonPresenter = new CommonPresenter(this);
        }
        if (null==this.userCommonPresenter){
            this.userCommonPresenter=new UserCommonPresenter(this);
        }
        if (null==this.sharePreferenceHelper){
            this.sharePreferenceHelper=new SharePreferenceHelper(this,"cacheFile");
        }
        if ( loadProgressDialog == null) {
            loadProgressDialog = new LoadProgressDialog(this, "加载中");
        }
    }

    protected void initData(){}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog that is still showing is dismissed here so it does not outlive the destroyed
        // window.
        if (loadProgressDialog != null && loadProgressDialog.isShowing()){
            loadProgressDialog.dismiss();
        }
    }


}
