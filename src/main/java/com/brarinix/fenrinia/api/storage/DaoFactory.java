/*
 * Hands out one shared instance per storage class. Each instance is created lazily with the
 * Context of the first call and kept in a static field for the life of the class. Every getter
 * first runs PackageCheck.verify on this class's package name, and each getter declares
 * ApiException. Later calls return the cached object and ignore the Context they are given, so
 * callers such as ResponseManager can fetch a store on every operation without opening new ones.
 */
package com.brarinix.fenrinia.api.storage;

import android.content.Context;

import com.brarinix.fenrinia.api.errors.ApiException;
import com.brarinix.fenrinia.api.util.PackageCheck;

public final class DaoFactory {

	/**
	 * Each field stays null until its getter is first called, and then holds that single instance.
	 */
	private static ReadingStore readingStore = null;
	private static SettingStore settingStore = null;
	private static DeviceTable deviceTable = null;
	private static AlertTable alertTable = null;
	private static AlertOccurrenceTable alertOccurrenceTable = null;
	private static MonitoringTable monitoringTable = null;
	private static NotificationStore notificationStore = null;
	private static ActivationDao activationDao = null;

	/**
	 * Return a handle to the storage object
	 */
	public static ReadingStore getReadingStore(Context context) throws ApiException {
		// The check runs on every call, before the null test, not only when the instance is first
		// created.
		PackageCheck.verify(DaoFactory.class.getPackage().getName());
		if (readingStore == null) {
			readingStore = new ReadingStore(context);
		}
		return readingStore;
	}

	/**
	 * Return the settings object
	 */
	public static SettingStore getSettingStore(Context context) throws ApiException {
		PackageCheck.verify(DaoFactory.class.getPackage().getName());
		if (settingStore == null) {
			settingStore = new SettingStore(context);
		}
		return settingStore;
	}

	/**
	 * Return the list / device DAO
	 */
	public static DeviceTable getDeviceTable(Context context) throws ApiException {
		PackageCheck.verify(DaoFactory.class.getPackage().getName());
		if (deviceTable == null) {
			// ResponseManager fetches this table on each operation and gets this same object every
			// time after the first.
			deviceTable = new DeviceTable(context);
		}
		return deviceTable;
	}

	/**
	 * Return the alert table
	 */
	public static AlertTable getAlertTable(Context context) throws ApiException {
		PackageCheck.verify(DaoFactory.class.getPackage().getName());
		if (alertTable == null) {
			alertTable = new AlertTable(context);
		}
		return alertTable;
	}

	/**
	 * Return the alert occurrence table
	 */
	public static AlertOccurrenceTable getAlertOccurrenceTable(Context context) throws ApiException {
		PackageCheck.verify(DaoFactory.class.getPackage().getName());
		if (alertOccurrenceTable == null) {
			alertOccurrenceTable = new AlertOccurrenceTable(context);
		}
		return alertOccurrenceTable;
	}

	public static MonitoringTable getMonitoringTable(Context context) throws ApiException {
		PackageCheck.verify(DaoFactory.class.getPackage().getName());
		if (monitoringTable == null) {
			monitoringTable = new MonitoringTable(context);
		}
		return monitoringTable;
	}

	/**
	 * Return the NotificationDao
	 */
	public static NotificationStore getNotificationStore(Context context) throws ApiException {
		PackageCheck.verify(DaoFactory.class.getPackage().getName());
		if (notificationStore == null) {
			notificationStore = new NotificationStore(context);
		}
		return notificationStore;
	}

	/**
	 * Returns the activation dao
	 */
	public static ActivationDao getActivationDao(Context context) throws ApiException {
		PackageCheck.verify(DaoFactory.class.getPackage().getName());
		if (activationDao == null) {
			activationDao = new ActivationDao(context);
		}
		return activationDao;
	}
}
