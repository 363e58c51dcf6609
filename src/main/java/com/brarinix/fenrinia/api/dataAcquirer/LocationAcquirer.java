package com.brarinix.fenrinia.api.dataAcquirer;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.storage.Reading;
import com.brarinix.fenrinia.api.sync.SyncFactory;
import com.brarinix.fenrinia.api.util.AppUtil;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Records where this device is: a fix every locationAcquireInterval seconds becomes a reading of
 * this device (address, battery, signal, network), saved pending and uploaded. Creating one starts
 * the acquisition if it is not running; stop() ends it. When locationDebugFile is set, each fix is
 * also written to that file.
 */
public final class LocationAcquirer implements LocationListener {

	/** Told of each fix: good when it is accurate to 100 m or better. */
	public interface Listener {
		void onLocation(boolean good);
	}

	private static Listener listener;
	private static LocationAcquirer running;
	private final Context context;
	private final String debugFile;
	private final Geocoder geocoder;

	public static void setListener(Listener l) {
		listener = l;
	}

	public LocationAcquirer(Context context) {
		this.context = context.getApplicationContext();
		this.geocoder = new Geocoder(this.context);
		DeviceState.context = this.context;
		Settings settings = SettingsProvider.getSettings(this.context);
		this.debugFile = settings.get("locationDebugFile");
		String interval = settings.get("locationAcquireInterval");
		long seconds = AppUtil.isInteger(interval) ? Long.parseLong(interval) : 600L;
		synchronized (LocationAcquirer.class) {
			if (running == null) {
				LocationManager manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
				try {
					for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
						if (manager.getProvider(provider) != null) {
							manager.requestLocationUpdates(provider, seconds * 1000L, 0f, this, Looper.getMainLooper());
						}
					}
					running = this;
				} catch (SecurityException e) {
				}
			}
		}
	}

	public final void stop() {
		synchronized (LocationAcquirer.class) {
			if (running != null) {
				((LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(running);
				running = null;
			}
		}
	}

	@Override
	public final void onLocationChanged(final Location location) {
		if (listener != null) {
			listener.onLocation(location.hasAccuracy() && location.getAccuracy() <= 100f);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				record(location);
			}
		}).start();
	}

	final void record(Location location) {
		Address address = null;
		try {
			List<Address> found = this.geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			address = found != null && !found.isEmpty() ? found.get(0) : null;
		} catch (Exception e) {
		}
		Reading reading = new Reading();
		reading.setDeviceId(SettingsProvider.getSettings(this.context).get("deviceId"));
		reading.setTimestamp((int) (location.getTime() / 1000L));
		reading.setStatus("n");
		reading.setLocation(location, address);
		reading.storeSysInfo();
		try {
			DaoFactory.getReadingStore(this.context).saveReading(reading);
		} catch (Exception e) {
			return;
		}
		if (this.debugFile != null) {
			try (FileOutputStream out = this.context.openFileOutput(this.debugFile, Context.MODE_APPEND)) {
				out.write((reading.getTimestamp() + "," + location.getLatitude() + "," + location.getLongitude() + "," + location.getAccuracy() + "\n").getBytes("UTF-8"));
			} catch (Exception e) {
			}
		}
		SyncFactory.getReadingSync(this.context).setUrgent(true);
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}
}
