package com.brarinix.fenrinia.api.errors;

/**
 * Thrown by the api layer when it refuses to hand out a resource.
 */
public class ApiException extends Exception {

	public ApiException(String message) {
		super(message);
	}
}
