package com.syneto.piceaconnector.ui;

import android.content.Context;
import android.content.res.Resources;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import unnamed.ConnectorSettings;
import unnamed.DeviceUtils;
import com.syneto.piceaconnector.enterprise.R;

/**
 * Settings entry for one authorized client. Confirming its dialog removes that client from
 * the connector settings and saves the store at once.
 */
public class AuthorizedInfoDialogPreference extends DialogPreference {

	/**
	 * Set only by the client-name constructor.
	 */
	private String clientName = null;

	public AuthorizedInfoDialogPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AuthorizedInfoDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AuthorizedInfoDialogPreference(Context context, String clientName) {
		super(context, null, android.R.attr.yesNoPreferenceStyle);

		this.clientName = clientName;
		// The client name doubles as the preference key, and each format string below receives it
		// as its only argument.
		this.setKey(clientName);

		Resources res = context.getResources();

		// Build the title of the preference
		 String title = String.format(
				 res.getString(R.string.AuthorizedClientsMenu_Client_title),
				 clientName);

		 // Build the summary of the preference
		 String summary = String.format(res.getString(R.string.AuthorizedClientsMenu_Client_summary),
				 clientName);

		 // Set the text on the UI
		setTitle(title);
		setSummary(summary);
		
		// Regarding the dialog message and text buttons
		String desc = String.format(
					res.getString(R.string.removeAuthDialogMsg),
					clientName);
		setDialogTitle(R.string.removeAuthDialogTitle);
		setDialogMessage(desc);
		setPositiveButtonText(R.string.removeAuthDialogOK);
		setNegativeButtonText(R.string.removeAuthDialogCancel);
		setDialogIcon(android.R.drawable.ic_dialog_alert);
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult){
		super.onDialogClosed(positiveResult);
		// Cancel or dismiss leaves the store untouched. Saving right after the removal writes the
		// change out.
		if(positiveResult){
			ConnectorSettings acs = DeviceUtils.getConnectorSettings(getContext());
			acs.remove(clientName);
			acs.save(getContext());
		}
	}
}
