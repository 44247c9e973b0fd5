package com.dravera.ie.pmimicro.model.devicesettings.descriptors;

import com.dravera.ie.pmimicro.model.EnumeratedTypesDescriptor;
import com.dravera.ie.pmimicro.model.devicesettings.DeviceSettings;

/**
 * Castor's descriptor of {@link DeviceSettings}, found by Castor by its name.
 */
public class DeviceSettingsDescriptor extends EnumeratedTypesDescriptor {

	public DeviceSettingsDescriptor() throws Exception {
		super(DeviceSettings.class);
	}
}
