/*
 * A single callback that receives power and loss data as raw bytes.
 */
package com.cyrelio.sdk;

public interface OnPDADataReceivedListener {

	public void onPowerAndLossReceived(byte[] powerData) ;
}
