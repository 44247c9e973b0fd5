package com.dravera.ie.pmimicro.model.versioninfo.descriptors;

import com.dravera.ie.common.util.IntrospectedDescriptor;
import com.dravera.ie.pmimicro.model.versioninfo.DiagnosticFileInfo;

import org.exolab.castor.xml.NodeType;

/**
 * Castor's descriptor of {@link DiagnosticFileInfo}, found by Castor by its name: the version files
 * in the PVIS format in which the diagnostics filter reads them (the descriptor of
 * mpnoz.middleware.pvis.DiagnosticFileInfo): a DiagnosticFileInfo element with its product and
 * version as attributes and a FileVersionInfo element per file.
 */
public class DiagnosticFileInfoDescriptor extends IntrospectedDescriptor {

	public DiagnosticFileInfoDescriptor() {
		super(DiagnosticFileInfo.class);
		setXMLName("DiagnosticFileInfo");
		rename("file-version-info", "FileVersionInfo", NodeType.Element);
		rename("product", "product", NodeType.Attribute);
		rename("version", "version", NodeType.Attribute);
	}
}
