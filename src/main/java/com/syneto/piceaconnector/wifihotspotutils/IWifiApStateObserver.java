/*
 * Declares one callback that receives an integer Wi-Fi access point state.
 */
package com.syneto.piceaconnector.wifihotspotutils;

public interface IWifiApStateObserver {
	public void onWifiApStateChanged(int apState);
}
