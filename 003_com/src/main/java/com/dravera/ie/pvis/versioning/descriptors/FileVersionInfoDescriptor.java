package com.dravera.ie.pvis.versioning.descriptors;

import com.dravera.ie.common.util.IntrospectedDescriptor;
import com.dravera.ie.pvis.versioning.FileVersionInfo;

import org.exolab.castor.xml.NodeType;

/**
 * Castor's descriptor of {@link FileVersionInfo}, found by Castor by its name: the file's type is
 * written and read as its text in the attribute fileType, as the PMImicro configurator's download
 * reads it. It is another type than the mpnoz middleware's file type (which has no USER or MBS and
 * which the diagnostics filter reads under the name file-type), so it is not written under that name.
 */
public class FileVersionInfoDescriptor extends IntrospectedDescriptor {

	public FileVersionInfoDescriptor() {
		super(FileVersionInfo.class);
		rename("file-type", "fileType", NodeType.Attribute);
	}
}
