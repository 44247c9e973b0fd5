package com.dravera.ie.pmimicro.model.versioninfo.descriptors;

import com.dravera.ie.common.util.IntrospectedDescriptor;
import com.dravera.ie.pmimicro.model.versioninfo.FileVersionInfo;

/**
 * Castor's descriptor of {@link FileVersionInfo}, found by Castor by its name.
 */
public class FileVersionInfoDescriptor extends IntrospectedDescriptor {

	public FileVersionInfoDescriptor() throws Exception {
		super(FileVersionInfo.class);
	}
}
