package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;
import com.brarinix.fenrinia.api.alert.AlertDao;
import com.brarinix.fenrinia.api.alert.AlertDaoFactory;
import com.brarinix.fenrinia.api.service.ApiService;
import com.brarinix.fenrinia.api.service.ApiServiceFactory;
import com.brarinix.fenrinia.api.storage.Alert;
import com.brarinix.fenrinia.api.storage.DeviceProfile;
import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.AccountRegistrar;
import com.fenrinia.familysafety.base.ZmApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Activity where the user adds basic informations to an alert. 
 * 
 * <p/>
 * This involves choosing the basic information about the alert itself: the list
 * of devices you want to monitor, what type of alert (entering or exiting the monitored adress), days of week you 
 * want the alert to be monitored etc.
 * 
 */
public class AddAlertInfo extends SherlockActivity {
	
	/**
	 * Interface for the API service.
	 */
	public static ApiService deviceManager;
	
	/**
	 * Application context.
	 */
	static Context appContext;

	/**
	 * Map container and accessor for all devices associated with the current account.
	 */
	private static Map devicesById = null;
	
	/**
	 * Flag indicating if all devices are selected.
	 */
	public static boolean devicesAllSelected = true;
	
	/**
	 * Flag indicating if all days of the week are selected.
	 */
	public static boolean daysAllSelected = false;
	
	/**
	 * Instance of {@link com.brarinix.fenrinia.api.storage.Alert} class, representing the alert being edited.
	 */
	private Alert alert;
	
	/**
	 * Instance of {@link com.brarinix.fenrinia.api.alert.AlertDao} class, managing the data access
	 * for alerts.
	 */
	private AlertDao alertManager;
	
	/**
	 * A list of the devices you can monitor. These can represent tracked devices or family members.
	 */
	private List devices;
	
	/**
	 * Ids of the selected devices.
	 */
	List selectedDevices = new ArrayList();

	/**
	 * Codes of the selected days of week.
	 */
	List selectedDays = new ArrayList();
	
	/**
	 * Instance of {@link com.fenrinia.familysafety.base.AccountRegistrar} class, checking the
	 * account's feature access.
	 */
	private AccountRegistrar featureGate;
	
	/**
	 * Represents the title EditText object.
	 */
	EditText titleEdit;
	
	/**
	 * Represents the TextView object on the View holding the summary for the days section.
	 */
	private TextView daysSummary;
	
	/**
	 * Represents the TextView object on the View holding the summary for the devices section.
	 */
	private TextView devicesSummary;
	
	/**
	 * Represents the TextView object on the View holding the summary for the start time section.
	 */
	TextView startTimeSummary;
	
	/**
	 * Represents the TextView object on the View holding the summary for the end time section.
	 */
	TextView endTimeSummary;
	
	/**
	 * Represents the TextView object on the View holding the summary for the alert type section.
	 */
	private TextView alertTypeSummary;
	
	/**
	 * Container for all the other widgets.
	 */
	RelativeLayout mainLayout;
	
	/**
	 * Container for the widgets representing the type of alert section.
	 */
	LinearLayout typeLayout;
	
	/**
	 * Container for the widgets representing devices section.
	 */
	LinearLayout mDevices;
	
	/**
	 * Container for the widgets representing days of week section.
	 */
	LinearLayout mDays;
	
	/**
	 * Container for the widgets representing start time section.
	 */
	LinearLayout mStarttime;
	
	/**
	 * Container for the widgets representing end time section.
	 */
	LinearLayout mEndtime;
	
	/**
	 * A String representing a JSON array with all the geo-points of the alert.
	 */
	private String geoPoints;
	
	/**
	 * The color of the alert area, as passed in by the caller.
	 */
	private String alertColor;
	
	/**
	 * Default start time for this alert (00h00).
	 */
	String startTime = "00h00";
	
	/**
	 * Default end time for this alert (23h59).
	 */
	String endTime = "23h59";
	
	/**
	 * Default alert type: "in".
	 */
	String alertType = "in";

	/**
	 * If we're saving an alert that was previously edited, this will be the id of the saved alert.
	 */
	private Long savedAlertId = null;

	/**
	 * If we're saving an alert that was previously edited, this will be the id of the alert.
	 * This may be different from {@link #savedAlertId savedAlertId}.
	 */
	private String alertId = null;

	/**
	 * Touch listener for any of the sections above; hides the on-screen keyboard.
	 */
	public View.OnTouchListener onTouchListener = new KeyboardHideTouchListener(this);

	/**
	 * Click listener for the alert type section. 
	 */
	private View.OnClickListener typeClickListener = new AlertTypeDialogClickListener(this);
	
	/**
	 * Click listener for the devices section. 
	 */
	private View.OnClickListener devicesClickListener = new DevicesDialogClickListener(this);
	
	/**
	 * Click listener for the days section. 
	 */
	private View.OnClickListener daysClickListener = new DaysDialogClickListener(this);
	
	/**
	 * Click listener for the start time section. 
	 */
	private View.OnClickListener startTimeClickListener = new StartTimeClickListener(this);
	
	/**
	 * Click listener for the end time section. 
	 */
	private View.OnClickListener endTimeClickListener = new EndTimeClickListener(this);
	
	/**
	 * Listener for the alert type radio buttons (In / Out).
	 */
	RadioGroup.OnCheckedChangeListener typeCheckedListener = new AlertTypeCheckListener(this);
	
	/**
	 * Listener for checking or unchecking a particular device.
	 */
	private CompoundButton.OnCheckedChangeListener deviceCheckedListener = new DeviceToggleListener(this);

	/**
	 * Listener for checking or unchecking a particular day.
	 */
	private CompoundButton.OnCheckedChangeListener dayCheckedListener = new DayToggleListener(this);

	/**
	 * Show the dialog for one of the sections.
	 * 
	 * @param info the activity showing the dialog.
	 * @param section 1 = alert type, 2 = devices, 3 = days, 4 = time.
	 * @param key for the time dialog, "startTime" or the end time.
	 * @param title the title of the displayed dialog.
	 */
	static void showSectionDialog(AddAlertInfo info, int section, String key, String title) {
		// Section codes: 1 builds the type dialog inline, 2 and 3 hand off to the device and day
		// dialogs, 4 builds a time picker, and any other value does nothing.
		switch (section) {
			case 1: {
				// alert type dialog
				AlertDialog alert = new AlertDialog.Builder(appContext).create();
				alert.setTitle(title);

				ScrollView sv = new ScrollView(appContext);
				sv.setVerticalScrollBarEnabled(true);

				LinearLayout ll = new LinearLayout(appContext);
				LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				sv.setLayoutParams(llLayoutParams);
				ll.setOrientation(1);
				ll.setLayoutParams(llLayoutParams);
				ll.setPadding(0, 0, 5, 0);

				String[] typeNames = info.getResources().getStringArray(R.array.alert_types);
				String[] typeValues = info.getResources().getStringArray(R.array.alert_types_values);
				// The button array has exactly two slots, so the alert_types array must hold at
				// most two entries, and alert_types_values must be at least as long, with the same
				// order.
				RadioButton[] buttons = new RadioButton[2];
				RadioGroup group = new RadioGroup(appContext);
				group.setOrientation(1);
				int length = typeNames.length;
				for (int i = 0; i < length; i++) {
					buttons[i] = new RadioButton(appContext);
					buttons[i].setText(typeNames[i]);
					buttons[i].setTextColor(appContext.getResources().getColor(R.color.black));
					buttons[i].setTextSize(dpToPx(14));
					buttons[i].setTag(typeValues[i]);
					group.addView(buttons[i]);
					// Each button's tag holds the code from alert_types_values, so those codes
					// must match the "in" and "out" values kept in alertType. Otherwise no button
					// starts checked.
					if (info.alertType != null && info.alertType.equals(buttons[i].getTag())) {
						buttons[i].setChecked(true);
					}
				}
				group.setOnCheckedChangeListener(info.typeCheckedListener);
				ll.addView(group);
				sv.addView(ll);
				alert.setView(sv, 0, 0, 0, 0);
				alert.setButton(appContext.getString(R.string.ok), new TypeChosenListener(info));
				alert.setInverseBackgroundForced(true);
				alert.show();
				break;
			}
			case 2:
				info.showDevicesDialog(title);
				break;
			case 3:
				info.showDaysDialog(title);
				break;
			case 4: {
				// start or end time dialog
				AlertDialog alert = new AlertDialog.Builder(appContext).create();
				alert.setTitle(title);

				TimePicker picker = new TimePicker(appContext);
				picker.setIs24HourView(true);

				String time;
				// Only the exact key "startTime" reads the start summary. Any other key is treated
				// as the end time.
				if (key.equals("startTime")) {
					// The summary views only ever receive String text through updateTimeSummary
					// and the listeners, which is why this cast holds.
					time = (String) info.startTimeSummary.getText();
				} else {
					time = (String) info.endTimeSummary.getText();
				}
				// times are formatted as "HHhMM"
				if (time != null && !time.equals("")) {
					// Times use the "HHhMM" form, so "07h30" splits into ["07", "30"] and sets the
					// picker to 7:30. Both parts must be numeric, or parseInt throws.
					String[] parts = time.split("h");
					int hour = Integer.parseInt(parts[0]);
					int minute = Integer.parseInt(parts[1]);
					picker.setCurrentHour(hour);
					picker.setCurrentMinute(minute);
				}
				alert.setView(picker, 10, 10, 10, 10);
				alert.setButton(appContext.getString(R.string.ok), new TimeSetListener(info, picker, key));
				alert.setInverseBackgroundForced(true);
				alert.show();
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_alert_info);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setIcon(R.drawable.icon_alerts);
		actionBar.setTitle(R.string.add_alert_info);
		
		// This static context is the activity itself. Every dialog and dpToPx call depends on it
		// being set here, before any section is clicked.
		appContext = this;
		deviceManager = ApiServiceFactory.getInstance(this);

		// name edit text
		this.titleEdit = (EditText) findViewById(R.id.etAlertTitle);
		
		// devices dialog set
		this.devices = deviceManager.getAll();

		this.mainLayout = (RelativeLayout) findViewById(R.id.rlAddAlertMain);
		
		// type section
		ImageView iv = (ImageView) findViewById(R.id.btnAlertType);
		this.typeLayout = (LinearLayout) findViewById(R.id.llAlertType);
		iv.setOnClickListener(this.typeClickListener);
		this.typeLayout.setOnClickListener(this.typeClickListener);

		// devices section
		iv = (ImageView) findViewById(R.id.btnDevices);
		this.mDevices = (LinearLayout) findViewById(R.id.llDevices);
		iv.setOnClickListener(this.devicesClickListener);
		this.mDevices.setOnClickListener(this.devicesClickListener);

		// days section
		iv = (ImageView) findViewById(R.id.btnDays);
		this.mDays = (LinearLayout) findViewById(R.id.llDays);
		iv.setOnClickListener(this.daysClickListener);
		this.mDays.setOnClickListener(this.daysClickListener);

		// starttime section
		iv = (ImageView) findViewById(R.id.btnStarttime);
		this.mStarttime = (LinearLayout) findViewById(R.id.llStartTime);
		iv.setOnClickListener(this.startTimeClickListener);
		this.mStarttime.setOnClickListener(this.startTimeClickListener);

		// endtime section
		iv = (ImageView) findViewById(R.id.btnEndtime);
		this.mEndtime = (LinearLayout) findViewById(R.id.llEndTime);
		iv.setOnClickListener(this.endTimeClickListener);
		this.mEndtime.setOnClickListener(this.endTimeClickListener);
		
		// text views to show that we selected
		this.daysSummary = (TextView) findViewById(R.id.tvSummaryDays);
		this.devicesSummary = (TextView) findViewById(R.id.tvSummaryDevices);
		this.startTimeSummary = (TextView) findViewById(R.id.tvSummaryStarttime);
		this.endTimeSummary = (TextView) findViewById(R.id.tvSummaryEndtime);
		this.alertTypeSummary = (TextView) findViewById(R.id.tvSummaryAlertType);
		
		this.alertManager = AlertDaoFactory.getInstance(appContext);
		
		// set alert details
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.geoPoints = extras.getString("alertGeoPoints");
			this.alertColor = extras.getString("alertColor");

			// Edit mode is triggered by the "id" key, but the stored row is looked up by
			// "alertSavedId". Bundle.getLong returns 0 when that key is absent.
			if (extras.containsKey("id")) {
				this.savedAlertId = extras.getLong("alertSavedId");
				this.alertId = extras.getString("alertId");
				/*
				 * If there already was alert created, load its properties from the DB, so only the ones changes in this activity can be updates.
				 */
				this.alert = this.alertManager.findById(this.savedAlertId);
				// The stored times replace the "00h00" and "23h59" defaults before the summaries
				// are drawn.
				this.startTime = this.alert.getStartTime();
				this.endTime = this.alert.getEndTime();
				updateTimeSummary("startTime");
				updateTimeSummary("endTime");

				// add the title to the dialog
				if (this.titleEdit != null && this.alert.getTitle() != null) {
					this.titleEdit.setText(this.alert.getTitle());
				}
				
				// add the type
				if (this.alert.getType() != null) {
					// Only "alertIn" maps to "in". Every other stored type, including unknown
					// ones, is shown as "out".
					if (this.alert.getType().equals("alertIn")) {
						this.alertType = "in";
					} else {
						this.alertType = "out";
					}
					updateTypeSummary();
				}
				
				// add devices
				List<Integer> ids = this.alert.getDeviceIds();
				if (ids != null) {
					this.selectedDevices.clear();
					
					int length = ids.size();
					for (int i = 0; i < length; i++) {
						// Device ids are kept as strings, because checkbox tags and every
						// contains() check compare against the String form of the id.
						this.selectedDevices.add(ids.get(i).toString());
					}
					updateDevicesSummary();
				}
				// add days
				JSONObject daysJson = this.alert.getDays();
				try {
					// A stored day counts as selected only when its value is the string "true".
					if (daysJson.has("sun") && daysJson.getString("sun").equals("true")) {
						this.selectedDays.add("sun"); // read sunday
					}

					if (daysJson.has("mon") && daysJson.getString("mon").equals("true")) {
						this.selectedDays.add("mon"); // read monday
					}

					if (daysJson.has("tue") && daysJson.getString("tue").equals("true")) {
						this.selectedDays.add("tue"); // read tuesday
					}

					if (daysJson.has("wed") && daysJson.getString("wed").equals("true")) {
						this.selectedDays.add("wed"); // read wednesday
					}

					if (daysJson.has("thu") && daysJson.getString("thu").equals("true")) {
						this.selectedDays.add("thu"); // read thursday
					}

					if (daysJson.has("fri") && daysJson.getString("fri").equals("true")) {
						this.selectedDays.add("fri"); // read friday
					}

					if (daysJson.has("sat") && daysJson.getString("sat").equals("true")) {
						this.selectedDays.add("sat"); // read saturday
					}

				} catch (Exception e) {
				}
				updateDaysSummary();

			}
			else {
				// not editing; default values
				updateTimeSummary("startTime");
				updateTimeSummary("endTime");

				// add type
				updateTypeSummary();

				// default add all days of the week
				this.selectedDays.add("sun");
				this.selectedDays.add("mon");
				this.selectedDays.add("tue");
				this.selectedDays.add("wed");
				this.selectedDays.add("thu");
				this.selectedDays.add("fri");
				this.selectedDays.add("sat");
				updateDaysSummary();
			}
		}
		this.featureGate = new AccountRegistrar(appContext);
		
		// keyboard management
		this.mainLayout.setOnTouchListener(this.onTouchListener);
		this.typeLayout.setOnTouchListener(this.onTouchListener);
		this.mDevices.setOnTouchListener(this.onTouchListener);
		this.mDays.setOnTouchListener(this.onTouchListener);
		this.mStarttime.setOnTouchListener(this.onTouchListener);
		this.mEndtime.setOnTouchListener(this.onTouchListener);

		// monetisation value add
		RelativeLayout mAdmobLayout = (RelativeLayout) findViewById(R.id.rlAdmob);
		if (this.featureGate.hasFullAccess()) {
			if (mAdmobLayout != null) {
				mAdmobLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (mAdmobLayout != null) {
				mAdmobLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.flurry_api_key));
		
		String userId;
		Settings dataStore = ((ZmApplication) getApplication()).getDataStore();
		if (dataStore != null) {
			userId = dataStore.get("deviceId");
			if (userId != null) {
				FlurryAgent.setUserId(userId);
			}
		}
		FlurryAgent.logEvent("alertDetails_actSelf_A_open");
	}

	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.add_alert, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem draw = menu.findItem(R.id.menu_alert_draw);
		MenuItem color = menu.findItem(R.id.menu_alert_color);
		MenuItem erase = menu.findItem(R.id.menu_alert_erase);
		MenuItem details = menu.findItem(R.id.menu_alert_details);
		MenuItem settings = menu.findItem(R.id.menu_alert_save);
		MenuItem feedback = menu.findItem(R.id.menu_alert_help);
		MenuItem delete = menu.findItem(R.id.menu_alert_delete);
		
		// only the save item is shown here
		if (draw != null) draw.setVisible(false);
		if (erase != null) erase.setVisible(false);
		if (color != null) color.setVisible(false);
		if (details != null) details.setVisible(false);
		if (settings != null) settings.setVisible(true);
		if (feedback != null) feedback.setVisible(false);
		if (delete != null) delete.setVisible(false);
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		if (item != null) {
			switch (item.getItemId()) {

				case android.R.id.home: {
					finish();
					handled = true;
					break;
				}

				// save the alert
				case R.id.menu_alert_save: {
					handled = true;
					// A title must be at least three characters long before any other field is
					// checked.
					if (this.titleEdit.getText().toString().length() > 2) {
						// Checks run in a fixed order (title, type, devices, days), and only the
						// first failure is shown.
						if (this.alertType == null) {
							showMessage(R.string.need_select_type);
						} else if (this.selectedDevices == null || this.selectedDevices.size() == 0) {
							showMessage(R.string.need_select_devices);
						} else if (this.selectedDays == null || this.selectedDays.size() == 0) {
							showMessage(R.string.need_select_days);
						} else {

							// A brand-new alert gets id "0", status 0 and a creation time "cTime"
							// taken from AppUtil.calendarToSeconds on the current calendar.
							if (this.alert == null) {
								this.alert = new Alert();
								this.alert.setId("0");
								this.alert.setProperty("info", "cTime", String.valueOf(AppUtil.calendarToSeconds(Calendar.getInstance())));
								this.alert.setStatus("0");
							}

							// this is a non-new alert that changed only vertices points
							if (this.savedAlertId != null) {
								if (this.alertId != null) {
									this.alert.setAction("e");
								} else {
									this.alert.setAction("n");
								}
							}
							// save this to devices
							else {
								this.alert.setAction("n");
							}

							// save days of week
							Alert data = this.alert;

							// buildDaysJson only contains keys for selected days, so has() means
							// selected. All seven days are then written as "1" or "0", so every
							// key is always present in the parameters.
							JSONObject daysJson = buildDaysJson();
							if (daysJson.has("sun")) {
								data.setProperty("parameters", "sun", "1");
							} else {
								data.setProperty("parameters", "sun", "0");
							}

							if (daysJson.has("mon")) {
								data.setProperty("parameters", "mon", "1");
							} else {
								data.setProperty("parameters", "mon", "0");
							}
	
							if (daysJson.has("tue")) {
								data.setProperty("parameters", "tue", "1");
							} else {
								data.setProperty("parameters", "tue", "0");
							}
	
							if (daysJson.has("wed")) {
								data.setProperty("parameters", "wed", "1");
							} else {
								data.setProperty("parameters", "wed", "0");
							}
	
							if (daysJson.has("thu")) {
								data.setProperty("parameters", "thu", "1");
							} else {
								data.setProperty("parameters", "thu", "0");
							}

							if (daysJson.has("fri")) {
								data.setProperty("parameters", "fri", "1");
							} else {
								data.setProperty("parameters", "fri", "0");
							}
	
							if (daysJson.has("sat")) {
								data.setProperty("parameters", "sat", "1");
							} else {
								data.setProperty("parameters", "sat", "0");
							}
	
							// add title
							this.alert.setProperty("info", "title", this.titleEdit.getText().toString());
							// add color
							this.alert.setProperty("parameters", "color", this.alertColor);
							// add alert type
							if (this.alertType.equals("in")) {
								this.alert.setType("alertIn");
							} else {
								this.alert.setType("alertOut");
							}
							// add start time
							this.alert.setProperty("parameters", "startTime", this.startTime);
							// add end time
							this.alert.setProperty("parameters", "endTime", this.endTime);

							// add points from an Array String to an actual array
							try {
								// geoPoints must be JSON array text. If parsing fails, "points" is
								// left as it was and the save continues.
								this.alert.putArray("points", new JSONArray(this.geoPoints));
							} catch (JSONException e) {
							}

							// add devices in JSON format
							JSONArray devicesJson = new JSONArray();
							for (Iterator iterator = this.selectedDevices.iterator(); iterator.hasNext();) {
								// Prefixing "" keeps each entry a JSON string rather than a
								// number.
								devicesJson.put("" + iterator.next());
							}
							this.alert.putArray("devices", devicesJson);
							
							// pass the alert into the db
							this.alertManager.insert(this.alert);
							
							// The refresh is requested before the list screen is started, so it
							// reloads when it comes back to the front.
							AlertsScreen.requestRefresh();

							Intent intent = new Intent(appContext, AlertsScreen.class);
							// Clearing down to the alerts screen removes this activity from the
							// back stack, so Back does not return to the editor.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
						}
					} else {
						showMessage(R.string.need_alert_title);
					}
					break;
				}

				default: {
					// Unhandled items fall through to the superclass, and its result is returned.
					handled = super.onOptionsItemSelected(item);	
				}
			}
		}
		return handled;
	
	}
	
	/**
	 * Helper method for displaying generic messages.
	 * 
	 * @param string_id int value (string ID from resources) holding the message to be displayed.
	 */
	private void showMessage(int string_id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		builder.setMessage(string_id);
		builder.setPositiveButton(getString(R.string.ok), new DismissDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Show the days of the week List.
	 * 
	 * @param dialogTitle String value: the title of the displayed dialog.
	 */
	private void showDaysDialog(String dialogTitle) {
		// build alert
		AlertDialog alert = new AlertDialog.Builder(appContext).create();
		alert.setTitle(dialogTitle);

		ScrollView sv = new ScrollView(appContext);
		sv.setVerticalScrollBarEnabled(true);

		LinearLayout ll = new LinearLayout(appContext);
		LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ll.setOrientation(1);
		ll.setLayoutParams(llLayoutParams);
		ll.setPadding(0, 0, 5, 0);

		sv.setLayoutParams(llLayoutParams);
		// R.array.days (labels) and R.array.days_values (codes) must line up by index. Selection
		// is matched by code, not by label.
		String[] dayValues = getResources().getStringArray(R.array.days);
		String[] dayCommands = getResources().getStringArray(R.array.days_values);
		int length = dayValues.length;
		
		/**
		 * How many days are currently selected; we'll use this
		 * information to update the button text below.
		 */
		int daysSelected = 0;
		
		for (int i = 0; i < length; i++) {
			boolean checked = false;

			if (this.selectedDays.contains(dayCommands[i])) {
				checked = true;
				daysSelected++;
			}

			String day = dayValues[i];
			String command = dayCommands[i];

			// Each day row is 70 dp high, converted to pixels for the layout params.
			RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.days_line, null);
			rl.setLayoutParams(new RelativeLayout.LayoutParams(-1, (int) dpToPx(70)));

			TextView tv = (TextView) rl.findViewById(R.id.tvDay);
			CheckBox cb = (CheckBox) rl.findViewById(R.id.cbDay);

			tv.setText(day);
			cb.setTag(command);
			if (checked) {
				cb.setChecked(true);
			}
			cb.setOnCheckedChangeListener(this.dayCheckedListener);

			ll.addView(rl);
		}
		sv.addView(ll);
		alert.setView(sv, 0, 0, 0, 0);
		/*
		 * Set the alert buttons. 
		 */
		alert.setButton(appContext.getString(R.string.ok), new DaysChosenListener(this));
		/* 
		 * The second button needs to contain the correct message: select all vs. deselect all, depending 
		 * on how many days are currently selected. 
		 */
		alert.setButton2(appContext.getString(R.string.select_all), new NoOpAddAlertDialogListener(this));
		alert.setInverseBackgroundForced(true);
		alert.show();
		// getButton returns the button only after show(), which is why the label and click
		// listener are set here and not through setButton2.
		Button button = alert.getButton(DialogInterface.BUTTON2);
		// "Deselect all" is shown only when every listed day is selected and the static
		// daysAllSelected flag is false. Otherwise the label stays "select all".
		if (!daysAllSelected &&  (length == daysSelected)) {
			button.setText(appContext.getString(R.string.deselect_all));
		}
		else {
			button.setText(appContext.getString(R.string.select_all));
		}
		// The click listener is replaced directly on the button, so the handler passed to
		// setButton2 is not what runs for this button.
		button.setOnClickListener(new SelectAllDaysListener(this, ll, button));
	}

	/**
	 * Display the devices dialog holding the list of devices.
	 * 
	 * @param dialogTitle String value holding the title of the dialog.
	 */
	private void showDevicesDialog(String dialogTitle) {
		AlertDialog alert = new AlertDialog.Builder(appContext).create();
		alert.setTitle(dialogTitle);
		
		// The map is static, so it lives across instances of this screen. Entries are keyed by
		// device id and overwritten on each call, so devices no longer listed remain in it.
		if (devicesById == null) {
			devicesById = new HashMap();
		}
		
		// With no devices, no dialog is shown at all.
		if (this.devices != null && this.devices.size() != 0) {
			/*
			 * If the current account has at least one device associated with it, cycle through
			 * all devices and place them in a map container.
			 */
			for (DeviceProfile d: (List<DeviceProfile>)this.devices) {
				devicesById.put(d.getDeviceId(), d);
			}
			
			// create the view if there's nothing created
			ScrollView scrollview = new ScrollView(appContext);
			scrollview.setVerticalScrollBarEnabled(true);
			
			LinearLayout ll = new LinearLayout(appContext);
			LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			ll.setOrientation(1);
			ll.setLayoutParams(llLayoutParams);
			ll.setPadding(0, 0, 5, 0);
			scrollview.setLayoutParams(llLayoutParams);
			
			/**
			 * How many devices are currently selected; we'll use this
			 * information to update the button text below.
			 */
			int devicesSelected = 0;
			
			// Rows follow HashMap iteration order, not the order returned by getDevices().
			for (DeviceProfile d: (Collection<DeviceProfile>)devicesById.values()) {
				
				if (this.selectedDevices.contains(d.getDeviceId())) {
					devicesSelected++;
				}
				
				DeviceAvatar avatar = (DeviceAvatar) getLayoutInflater().inflate(R.layout.device_avatar, null);
				RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.devices_line, null);
				rl.setLayoutParams(new RelativeLayout.LayoutParams(-1, (int) dpToPx(85)));
				
				LinearLayout imagel = (LinearLayout) rl.findViewById(R.id.llDeviceAvatar);
				TextView name = (TextView) rl.findViewById(R.id.tvName);
				CheckBox cb = (CheckBox) rl.findViewById(R.id.cbDevice);
				
				//fill data
				avatar.setDevice(d);

				imagel.addView(avatar);
				name.setText(d.getDeviceName());
				cb.setTag(d.getDeviceId());
				if (this.selectedDevices.contains(d.getDeviceId())) {
					cb.setChecked(true);
				}
				cb.setOnCheckedChangeListener(this.deviceCheckedListener);

				ll.addView(rl);
			}
			/*
			 * Add an upgrade view for trial-expired or free accounts.
			 */
			if (this.featureGate.isTrialExpired() || this.featureGate.isFreeAccount()) {
				View upgrade = getLayoutInflater().inflate(R.layout.features_upgrade, null);
				upgrade.setPadding(0, 10, 0, 10);
				Button upgradeBtn = (Button) upgrade.findViewById(R.id.btnUpgrade);
				upgradeBtn.setOnClickListener(new UpgradeClickListener(this));
				ll.addView(upgrade);
			}
			scrollview.addView(ll);
			alert.setView(scrollview, 0, 0, 0, 0);
			/*
			 * Set the alert buttons. 
			 */
			alert.setButton(appContext.getString(R.string.ok), new DevicesChosenListener(this));
			/* 
			 * The second button needs to contain the correct message: select all vs. deselect all, depending 
			 * on how many devices are currently selected. 
			 */
			alert.setButton2(appContext.getString(R.string.select_all), new NoOpAddAlertListener(this));
			alert.setInverseBackgroundForced(true);
			alert.show();
			Button button = alert.getButton(DialogInterface.BUTTON2);
			// "Deselect all" appears only when every selected id matched a listed device and the
			// static devicesAllSelected flag is false.
			if (!devicesAllSelected && (this.selectedDevices.size() == devicesSelected)) {
				button.setText(appContext.getString(R.string.deselect_all));
			}
			else {
				button.setText(appContext.getString(R.string.select_all));
			}
			button.setOnClickListener(new SelectAllDevicesListener(this, ll, button));
		}
	}

	/**
	 * Convert density-independent pixels into real pixels.
	 * 
	 * @param pixels int value holding the number of dp to convert.
	 * @return equivalent in pixels.
	 */
	private static float dpToPx(int dp) {
		Resources r = appContext.getResources();
		// For example, 70 dp at density 2.0 gives 140 px.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return px;
	}

	/**
	 * Build the devices summary string.
	 */
	final void updateDevicesSummary() {
		/*
		 * Read the current locale and get the string value for "no devices selected".
		 */
		String msg = appContext.getResources().getString(R.string.no_device_selected);
		if (devicesById == null) {
			devicesById = new HashMap();
		}
		/*
		 * If the current account has at least one device, cycle through all the devices
		 * and add the selected ones to the summary information string piece by piece.
		 */
		if (this.devices != null && this.devices.size() != 0) {
			for (DeviceProfile d: (List<DeviceProfile>)this.devices) {
				devicesById.put(d.getDeviceId(), d);
			}
			
			if (this.selectedDevices.size() > 0) {
				// count tracks the matched devices so the last one gets "." instead of ", ". For
				// example, two selected devices produce "A, B.". Names follow map order, not
				// selection order.
				int count = 1;
				msg = "";
				/*
				 * Display "selected" devices vs. "available" devices. 
				 */
				for (DeviceProfile d: (Collection<DeviceProfile>)devicesById.values()) {
					if (this.selectedDevices.contains(d.getDeviceId())) {
						msg += d.getDeviceName();
						
						if (count == this.selectedDevices.size()) {
							msg += ".";
						} else {
							msg += ", ";
						}
						count++;
					}
				}
			}
			/*
			 * Update the field value. 
			 */
			this.devicesSummary.setText(msg);
		}
	}

	/**
	 * Build the days summary string.
	 */
	final void updateDaysSummary() {
		/*
		 * Read the current locale and get the string value for "no days selected".
		 */
		String msg = this.appContext.getResources().getString(R.string.no_days_selected);
		/*
		 * Grab the number of selected days.
		 */
		int selected = this.selectedDays.size();
		if (selected > 0) {
			msg = "";
			/*
			 * Construct the summary information string piece by piece.
			 */
			int count = 1;
			// Days are listed in selectedDays order: the week order for loaded alerts, and toggle
			// order for later changes.
			while (count <= selected) {
				/*
				 * Display day of week. 
				 */
				String day = this.selectedDays.get(count - 1).toString();
				if (day.equals("sun")) {
					msg = msg + this.appContext.getResources().getString(R.string.sunday);
				} else if (day.equals("mon")) {
					msg = msg + this.appContext.getResources().getString(R.string.monday);
				} else if (day.equals("tue")) {
					msg = msg + this.appContext.getResources().getString(R.string.tuesday);
				} else if (day.equals("wed")) {
					msg = msg + this.appContext.getResources().getString(R.string.wednesday);
				} else if (day.equals("thu")) {
					msg = msg + this.appContext.getResources().getString(R.string.thusday);
				} else if (day.equals("fri")) {
					msg = msg + this.appContext.getResources().getString(R.string.friday);
				} else {
					msg = msg + this.appContext.getResources().getString(R.string.saturday);
				}
				
				/*
				 * After the last selected day, display a final "." 
				 */
				if (count == this.selectedDays.size()) {
					msg = msg + ".";
				} else {
					msg = msg + ", ";
				}
				count++;
			}
		}
		/*
		 * Update the field value. 
		 */
		this.daysSummary.setText(msg);
	}

	/**
	 * Update the relevant time summary field, either start or stop time.
	 * 
	 * @param time String value either holding the command for the end time, or representing the default command
	 * for start time if value is not end time.  
	 */
	final void updateTimeSummary(String time) {
		// Only "endTime" updates the end summary. Every other value updates the start summary.
		if (time.equals("endTime")) {
			this.endTimeSummary.setText(this.endTime);
		} else {
			this.startTimeSummary.setText(this.startTime);
		}
	}

	/**
	 * Display a summary for the alert type chosen (in vs. out).
	 */
	final void updateTypeSummary() {
		/*
		 * Read the current locale and get the string value for "no alert type selected".
		 */
		String msg = appContext.getResources().getString(R.string.no_type_selected);
		/*
		 * Update the alert type summary.
		 */
		if (this.alertType != null) {
			if (this.alertType.equals("in")) {
				msg = appContext.getResources().getString(R.string.in);
			} else {
				msg = appContext.getResources().getString(R.string.out);
			}
		}
		// The summary is upper-cased with the default locale.
		this.alertTypeSummary.setText(msg.toUpperCase());
	}

	/**
	 * Convert the days of week to a JSONObject.
	 * 
	 * @return The days of the week as a {@link org.json.JSONObject JSONObject}.
	 */
	private JSONObject buildDaysJson() {
		// Only selected days get a key (value "1"). Unselected days are absent, not "0", and
		// callers rely on has().
		JSONObject daysJson = new JSONObject();
		try {
			if (this.selectedDays.contains("sun")) {
				daysJson.put("sun", "1");
			}

			if (this.selectedDays.contains("mon")) {
				daysJson.put("mon", "1");
			}

			if (this.selectedDays.contains("tue")) {
				daysJson.put("tue", "1");
			}

			if (this.selectedDays.contains("wed")) {
				daysJson.put("wed", "1");
			}

			if (this.selectedDays.contains("thu")) {
				daysJson.put("thu", "1");
			}

			if (this.selectedDays.contains("fri")) {
				daysJson.put("fri", "1");
			}

			if (this.selectedDays.contains("sat")) {
				daysJson.put("sat", "1");
			}
		} catch (JSONException e) {
		}
		return daysJson;
	}

}
