package com.dravera.ie.pvis.versioning.descriptors;

import com.dravera.ie.common.util.IntrospectedDescriptor;
import com.dravera.ie.pvis.versioning.DiagnosticFileInfo;

import org.exolab.castor.xml.NodeType;

/**
 * Castor's descriptor of {@link DiagnosticFileInfo}, found by Castor by its name: the version files
 * in the PVIS format in which the PMImicro configurator and the diagnostics filter read them, a
 * DiagnosticFileInfo element with a FileVersionInfo element per file.
 */
public class DiagnosticFileInfoDescriptor extends IntrospectedDescriptor {

	public DiagnosticFileInfoDescriptor() {
		super(DiagnosticFileInfo.class);
		setXMLName("DiagnosticFileInfo");
		rename("file-version-info", "FileVersionInfo", NodeType.Element);
	}
}
