package com.dravera.ie.pmimicro.model.versioninfo.descriptors;

import com.dravera.ie.common.util.IntrospectedDescriptor;
import com.dravera.ie.pmimicro.model.versioninfo.FileVersionInfo;

import org.exolab.castor.xml.NodeType;

/**
 * Castor's descriptor of {@link FileVersionInfo}, found by Castor by its name: the file's type in the
 * attribute fileType, as the iec tool's diagnostics link writes it (not under the mpnoz middleware's
 * name file-type, which the diagnostics filter reads as its own type, one without USER and MBS).
 */
public class FileVersionInfoDescriptor extends IntrospectedDescriptor {

	public FileVersionInfoDescriptor() throws Exception {
		super(FileVersionInfo.class);
		rename("file-type", "fileType", NodeType.Attribute);
	}
}
