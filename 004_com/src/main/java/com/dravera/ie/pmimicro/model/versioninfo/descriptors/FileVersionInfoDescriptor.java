package com.dravera.ie.pmimicro.model.versioninfo.descriptors;

import com.dravera.ie.pmimicro.model.EnumeratedTypesDescriptor;
import com.dravera.ie.pmimicro.model.versioninfo.FileVersionInfo;

/**
 * Castor's descriptor of {@link FileVersionInfo}, found by Castor by its name.
 */
public class FileVersionInfoDescriptor extends EnumeratedTypesDescriptor {

	public FileVersionInfoDescriptor() throws Exception {
		super(FileVersionInfo.class);
	}
}
