package com.dravera.ie.pmimicro.model.pmimicrosettings.descriptors;

import com.dravera.ie.pmimicro.model.EnumeratedTypesDescriptor;
import com.dravera.ie.pmimicro.model.pmimicrosettings.PMImicroSettings;

/**
 * Castor's descriptor of {@link PMImicroSettings}, found by Castor by its name.
 */
public class PMImicroSettingsDescriptor extends EnumeratedTypesDescriptor {

	public PMImicroSettingsDescriptor() throws Exception {
		super(PMImicroSettings.class);
	}
}
