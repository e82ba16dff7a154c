package com.bratetra.Interface;

/**
 * Hands the back key to a fragment (for example to go back in its web page).
 */
public interface FragmentBackListener {

    void onBackForward();
}
