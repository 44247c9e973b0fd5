package com.dravera.ie.pvis.versioning.descriptors;

import com.dravera.ie.common.util.IntrospectedDescriptor;
import com.dravera.ie.pvis.versioning.FileVersionInfo;

/**
 * Castor's descriptor of {@link FileVersionInfo}, found by Castor by its name: the file's type is
 * written and read as its text, as the PMImicro configurator's download reads it.
 */
public class FileVersionInfoDescriptor extends IntrospectedDescriptor {

	public FileVersionInfoDescriptor() {
		super(FileVersionInfo.class);
	}
}
