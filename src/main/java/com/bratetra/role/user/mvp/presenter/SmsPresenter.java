/*
 * Binds SmsContract's view to BasePresenter and adds no methods of its own.
 */
package com.bratetra.role.user.mvp.presenter;

import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.mvp.contract.SmsContract;

public class SmsPresenter extends BasePresenter<SmsContract.IView> implements SmsContract.IPresenter {

}
