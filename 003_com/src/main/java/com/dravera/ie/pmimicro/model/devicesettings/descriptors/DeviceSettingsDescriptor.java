package com.dravera.ie.pmimicro.model.devicesettings.descriptors;

import com.dravera.ie.common.util.IntrospectedDescriptor;
import com.dravera.ie.pmimicro.model.devicesettings.DeviceSettings;

/**
 * Castor's descriptor of {@link DeviceSettings}, found by Castor by its name.
 */
public class DeviceSettingsDescriptor extends IntrospectedDescriptor {

	public DeviceSettingsDescriptor() throws Exception {
		super(DeviceSettings.class);
	}
}
