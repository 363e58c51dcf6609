package com.fenrinia.familyMessenger;

import com.fenrinia.familysafety.base.ZmGCMIntentService;

/**
 * GCMIntentService extending the library specific <code>ZmGCMIntentService</code>.
 * For documentation of methods not present in this class consult:
 * {@link com.fenrinia.familysafety.base.ZmGCMIntentService com.fenrinia.familysafety.base.ZmGCMIntentService}
 */
public class GCMIntentService extends ZmGCMIntentService {
	
	// no overrides here
	
}
