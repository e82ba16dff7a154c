/*
 * Callbacks that each receive raw bytes, one method per kind of result: ID card, SIM card with
 * mirror data, QR code, temperature, and combinations.
 */
package com.cyrelio.sdk;

public interface OnDataReceivedListener {
	public void onIDCardReceived(byte[] idcard);
	
	public void onSimCardReceived(byte[] result,byte[] mirrorcard);
	
	public void onQRCodeReceived(byte[] QRcode);

	public void onTempReceived(byte[] temperature);

	public void onTempAndQRCodeReceived(byte[] codeTemp);

	public void onTempAndCardReceived(byte[] requstinfo);

	public void onCardReceived(byte[] requstinfo);

}
