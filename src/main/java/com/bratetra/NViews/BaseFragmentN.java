/*
 * Abstract fragment base with the same IBaseView loading and toast behaviour as the activity base.
 * onCreateView inflates the subclass layout without attaching it and binds ButterKnife fields to
 * that view. It then creates the loading dialog once and runs baseDataInit, viewsAddListener and
 * viewsDataInit before returning the view. The loading methods assume onCreateView has run, since
 * the dialog is created there.
 */
package com.bratetra.NViews;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bratetra.App;
import com.bratetra.role.base.IBaseView;
import com.bratetra.widget.dialog.LoadProgressDialog;

public abstract class BaseFragmentN extends Fragment implements IBaseView {

    protected abstract int getContextLayoutId();

    protected abstract void viewsAddListener();

    protected abstract void viewsDataInit();

    protected abstract void baseDataInit();

    protected LoadProgressDialog loadProgressDialog;

    @Override
    public Activity getContexts() {
        // getActivity() returns null while the fragment is not attached, so callers get null in
        // that case.
        return getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContextLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // The null check keeps one dialog across repeated onCreateView calls on the same fragment
        // instance, such as when returning from the back stack.
        if (loadProgressDialog == null) {
            loadProgressDialog = new LoadProgressDialog(getContext(), "加载中");
        }
        baseDataInit();
        viewsAddListener();
        viewsDataInit();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed in onDestroy rather than onDestroyView, so the same dialog stays in use across
        // view recreation.
        if (loadProgressDialog != null) {
            if (loadProgressDialog.isShowing()) {
                loadProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void showLoading(Boolean isCancelable, String message) {
        if (getLoadProgressDialog().isShowing()) {
            getLoadProgressDialog().dismiss();
        }
        getLoadProgressDialog().setCancelable(isCancelable);
        getLoadProgressDialog().setMessage(message);
        getLoadProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        if (getLoadProgressDialog().isShowing()) {
            getLoadProgressDialog().dismiss();
        }
    }

    public LoadProgressDialog getLoadProgressDialog() {
        return loadProgressDialog;
    }

    @Override
    public boolean isLoading() {
        return getLoadProgressDialog().isShowing();
    }

    @Override
    public void showToast(String msg) {
        App.showToast(msg);
    }
}
