/*
 * Binds SimCardApplyPayContract's view to BasePresenter and adds no methods of its own.
 */
package com.bratetra.role.user.mvp.presenter;

import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.mvp.contract.SimCardApplyPayContract;

public class SimCardApplyPayPresenter extends BasePresenter<SimCardApplyPayContract.IView> implements SimCardApplyPayContract.IPresenter {

}
