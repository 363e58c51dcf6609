/*
 * Keeps the location readings of each device for a time window around a focus time, in static
 * state that every instance shares. queryAround sets the window and starts a ReadingsFetchTask on
 * a new thread. addLocations turns readings into LocationReading entries and records each device's
 * earliest and latest time, and trimBuffer drops entries outside the window. Readers use
 * hasLocations, the min and max getters and the two nearest-reading lookups, which give empty
 * results while busy is set. hasLocations and the lookups need the maps, so the constructor must
 * run first.
 */
package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.brarinix.fenrinia.api.readings.ReadingRepository;
import com.brarinix.fenrinia.api.readings.ReadingStore;
import com.brarinix.fenrinia.api.storage.Reading;
import com.brarinix.fenrinia.api.util.AppUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LocationCache {
	private static Context context = null;
	/**
	 * Device id to a map from reading time, in calendarToSeconds seconds, to LocationReading.
	 */
	static Map locationsByDevice = null;
	public static ReadingStore store = null;
	private static Map maxTimeByDevice = null;
	private static Map minTimeByDevice = null;
	private static int windowStart = 0;
	private static int windowEnd = 0;
	private static int focusTime = 0;
	/**
	 * Window width in seconds; queryAround puts half of it on each side of the focus time.
	 */
	private static int windowSpan = 86400;
	static Runnable onStart = null;
	static Runnable onDone = null;
	static Runnable onError = null;
	static Runnable onRetry = null;
	private static int pending = 0;

	/**
	 * Set while a lookup scans a device's map; the lookups and hasLocations return nothing while
	 * it is set rather than wait.
	 */
	static boolean busy = false;

	static final Handler handler = new MessageRunnableHandler();

	/**
	 * Each new instance replaces the shared context, store and callbacks but keeps the existing
	 * maps, so cached readings survive.
	 */
	public LocationCache(Context ctx, Runnable start, Runnable done, Runnable error, Runnable retry) {
		context = ctx;
		store = ReadingRepository.getInstance(context);
		onStart = start;
		onDone = done;
		onError = error;
		onRetry = retry;

		if (locationsByDevice == null)
			locationsByDevice = new HashMap();
		
		if (minTimeByDevice == null)
			minTimeByDevice = new HashMap();
		
		if (maxTimeByDevice == null)
			maxTimeByDevice = new HashMap();
	}

	public final void queryAround(int where) {
		focusTime = where;

		// Example: with a span of 86400 and a focus of 100000, the window runs from 56800 to
		// 143200, and the end is then cut back to now if it is later.
		int tempWindowSpan = windowSpan / 2;
		windowStart = focusTime - tempWindowSpan;
		windowEnd = focusTime + tempWindowSpan;

		Calendar now = Calendar.getInstance();
		int nowInSeconds = AppUtil.calendarToSeconds(now);
		// A focus time in the future fetches nothing, but the window fields above are already
		// changed, which moves what the lookups and trimBuffer accept.
		if (where <= nowInSeconds) {
			if (windowEnd > nowInSeconds)
				windowEnd = nowInSeconds;

			ReadingsFetchTask task = new ReadingsFetchTask(this, windowStart, windowEnd);
			Thread thread = new Thread(task);
			thread.start();
		}
	}

	/**
	 * False for an unknown device and for a device whose map is null or empty.
	 */
	public static boolean hasLocations(String deviceId) {
		if (busy)
			return false;

		if (!locationsByDevice.containsKey(deviceId))
			return false;

		if (locationsByDevice.get(deviceId) == null)
			return false;

		return ((Map) locationsByDevice.get(deviceId)).size() > 0;
	}	

	/**
	 * Returns 0 when the device has no readings or no recorded minimum.
	 */
	public static int getMinTime(String deviceId) {
		if (hasLocations(deviceId) && minTimeByDevice.containsKey(deviceId))
			return ((Integer) minTimeByDevice.get(deviceId));
		else
			return 0;
	}
	
	public static int getMaxTime(String deviceId) {
		if (hasLocations(deviceId) && maxTimeByDevice.containsKey(deviceId))
			return ((Integer) maxTimeByDevice.get(deviceId));
		else
			return 0;
	}
	
	public static int getFocusTime() {
		return focusTime;
	}

	// Earliest cached reading whose time is not before the given one
	public static LocationReading findLocationAtOrAfter(String deviceId, int when) {
		if (busy)
			return null;

		if (locationsByDevice.get(deviceId) == null)
			return null;

		// A time before the window gives null without scanning.
		if (when < windowStart)
			return null;

		LocationReading result = null;

		synchronized (locationsByDevice) {
			busy = true;
			for (Iterator it = ((Map) locationsByDevice.get(deviceId)).keySet().iterator(); it.hasNext();) {
				Integer time = (Integer) it.next();
				LocationReading element = (LocationReading) ((Map) locationsByDevice.get(deviceId)).get(time);
				// HashMap keys come in no order, so the first match is only a candidate, and any
				// later key that is still at least when but earlier replaces it. Example: keys
				// 300, 100, 200 with when 150 give 300, then 200.
				if (result == null && time >= when)
					result = element;

				if (result != null && time < result.timestamp && time >= when)
					result = element;
			}
			busy = false;
		}

		return result;
	}

	// Latest cached reading whose time is not after the given one
	public static LocationReading findLocationAtOrBefore(String deviceId, int when) {
		if (busy)
			return null;

		if (locationsByDevice.get(deviceId) == null)
			return null;

		// A time after the window end gives null without scanning.
		if (when > windowEnd)
			return null;

		LocationReading result = null;

		synchronized (locationsByDevice) {
			busy = true;
			for (Iterator it = ((Map) locationsByDevice.get(deviceId)).keySet().iterator(); it.hasNext();) {
				Integer time = (Integer) it.next();
				LocationReading element = (LocationReading) ((Map) locationsByDevice.get(deviceId)).get(time);
				// Mirror of the forward search: keys 100, 300, 200 with when 250 give 100, then
				// 200.
				if (result == null && time <= when)
						result = element;

				if (result != null && time > result.timestamp && time <= when)
					result = element;
			}
			busy = false;
		}

		return result;
	}
	
	/**
	 * Builds a new map with only the readings whose time lies within the window, both ends
	 * included. A device with a null map is dropped, and a device with nothing left keeps an empty
	 * map. The min and max tables are left as they are.
	 */
	public static void trimBuffer() {
		if (locationsByDevice != null) {
			Map clean = new HashMap();
			
			for (Iterator it = locationsByDevice.keySet().iterator(); it.hasNext();) {
				String deviceId = (String) it.next();
				if (locationsByDevice.get(deviceId) != null) {
					clean.put(deviceId, new HashMap());
					for (Iterator all = ((Map) locationsByDevice.get(deviceId)).keySet().iterator(); all.hasNext();) {
						Integer t = (Integer) all.next();
						if (t >= windowStart && t <= windowEnd) {
							LocationReading element = (LocationReading) ((Map) locationsByDevice.get(deviceId)).get(t);
							((HashMap)clean.get(deviceId)).put(t, element);
						}
					}
				}
			}
			
			locationsByDevice = clean;
		}
	}
	
	/**
	 * Skips null readings and those with no location or no device id. The min and max tables are
	 * cleared first, so they cover only this batch and not readings already cached. A reading
	 * whose time a device already has replaces the old entry.
	 */
	public static void addLocations(List entries) {
		if (entries != null) {
			if (minTimeByDevice != null)
				minTimeByDevice.clear();

			if (maxTimeByDevice != null)
				maxTimeByDevice.clear();

			for (Iterator it = entries.iterator(); it.hasNext();) {
				Reading element = (Reading) it.next();

				if (element == null)
					continue;

				if (element == null)
					continue;

				Location loc = element.getLocation();
				if (loc == null)
					continue;

				String devId = element.getDeviceId();

				if (devId == null)
					continue;

				LocationReading item = new LocationReading();
				item.latitude = loc.getLatitude();
				item.longitude = loc.getLongitude();
				item.accuracy = loc.getAccuracy();
				item.speed = loc.getSpeed();
				item.timestamp = element.getTimestamp();
				item.battery = element.getBattery();
				item.signal = element.getSignal();
				item.batteryState = element.getBatteryState();

				if (locationsByDevice.get(devId) == null)
					locationsByDevice.put(devId, new HashMap());

				// Example: batch times 500, 300, 700 for one device leave a minimum of 300 and a
				// maximum of 700.
				if (minTimeByDevice.get(devId) == null)
					minTimeByDevice.put(devId, item.timestamp);
				else if ((Integer) minTimeByDevice.get(devId) > item.timestamp)
					minTimeByDevice.put(devId, item.timestamp);
				
				if (maxTimeByDevice.get(devId) == null)
					maxTimeByDevice.put(devId, item.timestamp);
				else if ((Integer) maxTimeByDevice.get(devId) < item.timestamp)
					maxTimeByDevice.put(devId, item.timestamp);

				((Map) locationsByDevice.get(devId)).put(element.getTimestamp(), item);
			}
		}
	}
}
