/*
 * Fragment version of the base activity. onCreateView inflates the subclass layout and binds views
 * to it. It then creates a preference helper, a progress dialog and a common presenter from the
 * host, and calls initData before returning the view. Unlike the activity base, no user presenter
 * is created here.
 */
package com.bratetra.layout.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.CommonPresenter;
import com.bratetra.widget.dialog.LoadProgressDialog;

public abstract class BaseFragment extends Fragment {
    protected CommonPresenter commonPresenter = null;
    protected SharePreferenceHelper sharePreferenceHelper;

    protected LoadProgressDialog loadProgressDialog;

    protected abstract int getContextLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view= inflater.inflate(getContextLayoutId(), container, false);

        initWidget(view);
        initData();
        return view;
    }



    /**
     * This runs from onCreateView, which comes after onAttach, so getContext and getActivity refer
     * to the attached host. Each helper is created only when null, which lets a subclass supply
     * its own first.
     */
    protected void initWidget(View view){
        ButterKnife.bind(this,view);
        if (null==this.sharePreferenceHelper){
            this.sharePreferenceHelper=new SharePreferenceHelper(this.getContext(),"cacheFile");
        }
        if ( loadProgressDialog == null) {
            loadProgressDialog = new LoadProgressDialog(this.getActivity(), "加载中");
        }
        if (null == commonPresenter) {
            this.commonPresenter = new CommonPresenter(this.getActivity());
        }


    }


    protected void initData(){}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog left showing is dismissed so it does not stay on screen after the fragment is
        // gone.
        if (loadProgressDialog != null && loadProgressDialog.isShowing()){
            loadProgressDialog.dismiss();
        }
    }


}
