package com.dravera.ie.pmimicro.model.language.descriptors;

import com.dravera.ie.common.util.IntrospectedDescriptor;
import com.dravera.ie.pmimicro.model.language.PVISLanguage;

import org.exolab.castor.xml.NodeType;

/**
 * Castor's descriptor of {@link PVISLanguage}, found by Castor by its name: a language of
 * DiagnosticLanguages.xml with its reference name and text in the elements RefName and Text, as the
 * diagnostics filter writes them (by introspection Castor reads them as ref-name and text).
 */
public class PVISLanguageDescriptor extends IntrospectedDescriptor {

	public PVISLanguageDescriptor() {
		super(PVISLanguage.class);
		rename("ref-name", "RefName", NodeType.Element);
		rename("text", "Text", NodeType.Element);
	}
}
