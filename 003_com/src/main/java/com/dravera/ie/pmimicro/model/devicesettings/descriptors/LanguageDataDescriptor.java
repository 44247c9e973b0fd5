package com.dravera.ie.pmimicro.model.devicesettings.descriptors;

import com.dravera.ie.common.util.IntrospectedDescriptor;
import com.dravera.ie.pmimicro.model.devicesettings.LanguageData;

/**
 * Castor's descriptor of {@link LanguageData}, found by Castor by its name.
 */
public class LanguageDataDescriptor extends IntrospectedDescriptor {

	public LanguageDataDescriptor() throws Exception {
		super(LanguageData.class);
	}
}
