package com.dravera.ie.pmimicro.model.language.descriptors;

import com.dravera.ie.common.util.IntrospectedDescriptor;
import com.dravera.ie.pmimicro.model.language.PVISLanguageInfo;

import org.exolab.castor.xml.NodeType;

/**
 * Castor's descriptor of {@link PVISLanguageInfo}, found by Castor by its name: DiagnosticLanguages.xml
 * with the selected language's reference in the element SelectedLanguageReference, as the diagnostics
 * filter writes it.
 */
public class PVISLanguageInfoDescriptor extends IntrospectedDescriptor {

	public PVISLanguageInfoDescriptor() {
		super(PVISLanguageInfo.class);
		rename("selected-language-reference", "SelectedLanguageReference", NodeType.Element);
	}
}
