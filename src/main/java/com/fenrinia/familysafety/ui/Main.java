package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockMapActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brarinix.fenrinia.api.readings.ReadingRepository;
import com.brarinix.fenrinia.api.readings.ReadingStore;
import com.brarinix.fenrinia.api.service.ApiServiceFactory;
import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.storage.DeviceProfile;
import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.AccountRegistrar;
import com.fenrinia.familysafety.base.ZmApplication;
import com.fenrinia.familysafety.ui.actionbarutils.ActionBarDropdownController;
import com.fenrinia.familysafety.ui.actionbarutils.ActionBarNavigator;
import com.fenrinia.familysafety.ui.maputils.DeviceLocation;
import com.fenrinia.familysafety.ui.maputils.ZmCustomMapview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The map screen: the account's devices on the map where they were at the time shown. A day is
 * picked in the calendar (readings the phone lacks are fetched from the server), the time within it
 * with the slider balloon and the hour buttons.
 */
public class Main extends SherlockMapActivity {

	static Context context;
	static LocationCache locationCache;
	static ReadingStore readingRepository;
	static Settings settingsHelper;
	static boolean isDrawing = false;
	static List pendingDevices;
	static float lastSliderValue = -1;
	static List locationList;
	static int accountCreatedTime;
	/** The day shown or asked for. */
	private static Calendar shownDate;

	ZmApplication zmApplication;
	ActionBarDropdownController dropdown;
	Runnable messageTask5a, messageTask5b, messageTask9, messageTask10, messageTask13, messageTask14,
			messageTask33, messageTask34, messageTask37, messageTask38;
	ZmCustomMapview mapView;
	ZmSliderDatePicker datePicker;
	ZmSliderBalloon balloon;
	Set<String> loadedDates = new HashSet<String>();
	boolean newDateAskedFlag = false;
	Calendar requestedDate;
	boolean waitingForGps = false;
	Dialog waitDialog;
	AlertDialog noGpsDialog;
	ProgressDialog progressDialog;
	Dialog ratingDialog;
	SharedPreferences prefs;
	DeviceProfile selectedDevice;
	List<DeviceProfile> devices = new ArrayList<DeviceProfile>();
	private boolean askedToAddDevice = false;
	/** The time the map shows, in seconds. */
	int displayTime = AppUtil.calendarToSeconds(Calendar.getInstance());
	private final Handler handler = new Handler();
	private final Runnable balloonPoll = new BalloonSliderRunnable(this);
	private final Runnable balloonPollAgain = new Runnable() {
		@Override
		public void run() {
			balloonPoll.run();
			handler.postDelayed(this, 200);
		}
	};
	private ExpiryCountdownTimer expiryTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		shownDate = Calendar.getInstance();
		zmApplication = (ZmApplication) getApplication();
		prefs = getSharedPreferences("main", MODE_PRIVATE);
		settingsHelper = SettingsProvider.getSettings(this);
		readingRepository = ReadingRepository.getInstance(this);
		setContentView(R.layout.main);
		dropdown = new ActionBarDropdownController(this);

		mapView = (ZmCustomMapview) findViewById(R.id.mapView);
		mapView.initZoomControls(this);
		mapView.setTapListener(new MapMarkerClickListener(this));
		((RadioGroup) findViewById(R.id.rgMapMode)).setOnCheckedChangeListener(new MapModeCheckedListener(this));
		View.OnClickListener mapModeClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyMapMode(Main.this);
			}
		};
		findViewById(R.id.rbMap).setOnClickListener(mapModeClick);
		findViewById(R.id.rbSatellite).setOnClickListener(mapModeClick);
		((CheckBox) findViewById(R.id.cbBatteryLabels)).setChecked(ZmCustomMapview.areBatteryLabelsEnabled());
		((CheckBox) findViewById(R.id.cbBatteryLabels)).setOnCheckedChangeListener(new ToggleCheckedListener(this));
		findViewById(R.id.btnSync).setOnClickListener(new SyncClickListener(this));
		findViewById(R.id.btnSyncProblem).setOnClickListener(new SyncProblemDialogClickListener(this));
		findViewById(R.id.btnLocate).setOnClickListener(new LocateDeviceClickListener(this));
		findViewById(R.id.btnUpgrade).setOnClickListener(new MapUpgradeClickListener(this));

		datePicker = (ZmSliderDatePicker) findViewById(R.id.datePicker);
		datePicker.bindActivity(this);
		datePicker.initViews();
		datePicker.initCalendar();
		balloon = new ZmSliderBalloon(findViewById(R.id.tvBalloon), findViewById(R.id.llSeekBarSliderLine));
		balloon.hide();
		ZmSliderDatePicker.setBalloon(balloon);
		ZmSliderDatePicker.runOnCalendar(new DateSelectedRunnable(this));
		findViewById(R.id.rlTabDatePicker).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!ZmSliderDatePicker.isDatePickerShown()) {
					datePicker.showDatePicker();
				}
			}
		});
		findViewById(R.id.rlPrevHourButton).setOnClickListener(datePicker.prevHourClickListener);
		findViewById(R.id.rlNextHourButton).setOnClickListener(datePicker.nextHourClickListener);
		findViewById(R.id.ivPrevButtonAlphaDrawable).setOnClickListener(datePicker.sunClickListener);
		findViewById(R.id.ivNextButtonAlphaDrawable).setClickable(true);
		findViewById(R.id.tvPersonName).setOnClickListener(datePicker.moonClickListener);
		findViewById(R.id.rlPersonDevicePic).setOnClickListener(datePicker.deviceClickListener);
		datePicker.setDate(shownDate);

		locationCache = new LocationCache(this, null, new HideLoadingRunnable(this), new ShowResultsRunnable(this), new DateDataChecker(this));
		noGpsDialog = new AlertDialog.Builder(this).setMessage(R.string.gps_timeout_error).create();
		messageTask5a = new UpdateMapRunnable(this);
		messageTask5b = new UpdateMarkersRunnable(this);
		messageTask9 = new ReadingsSuccessRunnable(this);
		messageTask10 = new Runnable() {
			@Override
			public void run() {
				onReadingsFailed();
			}
		};
		messageTask13 = new UpdateReportsRunnable(this);
		messageTask14 = new UpdateTasksRunnable(this);
		messageTask33 = new UpdateAlertsRunnable(this);
		messageTask34 = new UpdateSettingsRunnable(this);
		messageTask37 = new UpdateOverlaysRunnable(this);
		messageTask38 = new UpdateRoutesRunnable(this);
		ZmApplication.setOnMessage10(messageTask10);

		waitForGps();
		showExpiry();
		showRatingDialog();
		loadData();
		new Thread(new CacheInitRunnable(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		context = this;
		// back from another screen: the dropdown on the map, and the map mode chosen in Settings
		dropdown.buildDropdown();
		applyMapMode(this);
		((RadioGroup) findViewById(R.id.rgMapMode)).check(mapView.isSatellite() ? R.id.rbSatellite : R.id.rbMap);
		handler.postDelayed(balloonPollAgain, 200);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(balloonPollAgain);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (expiryTimer != null) {
			expiryTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_settings:
				new ActionBarNavigator(this).openConfigScreen();
				return true;
			case R.id.menu_tour:
				new ActionBarNavigator(this).openTourScreen();
				return true;
			default:
				return false;
		}
	}

	/** Waits for this device's first fix when it has no reading yet. */
	private void waitForGps() {
		String deviceId = settingsHelper.get("deviceId");
		if (readingRepository != null && readingRepository.queryWhere(deviceId).getId() == 0) {
			waitingForGps = true;
			ZmApplication.setOnGpsLocationReceived(new GpsLocationReceivedRunnable(this));
			ZmApplication.setOnGpsNoGoodLocation(new GpsTimeoutRunnable(this));
			waitDialog = ProgressDialog.show(this, null, getString(R.string.retrieving_location), true, true);
		}
	}

	/** A trial account sees the time it has left, beside the upgrade button. */
	private void showExpiry() {
		AccountRegistrar account = new AccountRegistrar(getApplicationContext());
		findViewById(R.id.llExpiry).setVisibility(account.hasFullAccess() ? View.GONE : View.VISIBLE);
		String trialEnd = settingsHelper.get("trialEnd");
		TextView expiry = (TextView) findViewById(R.id.tvExpiry);
		if ("trial".equals(settingsHelper.get("accountType")) && AppUtil.isInteger(trialEnd)) {
			long left = AppUtil.secondsToMillis(Integer.parseInt(trialEnd)) - System.currentTimeMillis();
			expiryTimer = new ExpiryCountdownTimer(this, Math.max(left, 0), Math.max(left, 0), expiry, "d", "h", "m", "s");
			expiryTimer.start();
		} else {
			expiry.setVisibility(View.GONE);
		}
	}

	/** Every fifth start asks for a rating, until the user rated, took the survey or declined 3 times. */
	private void showRatingDialog() {
		int starts = prefs.getInt("starts", 0) + 1;
		savePreference(this, "int", "starts", "" + starts);
		if (starts % 5 == 0 && prefs.getBoolean("showAgain", true) && prefs.getInt("dialogRepeated", 0) < 3) {
			ratingDialog = new Dialog(this, R.style.ThemeDialogCustomZM);
			ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ratingDialog.setContentView(R.layout.rating_dialog);
			ratingDialog.findViewById(R.id.btnRate).setOnClickListener(new MarketRateClickListener(this));
			ratingDialog.findViewById(R.id.btnSurvey).setOnClickListener(new SurveyClickListener(this));
			ratingDialog.setOnCancelListener(new DialogCancelListener(this));
			ratingDialog.show();
		}
	}

	/** The account's devices into the avatars, then the readings around the time shown. */
	void loadData() {
		devices.clear();
		for (Object device : ApiServiceFactory.getInstance(this).getAll()) {
			if (!"d".equals(((DeviceProfile) device).getStatus())) {
				devices.add((DeviceProfile) device);
			}
		}
		LinearLayout avatars = (LinearLayout) findViewById(R.id.llDeviceAvatars);
		avatars.removeAllViews();
		for (DeviceProfile device : devices) {
			DeviceAvatar avatar = (DeviceAvatar) LayoutInflater.from(this).inflate(R.layout.device_avatar, avatars, false);
			avatar.setDevice(device);
			avatar.setOnClickListener(new DeviceAvatarClickListener(this));
			avatar.setOnLongClickListener(new DeviceAvatarLongClickListener(this));
			avatars.addView(avatar);
		}
		if (selectedDevice == null && hasDevices()) {
			bindSelected(devices.get(0));
		}
		mapView.showLoading();
		locationCache.queryAround(displayTime);
	}

	/** Draws each device where it was at the time shown, and sets the hour buttons and labels. */
	void refreshView() {
		List<DeviceLocation> shown = new ArrayList<DeviceLocation>();
		for (DeviceProfile device : devices) {
			String id = device.getDeviceId();
			LocationReading reading = LocationCache.findLocationAtOrBefore(id, displayTime);
			if (reading == null) {
				reading = LocationCache.findLocationAtOrAfter(id, displayTime);
			}
			if (reading != null) {
				DeviceLocation location = new DeviceLocation();
				location.profile = device;
				location.latitude = reading.latitude;
				location.longitude = reading.longitude;
				location.status = reading.timestamp == LocationCache.getMaxTime(id) ? 0 : 1;
				location.batteryLevel = reading.battery;
				location.batteryState = reading.batteryState != null ? reading.batteryState : "";
				location.signalStrength = reading.signal;
				// the selected device goes last, so the map follows it
				shown.add(device == selectedDevice ? shown.size() : 0, location);
			}
		}
		locationList = shown;
		pendingDevices = shown;
		if (!isDrawing) {
			runOnUiThread(new MapRefreshRunnable(this));
		}
		applyMapMode(this);
		updateSliderLabels();
		updateHourButtons();
	}

	private void updateHourButtons() {
		String id = selectedDevice != null ? selectedDevice.getDeviceId() : null;
		if (earlierReading() != null) {
			datePicker.enableLeft();
			datePicker.showPrevHour();
		} else {
			datePicker.disableLeft();
			datePicker.hidePrevHour();
		}
		if (id != null && LocationCache.findLocationAtOrAfter(id, displayTime + 1) != null) {
			datePicker.enableRight();
			datePicker.showNextHour();
		} else {
			datePicker.disableRight();
			datePicker.hideNextHour();
		}
	}

	/** Asks the server for the readings of that day. */
	void setDate(Calendar date) {
		shownDate = (Calendar) date.clone();
		displayTime = AppUtil.calendarToSeconds(date);
		datePicker.setDate(date);
		requestedDate = (Calendar) date.clone();
		newDateAskedFlag = true;
		progressDialog = ProgressDialog.show(this, null, getString(R.string.retrieving_location), true, true);
		new Thread(new DateRequestRunnable(this, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE))).start();
	}

	/** Shows the day in the picker; the month is zero-based. */
	void setDate(int day, int month, int year) {
		Calendar date = Calendar.getInstance();
		date.set(year, month, day);
		shownDate = date;
		datePicker.setDate(date);
	}

	boolean hasDevices() {
		return !devices.isEmpty();
	}

	private DeviceProfile findDevice(String deviceId) {
		for (DeviceProfile device : devices) {
			if (device.getDeviceId().equals(deviceId)) {
				return device;
			}
		}
		return null;
	}

	private void bindSelected(DeviceProfile device) {
		selectedDevice = device;
		datePicker.setDeviceId(device.getDeviceId());
		((ViewGroup) findViewById(R.id.rlPersonDevicePic)).removeAllViews();
		datePicker.bindDevice(device);
	}

	/** Makes the device the one the picker and the hour buttons follow. */
	boolean selectDevice(String deviceId) {
		DeviceProfile device = findDevice(deviceId);
		if (device == null) {
			return false;
		}
		bindSelected(device);
		refreshView();
		return true;
	}

	/** Selects the device and brings its place into view. */
	void openDevice(DeviceProfile device) {
		if (selectDevice(device.getDeviceId())) {
			LocationReading reading = LocationCache.findLocationAtOrBefore(device.getDeviceId(), displayTime);
			if (reading != null) {
				mapView.centerOn(reading.latitude, reading.longitude);
			}
		}
	}

	/** The options of a device: its histories, commands and messenger. */
	void onDeviceClicked(String deviceId) {
		List<OptionItem> options = new ArrayList<OptionItem>();
		options.add(new OptionItem(R.drawable.alerts_in, getString(R.string.option_occurrences), getString(R.string.option_occurrences_desc), "alertOccurrences"));
		options.add(new OptionItem(R.drawable.messenger_purple, getString(R.string.option_sms), getString(R.string.option_sms_desc), "smsHistory"));
		options.add(new OptionItem(R.drawable.call_received, getString(R.string.option_calls), getString(R.string.option_calls_desc), "callHistory"));
		options.add(new OptionItem(R.drawable.call_lost, getString(R.string.option_wipe), getString(R.string.option_wipe_desc), "wipe"));
		options.add(new OptionItem(R.drawable.call_sent, getString(R.string.option_callback), getString(R.string.option_callback_desc), "callback"));
		options.add(new OptionItem(R.drawable.messenger_purple, getString(R.string.family_messenger), getString(R.string.option_messenger_desc), "messenger"));
		Dialog popup = new Dialog(this, R.style.ThemeDialogCustomZM);
		popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popup.setContentView(R.layout.popup_options);
		((ListView) popup.findViewById(R.id.lvPopupOptions)).setAdapter(new OptionsPopupAdapter(this, options, deviceId));
		popup.show();
	}

	/** The slider spans the day shown from midnight, up to now on today. */
	private int[] sliderSpan() {
		Calendar day = (Calendar) shownDate.clone();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		int start = AppUtil.calendarToSeconds(day);
		return new int[] {start, Math.max(start + 1, Math.min(start + 86399, AppUtil.calendarToSeconds(Calendar.getInstance())))};
	}

	void setBalloonValue(float progress) {
		int[] span = sliderSpan();
		displayTime = span[0] + Math.round((span[1] - span[0]) * progress / 100);
	}

	/** The balloon shows the time on the map. */
	void updateSliderLabels() {
		int[] span = sliderSpan();
		float progress = (displayTime - span[0]) * 100f / (span[1] - span[0]);
		String time = DateFormat.getTimeFormat(this).format(new java.util.Date(AppUtil.secondsToMillis(displayTime)));
		lastSliderValue = Math.max(0, Math.min(100, progress));
		balloon.show(progress, time);
	}

	void updateMapDisplay() {
		refreshView();
	}

	/** The account has no other device yet: how to add one. */
	void onConfirm() {
		startActivity(new android.content.Intent(this, AddDevice.class));
	}

	void onToggleOn() {
		ZmCustomMapview.enableBatteryLabels();
		refreshView();
	}

	void onToggleOff() {
		ZmCustomMapview.disableBatteryLabels();
		refreshView();
	}

	/** Syncs devices and the day shown with the server. */
	void syncNow() {
		findViewById(R.id.btnSyncProblem).setVisibility(View.GONE);
		new DelayedFetchTimer(this, 0, shownDate.get(Calendar.YEAR), shownDate.get(Calendar.MONTH) + 1, shownDate.get(Calendar.DATE)).start();
	}

	private void onReadingsFailed() {
		if (mapView != null) {
			mapView.hideLoading();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		newDateAskedFlag = false;
		findViewById(R.id.btnSyncProblem).setVisibility(View.VISIBLE);
	}

	/** The selected device's reading before the one shown. */
	private LocationReading earlierReading() {
		String id = selectedDevice != null ? selectedDevice.getDeviceId() : null;
		LocationReading shown = id != null ? LocationCache.findLocationAtOrBefore(id, displayTime) : null;
		return id != null ? LocationCache.findLocationAtOrBefore(id, (shown != null ? shown.timestamp : displayTime) - 1) : null;
	}

	/** The earlier reading of the selected device. */
	void onSunReleased() {
		moveTo(earlierReading());
	}

	/** The later reading of the selected device. */
	void onMoonReleased() {
		moveTo(selectedDevice != null ? LocationCache.findLocationAtOrAfter(selectedDevice.getDeviceId(), displayTime + 1) : null);
	}

	private void moveTo(LocationReading reading) {
		if (reading != null) {
			displayTime = reading.timestamp;
			refreshView();
		}
	}

	void onSunClicked() {
		updateSliderLabels();
	}

	/** One hour back. */
	void onPrevHourClicked() {
		displayTime -= 3600;
		refreshView();
	}

	static Calendar getShownDate() {
		return shownDate;
	}

	static void clearPendingDevices() {
		pendingDevices = null;
	}

	/** Brings the last device drawn into view when it is off the map. */
	static void keepInView(Main main, DeviceLocation location) {
		if (!main.mapView.isOnScreen(location.latitude, location.longitude)) {
			main.mapView.centerOn(location.latitude, location.longitude);
		}
	}

	static void savePreference(Main main, String type, String key, String value) {
		SharedPreferences.Editor editor = main.prefs.edit();
		if (type.equals("int")) {
			editor.putInt(key, Integer.parseInt(value));
		} else if (type.equals("boolean")) {
			editor.putBoolean(key, Boolean.parseBoolean(value));
		} else {
			editor.putString(key, value);
		}
		editor.commit();
	}

	/** A day was picked: the map moves to its time, waiting for its readings. */
	static void onDayPicked(Main main) {
		shownDate = ZmSliderDatePicker.getSelectedTime();
		main.displayTime = AppUtil.calendarToSeconds(shownDate);
		main.datePicker.setDate(shownDate);
		main.mapView.showLoading();
	}

	/** The asked day has arrived. */
	static void onAskedDayArrived(Main main) {
		main.newDateAskedFlag = false;
	}

	/** Map and data updates from the syncs: each redraws what it changed. */
	static void applyMapMode(Main main) {
		main.mapView.setSatellite("satellite".equals(settingsHelper.get("uiMainMapMode")));
	}

	static void invalidateMap(Main main) {
		main.mapView.invalidate();
	}

	/** The devices are synced: the account holding this device alone is offered how to add one. */
	static void updateMarkers(Main main) {
		main.loadData();
		if (main.devices.size() == 1 && !main.askedToAddDevice) {
			main.askedToAddDevice = true;
			new AlertDialog.Builder(main).setMessage(R.string.no_other_device).setPositiveButton(R.string.ok, new ConfirmClickListener(main)).show();
		}
	}

	static void updateOverlays(Main main) {
		main.refreshView();
	}

	static void updateRoutes(Main main) {
		main.refreshView();
	}

	static void updateTasks(Main main) {
		main.loadData();
	}

	static void redraw(Main main) {
		main.refreshView();
	}

	static void updateReports(Main main) {
		main.loadData();
	}

	static void updateSettings(Main main) {
		applyMapMode(main);
	}

	static void updateAlerts(Main main) {
		main.loadData();
	}
}
