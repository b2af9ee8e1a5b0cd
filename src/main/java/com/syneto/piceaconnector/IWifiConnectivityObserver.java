package com.syneto.piceaconnector;

/**
 * Observes wifi connectivity change event.
 */
public interface IWifiConnectivityObserver {

    /**
     * Called when wifi connectivity has been changed.
     */
    void onConnectivityChanged();
}
