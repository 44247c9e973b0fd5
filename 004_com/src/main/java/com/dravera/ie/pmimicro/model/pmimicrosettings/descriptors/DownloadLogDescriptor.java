package com.dravera.ie.pmimicro.model.pmimicrosettings.descriptors;

import com.dravera.ie.pmimicro.model.EnumeratedTypesDescriptor;
import com.dravera.ie.pmimicro.model.pmimicrosettings.DownloadLog;

/**
 * Castor's descriptor of {@link DownloadLog}, found by Castor by its name.
 */
public class DownloadLogDescriptor extends EnumeratedTypesDescriptor {

	public DownloadLogDescriptor() throws Exception {
		super(DownloadLog.class);
	}
}
