// Stand-in for the old Umeng share SDK's UMServiceFactory (com.umeng.socialize.controller; the SDK
// is not served by any registry): one UMSocialService per descriptor.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

	private UMServiceFactory() {
	}

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = SERVICES.get(descriptor);
		if (service == null) {
			service = new UMSocialService(descriptor);
			SERVICES.put(descriptor, service);
		}
		return service;
	}

	/** Forgets the services made so far (UMSocialService.reset). */
	static synchronized void clear() {
		SERVICES.clear();
	}
}
