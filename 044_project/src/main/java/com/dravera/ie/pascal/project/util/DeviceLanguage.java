/*
 * Immutable pairing of a library Device with a Language, passed as one value; both final fields
 * take the arguments as given, null included.
 */
package com.dravera.ie.pascal.project.util;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Language;

public class DeviceLanguage {

	private final Device device;
	private final Language language;

	public DeviceLanguage(Device device, Language language) {
		this.device = device;
		this.language = language;
	}

	public Device getDevice() {
		return device;
	}

	public Language getLanguage() {
		return language;
	}

}
