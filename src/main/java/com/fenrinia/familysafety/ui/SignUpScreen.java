/*
 * Runs the sign-up form: email, password and confirm fields, a terms checkbox, and a sign-up
 * button. The button is enabled only when the email is valid, the passwords match and the terms
 * are agreed, as tracked by three flags that updateSignUpButton checks. A known email from the
 * owner profile is prefilled and validated in onCreate. runSignUpInBackground starts the sign-up
 * task on a new thread, and runResultTask maps its result code to one of four Runnables. A result
 * that arrives while the screen is not resumed waits in pendingResultCode until onResume. Back
 * opens SelectSignScreen, and a Flurry session runs from onStart to onStop.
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
import android.text.TextUtils;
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
import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.AccountRegistrar;
import com.fenrinia.familysafety.base.OwnerProfile;

public class SignUpScreen extends Activity {
	
	protected Context appContext;
	protected ProgressDialog progressDialog;
	protected AlertDialog alertDialog;
	protected AlertDialog errorDialog;
	/**
	 * Created in onCreate with no arguments, so it is bound to the main thread's looper.
	 */
	protected Handler handler;
	
	protected EditText loginField;
	protected EditText passwordField;
	protected EditText passwordWatchField;
	protected EditText confirmPasswordField;
	
	protected Button signUpButton;
	
	protected TextView passwordObsLabel;
	protected TextView confirmObsLabel;
	protected TextView emailObsLabel;
	
	protected CheckBox termsCheckBox;
	
	/**
	 * All three flags must be true before updateSignUpButton enables the button. emailValid can
	 * become true during the onCreate prefill; the other two start false.
	 */
	protected boolean emailValid = false;
	protected boolean passwordsMatch = false;
	protected boolean termsAgreed = false;
	
	protected View.OnClickListener signUpClickListener;
	protected AccountRegistrar accountHelper;
	protected OwnerProfile accountInfo;
	protected Settings settingsStore;
	
	/**
	 * Static, so it tracks whichever instance was resumed last. A result that arrives while paused
	 * is kept in pendingResultCode and run when the screen resumes.
	 */
	private static boolean resumed = false;
	private Integer pendingResultCode = null;
	
	protected Runnable delayedSubmitTask;
	protected Runnable successTask;
	protected Runnable authErrorTask;
	protected Runnable noFreeSlotsTask;
	protected Runnable connectionErrorTask;
	
	protected CompoundButton.OnCheckedChangeListener termsCheckListener;
	protected TextWatcher passwordWatcher;
	protected TextWatcher confirmWatcher;
	protected TextWatcher emailWatcher;
	
	/**
	 * Each task and watcher receives this screen; onCreate attaches the watchers and listeners to
	 * the views.
	 */
	public SignUpScreen() {
		this.delayedSubmitTask = new SignUpDelayedRunnable(this);
		this.successTask = new SignUpSuccessRunnable(this);
		this.authErrorTask = new SignUpAuthErrorRunnable(this);
		this.noFreeSlotsTask = new SignUpNoFreeSlotsRunnable(this);
		this.connectionErrorTask = new SignUpConnErrorRunnable(this);
		
		this.signUpClickListener = new SignUpClickListener(this);
		this.termsCheckListener = new SignUpCheckedListener(this);
		this.passwordWatcher = new PasswordLengthWatcher(this);
		this.confirmWatcher = new SignUpFieldWatcher(this);
		this.emailWatcher = new SignUpEmailWatcher(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.appContext = this;
		this.handler = new Handler();
		this.settingsStore = SettingsProvider.getSettings(this.appContext);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.signup);
		
		this.passwordField = ((EditText) findViewById(R.id.etPassword));
		this.passwordField.setTypeface(Typeface.SANS_SERIF);
		
		this.accountHelper = new AccountRegistrar(this.getApplicationContext());
		this.accountInfo = this.accountHelper.getOwnerProfile();
		
		this.loginField = (EditText) findViewById(R.id.etLogin);
		this.loginField.setTypeface(Typeface.SANS_SERIF);
		
		// Looks up the same etPassword view as passwordField.
		this.passwordWatchField = (EditText) findViewById(R.id.etPassword);
		this.passwordWatchField.setTypeface(Typeface.SANS_SERIF);
		
		// Prefill the login with the known address and validate it
		this.emailObsLabel = ((TextView) findViewById(R.id.tvObsEmail));
		// accountInfo must be non-null here. A valid prefilled address hides the hint and sets
		// emailValid; an invalid one shows the yellow valid-email hint and leaves emailValid
		// false. Either way, focus moves to the password field.
		if (!TextUtils.isEmpty(this.accountInfo.email)) {
			this.loginField.setText(this.accountInfo.email);
			if (AppUtil.isValidEmail(this.loginField.getText().toString())) {
				this.emailObsLabel.setVisibility(View.GONE);
				this.emailObsLabel.setText("");
				this.emailValid = true;
			} else {
				this.emailObsLabel.setVisibility(View.VISIBLE);
				this.emailObsLabel.setTextColor(this.appContext.getResources().getColor(R.color.yellow_logo));
    			this.emailObsLabel.setText(this.appContext.getResources().getString(R.string.valid_email));
			}
			this.passwordWatchField.requestFocus();
		}
		
		// Watchers are added after the prefill, so the setText above does not fire the email
		// watcher.
		this.loginField.addTextChangedListener(this.emailWatcher);
		this.passwordWatchField.addTextChangedListener(this.passwordWatcher);
		
		this.confirmPasswordField = (EditText) findViewById(R.id.etPasswordConfirm);
		this.confirmPasswordField.setTypeface(Typeface.SANS_SERIF);
		this.confirmPasswordField.addTextChangedListener(this.confirmWatcher);
		
		this.signUpButton = (Button) findViewById(R.id.btnSignIn);
		this.signUpButton.setOnClickListener(this.signUpClickListener);
		this.termsCheckBox = (CheckBox) findViewById(R.id.cbTermsAgreed);
		this.termsCheckBox.setOnCheckedChangeListener(this.termsCheckListener);
		
		// The button stays disabled even after a valid prefill, because passwordsMatch and
		// termsAgreed still start false.
		this.signUpButton.setEnabled(false);
		
		this.passwordObsLabel = (TextView) findViewById(R.id.tvObsPassword);
		this.confirmObsLabel = (TextView) findViewById(R.id.tvObsPasswordConfirm);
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
        
        FlurryAgent.logEvent("signup_actSelf_A_open");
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
		// The pending code is cleared before it is run, so it is replayed only once, while resumed
		// is true.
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
        // Consumes the first Back press and starts tracking it, so onKeyUp sees isTracking;
        // repeated presses go to the default handling.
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
        	// CLEAR_TOP finishes the activities above SelectSignScreen when it is already in the
        	// task, including this one.
        	selectSignScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	this.startActivity(selectSignScreenIntent);
        	
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
	
	/**
	 * Starts a new thread on each call and keeps no reference to it.
	 */
	protected final void runSignUpInBackground() {
		final Runnable signUpTask = new SignUpTask(this);
    	final Thread signUpThread = new Thread(signUpTask);
    	signUpThread.start();
    }
	
	/** Runs the task for the given sign up result now, or when the screen resumes. */
	protected final void runResultTask(final int resultCode) {
		// A result that arrives while the screen is not resumed waits for onResume.
		if (!SignUpScreen.resumed) {
			// Only one code is kept, so a later result that arrives while paused replaces an
			// earlier one.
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
					resultTask = this.authErrorTask;
					break;
				case (4):
					resultTask = this.noFreeSlotsTask;
			}
			// The chosen task runs on whichever thread called runResultTask.
			resultTask.run();
		}
	}
	
	/**
	 * progressDialog must already be set; it is dismissed only when it is showing.
	 */
	protected final void dismissProgress() {
		if (this.progressDialog.isShowing())
			this.progressDialog.dismiss();
	}
	
	protected final void updateSignUpButton(Boolean delayReq) {
		// Passing false always disables the button, even when all flags are true. A null argument
		// would throw when unboxed.
		if (delayReq && this.passwordsMatch && this.emailValid && this.termsAgreed) 
			this.signUpButton.setEnabled(true);
		else
			this.signUpButton.setEnabled(false);
	}
	
	protected final void checkPasswordsMatch() {
		// contentEquals compares the characters, so two empty fields count as matching. A match
		// hides the warning and rechecks the button; a mismatch shows the yellow warning, clears
		// passwordsMatch and disables the button.
		if (this.passwordWatchField.getText().toString().contentEquals(this.confirmPasswordField.getText().toString())) {					
			this.confirmObsLabel.setVisibility(View.GONE);
			this.confirmObsLabel.setText("");
			this.passwordsMatch = true;
			this.updateSignUpButton(true);
		} else {
			this.confirmObsLabel.setVisibility(View.VISIBLE);
			this.confirmObsLabel.setTextColor(this.appContext.getResources().getColor(R.color.yellow_logo));
			this.confirmObsLabel.setText(this.appContext.getResources().getString(R.string.these_passwords_do_not_match));
			this.passwordsMatch = false;
			this.updateSignUpButton(false);
		}
	}
}
