/*
 * Shows a screen with a sign-in button and a sign-up button, each wired to a listener that is
 * built with this activity. A Flurry analytics session covers the screen's visible life: it opens
 * in onStart, is tagged with the stored device id when one exists, logs an open event, and closes
 * in onStop.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.brarinix.fenrinia.api.settings.Settings;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.ZmApplication;

public class SelectSignScreen extends Activity {

	/**
	 * Both listeners are created in onCreate with this activity passed in, before the buttons they
	 * are attached to are looked up.
	 */
	private View.OnClickListener signUpClickListener;
	private View.OnClickListener signInClickListener;

	/** Creates the screen for the user to select Sign In or Sign Up */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.signUpClickListener = new SelectSignUpClickListener(this);
		this.signInClickListener = new SelectSignInClickListener(this);
		
		// Android requires requestWindowFeature to be called before setContentView adds content,
		// so these two calls must stay in this order.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.select_sign_type);
		
		Button signInButton = (Button) this.findViewById(R.id.btnDoSignIn);
		signInButton.setOnClickListener(signInClickListener);
		Button signUpButton = (Button) this.findViewById(R.id.btnDoSignUp);
		signUpButton.setOnClickListener(signUpClickListener);
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        
        FlurryAgent.onStartSession(this, this.getString(R.string.flurry_api_key));
        
        // The settings store may be null, and so may the device id inside it; the session gets a
        // user id only when both are present, and the open event is logged either way.
        Settings settingsStore = ((ZmApplication)this.getApplication()).getDataStore();
    	if (settingsStore != null) {
    		String deviceID = settingsStore.get("deviceId");
    		if (deviceID != null)
    			FlurryAgent.setUserId(deviceID);
    	}
        
        FlurryAgent.logEvent("selectSign_actSelf_A_open");
    }
	
	@Override
    protected void onStop() {
       super.onStop();
       // Closes the session opened in onStart, so every start of the screen is matched by one end.
       FlurryAgent.onEndSession(this);
    }
}
