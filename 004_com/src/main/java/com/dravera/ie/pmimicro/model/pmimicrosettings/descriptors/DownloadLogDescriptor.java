package com.dravera.ie.pmimicro.model.pmimicrosettings.descriptors;

import com.dravera.ie.common.util.IntrospectedDescriptor;
import com.dravera.ie.pmimicro.model.pmimicrosettings.DownloadLog;

/**
 * Castor's descriptor of {@link DownloadLog}, found by Castor by its name.
 */
public class DownloadLogDescriptor extends IntrospectedDescriptor {

	public DownloadLogDescriptor() throws Exception {
		super(DownloadLog.class);
	}
}
