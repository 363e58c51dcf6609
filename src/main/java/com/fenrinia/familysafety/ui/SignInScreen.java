/*
 * Runs the sign-in form: login and password fields with text watchers, a show-password box, a
 * forgotten-password link, and a sign-in button that starts disabled. runSignInInBackground starts
 * the sign-in task on a new thread. The outcome arrives as an integer code at runResultTask, which
 * picks one of four Runnables built in the constructor. A result that arrives while the screen is
 * not resumed is held in pendingResultCode and replayed in onResume. Back opens SelectSignScreen,
 * and a Flurry session runs from onStart to onStop.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.AccountRegistrar;
import com.fenrinia.familysafety.base.OwnerProfile;

public class SignInScreen extends Activity {

	protected Context appContext;
	protected ProgressDialog progressDialog;
	protected AlertDialog alertDialog;
	protected AlertDialog errorDialog;
	/**
	 * Created in onCreate with no arguments, so it is bound to the main thread's looper.
	 */
	Handler handler;
	
	protected EditText loginField;
	protected EditText passwordField;
	protected EditText passwordWatchField;
	
	protected CheckBox showPasswordBox;
	protected TextView forgotPassLink;
	
	protected Button signInButton;
	
	protected boolean signingIn = false;
	protected boolean checkingAccount = false;
	
	protected View.OnClickListener signInClickListener;
	protected AccountRegistrar accountHelper;
	protected OwnerProfile accountInfo;
	protected Settings settingsStore;
	
	/**
	 * Static, so it tracks whichever instance was resumed last. A result that arrives while paused
	 * is kept in pendingResultCode and run when the screen resumes.
	 */
	private static boolean resumed = false;
	private Integer pendingResultCode = null;
	
	protected Runnable successTask;
	protected Runnable invalidCredentialsTask;
	protected Runnable noFreeSlotsTask;
	protected Runnable connectionErrorTask;
	
	protected TextWatcher passwordWatcher;
	protected TextWatcher loginWatcher;
	
	protected CompoundButton.OnCheckedChangeListener showPasswordListener;
	protected View.OnClickListener forgotPassClickListener;

	/**
	 * All callbacks are created once per instance with this screen passed in; onCreate attaches
	 * the listeners and watchers to the views.
	 */
	public SignInScreen() {
		this.successTask = new SignInSuccessRunnable(this);
		this.invalidCredentialsTask = new SignInAuthErrorRunnable(this);
		this.noFreeSlotsTask = new SignInNoFreeSlotsRunnable(this);
		this.connectionErrorTask = new SignInConnErrorRunnable(this);
		this.passwordWatcher = new SignInPasswordLengthWatcher(this);
		this.loginWatcher = new SignInEmailWatcher(this);
		this.signInClickListener = new SignInClickListener(this);
		this.showPasswordListener = new ShowPasswordCheckListener(this);
		this.forgotPassClickListener = new ForgotPasswordClickListener(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.appContext = this;
		this.handler = new Handler();
		this.settingsStore = SettingsProvider.getSettings(this.appContext);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.signin);
		
		this.passwordField = ((EditText) findViewById(R.id.etPassword));
		
		this.accountHelper = new AccountRegistrar(this.getApplicationContext());
		this.accountInfo = this.accountHelper.getOwnerProfile();
		
		this.loginField = (EditText) findViewById(R.id.etLogin);
		this.loginField.addTextChangedListener(this.loginWatcher);
		this.loginField.setTypeface(Typeface.SANS_SERIF);
		
		// Looks up the same etPassword view as passwordField, so both fields refer to one widget.
		this.passwordWatchField = (EditText) findViewById(R.id.etPassword);
		this.passwordWatchField.addTextChangedListener(this.passwordWatcher);
		this.passwordWatchField.setTypeface(Typeface.SANS_SERIF);
		
		this.showPasswordBox = (CheckBox) findViewById(R.id.cbShowPassword);
		this.showPasswordBox.setOnCheckedChangeListener(this.showPasswordListener);
		
		this.forgotPassLink = (TextView) findViewById(R.id.tvForgotPass);
		this.forgotPassLink.setOnClickListener(forgotPassClickListener);
		
		this.signInButton = (Button) findViewById(R.id.btnSignIn);
		this.signInButton.setOnClickListener(this.signInClickListener);
		// The button starts disabled, and nothing in onCreate enables it.
		this.signInButton.setEnabled(false);
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        
        FlurryAgent.onStartSession(this, this.getString(R.string.flurry_api_key));
        
        if (this.settingsStore != null) {
    		String deviceID = this.settingsStore.get("deviceId");
    		if (deviceID != null)
    			FlurryAgent.setUserId(deviceID);
    	}
        
        FlurryAgent.logEvent("signin_actSelf_A_open");
    }
	
	@Override
    protected void onStop() {
       super.onStop();
       FlurryAgent.onEndSession(this);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		// The pending code is cleared before it is run, so it is replayed only once; runResultTask
		// now sees resumed as true and runs the task straight away.
		if (this.pendingResultCode != null) {
			int resultCode = this.pendingResultCode;
			this.pendingResultCode = null;
			runResultTask(resultCode);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first Back press and starts tracking it, so onKeyUp sees isTracking.
        // Repeated presses go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	event.startTracking();
        	return true;
        }
       	return super.onKeyDown(keyCode, event);
     }
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.isTracking()
                && !event.isCanceled()) {
        	
        	// Back returns to the sign in / sign up selection screen
        	Intent selectSignScreenIntent = new Intent(getApplication(), SelectSignScreen.class);
        	// CLEAR_TOP means that if SelectSignScreen is already in the task, the activities
        	// above it, including this one, are finished.
        	selectSignScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	this.startActivity(selectSignScreenIntent);
        	
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
	
	/**
	 * Starts a new thread on each call and keeps no reference to it.
	 */
	protected final void runSignInInBackground() {
		final Runnable signInTask = new SignInAuthTask(this);
    	final Thread signInThread = new Thread(signInTask);
    	signInThread.start();
    }
	
	/** Runs the task for the given sign in result now, or when the screen resumes. */
	protected final void runResultTask(final int resultCode) {
		// A result that arrives while the screen is not resumed waits for onResume.
		if (!SignInScreen.resumed) {
			// Only one code is kept, so a second result that arrives while paused replaces the
			// first.
			this.pendingResultCode = resultCode;
		} else {
			Runnable resultTask;
			switch (resultCode) {
				// 0, 2 and any code not listed map to the connection error task. Case 4 is last, so
				// it needs no break.
				case (0):
				default:
					resultTask = this.connectionErrorTask;
					break;
				case (1):
					resultTask = this.successTask;
					break;
				case (3):
					resultTask = this.invalidCredentialsTask;
					break;
				case (4):
					resultTask = this.noFreeSlotsTask;
			}
			// The chosen task runs on whichever thread called runResultTask.
			resultTask.run();
		}
	}
}
