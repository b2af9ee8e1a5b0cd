package com.syneto.piceaconnector.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.syneto.piceaconnector.ConnectivityStatusReceiver;
import com.syneto.piceaconnector.PiceaConnectorService;
import com.syneto.piceaconnector.PiceaConnectorServiceKitKat;

/**
 * Starts the connector service (the KitKat variant on API level 19 and later)
 * and closes itself right away.
 */
public class AppStarter extends Activity {
	/**
	 *  Start the service, passing the related action when the launching
	 *  intent carries "posparams". Then exit the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		Intent intent;
		// API 19 and later get the KitKat service; lower levels get the base service.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			intent = new Intent(this, PiceaConnectorServiceKitKat.class);
		}else{
			intent = new Intent(this, PiceaConnectorService.class);
		}
		
		// Only the presence of "posparams" matters; its value is never read.
		if(getIntent().hasExtra("posparams"))
			intent.putExtra("relatedAction", ConnectivityStatusReceiver.POS_PARAMS_ACTION);
		this.startService(intent);
			
		// A started service keeps running after this activity finishes, so finishing right away
		// does not stop it.
		finish(); // close the activity
	}
}
