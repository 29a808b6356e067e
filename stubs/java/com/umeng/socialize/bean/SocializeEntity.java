// Stand-in for the old Umeng share SDK's SocializeEntity (com.umeng.socialize.bean; the SDK is not
// served by any registry): the share entity a UMSocialService reports with its results.
package com.umeng.socialize.bean;

public class SocializeEntity {

	private final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}

	/** The descriptor the service was asked for with UMServiceFactory.getUMSocialService. */
	public String getDescriptor() {
		return descriptor;
	}
}
