/*
 * Empty marker type that BasePresenter implements.
 */
package com.bratetra.role.base;

public interface IBasePresenter {

}
