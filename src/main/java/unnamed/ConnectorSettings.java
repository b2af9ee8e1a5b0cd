/*
 * Keeps the connector's Wi-Fi, SSID filter, authorized client, USB device and download settings in
 * memory and mirrors them to a private SharedPreferences file. save writes the whole state in one
 * commit, while onSharedPreferenceChanged reloads single keys when the file changes; both then
 * tell registered SettingsListener objects to refresh their workers and dispatch a
 * settings-changed intent. Every accessor and mutator shown synchronizes on the instance, so reads
 * are ordered with respect to save and reloads.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class ConnectorSettings implements SharedPreferences.OnSharedPreferenceChangeListener {

	public boolean wifiConnectionAllowed;

	public boolean wifiSsidFilterSet;

	/**
	 * Set only while save runs, so change callbacks caused by its own writes skip notifying
	 * listeners.
	 */
	public boolean suppressNotify;

	public ArrayList<String> ssidFilters;

	public final ArrayList<NamePair> authorizedClients;

	public String deviceVid;

	public String devicePid;

	public String deviceUsbSerial;

	public boolean sotfWifi;

	public boolean sotfCellular;

	public boolean sotfPaused;

	public String sotfDownloadDestinationUri;

	/**
	 * Tracks whether this object is currently registered as the preference change listener, so
	 * save can detach it and restore it.
	 */
	public boolean listenerRegistered;

	public ArrayList<String> cachedNetworks;

	public static ConnectorSettings instance;

	public final ArrayList<SettingsListener> listeners;

	public final WifiManager wifiManager;

	public final BroadcastHub connector;

	/**
	 * Defaults differ from Java zero values: SSID filtering and sotfWifi start enabled. The Wi-Fi
	 * service comes from the application context and the broadcast hub from the given context.
	 */
	public ConnectorSettings( Context context ) {
		this.wifiSsidFilterSet = true;
		this.ssidFilters = new ArrayList<String>();
		this.cachedNetworks = new ArrayList<String>();
		this.authorizedClients = new ArrayList<>();
		this.listeners = new ArrayList<>();
		this.sotfWifi = true;
		this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService( "wifi" );
		this.connector = BroadcastHub.getInstance( context );
	}

	public final synchronized boolean addAuthorizedClient( NamePair client ) {
		// Duplicates are rejected with false, leaving the list unchanged.
		if (!CollectionUtil.containsEntry( authorizedClients, client ))
			return authorizedClients.add( client );
		return false;
	}

	/** Forgets the authorized client with this id; it must be approved again. */
	public final synchronized boolean remove( String clientId ) {
		boolean removed = false;
		// Walks backwards so that removing an entry does not shift unvisited ones; every client
		// whose second element matches is removed, not just the first.
		for (int i = authorizedClients.size() - 1; i >= 0; i--) {
			if (authorizedClients.get( i ).second.equals( clientId )) {
				authorizedClients.remove( i );
				removed = true;
			}
		}
		return removed;
	}

	public final synchronized void save( Context context ) {
		// the listener is detached while writing and reattached afterwards
		boolean wasRegistered = listenerRegistered;
		// Detaching first keeps the commit below from calling back into this object for each key
		// written.
		if (wasRegistered) {
			if (wasRegistered)
				context.getSharedPreferences( "PiceaConnectorSettings", (0) )
						.unregisterOnSharedPreferenceChangeListener( this );
			listenerRegistered = false;
		}
		this.suppressNotify = true;
		SharedPreferences.Editor edit = context.getSharedPreferences( "PiceaConnectorSettings", (0) ).edit();
		edit.putBoolean( "wifiConnectionAllowed", wifiConnectionAllowed )
				.putBoolean( "wifiSSIDFilterSet", wifiSsidFilterSet );
		// With filtering off the stored count is 0, so a reload yields an empty list even though
		// the filter strings are still written.
		edit.putInt( "SSIDFilterListCount", wifiSsidFilterSet ? ssidFilters.size() : 0 );
		int i = 1;
		for (String s : ssidFilters) {
			edit.putString( "SSIDFilter" + i, s );
			i++;
		}
		edit.putInt( "CachedNetworkListCount", cachedNetworks.size() );
		i = 1;
		for (String s : cachedNetworks) {
			edit.putString( "CachedNetwork" + i, s );
			i++;
		}
		edit.putInt( "authorizedClientCount", authorizedClients.size() );
		i = 1;
		for (NamePair np : authorizedClients) {
			edit.putString( "auth" + i, np.toString() );
			i++;
		}
		edit.putString( "deviceVid", deviceVid );
		edit.putString( "devicePid", devicePid );
		edit.putString( "deviceUsbSerial", deviceUsbSerial );
		edit.putBoolean( "sotfCellural", sotfCellular );
		edit.putBoolean( "sotfWifi", sotfWifi );
		edit.putBoolean( "sotfPaused", sotfPaused );
		edit.putString( "sotfExternalDownloadDestinationUri", sotfDownloadDestinationUri );
		// commit writes synchronously, so the listener is reattached only after all values are
		// stored.
		edit.commit();
		if (wasRegistered) {
			if (!this.listenerRegistered)
				context.getSharedPreferences( "PiceaConnectorSettings", (0) )
						.registerOnSharedPreferenceChangeListener( this );
			this.listenerRegistered = true;
		}
		for (SettingsListener listener : listeners)
			listener.refreshWorkers();
		suppressNotify = false;
		Intent intent = new Intent( "com.syneto.piceaconnector.SETTINGSCHANGED" );
		BroadcastHub.getInstance( context ).dispatch( intent );
	}

	/**
	 * Serializes boolean tags 1 to 3, then the SSID filter list only when filtering is on, so a
	 * decoder must treat the list as optional.
	 */
	public final synchronized ByteBuffer encode() throws IOException {
		TlvWriter writer = new TlvWriter(new ByteArrayOutputStream());
		writer.appendBoolean( (short) 1, this.wifiConnectionAllowed );
		writer.appendBoolean( (short) 2, this.wifiConnectionAllowed );
		writer.appendBoolean( (short) 3, this.wifiSsidFilterSet );
		if (this.wifiSsidFilterSet)
			writer.appendStringList( this.ssidFilters );
		return writer.toByteBuffer();
	}

	public final synchronized String getDevicePid() {
		return devicePid;
	}

	public final synchronized String getDeviceUsbSerial() {
		return deviceUsbSerial;
	}

	public final synchronized String getDeviceVid() {
		return deviceVid;
	}

	/**
	 * Returns the live list, not a copy, so a later reload's clear and refill are visible to the
	 * caller.
	 */
	public final synchronized ArrayList<String> getSsidFilters() {
		return ssidFilters;
	}

	/**
	 * Matches against each client's second element, the same id that remove uses.
	 */
	public final synchronized boolean hasAuthorizedClient( String SSID ) {
		for (NamePair np : authorizedClients) {
			if (np.second.equals( SSID ))
				return true;
		}
		return false;
	}

	public final synchronized boolean isWifiConnectionAllowed() {
		return wifiConnectionAllowed;
	}

	public final synchronized boolean isWifiAllowed() {
		return wifiConnectionAllowed;
	}

	public final synchronized boolean isWifiSsidFilterSet() {
		return wifiSsidFilterSet;
	}

	public final synchronized void setCachedNetworks( ArrayList<String> list ) {
		this.cachedNetworks = list;
	}

	public final synchronized void setSotfCellular( boolean value ) {
		this.sotfCellular = value;
	}

	public final synchronized void setSotfDownloadDestinationUri( String downloadDestinationUri ) {
		this.sotfDownloadDestinationUri = downloadDestinationUri;
	}

	public final synchronized void setSotfPaused( boolean value ) {
		this.sotfPaused = value;
	}

	@Override
	public final synchronized void onSharedPreferenceChanged( SharedPreferences sp, String key ) {
		// A null key names no single setting to reload and is ignored without notifying anyone.
		if (key == null)
			return;
		switch (key) {
		case "wifiConnectionAllowed":
			wifiConnectionAllowed = sp.getBoolean( "wifiConnectionAllowed", wifiConnectionAllowed );
			// Allowing Wi-Fi also turns the radio on if it is off.
			if (wifiConnectionAllowed && wifiManager != null && !wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled( true );
			}
			break;
		case "wifiSSIDFilterSet":
			wifiSsidFilterSet = sp.getBoolean( "wifiSSIDFilterSet", wifiSsidFilterSet );
			break;
		// Only the count key rebuilds the filter list, reading SSIDFilter1 through SSIDFilterN and
		// skipping empty ones; with a count of 3 and SSIDFilter2 empty the list ends with two
		// entries. Changes to the numbered keys alone are not picked up.
		case "SSIDFilterListCount":
			int c = sp.getInt( "SSIDFilterListCount", 0 );
			ssidFilters.clear();
			for (int i = 0; i < c; i++) {
				String ssidfilter = sp.getString( "SSIDFilter" + (i + 1), "" );
				if (ssidfilter.length() > 0) {
					ssidFilters.add( ssidfilter );
				}
			}
			break;
		case "deviceVid":
			deviceVid = sp.getString( "deviceVid", deviceVid );
			break;
		case "devicePid":
			devicePid = sp.getString( "devicePid", devicePid );
			break;
		case "deviceUsbSerial":
			deviceUsbSerial = sp.getString( "deviceUsbSerial", deviceUsbSerial );
			break;
		case "sotfCellural":
			sotfCellular = sp.getBoolean( "sotfCellural", sotfCellular );
			break;
		case "sotfWifi":
			sotfWifi = sp.getBoolean( "sotfWifi", sotfWifi );
			break;
		case "sotfPaused":
			sotfPaused = sp.getBoolean( "sotfPaused", sotfPaused );
			break;
		case "sotfExternalDownloadDestinationUri":
			sotfDownloadDestinationUri = sp.getString( "sotfExternalDownloadDestinationUri", sotfDownloadDestinationUri );
			break;
		}
		// Every non-null key reaches here, including ones not reloaded above, so listeners are
		// notified unless save is in progress.
		if (!this.suppressNotify) {
			for (SettingsListener listener : listeners)
				listener.refreshWorkers();
			if (this.connector != null) {
				Intent intent = new Intent( "com.syneto.piceaconnector.SETTINGSCHANGED" );
				this.connector.dispatch( intent );
			}
		}
	}

	public final synchronized void setSotfWifi( boolean value ) {
		this.sotfWifi = value;
	}

	public final synchronized void setWifiSsidFilterSet( boolean wifiSsidFilterSet ) {
		this.wifiSsidFilterSet = wifiSsidFilterSet;
	}

	@Override
	public final String toString() {
		return "PiceaConnectorSettings [wifiConnectionAllowed=" + this.wifiConnectionAllowed + ", wifiSSIDFilterSet="
				+ this.wifiSsidFilterSet + ", SSIDFilterList=" + this.ssidFilters + "]";
	}
}
