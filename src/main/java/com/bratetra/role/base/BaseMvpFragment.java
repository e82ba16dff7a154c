/*
 * Ties a presenter to the fragment's view: it is made and attached in onCreateView before the base
 * class inflates and runs initData, and it is detached and set to null in onDestroyView. A
 * fragment whose view is rebuilt therefore gets a fresh presenter from createPresenter each time.
 */
package com.bratetra.role.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements IBaseView {
    protected P mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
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
    public void onDestroyView() {
        super.onDestroyView();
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
