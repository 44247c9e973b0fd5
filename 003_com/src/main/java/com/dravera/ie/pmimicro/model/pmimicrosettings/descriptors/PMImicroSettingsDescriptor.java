package com.dravera.ie.pmimicro.model.pmimicrosettings.descriptors;

import com.dravera.ie.common.util.IntrospectedDescriptor;
import com.dravera.ie.pmimicro.model.pmimicrosettings.PMImicroSettings;

/**
 * Castor's descriptor of {@link PMImicroSettings}, found by Castor by its name.
 */
public class PMImicroSettingsDescriptor extends IntrospectedDescriptor {

	public PMImicroSettingsDescriptor() throws Exception {
		super(PMImicroSettings.class);
	}
}
