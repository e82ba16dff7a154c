/*
 * ViewModel holding one LiveData text, set to a fixed string when constructed and read by
 * observers through getText.
 */
package com.bratetra.layout.fragment.viewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DashboardViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public DashboardViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    /**
     * Returned as read-only LiveData, so only this ViewModel can change the value.
     */
    public LiveData<String> getText() {
        return mText;
    }

}
