package com.brarinix.fenrinia.api.storage;

/**
 * One row of the settings table; id 0 means not stored yet.
 */
public final class Setting {

	private long id = 0;
	private String key;
	private String value;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
