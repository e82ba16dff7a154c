/*
 * Declares empty view and presenter interfaces; the view carries only what BaseContractView
 * requires.
 */
package com.bratetra.role.user.mvp.contract;

import com.bratetra.role.base.BaseContractView;

public interface SimCardApplyPayContract {

  interface IView extends BaseContractView {

  }

  interface IPresenter {

  }
}
