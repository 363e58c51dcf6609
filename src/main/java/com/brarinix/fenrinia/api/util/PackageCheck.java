package com.brarinix.fenrinia.api.util;

import com.brarinix.fenrinia.api.errors.ApiException;

/**
 * Refuses the stores to any package other than the one this library was built for.
 */
public final class PackageCheck {

	private static final String BUILT_FOR = "com.brarinix.fenrinia.api.storage";

	public static void verify(String packageName) throws ApiException {
		if (!BUILT_FOR.equals(packageName)) {
			throw new ApiException("Package not allowed: " + packageName);
		}
	}
}
