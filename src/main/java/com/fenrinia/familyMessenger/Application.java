package com.fenrinia.familyMessenger;

import com.fenrinia.familysafety.base.ZmApplication;

/**
 * Application class extending the library specific <code>ZmApplication</code>.
 */
public class Application extends ZmApplication {

	// no overrides here
	
}
