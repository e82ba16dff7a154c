/*
 * Adds a presenter to BaseActivity: the presenter is created and attached in onCreate before the
 * base class builds its views, then detached and dropped in onDestroy.
 */
package com.bratetra.role.base;

import android.os.Bundle;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IBaseView {
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so mPresenter is already set when initWidget and
        // initData run inside it.
        initPresenter();
        super.onCreate(savedInstanceState);
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = createPresenter();
            if (mPresenter != null) {
                mPresenter.attachView(this);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    /**
     * 实例化Presenter
     *
     * @return
     */
    protected abstract P createPresenter();
}
