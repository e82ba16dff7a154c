/*
 * Extends IBaseView without adding methods, so it only names that contract.
 */
package com.bratetra.role.base;

public interface BaseContractView extends IBaseView {

}
