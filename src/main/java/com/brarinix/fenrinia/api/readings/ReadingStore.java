package com.brarinix.fenrinia.api.readings;

import com.brarinix.fenrinia.api.storage.Reading;

import java.util.List;

/**
 * The readings as the screens use them: kept in the readings table, and fetched from the server by
 * day.
 */
public interface ReadingStore {

	/** Readings of all devices whose time in seconds lies in [from, to]. */
	List getReadingsBetween(int from, int to);

	/** The newest reading of the device, or an empty Reading (id 0). */
	Reading queryWhere(String deviceId);

	/** Stored readings of that day; month 1 to 12. */
	List getReadings(int year, int month, int day);

	/** Asks the server for that day's readings; month 1 to 12. */
	void fetchReadings(int year, int month, int day);
}
