/*
 * Both interfaces are empty; the view holds only the BaseContractView members.
 */
package com.bratetra.role.user.mvp.contract;

import com.bratetra.role.base.BaseContractView;

public interface SmsContract {

  interface IView extends BaseContractView {

  }

  interface IPresenter {

  }
}
