/*
 * Runs the widget's panic flow as a title-less full-screen activity that only hosts dialogs.
 * onCreate refuses a second panic while the static panicActive flag is set and routes to the
 * splash screen when the device id is missing. If a phone has no panic contacts, it shows a dialog
 * pointing to panic settings; otherwise it opens a countdown dialog driven by PanicCountDownTimer.
 * The timer and the listener classes share the package-private fields; they cancel the countdown,
 * clear the flag and finish the activity. When time runs out, the timer calls
 * sendPanicNotification, sendPanicInBackground and notifySelectedContacts, in that order.
 */
package com.fenrinia.familysafety.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarinix.fenrinia.api.dataAcquirer.LocationAcquirer;
import com.brarinix.fenrinia.api.notifications.RecordStore;
import com.brarinix.fenrinia.api.records.RecordStoreProvider;
import com.brarinix.fenrinia.api.readings.ReadingRepository;
import com.brarinix.fenrinia.api.readings.ReadingStore;
import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.storage.Notification;
import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.AccountRegistrar;
import com.fenrinia.familysafety.base.PanicSmsSender;
import com.fenrinia.familysafety.ui.SplashScreen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class WidgetDialogPanic extends Activity {

    Dialog panicDialog;
    Dialog noContactDialog;
    private Button cancelButton;
    
    /**
     * PanicCountDownTimer and the cancel listeners reach these package-private fields directly.
     */
    TextView counterText;
    CountDownTimer countDownTimer;
    Vibrator vibrator;
    
    /**
     * How long to wait before sending an automatic panic message?
     * Don't forget 1 sec is needed to finish counter.
     */
    public int timeoutMs = 11000; // 10 sec.
    /**
     * Also the divisor that turns remaining milliseconds into the whole seconds shown on each
     * tick.
     */
    public int tickIntervalMs = 1000;
    
    /**
     * Both refer to this activity once onCreate has run; the finish listeners close it through
     * activity.
     */
    Context context;
    Activity activity;
    
    /**
     * Static, so it is shared by every instance in the process; it is set true before either
     * dialog shows.
     */
    public static boolean panicActive = false;
    
    private Settings settings;
    private ReadingStore locationProvider;
    private AccountRegistrar appSession;
    /**
     * Receives the panic notification through add and is sent from the background thread through
     * send(true).
     */
    RecordStore panicSender;

    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Make sure only one panic can be started at a time:
		if (WidgetDialogPanic.panicActive) {
			finish();
			return;
		}
		
		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		context = this;
		activity = this;

		setContentView(R.layout.transparent_screen);
		
		appSession = new AccountRegistrar(context);
		settings = SettingsProvider.getSettings(context);
		panicSender = RecordStoreProvider.getRecordStore(context);
		locationProvider = ReadingRepository.getInstance(context);
		new LocationAcquirer(context).stop();

		// No panic starts on this path, and the flag is left unset.
		if (AccountRegistrar.isDeviceIdMissing()) {
			
			Intent i = new Intent(context, SplashScreen.class);
			i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(i);
			finish();
			
		} else {
             
			// Without telephony the contact check is skipped, and notifySelectedContacts sends no
			// SMS there either.
			if (hasTelephony()) {
				
				// does it have selected panic contacts?
				List contacts = getSelectedContacts();
				// Null only when settings could not be loaded; empty when no ids are stored or the
				// stored JSON would not parse.
				if (contacts == null || contacts.size() <= 0) {
					
					// Set here too, so a relaunch is refused while this dialog is open; the
					// dialog's cancel and dismiss listeners clear it.
					WidgetDialogPanic.panicActive = true;
					
			    	if (noContactDialog == null)
						noContactDialog = new Dialog(context, R.style.ThemeDialogCustomZM);
					
			    	if (noContactDialog.isShowing()) {
			    		// ignore
			    	} else {
				        noContactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				        noContactDialog.setContentView(R.layout.no_contact_selected);
				        noContactDialog.setCanceledOnTouchOutside(true);
				        Button adminNotifyBtn = (Button)noContactDialog.findViewById(R.id.btnOk);    
				        adminNotifyBtn.setOnClickListener(new GoToPanicSettingsListener(this));
				        
				        noContactDialog.setOnCancelListener(new FinishOnCancelListener(this));
				        noContactDialog.setOnDismissListener(new FinishOnDismissListener(this));
				        noContactDialog.setCancelable(true);
				        noContactDialog.show();
			    	}
					
				} else {
					
					WidgetDialogPanic.panicActive = true;
					showPanicDialog();
					
				}
				
				
			} else {
				
				WidgetDialogPanic.panicActive = true;
				showPanicDialog();
				
			}
			
		}
	}
    
    /**
     * Dismiss does not call the countdown dialog's cancel listener, so this leaves the timer and
     * the panic flag untouched.
     */
    @Override
    protected void onStop() {
		// Close the cancel panic dialog:
		if (this.panicDialog != null && this.panicDialog.isShowing()) {
			this.panicDialog.dismiss();
		}
    	super.onStop();
	}
	
    
    /**
     * Returned List contains zero or more Long ids of the selected contacts.
     */
    private List getSelectedContacts() {
		List list = null;
		
		if (settings == null) {
			
		} else {
			list = new ArrayList();
			// Ids are stored as a JSON array; a missing key is initialised to [] and gives an
			// empty list.
			if (null != settings.get("panicContactsId")) {
				try {
					JSONArray array = new JSONArray(settings.get("panicContactsId"));
					for (int i = 0; i < array.length(); i++) {
						try {
							// Entries that are not numbers are logged and skipped, so [12, true,
							// 7] gives [12, 7].
							list.add(array.getLong(i));
						} catch(Exception e1) {
							Log.e(this.getClass().getName(), "getSelectedContacts() b: " + e1.getMessage());
						}
					}
				} catch(Exception e2) {
					// A value that is not a JSON array leaves the list empty.
					Log.e(this.getClass().getName(), "getSelectedContacts() a: " + e2.getMessage());
				}
			} else {
				settings.set("panicContactsId", "[]");
			}
		}
		
		return list;
	}
    
    
    private void showPanicDialog() {
    	if (panicDialog == null)
			panicDialog = new Dialog(this, R.style.ThemeDialogCustomZM);
		
        panicDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        panicDialog.setContentView(R.layout.dialog_panic);
        panicDialog.setCanceledOnTouchOutside(true);
        cancelButton = (Button)panicDialog.findViewById(R.id.btnPanicCancel);     
        counterText = (TextView)panicDialog.findViewById(R.id.tvPanicCounter);

        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        
        // Obtain timeout from the local settings:
        long timeout = timeoutMs;
        // The setting is in seconds, and one is added so the counter has time to reach 0: "5"
        // gives (5 + 1) * 1000 = 6000 ms. A non-numeric value makes parseLong throw.
        String strMillisToTimeoutLocal = SettingsProvider.getSettings(context).get("uiPanicCancelTimeout");
        if (strMillisToTimeoutLocal != null)
        	timeout = (Long.parseLong(strMillisToTimeoutLocal) + 1) * 1000; // From sec. to millis.
        
        long tickInterval = this.tickIntervalMs;
        // Ticks display millisUntilFinished / tickIntervalMs using integer division, so 5990 ms
        // left shows 5.
        countDownTimer = new PanicCountDownTimer(this, timeout, tickInterval).start();

        cancelButton.setOnClickListener(new CancelPanicClickListener(this));

        // Back or a touch outside cancels the dialog, and CancelPanicListener then aborts the
        // countdown.
        panicDialog.setCancelable(true);
        panicDialog.show();
        panicDialog.setOnCancelListener(new CancelPanicListener(this));
    }
    
    
    public final void notifySelectedContacts() {
    	// Skipped without telephony and when settings could not be loaded; an empty contact list
    	// is still handed to the SMS sender.
    	if (hasTelephony() && context != null) {
	        List list = getSelectedContacts();
	        if (list != null) {
		        PanicSmsSender panicSMSSender =new PanicSmsSender(context);
		        String panicMessage = getPanicMessage();
		        String messageWithLocation = "";
		        if (PanicSmsSender.isPanicIncludeLocation()) {
		        	
		        	// Uses the latest reading for this device id; with no reading, or one without a
		        	// location, the plain message is sent.
		        	Location loc =  locationProvider.queryWhere(settings.get("deviceId")).getLocation();
		        	
		        	if (loc != null) {
		        		String lat = String.valueOf(loc.getLatitude());
		        		String lon = String.valueOf(loc.getLongitude());
		        		
		        		// Coordinates are cut to their first 10 characters, not rounded:
		        		// 48.85661400012 becomes 48.8566140, and a minus sign counts as one
		        		// character.
		        		String latShorter = (lat.length() > 10) ? String.valueOf(loc.getLatitude()).substring(0, 10) : lat;
		        		String lonShorter = (lon.length() > 10) ? String.valueOf(loc.getLongitude()).substring(0, 10) : lon;
		        		
		        		// Latitude and longitude are appended straight after the panic_url string,
		        		// joined by a colon.
		        		messageWithLocation = panicMessage + " " + context.getResources().getString(R.string.panic_url_desc) + " " + context.getResources().getString(R.string.panic_url) + latShorter + ":" + lonShorter;
		        	}
		        }
		        	            
		        // An empty messageWithLocation means location was off or unavailable, so the plain
		        // panic message is sent.
		        panicSMSSender.setMessage((messageWithLocation.equalsIgnoreCase("")) ? panicMessage : messageWithLocation);
		        panicSMSSender.setContactIds(list);
		        panicSMSSender.sendSms();
	        }
    	}
    }
    
    
    /**
     * The send runs on its own thread, off the thread that calls this from the timer's onFinish.
     */
    public final void sendPanicInBackground() { 
    	Runnable r = new SendPanicRunnable(this);
        Thread thread = new Thread(r);
        thread.start();
    }
    
    
    public final void sendPanicNotification() {
    	Notification n = new Notification();
    	n.setTimestamp(AppUtil.calendarToSeconds(Calendar.getInstance()));
	    n.setMessage(getPanicMessage());
	    n.setTitle(context.getString(R.string.default_panic_title));
	    n.setStatus("n");
	    n.setSeverity("panic");
	    n.setPlace("device-messenger");
	    n.refreshDestDevices(context.getApplicationContext());
	    this.panicSender.add(n);
    }
    
    
    private String getPanicMessage() {
    	// Reads uiPanicMessage and falls back to the default panic message string when the setting
    	// is absent.
    	String panicMessage = SettingsProvider.getSettings(context.getApplicationContext()).get("uiPanicMessage");
    	if (panicMessage == null) {
    	    panicMessage = context.getString(R.string.default_panic_message);
    	}
    	return panicMessage;
    }
    
    
    private boolean hasTelephony() {
    	return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
