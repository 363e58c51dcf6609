/*
 * Lets the user draw a closed region on a map by tapping points, shows or edits a saved alert
 * region, and passes the outline on to a details screen for saving. setPosition, the MapCallback
 * method, takes each new point and appends it to a shared static point list. closeLoop then checks
 * whether the newest segment crosses an earlier one, and refreshOverlays redraws either a
 * temporary outline or the filled closed shape. A menuState value from 1 to 4 decides which action
 * bar items onPrepareOptionsMenu shows, and invalidateOptionsMenu follows each change of it. Most
 * map and drawing state lives in static fields, so onCreate resets them before loading the alert
 * named by the intent extras, and the static helpers rely on onCreate having set context and
 * mapView.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockMapActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.flurry.android.FlurryAgent;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.brarinix.fenrinia.api.alert.AlertDao;
import com.brarinix.fenrinia.api.alert.AlertDaoFactory;
import com.brarinix.fenrinia.api.readings.ReadingRepository;
import com.brarinix.fenrinia.api.readings.ReadingStore;
import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.storage.Alert;
import com.brarinix.fenrinia.api.storage.Reading;
import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.AccountRegistrar;
import com.fenrinia.familysafety.base.ZmApplication;
import com.fenrinia.familysafety.ui.maputils.MapCallback;
import com.fenrinia.familysafety.ui.maputils.PathOverlay;
import com.fenrinia.familysafety.ui.maputils.TapOverlay;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Static fields hold the drawing that the static helpers and the listener classes built with this
 * activity share, so only one instance's drawing is kept at a time, and each new onCreate
 * overwrites it.
 */
public class AddAlert extends SherlockMapActivity implements MapCallback {
	/**
	 * Set to the activity in onCreate. showLocationsPopup, showLocation, searchAddresses and
	 * dpToPx use it for dialogs, settings and resources, so they need onCreate to have run first.
	 */
	static Context context;
	
	public InputMethodManager inputMethodManager;
	/**
	 * Assigned in onCreate; updateZoomButtons, zoomToFit and clearOverlays read it statically.
	 */
	static MapView mapView = null;
	/**
	 * Fetched again from mapView before each change, so it refers to the overlay list of the
	 * current map.
	 */
	private static List<Overlay> overlays = null;
	/**
	 * The outline overlay; refreshOverlays with removeOnly takes this one off before a new one is
	 * assigned, so setPosition keeps a single outline on the map.
	 */
	private static PathOverlay routeOverlay;
	/**
	 * Filled companion built in a full redraw and added before routeOverlay, so it lies beneath
	 * it.
	 */
	private static PathOverlay routeShadowOverlay;
	
	/**
	 * Region color: black for a new alert, parsed from a saved alert's color string otherwise, and
	 * sent onward as an rgb(r, g, b) string by openAlertDetails.
	 */
	static int lineColor = Color.BLACK;

	ProgressDialog progressDialog;
	
	/**
	 * Vertices in microdegrees (degrees times 1E6), in tap order; once closeLoop succeeds, the
	 * first and last entries are the same crossing point.
	 */
	private static List<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
	
	/**
	 * True once closeLoop has found a crossing; handleBack then asks whether to save.
	 */
	static boolean pathClosed = false;
	
	/**
	 * Fill transparency passed to every PathOverlay built in refreshOverlays.
	 */
	private static int fillAlpha = 90;
	/**
	 * Set only when an existing alert (alertId not null) gets a newly closed path; makes a back
	 * press ask whether to save.
	 */
	static boolean modified = false;
	
	/**
	 * Local id from the "id" extra, null for a new alert; it and alertIdString (the "alertId"
	 * extra) are forwarded to the details screen.
	 */
	static Long alertId = null;
	private static String alertIdString = null;
	
	/**
	 * Created with false when drawing starts; touchOverlay is created with true in a full redraw.
	 * Both report to this activity as MapCallback.
	 */
	private TapOverlay drawingOverlay;
	private TapOverlay touchOverlay;
	
	AlertDao alertApi;
	private Alert currentAlert = null;
	// 1 = idle, 2 = drawing, 3 = path closed, 4 = showing a saved alert
	private int menuState = 4;
	
	/**
	 * Loaded only while null, so being static, later instances reuse the first loaded animations.
	 */
	static Animation zoomInAnimation = null;
	static Animation zoomOutAnimation = null;
	LinearLayout zoomControls;
	private static ImageView zoomInButton;
	private static ImageView zoomOutButton;
	private SharedPreferences alertPrefs;
	
	private SearchView searchView = null;
	private View.OnClickListener searchGoListener = new KeyboardHideClickListener(this);
	private View.OnClickListener searchToggleListener = new SearchToggleClickListener(this);
	public View.OnClickListener primaryClickListener = new AddAlertSaveClickListener(this);
	public View.OnClickListener secondaryClickListener = new SecondaryClickListener(this);
	
	final Runnable primaryRunnable = new PrimaryRunnable(this);
	final Runnable secondaryRunnable = new SecondaryRunnable(this);
	
	// Search bar used before Froyo
	RelativeLayout searchLayout;
    EditText searchInput;
    private Button searchButton;
    
    private AccountRegistrar accountRegistrar;
    
    ZmApplication zmApplication;

	/**
	 * Builds the action bar, wires search for the API level, resets all static drawing state, then
	 * either loads the alert named by the "id" extra or starts idle, and finally sets ad
	 * visibility and the zoom controls.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_alert);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
        actionBar.setIcon(R.drawable.icon_alerts);
        actionBar.setTitle(R.string.alert_draw_title);
        actionBar.setSubtitle(R.string.alert_draw_subtitle);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
		
		// Below Froyo the search bar sits in the layout and the action bar button toggles it;
		// later versions take a SearchView from the custom action bar view through
		// setSearchOptions.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			/*
			 * Before Froyo: legacy search bar inside the layout
			 */
			
	        actionBar.setCustomView(R.layout.zm_actionbar_alertdraw_old); 
	        
	        View customNav = actionBar.getCustomView();
	        //Attach event to the search button
	        ImageButton searchOption = (ImageButton) customNav.findViewById(R.id.imgBtnSearchAppear);
	        searchOption.setOnClickListener(this.searchToggleListener);
	            
	        searchLayout = (RelativeLayout)findViewById(R.id.rlSearchLocation);
			searchInput = (EditText)findViewById(R.id.etSearchLocation);
			searchButton = (Button)findViewById(R.id.btnSearchGo);
			searchButton.setOnClickListener(this.searchGoListener);
			
		} else {
			/*
			 * Froyo and later: SearchView in the action bar
			 */
			 actionBar.setCustomView(R.layout.zm_actionbar_alertdraw); 
			 this.setSearchOptions(actionBar.getCustomView());
		 }

		// Must be set before alertApi, accountRegistrar and the static helpers use it below.
		context = this;
		
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

		mapView = (MapView)findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(false);

		alertApi = AlertDaoFactory.getInstance(context);
		
		accountRegistrar = new AccountRegistrar(context);
		
		zmApplication = (ZmApplication) ((Activity)context).getApplication();
		
		// These static fields outlive any single activity, so drawing state left by an earlier
		// instance is cleared before anything is loaded.
		clearPoints();
		clearOverlays();

		alertId = null;
		alertIdString = null;
		lineColor = Color.BLACK;
		modified = false;
		pathClosed = false;

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			if (extras.containsKey("id")) {
				// Bundle.getLong returns 0 when the value is absent or of another type; the key
				// check only tests that the key exists.
				alertId = extras.getLong("id");
				alertIdString = extras.getString("alertId");

				currentAlert = alertApi.findById(alertId);
				
				// The alert found here supplies both the color and the stored point list used
				// below.
				lineColor = AppUtil.parseRgbColor(currentAlert.getColor());
				
				geoPoints.clear();

				JSONArray points = currentAlert.getPoints();
					int count = points.length();
					for (int i = 0; i < count; i++) {
						try {
							JSONObject aPoint = (JSONObject) points
									.get(i);

							double lat = aPoint.getDouble("lat");
							double lon = aPoint.getDouble("lon");

							// Degrees become microdegrees: lat 12.345678 gives 12345678. The cast
							// truncates toward zero, dropping anything finer than a millionth of a
							// degree.
							int iLat = (int) (lat * 1E6);
							int iLon = (int) (lon * 1E6);

							GeoPoint mapPoint = new GeoPoint(iLat, iLon);

							geoPoints.add(mapPoint);

						} catch (Exception e) {
							// skip a malformed point
						}
					}

					// Draws the saved shape as closed (shadow, filled outline and touch overlay),
					// frames it, and switches to the saved-alert menu.
					refreshOverlays(false, true);
					zoomToFit(geoPoints);
					menuState = 4;
					invalidateOptionsMenu();
			} else {
				setIdleMode();
			}

		} else {
			setIdleMode();
		}

		RelativeLayout rlAdmob = (RelativeLayout) findViewById(R.id.rlAdmob);
		
		// The ad layout is shown when hasFullAccess is true and hidden otherwise; a missing layout
		// is ignored.
		if(accountRegistrar.hasFullAccess()){
			if (rlAdmob != null) {
				rlAdmob.setVisibility(View.VISIBLE);
			}
		}else {
			if (rlAdmob != null) {
				rlAdmob.setVisibility(View.GONE);
			}
		}
		
		
		zoomControls = (LinearLayout)findViewById(R.id.llZoomControls);
		Boolean multiTouch = context.getPackageManager()
	            .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
		
		zoomInButton = (ImageView)findViewById(R.id.ivZoomInMap);
		zoomOutButton = (ImageView)findViewById(R.id.ivZoomOutMap);
		// On multitouch devices both zoom buttons are hidden, while their listeners are still
		// attached below.
		if(multiTouch){
			zoomInButton.setVisibility(View.GONE);
			zoomOutButton.setVisibility(View.GONE);
		}
		if(zoomInAnimation == null) {
			zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.map_zoom_in);
		}   		
		if(zoomOutAnimation == null) {
			zoomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.map_zoom_out);

		}
		
		mapView.setOnTouchListener(new AnimatedTouchListener(this));
		zoomInButton.setOnClickListener(new ZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));

		// Sets the buttons' enabled states for the starting zoom level.
		updateZoomButtons();
		
	}

	// Slides the legacy search bar in or out
	void toggleSearchBar() {
		if (searchLayout != null) {
			// When shown, it slides out and SearchHideAnimationListener handles the rest; when
			// hidden, it is made visible first so the slide-in can be seen.
			if (searchLayout.isShown()) {
				Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.slide_disappear_vertical);
				slideOut.setAnimationListener(new SearchHideAnimationListener(this));
				searchLayout.startAnimation(slideOut);
			} else {
				searchLayout.setVisibility(View.VISIBLE);
				Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.slide_appear_vertical);
				searchLayout.startAnimation(slideIn);
			}
		}
	}

	// Shows the found places in a popup list
	static void showLocationsPopup(List<MapPlaceItem> places) {
		// Uses the static context, so the dialog opens over the most recently created AddAlert;
		// the adapter receives the dialog along with the places.
		Dialog dialog = new Dialog(context, R.style.ThemeDialogCustomZM);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_locations);
		dialog.setCanceledOnTouchOutside(true);
		LocationsPopupAdapter adapter = new LocationsPopupAdapter(context, places, dialog);
		((ListView) dialog.findViewById(R.id.lvPopupOptions)).setAdapter(adapter);
		dialog.setCancelable(true);
		dialog.show();
	}

	// Marks the current alert as deleted, syncs in the background and closes the screen
	private void deleteAlert() {
		// Does nothing for an unsaved alert. The record is kept but marked "d" in both status and
		// sync status, written back with insert, and the alerts list refreshed. AlertSyncRunnable
		// then runs on a new thread, and finish follows at once without waiting for it.
		if (alertId != null) {
			Alert alert = alertApi.findById(alertId);
			alert.setStatus("d");
			alert.setSyncStatus("d");
			alertApi.insert(alert);
			AlertsScreen.refreshAlerts();
			AlertSyncRunnable sync = new AlertSyncRunnable(this);
			new Thread(sync).start();
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts the analytics session, tags it with the stored deviceId when the application, its
		// settings and the id all exist, then logs the screen open.
		FlurryAgent.onStartSession(this, getString(R.string.flurry_api_key));
		if (zmApplication != null ) {
			Settings appSettings = zmApplication.getDataStore();
			if(appSettings != null){
				String deviceId = appSettings.get("deviceId");
				if(deviceId != null){
					FlurryAgent.setUserId(deviceId);
				}
			}
			
		}
		
		FlurryAgent.logEvent("alertDraw_actSelf_A_open");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	};

	private void setIdleMode() {
		// State 1 shows only the draw item; invalidateOptionsMenu makes onPrepareOptionsMenu run
		// again so the change takes effect.
		menuState = 1;
		invalidateOptionsMenu();
	}

	// SearchView setup
    public void setSearchOptions(View customNav){
    	// Does nothing when the custom view or the SearchView in it is missing; otherwise sets the
    	// hint and the query listener.
    	if(customNav != null){
    		this.searchView = (SearchView) customNav.findViewById(R.id.alert_menu_search);
    		if(this.searchView != null){
    			this.searchView.setQueryHint(getString(R.string.search_place));
    			this.searchView
    					.setOnQueryTextListener(new AddAlertQueryListener(this));
    		}
    	}
    }
    
    /**
     * Disables zoom out at level 1 and zoom in at level 21, so at level 21 only zoom out stays
     * enabled. Needs onCreate to have set mapView and both buttons.
     */
    public static void updateZoomButtons() {
    	int zoom = mapView.getZoomLevel();
    	zoomOutButton.setEnabled(zoom != 1);
    	zoomInButton.setEnabled(zoom != 21);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	getSupportMenuInflater().inflate(R.menu.add_alert, menu);
    	return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuAlertDraw = menu.findItem(R.id.menu_alert_draw);
        MenuItem menuAlertColor = menu.findItem(R.id.menu_alert_color);
        MenuItem menuAlertErase = menu.findItem(R.id.menu_alert_erase);
        MenuItem menuAlertDetails = menu.findItem(R.id.menu_alert_details);
        MenuItem menuAlertSave = menu.findItem(R.id.menu_alert_save);
        
        // Each of the four states sets all five items, so no visibility from an earlier state
        // carries over; any other value leaves the items as inflated. Each item is null-checked in
        // case the menu lacks it.
        switch(menuState) {
            // Idle: only show the draw item
            case 1:
            	if (menuAlertDraw != null) {
            		menuAlertDraw.setVisible(true);
            	}
            	if (menuAlertErase != null) {
            		menuAlertErase.setVisible(false);
            	}
            	if (menuAlertColor != null) {
            		menuAlertColor.setVisible(false);
            	}
            	if (menuAlertDetails != null) {
            		menuAlertDetails.setVisible(false);
            	}
            	if (menuAlertSave != null) {
            		menuAlertSave.setVisible(false);
            	}
                break;
            // Drawing: only show the erase item
            case 2:
            	if (menuAlertDraw != null) {
            		menuAlertDraw.setVisible(false);
            	}
            	if (menuAlertErase != null) {
            		menuAlertErase.setVisible(true);
            	}
            	if (menuAlertColor != null) {
            		menuAlertColor.setVisible(false);
            	}
            	if (menuAlertDetails != null) {
            		menuAlertDetails.setVisible(false);
            	}
            	if (menuAlertSave != null) {
            		menuAlertSave.setVisible(false);
            	}
                break;
            // Path closed: erase, color and save
            case 3:
            	if (menuAlertDraw != null) {
            		menuAlertDraw.setVisible(false);
            	}
            	if (menuAlertErase != null) {
            		menuAlertErase.setVisible(true);
            	}
            	if (menuAlertColor != null) {
            		menuAlertColor.setVisible(true);
            	}
            	if (menuAlertDetails != null) {
            		menuAlertDetails.setVisible(false);
            	}
            	if (menuAlertSave != null) {
            		menuAlertSave.setVisible(true);
            	}
            	
               break;
            // Showing an alert: erase, color and details
            case 4:
            	if (menuAlertDraw != null) {
            		menuAlertDraw.setVisible(false);
            	}
            	if (menuAlertErase != null) {
            		menuAlertErase.setVisible(true);
            	}
            	if (menuAlertColor != null) {
            		menuAlertColor.setVisible(true);
            	}
            	if (menuAlertDetails != null) {
            		menuAlertDetails.setVisible(true);
            	}
            	if (menuAlertSave != null) {
            		menuAlertSave.setVisible(false);
            	}
            break;
            	
        }
        
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Every case handled here returns true; only the default asks super.
    	boolean handled = true;
        if (item != null) {
        	switch (item.getItemId()) {
        		case R.id.menu_alert_color :
        			new AmbilWarnaDialog(context, lineColor, new ColorPickedListener(this)).show();
        			break;
        			
        		case R.id.menu_alert_draw :
					// The help dialog shows when there have been no draw clicks yet or when the
					// stored alwaysSkipAnimation is false. alwaysSkipAnimation is then staged as
					// true in prEditor, which the checkbox listener also receives.
					SharedPreferences pr = context.getSharedPreferences("alertsPref", Context.MODE_PRIVATE);
							
					boolean skipAnimation = pr.getBoolean("alwaysSkipAnimation", false);
					int numClicksDraw = pr.getInt("totalClickToDraw", 0);
					if(numClicksDraw == 0 || skipAnimation == false) {
						alertPrefs = getSharedPreferences("alertsPref", MODE_PRIVATE);
						final SharedPreferences.Editor prEditor = alertPrefs.edit();
						prEditor.putBoolean("alwaysSkipAnimation", true);
						
						//settings for animation popup
                		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(context);
                		helpBuilder.setTitle(getString(R.string.alert_help_dialog_title));
                		helpBuilder.setCancelable(true);
                		helpBuilder.setNegativeButton(getString(android.R.string.ok),
                				new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
					    });
                		
                		LinearLayout layout = new LinearLayout(context);
                		layout.setOrientation(LinearLayout.VERTICAL);
                		
                		final ImageView helpImage = new ImageView(context);
                		helpImage.setBackgroundResource(R.anim.add_alert_animation);
                		// The background set above is a frame animation; starting it is posted so
                		// it runs once the image has been attached and laid out.
                		helpImage.post(new Runnable() {
                			public void run() {
                				AnimationDrawable frameAnimation = (AnimationDrawable) helpImage.getBackground();
                		        frameAnimation.start();
                		    }
                		});
                		// Sizes the image at 260 by 300 dp; at a display density of 2.0 that is
                		// 520 by 600 pixels.
                		LinearLayout.LayoutParams imgLayout = new LinearLayout.LayoutParams(dpToPx(260), dpToPx(300));
                		helpImage.setLayoutParams(imgLayout);
                		layout.addView(helpImage);
                		layout.setBackgroundColor(context.getResources().getColor(R.color.white));
                		layout.setGravity(Gravity.CENTER);
                		LinearLayout checkboxLayout = new LinearLayout(context);
                		checkboxLayout.setOrientation(LinearLayout.HORIZONTAL);
                		LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                		checkboxLayout.setLayoutParams(checkboxParams);
                		CheckBox dontShowCheckbox = new CheckBox(context);
                		dontShowCheckbox.setText(getString(R.string.always_skip_animation));
                		dontShowCheckbox.setTextColor(context.getResources().getColor(R.color.black));
                		
                		// The listener is attached before setChecked below, so that call fires it
                		// whenever it changes the box's state.
                		dontShowCheckbox.setOnCheckedChangeListener(new AlertsCheckBoxListener(this, dontShowCheckbox, prEditor));
                		// Reads the stored value, not the one staged in prEditor: with no stored
                		// key the default true checks the box, and a stored false leaves it
                		// unchecked.
                		boolean increment = alertPrefs.getBoolean("alwaysSkipAnimation", true);
                		if(increment) {
                			dontShowCheckbox.setChecked(true);
                		}else {
                			dontShowCheckbox.setChecked(false);
                		}
                		checkboxLayout.addView(dontShowCheckbox);
                		layout.addView(checkboxLayout);

                		helpBuilder.setView(layout);
                	    AlertDialog helpDialog =  helpBuilder.create();
                		helpDialog.show();

					}
					// The click counter rises on every draw selection, whether or not the dialog
					// showed, and is committed here.
					numClicksDraw++;
					SharedPreferences.Editor editor = pr.edit();	
					editor.putInt("totalClickToDraw", numClicksDraw);
					editor.commit();	

        			enterDrawMode();
        			break;
        			
        		case R.id.menu_alert_erase :
        			// While still drawing (state 2), erase restarts at once without asking; in the
        			// closed or saved states it asks first through confirmClear.
        			if (menuState == 2) {
                        // resetDrawing removes every overlay and sets state 1, so enterDrawMode
                        // must follow to add a fresh tapping overlay and set state 2 again.
                        resetDrawing();
                        enterDrawMode();
        			} else {
        				confirmClear();
        			}

        			break;
       			
        		case R.id.menu_alert_delete :
        			AlertDialog confirm = new AlertDialog.Builder(context).create();
        			confirm.setTitle(context.getResources().getString(R.string.confirm_delete));
        			confirm.setButton(context.getResources().getString(R.string.yes), 
        					new DialogInterface.OnClickListener(){
        				@Override
        				public void onClick(DialogInterface dialog, int which) {
        					// The drawing is cleared and modified reset before deleteAlert, so
        					// nothing prompts to save; deleteAlert itself only acts when alertId
        					// is set.
        					dialog.dismiss();
        					resetDrawing();
        					modified = false;
        					deleteAlert();
        					
        				}
        			});
        			confirm.setButton2(context.getResources().getString(R.string.no),
        					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							
						}
					});
        			confirm.show();
        			break;
 		
        		// Saving a closed path and viewing a saved alert's details both open the same
        		// details screen.
        		case R.id.menu_alert_save :
        		case R.id.menu_alert_details :
                	openAlertDetails();
                	break;
        		// The up button follows the same save-or-leave rules as the back key.
        		case android.R.id.home: //menu home button
        			handleBack();
        			break;
        		case R.id.menu_alert_help:
        			Intent i = new Intent(context, AddAlertHelp.class);
					context.startActivity(i);
					break;
        		default:
        			handled = super.onOptionsItemSelected(item);
                	break;        			
        	}
        }

        return handled;
    }
    
	/**
	 * Adds a TapOverlay built with true that reports to this activity; a full redraw calls it
	 * last, so it sits above the shape overlays.
	 */
	final void setupTouchOverlay() {
		
        // Get the map overlays
        overlays = mapView.getOverlays();
        
        touchOverlay = new TapOverlay(true);
        touchOverlay.setCallback(this);
        overlays.add(touchOverlay);
	
	}
	
	/**
	 * Three modes: removeOnly drops just the current routeOverlay; resetAll wipes every overlay
	 * and rebuilds shadow, outline and touch overlay; otherwise a new outline is appended.
	 * removeOnly wins when both flags are true.
	 */
	void refreshOverlays(boolean removeOnly, boolean resetAll) {
        
        // Get the map overlays
        overlays = mapView.getOverlays();
        
        if (removeOnly) {
        	if(overlays.contains(routeOverlay)) {
	        	overlays.remove(routeOverlay);
        	}
        }else if(resetAll){
        	// Clearing also removes drawingOverlay, so after a path closes only the touch overlay
        	// added by setupTouchOverlay takes taps.
        	overlays.clear();
            
            routeOverlay = new PathOverlay(context, geoPoints, lineColor, fillAlpha, true,false, false);
            routeShadowOverlay = new PathOverlay(context, geoPoints, lineColor, fillAlpha, false,false, false);
            overlays.add(routeShadowOverlay);
        	overlays.add(routeOverlay);
        	setupTouchOverlay();
            
        } else {//temporary overlay for the line as its being drawn- needed so that we can do the merge cleanly and outlines resolve properly
            routeOverlay = new PathOverlay(context, geoPoints, lineColor, fillAlpha, false,true, true);
        	overlays.add(routeOverlay);
        }
    }
	
	static void clearPoints() {
		geoPoints.clear();
	}
	
	/**
	 * Removes every overlay, tapping overlays included, so no new points arrive until
	 * enterDrawMode adds one again.
	 */
	static void clearOverlays() {

        // Get the map overlays
        overlays = mapView.getOverlays();

        overlays.clear();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

    	// Only a back press's first down event is tracked and consumed, so onKeyUp acts only on a
    	// press that started here; repeats and other keys go to super.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    		
            // Start tracking the key down event
            event.startTracking();			
			handled = true;
		} else {
	        handled = super.onKeyDown(keyCode, event);
		}

		
		return handled;

    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

    	// A canceled or untracked back release falls through to super, so handleBack runs at most
    	// once per tracked press.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
			handleBack();
			handled = true;
		} else {
	        handled = super.onKeyUp(keyCode, event);
		}

		return handled;

    }
	
    private void handleBack() {
    	
        // Asks to save when an edited alert changed or when any path is closed; otherwise leaves
        // without asking.
        if (modified == true) {
			confirmSave();
        } else if (pathClosed) {
        	
        	confirmSave();
        } else {
			finish();
		}
    }
    
    private void confirmSave() {
    	
        // Yes saves through DialogSaveClickListener and no leaves through DialogExitClickListener.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(R.string.do_you_want_saving_alert);
        dialog.setPositiveButton(getString(R.string.yes), new DialogSaveClickListener(this));
        dialog.setNegativeButton(getString(R.string.no), new DialogExitClickListener(this));
        dialog.create().show();
    }
    
    final void confirmClear() {
    	
        // Yes clears through AddAlertDialogListener; no goes to AddAlertDismissListener.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(R.string.do_you_want_clean_alert);
        dialog.setPositiveButton(getString(R.string.yes), new AddAlertDialogListener(this));
        dialog.setNegativeButton(getString(R.string.no), new AddAlertDismissListener(this));
        dialog.create().show();
    }

    /**
     * Finds the bounding box in microdegrees, zooms to its span and animates to its center. Points
     * (10000000, 20000000) and (10500000, 21000000) give spans 500000 and 1000000 and center
     * (10250000, 20500000).
     */
    public static void zoomToFit(final List<GeoPoint> points) {
    	
		int minLat = Integer.MAX_VALUE;
		int minLon = Integer.MAX_VALUE;
		int maxLat = Integer.MIN_VALUE;
		int maxLon = Integer.MIN_VALUE;

		for (GeoPoint point : points) {
			minLat = Math.min(point.getLatitudeE6(), minLat);
			minLon = Math.min(point.getLongitudeE6(), minLon);
			maxLat = Math.max(point.getLatitudeE6(), maxLat);
			maxLon = Math.max(point.getLongitudeE6(), maxLon);
		}

		MapController mc = mapView.getController();
		mc.zoomToSpan(Math.abs(minLat - maxLat), Math.abs(minLon - maxLon));
		mc.animateTo(new GeoPoint((maxLat + minLat) / 2,
				(maxLon + minLon) / 2));

	}
    
    final void resetDrawing() {
    	// Empties points and overlays and clears pathClosed, then returns to idle state 1.
    	clearPoints();
    	clearOverlays();
    	pathClosed = false;

        setIdleMode();
    }
    
    private void enterDrawMode() {
        // State 2 shows only the erase item; the new TapOverlay built with false reports to this
        // activity through setCallback.
        menuState = 2;
        invalidateOptionsMenu();

        // Get the map overlays
        overlays = mapView.getOverlays();
        
        drawingOverlay = new TapOverlay(false);
        drawingOverlay.setCallback(this);
        overlays.add(drawingOverlay);
    }

    @Override
    public final void openAlertDetails() {
    	
    	
    	// Passes id and alertId when present, the points as a JSON string and the color as rgb(r,
    	// g, b), so pure red gives "rgb(255, 0, 0)". With 3 or fewer points the points string is
    	// "[]". alertId also goes out under "alertSavedId".
    	Intent i = new Intent(context, AddAlertInfo.class);
    	if(alertId != null) {
    		i.putExtra("id", alertId);
    	}
    	 if(alertIdString != null) {
     		i.putExtra("alertId", alertIdString);
     	}
    	
    	 String currentAlertPoints = getPointsJson().toString();
         String currentAlertColor = "rgb(" + Color.red(lineColor) + ", " + Color.green(lineColor) + ", " + Color.blue(lineColor) + ")";
         
         i.putExtra("alertGeoPoints", currentAlertPoints);
         i.putExtra("alertColor", currentAlertColor);
         
         if(alertId != null) {
         	i.putExtra("alertSavedId", alertId);
         }
    	context.startActivity(i);
    	
    }
    
	@Override
	public final void setPosition(int latitude, int longitude) {
	
		// Each call adds one vertex and then tests for a crossing, so the path closes the moment
		// the newest segment hits an earlier one.
		geoPoints.add(new GeoPoint(latitude, longitude));
		pathClosed = closeLoop();
		
		// Open path: the old temporary outline is removed before a new one with all points is
		// added, so outlines do not pile up.
		if(!pathClosed) {
			refreshOverlays(true, false);//temporary overlay that gives the outline
			refreshOverlays(false, false);
		}else {
			// Closed path: the temporary outline goes, then a full redraw adds shadow, filled
			// outline and touch overlay, and the menu moves to state 3.
			refreshOverlays(true, false);
			refreshOverlays(false, true);
			
			// Mark that we've made a change to the current alert (if we're editing an alert)
			if(alertId != null) {
				 modified = true;
			}
			
			menuState = 3;
			invalidateOptionsMenu();
		}
	}
	
	/**
	 * Needs more than 3 points. The newest segment, from point size-2 to size-1, is stretched past
	 * its end by half its length and tested against earlier segments, newest first. On a hit,
	 * closeLoop trims the points outside the loop and returns true; otherwise the list is left
	 * unchanged.
	 */
	private static boolean closeLoop() {
		
		Map<String, Integer> segment = new HashMap<String, Integer>();
		int size = geoPoints.size();
		
		if (size > 3) {
	
			/*
			 * last segment: A(x0; y0) 
			 * 		         B(x1; y1)
			*/
			segment.put("x0", geoPoints.get(geoPoints.size() - 2).getLatitudeE6());
			segment.put("y0", geoPoints.get(geoPoints.size() - 2).getLongitudeE6());
			segment.put("x1", geoPoints.get(geoPoints.size() - 1).getLatitudeE6());
			segment.put("y1", geoPoints.get(geoPoints.size() - 1).getLongitudeE6());
			
			// extend the last segment beyond B by half its length
			AddAlert.logCoords(segment);
			if (AddAlert.hasAllCoords(segment)) {
				float left = segment.get("x0");
				float right = segment.get("x1");
				float top = segment.get("y0");
				float bottom = segment.get("y1");
				// Stretches the end by half: x0=100, x1=200 gives x1=200+50=250, so a tap slightly
				// short of an earlier segment still counts as crossing it.
				segment.put("x1", (int) (right + ((right - left) * 0.5F)));
				segment.put("y1", (int) (bottom + ((bottom - top) * 0.5F)));
			} else {
				segment = null;
			}
			AddAlert.logCoords(segment);
			
				// Tests segment (i-1, i) for i from size-3 down to 1, so segment (size-3, size-2),
				// which shares a point with the newest segment, is never tested.
				for(int i=size-3; i>0; i--) {
					Map<String, Integer> testSeg = new HashMap<String, Integer>();
					/*
					 * testSeg: 0(x0; y0) 
					 * 		    1(x1; y1)
					*/
					testSeg.put("x0", geoPoints.get(i - 1).getLatitudeE6());
					testSeg.put("y0", geoPoints.get(i - 1).getLongitudeE6());
					testSeg.put("x1", geoPoints.get(i).getLatitudeE6());
					testSeg.put("y1", geoPoints.get(i).getLongitudeE6());
					
					AddAlert.logCoords(testSeg);
					
					if (i == 1) {//a fake segment for the new starting point so we don;t have to handle it in the loop
						if (AddAlert.hasAllCoords(testSeg)) {
							float right = testSeg.get("x1");
							float left = testSeg.get("x0");
							float bottom = testSeg.get("y1");
							float top = testSeg.get("y0");
							// Stretches the first segment backward by half its length: x0=100,
							// x1=200 gives x0=100-50=50, so a tap just short of the starting point
							// still closes.
							testSeg.put("x0", (int) (left + ((left - right) * 0.5F)));
							testSeg.put("y0", (int) (top + ((top - bottom) * 0.5F)));
						} else {
							testSeg = null;
						}
						AddAlert.logCoords(testSeg);
					}
					
					// A non-null result supplies the crossing as "x" (latitude) and "y"
					// (longitude) in microdegrees, the keys read below.
					Map<String, Integer> newPoint = AppUtil.lineIntersection(testSeg, segment);
					
					if(newPoint != null) {
						// drop the points outside the loop and close it at the intersection
						List<GeoPoint> removals = new ArrayList<GeoPoint>();
						// Removes the last tap and points 0 to i-1, then puts the crossing at both
						// ends. With six points and a hit at i=2 the list becomes [P, p2, p3, p4,
						// P].
						removals.add(geoPoints.get(size - 1));
						for(int j=i - 1; j>=0; j--) {
							removals.add(geoPoints.get(j));
						}
						
						geoPoints.add(0, new GeoPoint(newPoint.get("x"), newPoint.get("y")));
						geoPoints.removeAll(removals);
						geoPoints.add(new GeoPoint(newPoint.get("x"), newPoint.get("y")));
						
						return true;
					}
					
				}	
			}
		
		return false;
	}
	
	private static boolean hasAllCoords(final Map<String, Integer> segment) {
		// True only when the map is non-null and all four keys exist with non-null values.
		return ((segment != null) 
				&& (segment.containsKey("x0"))
				&& (segment.containsKey("x1"))
				&& (segment.containsKey("y0"))
				&& (segment.containsKey("y1"))
				&& (segment.get("x0") != null)
				&& (segment.get("x1") != null)
				&& (segment.get("y0") != null)
				&& (segment.get("y1") != null));
	}
	

	private static void logCoords(final Map<String, Integer> segment) {
		if (AddAlert.hasAllCoords(segment)) {
			String hasSegment = "(" + segment.get("x0") + ";" + segment.get("y0") + ");(" + segment.get("x1") + ";" + segment.get("y1") + ")";
		}
	}
	
    /**
     * MapActivity requires this; it reports that no route is shown.
     */
    protected boolean isRouteDisplayed() {
        return false;
    }

    protected final void showLocationProgress() {
    	
		// Cannot be cancelled by the user, so it stays until dismissed through progressDialog.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.retrieving_location));
		progressDialog.setCancelable(false);
		progressDialog.show();
			
	}
    
    @Override
    public final JSONArray getPointsJson() {
    	
	    JSONArray jArray = new JSONArray();

	    	// Paths of 3 or fewer points give an empty array. Each vertex becomes an object with
	    	// lat and lon as strings in degrees, so 12345678 becomes "12.345678"; getDouble in
	    	// onCreate parses these strings back.
	    	int size = geoPoints.size();
	    	if((size > 3)) {
			    
	    		for (int i = 0; i < size; i++) {
				    JSONObject jObj = new JSONObject();
				    try {
				    	jObj.put("lat", "" + geoPoints.get(i).getLatitudeE6()/1E6);
						jObj.put("lon", "" + geoPoints.get(i).getLongitudeE6()/1E6);
					    jArray.put(jObj);
	
				    } catch (JSONException exc) {
				    }
			    }
	    	}
		return jArray;
	}
    
    public static void showLocation(GeoPoint addressPoint) {
		// A non-null point gets a marker through AddMarkerOverlayTask on the UI thread; null shows
		// an address-not-found dialog.
		if (addressPoint != null) {
			((Activity) context).runOnUiThread(new AddMarkerOverlayTask(addressPoint));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(context.getString(R.string.address_not_found));
			builder.setPositiveButton("Close", null);
			builder.show();
		}
	}
    
    public final void searchLocation() {
    	// Below API level 8 (Froyo) the text comes from the legacy field, otherwise from the
    	// SearchView; a missing view ends the search silently.
    	String searchText = null; 
	    if(Build.VERSION.SDK_INT < 8) {
			if(this.searchInput == null){
				return;
			}
			searchText = this.searchInput.getText().toString();
		} else {
			if(this.searchView == null){
				return;
			}
			
			searchText = this.searchView.getQuery().toString();
	    }
		
		// Get internet connection info
		ConnectivityManager cm = 
		        (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Checks if there is connection or not
		NetworkInfo ni = cm.getActiveNetworkInfo();
		boolean hasConnection = (ni != null && ni.isConnectedOrConnecting()) ? true : false;

		// In case there is a connection, starts the address search, if not shows warning
		if (hasConnection) {
			try{
			
				if (searchText != null && !searchText.equals("")) {
					GeocodeAddressTask locator = new GeocodeAddressTask(this, searchText);
					locator.execute();
				}
				
			}catch(Exception e){
			}
		} else {
			
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle(context.getString(R.string.signin_conn_error_title));
			dialog.setMessage(context.getString(R.string.pass_recovery_error));
			dialog.setPositiveButton(context.getString(android.R.string.cancel), null);
			dialog.show();
			
		}
	}
    
  	// Search places near the device's last location with the Google geocoding service
  	public static List<MapPlaceItem> searchAddresses(String query){
  		try {
	  		String deviceid = "";
	  		
	  		Settings settings = SettingsProvider.getSettings(context);
	  		deviceid = settings.get("deviceId" );
	  		
	  		ReadingStore readingRep = ReadingRepository.getInstance(context);
	  		List<MapPlaceItem> list = new ArrayList<MapPlaceItem>();
	  		if (query != null) {
	  			// Looks up the reading for this deviceId; without a reading or a location in it,
	  			// the list comes back empty.
	  			Reading currentReading = readingRep.queryWhere(deviceid);
	  			if(currentReading != null){
	  				Location loc = currentReading.getLocation();
	  				if(loc != null){
			  			Double latitude = loc.getLatitude();
		  				Double longitude = loc.getLongitude();
	  		  			
	  		  			StringBuilder str = new StringBuilder();
	  		  			
	  		  			// Both bound corners are the device's own position, and the base address
	  		  			// comes from the placesURL setting.
	  		  			String strUrl = settings.get("placesURL") + "?address=" + query + "&bounds=" + latitude + "," + longitude + "|" +
	  		  					latitude + "," + longitude + "&sensor=false&language=" + Locale.getDefault();
		  				URL url = new URL(strUrl);
		  				// The multi-argument URI constructor percent-encodes characters such as
		  				// spaces and the "|" in bounds, which URL accepts raw.
		  				URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
		  				
		  		  	  	try {
		  		  	  		query.replaceAll(" ", "%20");
		  		  	  		HttpPost httpPost = new HttpPost(uri);
		  		  	  		
		  		  	  		HttpClient client = new DefaultHttpClient();
		  		  	  		HttpResponse response = client.execute(httpPost);
		  		  	  		HttpEntity entity = response.getEntity();
		  		  	  		InputStream stream = entity.getContent();
		  		  	  		int b;
		  		  	  		// Reads the body one byte at a time into chars; a protocol or I/O
		  		  	  		// failure keeps whatever was read so far, possibly nothing.
		  		  	  		while((b = stream.read()) != -1){
		  		  	  			str.append((char) b);
		  		  	  			
		  		  	  		}
		  		  	  		stream.close();
		  		  	  	}catch(ClientProtocolException e){
		  		  	  	}  catch(IOException e){
		  		  	  	}
		  		  	  	
		  		  	  	JSONObject jsonObject = new JSONObject();
		  		  		try {
		  		  			String responseFix = new String(str.toString().getBytes("UTF-8"));
		  		  			responseFix = new String(responseFix.getBytes("ISO-8859-1"));
		  		  			// If the body is not valid JSON, jsonObject stays empty and the
		  		  			// "results" check below adds nothing.
		  		  			jsonObject = new JSONObject(responseFix);
		  		  		}catch(JSONException e) {
		  		  			e.printStackTrace();
		  		  		}
		  		  		
		  		  	  	if(jsonObject.has("results")) {
				  		  	  		try {
				  		  	  			JSONArray jsonArray = jsonObject.getJSONArray("results");
				  		  	  			int total = jsonArray.length();
				  		  	  			for (int i = 0; i < total; i++) {
				  		  	  				JSONObject jsonObj = jsonArray.getJSONObject(i);
				  		  	  				
				  		  	  				String currentLocation = "";
				  		  	  				String description = "";
				  		  			        
				  		  					// The name joins the short_name of address_components
				  		  					// entries 1 and 2; a result with fewer components
				  		  					// throws, and the catch ends the loop, keeping results
				  		  					// already added.
				  		  					currentLocation += ((JSONArray)jsonObj.get("address_components")).getJSONObject(1).getString("short_name");
	  		  	  							currentLocation += " - ";
	  		  	  			    			currentLocation += ((JSONArray)jsonObj.get("address_components")).getJSONObject(2).getString("short_name");
	  		  	  			    			
	  		  	  			    			description = jsonObj.get("formatted_address").toString();
				  			    	        
				  		  	  					JSONObject geometryObj = jsonObj.getJSONObject("geometry");
	  		  	  								
	  		  	  								JSONObject locationObj = geometryObj.getJSONObject("location");
	  		  	  										
	  		  	  								double lat = locationObj.getDouble("lat");
	  		  	  								double lng = locationObj.getDouble("lng");
										    	        
										    	        // Converts degrees to microdegrees, the unit
										    	        // GeoPoint takes, truncating toward zero as onCreate
										    	        // does.
										    	        GeoPoint locationPoint = new GeoPoint((int) (lat * 1000000), (int) (lng *1000000));
										    	    	list.add(new MapPlaceItem(currentLocation, description, locationPoint));
				  		  	  			}
				  		  	  		}catch(Exception e) {
				  		  	  			e.printStackTrace();
				  		  	  			
				  		  	  		}
			  		  	  	}
		  			}
	  			}
	  		}
	  		return list;
  		} catch (Throwable t) {
  			// Any throwable, checked or not, is rethrown unchanged, so the method needs no throws
  			// clause.
  			throw AddAlert.<RuntimeException>sneakyThrow(t);
  		}
  	}
  	
  	private static int dpToPx(int dp){
    	// Converts dp to pixels with the display density, so 260 dp at density 1.5 gives 390
    	// pixels.
    	return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
    	context.getResources().getDisplayMetrics() );
    }

  	// Rethrows checked exceptions without declaring them
  	@SuppressWarnings("unchecked")
  	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
  		// The cast to T is unchecked and erased at run time, so the original throwable is thrown
  		// as it is.
  		throw (T) thrown;
  	}

	
}
