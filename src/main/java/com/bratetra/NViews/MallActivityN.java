/*
 * Shows the mall as a single MallFragment placed in R.id.Mall_fLayoutFragment and passes it the
 * jumpLink extra, with null turned into an empty string. The back key can be intercepted: while
 * isInterception is true and a FragmentBackListener has been set through setBackListener, back
 * presses go to that listener instead of closing the screen.
 */
package com.bratetra.NViews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bratetra.Interface.FragmentBackListener;
import com.bratetra.R;
import com.bratetra.role.user.layout.fragment.MallFragment;

public class MallActivityN extends BaseActivityN {
    private Context mContext;
    //界面跳转连接
    private String jumpLink = "";

    //商城Fragment
    private FragmentManager fragmentManager;
    private MallFragment mallFragment;
    private FragmentBackListener backListener;
    //是否拦截返回键
    private boolean isInterception = false;

    public FragmentBackListener getBackListener() {
        return backListener;
    }

    /**
     * 界面跳转入口
     * @param context
     * @param jumpLink 界面跳转连接
     */
    public static void actionStart(Context context, String jumpLink) {
        Intent in = new Intent(context, MallActivityN.class);
        in.putExtra("jumpLink", jumpLink);
        context.startActivity(in);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_mall;
    }

    @Override
    protected void baseDataInit() {
        mContext = this;
        //获取跳转链接
        jumpLink = getIntent().getStringExtra("jumpLink");
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void viewsAddListener() {

    }

    @Override
    protected void viewsDataInit() {
        // Interception is turned on before the fragment is added, so back presses go to the
        // listener once one is registered.
        setInterception(true);
        showFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled here. Other keys and the up event fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {//点击了返回键
            if (isInterception()) {
                if (backListener != null) {
                    backListener.onBackForward();
                    // Returns false, so the event is reported as not consumed, even though the
                    // listener has already run and the activity stays open.
                    return false;
                } else {
                    finish();
                    return true;
                }
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化Fragment
     */
    private void showFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mallFragment = new MallFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jumpLink", jumpLink == null ? "" : jumpLink);
        mallFragment.setArguments(bundle);
        // replace drops any fragment already in the container, so calling this again still leaves
        // just one mall fragment.
        transaction.replace(R.id.Mall_fLayoutFragment, mallFragment);
        transaction.commit();
    }

    public void setBackListener(FragmentBackListener backListener) {
        this.backListener = backListener;
    }

    public boolean isInterception() {
        return isInterception;
    }

    public void setInterception(boolean interception) {
        isInterception = interception;
    }
}
