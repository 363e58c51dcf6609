/*
 * A date-and-hour slider panel: a collapsible calendar above a progress tab with sun and moon
 * controls and previous/next hour buttons, plus animations to open, close and toggle them. Most
 * views, all animations and the context sit in static fields, so every instance shares them, and
 * static helpers such as hideDatePicker or getSelectedTime act on whatever was stored last.
 * bindActivity must run before initViews, because initViews attaches listeners to the alpha
 * drawables that bindActivity looks up. initCalendar must run before anything that reads the
 * calendar, and setBalloon before the label methods. Touch and click handling is delegated to
 * separate listener classes, each given this picker.
 */
package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinix.fenrinia.api.storage.DeviceProfile;
import com.brarinix.fenrinia.api.util.AppUtil;
import com.brarinix.fenrinia.calendarview.ZmCalendarView;
import com.fenrinia.familyMessenger.R;

import java.util.Calendar;

public class ZmSliderDatePicker extends LinearLayout {
	
	//  Layouts
	static LinearLayout datePickerLayout;
	static LinearLayout tabDateWithProgressLayout;
	private static LinearLayout sunLayout;
	private static LinearLayout moonLayout;
	private static LinearLayout seekBarSliderLine;
	private static RelativeLayout tabDatePickerLayout;
	private static RelativeLayout progressBarLayout;
	static RelativeLayout nextHourButton;
	static RelativeLayout prevHourButton; 
	static RelativeLayout prevHourButtonDrawable;
	static RelativeLayout nextHourButtonDrawable;
	private static RelativeLayout personDevicePicLayout;
	static ImageView prevButtonAlphaDrawable;
	static ImageView nextButtonAlphaDrawable;
	static ImageView nextButtonAlpha;
	static ImageView prevButtonAlpha;
	
	//  Text Views
	static TextView leftHourText;
	static TextView rightHourText;
	private static TextView personNameText;
	private static TextView lastConnectText;
	/**
	 * The only non-static view reference, so each instance keeps its own title.
	 */
	private TextView titleText = null;
	
	//  Image Views
	private static ImageView arrowDatePickerImage;
	private static ImageView seekBarSliderIcon;
	private static ImageView sunIcon;
	private static ImageView moonIcon;
	
	//  Animations
	static Animation iconProgressHideLeft;
	static Animation iconProgressHideRight;
	static Animation iconProgressShowLeft;
	static Animation iconProgressShowRight;
	private static Animation buttonsProgressHideLeft;
	private static Animation buttonsProgressHideRight;
	private static Animation buttonsProgressShowLeft;
	private static Animation buttonsProgressShowRight;
	private static Animation buttonMoreDecreaseNext;
	private static Animation buttonMoreDecreasePrev;
	static Animation buttonMoreIncreaseNext;
	static Animation buttonMoreIncreasePrev;
			
	//Other objects
	private static ZmCalendarView calendarView;
	private static LinearLayout.LayoutParams sliderLineParams;
	private static ScaleAnimation showScaleAnim = null;
	private static ScaleAnimation hideScaleAnim = null;
	private static ScaleAnimation showScaleAnimSun = null;
	private static ScaleAnimation hideScaleAnimSun = null;
	private static ScaleAnimation expandScaleIn = null;
	private static ScaleAnimation expandScaleOut = null;	
	private static TranslateAnimation showTranslateAnim = null;
	private static TranslateAnimation hideTranslateAnim = null;
	private static TranslateAnimation showTranslateAnimSun = null;
	private static TranslateAnimation hideTranslateAnimSun = null;
	/**
	 * Shared by all instances and replaced by every constructor, so drawArrow, dpToPx,
	 * openFamilyMessenger and the other helpers use the context of the most recently constructed
	 * picker.
	 */
	private static Context context;	
	private static Animation.AnimationListener hideAnimationListener = new HideAnimationListener();	
	/**
	 * Set through setBalloon; the set and clear label methods call it without a null check, so it
	 * must be set before them.
	 */
	static ZmSliderBalloon balloon = null;
	/**
	 * Read with leftLabelActive by updateLeftLabelWidth: the sun column is wide when either flag
	 * is true.
	 */
	public boolean leftEnabled = true;
	public boolean rightEnabled = true;
	public boolean leftLabelActive = false;
	public boolean rightLabelActive = false;
	/**
	 * Guards so the hour-button animations run only on a real change: repeated showNextHour calls
	 * do nothing until hideNextHour clears the flag.
	 */
	private boolean nextHourVisible = false;
	private boolean prevHourVisible = false;
	String deviceId = null;
	/**
	 * Set by bindActivity; the hour buttons are looked up in this activity, not in the picker.
	 */
	Main activity;
	/**
	 * Loaded in initViews; setArrowTint uses the two white icons, so it cannot run before they are
	 * loaded.
	 */
	Drawable nextWhiteIcon;
	Drawable prevWhiteIcon;
	Drawable nextBlueIcon;
	Drawable prevBlueIcon;
	
	//  Integers 
	private static final Integer slideDistanceLarge = 400;
	private static final Integer slideDistanceSmall = 26;
	/**
	 * Used as the pivot of the sun scale animations, but only when they are first built; changing
	 * it later leaves the existing animations as they are.
	 */
	private static Integer sliderOffset = 66;
	private static Integer expandedOffset = 142;
	private static Integer collapsedOffset = 66;
			
	
	/**
	 * Created once per instance, each holding this picker, while the views they are attached to
	 * are static and shared.
	 */
	public OnTouchListener sunTouchListener = new SunTouchListener(this);

	public OnTouchListener moonTouchListener = new MoonTouchListener(this);
	
	public OnClickListener nextHourClickListener = new NextHourClickListener(this);
	
	public OnClickListener prevHourClickListener = new PrevHourClickListener(this);

	public OnClickListener sunClickListener = new SunClickListener(this);

	public OnClickListener moonClickListener = new MoonClickListener(this);
	
	public OnClickListener deviceClickListener = new DeviceClickListener(this);

	/**
	 * Each constructor only records the context, in the shared static field.
	 */
	public ZmSliderDatePicker(Context context) {
		super(context);
		this.context = context;
	}

	public ZmSliderDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ZmSliderDatePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Finds this layout's child views, so it must run after inflation has added them. The
	 * prev/next alpha drawables that get listeners here come from bindActivity, which must have
	 * run first.
	 */
	public final void initViews() {		
		datePickerLayout = (LinearLayout) findViewById(R.id.llDatePickerLayout);
		tabDateWithProgressLayout = (LinearLayout) findViewById(R.id.llTabDateWithProgress);
		tabDatePickerLayout = (RelativeLayout) findViewById(R.id.rlTabDatePicker);
		progressBarLayout = (RelativeLayout) findViewById(R.id.rlProgressBar);
		arrowDatePickerImage = (ImageView) findViewById(R.id.ivArrowDatePicker);
		sunLayout = (LinearLayout) findViewById(R.id.llSun);
		moonLayout = (LinearLayout) findViewById(R.id.llMoon);
		sunIcon = (ImageView) findViewById(R.id.ivSun);
		moonIcon = (ImageView) findViewById(R.id.ivMoon);
		seekBarSliderIcon = (ImageView) findViewById(R.id.ivSeekBarSlider);
		personNameText = (TextView) findViewById(R.id.tvPersonName);
		lastConnectText = (TextView) findViewById(R.id.tvLastConnectData);
		personDevicePicLayout = (RelativeLayout) findViewById(R.id.rlPersonDevicePic);
		seekBarSliderLine = (LinearLayout) findViewById(R.id.llSeekBarSliderLine);
		titleText = (TextView) findViewById(R.id.tvTextDatePickerTitle);
		leftHourText = (TextView) findViewById(R.id.tvLeftHour);
		rightHourText = (TextView) findViewById(R.id.tvRightHour);

			nextWhiteIcon = context.getResources().getDrawable(R.drawable.time_next_white);
			prevWhiteIcon = context.getResources().getDrawable(R.drawable.time_prev_white);	
			nextBlueIcon = context.getResources().getDrawable(R.drawable.time_next_blue);
			prevBlueIcon = context.getResources().getDrawable(R.drawable.time_prev_blue);


		// Runs right after the white icons are loaded, because setArrowTint needs them.
		setArrowTint(0);
		// Setting on touch listeners
		tabDateWithProgressLayout.setOnTouchListener(progressTouchListener);
		prevButtonAlphaDrawable.setOnTouchListener(sunTouchListener);
		nextButtonAlphaDrawable.setOnTouchListener(moonTouchListener);

		// The animations are static and built only while still null, so the first picker to reach
		// here fixes their durations and pixel distances, using that picker's display density, for
		// every later picker.
		if (expandScaleIn == null) {
			// Scales height from 0 to full over 150 ms, pivoting on the bottom edge (relative Y
			// 1.0), so the calendar grows upward; fill-after keeps the final frame.
			expandScaleIn = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, -0.3f, Animation.RELATIVE_TO_SELF, 1.0f);
			expandScaleIn.setDuration(150);
			expandScaleIn.setInterpolator(new LinearInterpolator());
			expandScaleIn.setFillEnabled(true);
			expandScaleIn.setFillAfter(true);
		}
		if (expandScaleOut == null) {
			// Reverse of expandScaleIn on the same pivot; fill-before also applies the first frame
			// before the start time.
			expandScaleOut = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, -0.3f, Animation.RELATIVE_TO_SELF, 1.0f);
			expandScaleOut.setDuration(150);
			expandScaleOut.setInterpolator(new LinearInterpolator());
			expandScaleOut.setFillEnabled(true);
			expandScaleOut.setFillAfter(true);
			expandScaleOut.setFillBefore(true);
		}	
		if (showScaleAnimSun == null) {
			// This constructor takes pivots in absolute pixels: with the default 66 dp at density
			// 2, the sun scales about y = 132 px.
			showScaleAnimSun = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 0.0f, dpToPx(sliderOffset));
			showScaleAnimSun.setDuration(100);
			showScaleAnimSun.setInterpolator(new LinearInterpolator());
			showScaleAnimSun.setFillEnabled(true);
			showScaleAnimSun.setFillAfter(true);
		}
		if (hideScaleAnimSun == null) {
			hideScaleAnimSun = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, 0.0f, dpToPx(sliderOffset));
			hideScaleAnimSun.setDuration(100);
			hideScaleAnimSun.setInterpolator(new LinearInterpolator());
			hideScaleAnimSun.setFillEnabled(true);
			hideScaleAnimSun.setFillAfter(true);
			hideScaleAnimSun.setFillBefore(true);
		}	
		if (showTranslateAnim == null) {
			// Slides the tab up from dpToPx(400) below its place to 0 while the calendar expands;
			// both take 150 ms, so they end together.
			showTranslateAnim = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0f, 
					TranslateAnimation.ABSOLUTE, 0f, 
					TranslateAnimation.ABSOLUTE, dpToPx(slideDistanceLarge), 
					TranslateAnimation.ABSOLUTE, 0f);
			showTranslateAnim.setDuration(150);
			showTranslateAnim.setInterpolator(new LinearInterpolator());
			showTranslateAnim.setFillEnabled(true);
			showTranslateAnim.setFillAfter(true);
			showTranslateAnim.setFillBefore(true);
		}

		if (hideTranslateAnim == null) {
			// Moves from 26 dp down to 400 dp over the same 150 ms as expandScaleOut, which
			// hideDatePicker starts at the same time.
			hideTranslateAnim = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0f, 
					TranslateAnimation.ABSOLUTE, 0f, 					
					TranslateAnimation.ABSOLUTE, dpToPx(slideDistanceSmall), 
					TranslateAnimation.ABSOLUTE, dpToPx(slideDistanceLarge));
			hideTranslateAnim.setDuration(150);
			hideTranslateAnim.setInterpolator(new LinearInterpolator());
			hideTranslateAnim.setFillEnabled(true);
			hideTranslateAnim.setFillBefore(true);
			hideTranslateAnim.setFillBefore(true);			
		}

		if (showScaleAnim == null) {
			// Vertical scale from 0 to 1 about the pixel point (1, dpToPx(26)), the same 26 dp
			// that showTranslateAnimSun slides the tab by.
			showScaleAnim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 1.0f, dpToPx(slideDistanceSmall));
			showScaleAnim.setInterpolator(new LinearInterpolator());
			showScaleAnim.setDuration(100);
			showScaleAnim.setFillEnabled(true);
			showScaleAnim.setFillAfter(true);
			showScaleAnim.setFillBefore(true);
		}
		if (hideScaleAnim == null) {
			hideScaleAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, 0.0f, dpToPx(slideDistanceSmall));
			hideScaleAnim.setInterpolator(new LinearInterpolator());
			hideScaleAnim.setDuration(100);
			hideScaleAnim.setFillEnabled(true);
			hideScaleAnim.setFillAfter(true);
			hideScaleAnim.setFillBefore(true);
		}
		if (hideTranslateAnimSun == null) {
			// Pushes the tab picker down 26 dp over 100 ms, the same length as hideScaleAnim,
			// which hideTabDatePicker starts with it.
			hideTranslateAnimSun = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0f, 
					TranslateAnimation.ABSOLUTE, 0f,
					TranslateAnimation.ABSOLUTE, 0f, 
					TranslateAnimation.ABSOLUTE, dpToPx(slideDistanceSmall));
			hideTranslateAnimSun.setDuration(100);
			hideTranslateAnimSun.setInterpolator(new LinearInterpolator());
			hideTranslateAnimSun.setFillEnabled(true);
			hideTranslateAnimSun.setFillAfter(true);
		}
		
		if (showTranslateAnimSun == null) {
			// Inverse of hideTranslateAnimSun: from 26 dp back to 0.
			showTranslateAnimSun = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0f, 
					TranslateAnimation.ABSOLUTE, 0f, 
					TranslateAnimation.ABSOLUTE, dpToPx(slideDistanceSmall), 
					TranslateAnimation.ABSOLUTE, 0f);
			showTranslateAnimSun.setDuration(100);
			showTranslateAnimSun.setInterpolator(new LinearInterpolator());
			showTranslateAnimSun.setFillEnabled(true);
			showTranslateAnimSun.setFillAfter(true);
		}

		// Load animations
		if (buttonsProgressShowRight == null) {
			buttonsProgressShowRight = AnimationUtils.loadAnimation(context, R.anim.buttons_progress_show_right);
		}
		if (buttonsProgressShowLeft == null) {
			buttonsProgressShowLeft = AnimationUtils.loadAnimation(context, R.anim.buttons_progress_show_left);
		}
		if (buttonsProgressHideRight == null) {
			buttonsProgressHideRight  = AnimationUtils.loadAnimation(context, R.anim.buttons_progress_hide_right);
		}
		if (buttonsProgressHideLeft == null) {
			buttonsProgressHideLeft = AnimationUtils.loadAnimation(context, R.anim.buttons_progress_hide_left);
		}

		if (iconProgressShowRight == null) {
			iconProgressShowRight = AnimationUtils.loadAnimation(context, R.anim.icon_progress_show_right);
		}
		if (iconProgressShowLeft == null) {
			iconProgressShowLeft = AnimationUtils.loadAnimation(context, R.anim.icon_progress_show_left);
		}
		if (iconProgressHideRight == null) {
			iconProgressHideRight = AnimationUtils.loadAnimation(context, R.anim.icon_progress_hide_right);
		}
		if (iconProgressHideLeft == null) {
			iconProgressHideLeft = AnimationUtils.loadAnimation(context, R.anim.icon_progress_hide_left);
		}

		if (buttonMoreIncreasePrev == null) {
			buttonMoreIncreasePrev = AnimationUtils.loadAnimation(context, R.anim.button_more_increase_prev);
		}
		if (buttonMoreIncreaseNext == null) {
			buttonMoreIncreaseNext = AnimationUtils.loadAnimation(context, R.anim.button_more_increase_next);
		}
		if (buttonMoreDecreasePrev == null) {
			buttonMoreDecreasePrev = AnimationUtils.loadAnimation(context, R.anim.button_more_decrease_prev);
		}
		if (buttonMoreDecreaseNext == null) {
			buttonMoreDecreaseNext = AnimationUtils.loadAnimation(context, R.anim.button_more_decrease_next);
		}
		
		// The cast needs seekBarSliderIcon to sit inside a LinearLayout; setSliderLineStart and
		// setSliderLineEnd write margins into this object.
		sliderLineParams = (android.widget.LinearLayout.LayoutParams) seekBarSliderIcon.getLayoutParams();
	}

	
	/**
	 * Changes only what animations built later will use; see sliderOffset.
	 */
	public static void setExpandedOffset() {
		sliderOffset = expandedOffset;
	}
	
	public static void setCollapsedOffset() {
		sliderOffset = collapsedOffset;
	}
	
	
	/**
	 * The hour buttons and their alpha images are found in the activity's view tree, so they may
	 * sit outside this picker.
	 */
	public final void bindActivity(Main mainActivity) {
		activity = mainActivity;
		nextHourButton = (RelativeLayout) activity.findViewById(R.id.rlNextHourButton);
		prevHourButton = (RelativeLayout) activity.findViewById(R.id.rlPrevHourButton);
		nextButtonAlpha = (ImageView) activity.findViewById(R.id.ivNextButtonAlpha);
		prevButtonAlpha = (ImageView) activity.findViewById(R.id.ivPrevButtonAlpha);
		prevHourButtonDrawable = (RelativeLayout) activity.findViewById(R.id.rlPrevHourButtonDrawable);
		nextHourButtonDrawable = (RelativeLayout) activity.findViewById(R.id.rlNextHourButtonDrawable);
		nextButtonAlphaDrawable = (ImageView) activity.findViewById(R.id.ivNextButtonAlphaDrawable);
		prevButtonAlphaDrawable = (ImageView) activity.findViewById(R.id.ivPrevButtonAlphaDrawable);
	}
	
	/**
	 * A null hour is ignored. Otherwise the title shows the date in the device's short date
	 * format, and the calendar, if initCalendar has run, moves its selection to that date.
	 */
	public final void setDate(Calendar newHour) {

		if (newHour != null) {
			java.util.Date date = new java.util.Date(newHour.getTimeInMillis());
			String newHourStr = DateFormat.getDateFormat(context).format(date);
			if (titleText != null) {
				titleText.setText(newHourStr);
			}
			if (calendarView != null) {
				calendarView.setSelectedDate(newHour);
			}

		}
	}
	
	/**
	 * Multiplies the color into the white next/prev icons only; the blue icons keep their colors.
	 */
	public final void setArrowTint(int color) {	

		nextWhiteIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		prevWhiteIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}
	
	
	public static Calendar getSelectedTime() {
		// Without a calendar, the current moment is returned unchanged.
		Calendar date = Calendar.getInstance();
		if (calendarView != null) {
			date.setTime(calendarView.getSelectedDate().getTime());

			// Builds year-month-day keys to test whether the selected day is today; Calendar.MONTH
			// is zero-based on both sides, so the keys still match.
			String currDataStr = "" + date.get(Calendar.YEAR) + "-" + date.get(Calendar.MONTH) + "-" + date.get(Calendar.DAY_OF_MONTH);
			Calendar currentDate = Calendar.getInstance();
			String todayStr = "" + currentDate.get(Calendar.YEAR) + "-" + currentDate.get(Calendar.MONTH) + "-" + currentDate.get(Calendar.DAY_OF_MONTH);
			// Any other day, or today from noon on, is pinned to 12:00:00.000: selecting yesterday
			// gives yesterday at noon, and selecting today at 14:30 gives today at 12:00.
			if (!todayStr.equalsIgnoreCase(currDataStr) || currentDate.get(Calendar.HOUR_OF_DAY) >= 12) {
				date.set(Calendar.HOUR_OF_DAY, 12);
				date.set(Calendar.MINUTE, 0);
				date.set(Calendar.SECOND, 0);
				date.set(Calendar.MILLISECOND, 0);
			} else if (todayStr.equalsIgnoreCase(currDataStr) && currentDate.get(Calendar.HOUR_OF_DAY) <=12) {
				date.set(Calendar.HOUR_OF_DAY, currentDate.get(Calendar.HOUR_OF_DAY));
				date.set(Calendar.MINUTE, currentDate.get(Calendar.MINUTE));
				date.set(Calendar.SECOND, currentDate .get(Calendar.SECOND));
				date.set(Calendar.MILLISECOND, currentDate.get(Calendar.MILLISECOND));
			}
		}	
		
		return date;
	}

	public final void setSliderLineStart(float percent) {
		// The cast comes before the division, so the result is whole pixels: width 300 at 33.3
		// percent gives (int)9990.0 / 100 = 99.
		int leftMargin = (int) (seekBarSliderLine.getWidth() * percent) / 100;
		sliderLineParams.leftMargin = leftMargin;
	}
	
	public final void setSliderLineEnd(float percent) {
		// The margin is the width past the percent point: width 300 at 75 percent gives 300 - 225
		// = 75.
		int rightMargin = seekBarSliderLine.getWidth() - (int) (seekBarSliderLine.getWidth() * (percent / 100));
		sliderLineParams.rightMargin = rightMargin;
	}
	
	/**
	 * Decodes the arrow resource on every call and draws it into a new ARGB bitmap. It is rotated
	 * 180 degrees about its center when showing is true (from showDatePicker) and left unrotated
	 * when false (from showTabDatePicker).
	 */
	private static void drawArrow(boolean showing) {
		Bitmap bgMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_datepicker);
		Bitmap currentMap = Bitmap.createBitmap(bgMap.getWidth(), bgMap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas currentCanvas = new Canvas(currentMap);
		if (showing) {
			currentCanvas.rotate(180f, bgMap.getWidth() / 2, bgMap.getHeight() / 2);
			currentCanvas.drawBitmap(bgMap, 0, 0, null);

		} else {
			currentCanvas.rotate(0, bgMap.getWidth() / 2, bgMap.getHeight() / 2);
			currentCanvas.drawBitmap(bgMap, 0, 0, null);
		}
		currentCanvas.drawBitmap(bgMap, 0, 0, null);
		arrowDatePickerImage.setImageBitmap(currentMap);
	}
	
	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	/**
	 * Starts FamilyMessengerScreen from the shared context; the deviceId extra is added only after
	 * setDeviceId has stored a non-null id.
	 */
	public final void openFamilyMessenger() {
		Intent callFMSIntent = new Intent(context, FamilyMessengerScreen.class);
		if (deviceId != null) {
			callFMSIntent.putExtra("deviceId", deviceId);
		}
		context.startActivity(callFMSIntent);
	}
	
	public static void setBalloon(ZmSliderBalloon b) {
		balloon = b;
	}
	
	private OnTouchListener progressTouchListener = new ProgressTouchListener(this);

	public static boolean isDatePickerShown() {
		// isShown is true only when the layout and all its ancestors are visible; initViews must
		// have run first.
		return datePickerLayout.isShown();
	}

	/**
	 * Resets the arrow, makes the progress bar visible and scales it in while the tab slides back
	 * up 26 dp; both animations take 100 ms.
	 */
	public static void showTabDatePicker() {		
		// Show Date Picker
		drawArrow(false);
		progressBarLayout.setVisibility(VISIBLE);
		progressBarLayout.startAnimation(showScaleAnim); 			
		tabDatePickerLayout.startAnimation(showTranslateAnimSun);
		showScaleAnim.setAnimationListener(new ShowScaleAnimationListener());
	}

	public static void hideTabDatePicker() {

		// Both hide animations are started, and the progress bar is marked INVISIBLE in the same
		// call.
		progressBarLayout.startAnimation(hideScaleAnim);
		tabDatePickerLayout.startAnimation(hideTranslateAnimSun);
		progressBarLayout.setVisibility(INVISIBLE);			
	}

	/**
	 * Opens the calendar: it becomes visible and scales in from the bottom while the tab slides up
	 * from 400 dp, and the arrow is flipped; ExpandAnimationListener receives this picker.
	 */
	public final void showDatePicker() {
		datePickerLayout.setVisibility(VISIBLE);
		datePickerLayout.startAnimation(expandScaleIn); //scale animation
		tabDateWithProgressLayout.startAnimation(showTranslateAnim); // translate animation		
	    expandScaleIn.setAnimationListener(new ExpandAnimationListener(this));
	    drawArrow(true);
	}
	
	/**
	 * Passes the callback to the calendar's selection hook; nothing happens if initCalendar has
	 * not run.
	 */
	public static void runOnCalendar(Runnable callback) {
		if (calendarView != null) {
			calendarView.setSelectionCallback(callback);			
		}
	}

	/**
	 * Inflates the calendar without a parent, opens it on the current month with today selected
	 * and today as the latest date, and adds it to datePickerBgBox. Each call replaces the shared
	 * reference and adds another calendar.
	 */
	public final void initCalendar() {
		LayoutInflater calendarInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		calendarView = (ZmCalendarView) calendarInflater.inflate(R.layout.zm_calendar, null);		
	
		if (calendarView != null) {
			calendarView.setCurrentMonth(Calendar.getInstance());
			calendarView.setMaxDate(Calendar.getInstance());
			calendarView.setSelectedDate(Calendar.getInstance());
	
			LinearLayout ll = (LinearLayout) findViewById(R.id.datePickerBgBox);
			ll.addView(calendarView);
		}
	}
	
	/**
	 * Leaves visibility unchanged and only starts the collapse and slide-down animations; the
	 * single shared hideAnimationListener is attached to expandScaleOut.
	 */
	public static void hideDatePicker() {
		datePickerLayout.startAnimation(expandScaleOut); //scale animation
		expandScaleOut.setAnimationListener(hideAnimationListener);
		tabDateWithProgressLayout.startAnimation(hideTranslateAnim); // translate animation
	}
	
	/**
	 * A new NextHourAnimationListener is attached to the shared animation each time this runs.
	 */
	public final void showNextHour() {
		if (!nextHourVisible) {
			nextHourButton.startAnimation(buttonsProgressShowRight);
			nextHourButton.setVisibility(VISIBLE);
			buttonsProgressShowRight.setAnimationListener(new NextHourAnimationListener(this));
			nextHourVisible = true;
		}
	}
	
	public final void showPrevHour() {
		if (!prevHourVisible) {
			prevHourButton.startAnimation(buttonsProgressShowLeft);
			prevHourButton.setVisibility(VISIBLE);
			buttonsProgressShowLeft.setAnimationListener(new PrevHourAnimationListener(this));
			prevHourVisible = true;
		}
	}
	
	/**
	 * Shows the plain alpha image and removes the drawable layout before the slide-out starts;
	 * NextHourHideListener receives this picker.
	 */
	public final void hideNextHour() {
		if (nextHourVisible) {
			nextButtonAlpha.setVisibility(VISIBLE);
			nextHourButtonDrawable.setVisibility(GONE);
			nextHourButton.startAnimation(buttonsProgressHideRight);
			buttonsProgressHideRight.setAnimationListener(new NextHourHideListener(this));				
			nextHourVisible = false;
		}
	}
	
	public final void hidePrevHour() {
		if (prevHourVisible) {			
			prevButtonAlpha.setVisibility(VISIBLE);
			prevHourButtonDrawable.setVisibility(GONE);
			prevHourButton.startAnimation(buttonsProgressHideLeft);
			buttonsProgressHideLeft.setAnimationListener(new PrevHourHideListener(this));
			prevHourVisible = false;
		}
	}
	
	/**
	 * Enabling or disabling only resizes the column through updateLeftLabelWidth; listeners and
	 * visibility stay as they are.
	 */
	public final void disableLeft() {
		leftEnabled = false;
		updateLeftLabelWidth();
	}
	
	public final void enableLeft() {
		leftEnabled = true;
		updateLeftLabelWidth();
	}

	public final void disableRight() {
		rightEnabled = false;
		updateRightLabelWidth();
	}
	
	public final void enableRight() {
		rightEnabled = true;
		updateRightLabelWidth();
	}
	
	/**
	 * Replaces the sun icon with white label text and widens the column. The balloon's left offset
	 * is 42 while a label shows and returns to 15 in clearLeftLabel.
	 */
	public final void setLeftLabel(String label) {
		leftLabelActive = true;
		sunIcon.setVisibility(GONE);
		leftHourText.setText(label);
		leftHourText.setTextColor(Color.WHITE);
		leftHourText.setVisibility(VISIBLE);
		updateLeftLabelWidth();
		balloon.setLeftOffset(42); 

	}
	
	/**
	 * Same as setLeftLabel for the moon side; the balloon's right offset is 45 here and 18 after
	 * clearRightLabel.
	 */
	public final void setRightLabel(String label) {
		rightLabelActive = true;
		moonIcon.setVisibility(GONE);
		rightHourText.setText(label);
		rightHourText.setTextColor(Color.WHITE);
		rightHourText.setVisibility(VISIBLE);
		updateRightLabelWidth();
		balloon.setRightOffset(45);
	}
	
	/**
	 * Empties the text as well as hiding it, then recomputes the width: with leftEnabled false,
	 * the column shrinks to 30 dp.
	 */
	public final void clearLeftLabel() {
		leftLabelActive = false;
		sunIcon.setVisibility(VISIBLE);
		leftHourText.setVisibility(GONE);
		leftHourText.setText("");
		updateLeftLabelWidth();		
		balloon.setLeftOffset(15); 
	}
	
	public final void clearRightLabel() {
		rightLabelActive = false;
		moonIcon.setVisibility(VISIBLE);
		rightHourText.setVisibility(GONE);
		rightHourText.setText("");
		updateRightLabelWidth();		
		balloon.setRightOffset(18); 
	}

	/**
	 * Width rule: 55 dp if a label is active or the left side is enabled, otherwise 30 dp. The
	 * cast requires sunLayout to sit inside a RelativeLayout.
	 */
	private void updateLeftLabelWidth() {

		RelativeLayout.LayoutParams layoutParams;
		if (leftLabelActive || leftEnabled) {
			layoutParams = (RelativeLayout.LayoutParams) sunLayout.getLayoutParams();
			layoutParams.width = dpToPx(55);
			sunLayout.setLayoutParams(layoutParams);
		} else { 
			layoutParams = (RelativeLayout.LayoutParams) sunLayout.getLayoutParams();
			layoutParams.width = dpToPx(30);
			sunLayout.setLayoutParams(layoutParams);
		}
		sunLayout.invalidate();
	}
	
	/**
	 * Same rule as the left side, with 60 dp and 35 dp.
	 */
	private void updateRightLabelWidth() {

		RelativeLayout.LayoutParams layoutParams;
		if (rightLabelActive || rightEnabled) {
			layoutParams = (RelativeLayout.LayoutParams) moonLayout.getLayoutParams();
			layoutParams.width = dpToPx(60);
			moonLayout.setLayoutParams(layoutParams);
		} else { 
			layoutParams = (RelativeLayout.LayoutParams) moonLayout.getLayoutParams();
			layoutParams.width = dpToPx(35);
			moonLayout.setLayoutParams(layoutParams);
		}
		moonLayout.invalidate();
	}

	/**
	 * Fills the header from a device profile: avatar, name, calendar highlight color, last-contact
	 * text and the calendar's earliest date. A null profile leaves everything unchanged.
	 */
	public final void bindDevice(DeviceProfile deviceProfile) {
		if (deviceProfile == null) {
			return;
		}

		if (deviceProfile != null) {
			// Inflated with the application context and sized to 60 by 64 dp; each call adds
			// another avatar to personDevicePicLayout.
			DeviceAvatar deviceAvatar = (DeviceAvatar) LayoutInflater
					.from(context.getApplicationContext()).inflate(
							R.layout.device_avatar, null);
			deviceAvatar.setDevice(deviceProfile);
			ImageView deviceAvatarImage = (ImageView) deviceAvatar
					.findViewById(R.id.device_avatar_imageview);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) deviceAvatarImage
					.getLayoutParams();
			lp.width = dpToPx(60);
			lp.height = dpToPx(64);
			if (personDevicePicLayout != null) {
				personDevicePicLayout.addView(deviceAvatar);
			}
		}

		String deviceName = deviceProfile.getDeviceName();

		// The name text is kept when the profile has no name.
		if (deviceName != null && personNameText != null) {
			personNameText.setText(deviceName);
		}

		int color = deviceProfile.getColor();
		if (calendarView != null) {
			calendarView.setHighlightColor(color);
		}

		int lastCommunicationTime = deviceProfile
				.getLastCommunicationTime();
		// A time of zero or less shows a dash instead of a date.
		if (lastCommunicationTime <= 0) {
			lastConnectText.setText(" -");
		} else {
			// The stored value goes through AppUtil.secondsToMillis; the text is the device's date
			// format and time format joined by a space.
			java.util.Date date = new java.util.Date(
					AppUtil.secondsToMillis(lastCommunicationTime));

			String timeStringToShow = DateFormat
					.getTimeFormat(context).format(date);
			String dateStringToShow = DateFormat
					.getDateFormat(context).format(date);

			if (lastConnectText != null) {
				lastConnectText.setText(dateStringToShow + " "
						+ timeStringToShow);
			}
		}
		
		// Creation time becomes the calendar's earliest date, so with initCalendar's latest date
		// of today the range runs from creation to today; it is skipped when the calendar is not
		// built yet.
		Calendar miniDate = Calendar.getInstance();
		miniDate.setTimeInMillis(AppUtil.secondsToMillis(deviceProfile.getCreationTime()));

		if (calendarView != null) {
			calendarView.setMinDate(miniDate);
		}

	}

	/**
	 * Uses the shared context's display metrics and truncates: 26 dp at density 1.5 gives 39, and
	 * 55 dp gives 82.5, which becomes 82.
	 */
	private static int dpToPx(int dp) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
		return (int) px;
	}
}
