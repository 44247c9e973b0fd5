/*
 * Describes the PVISLanguage element. It reuses the RefName and Text fields that the parent
 * constructor registers, but it reports its own Java class, XML name and element flag. Its private
 * fields hide the parent's fields of the same names, so these getters report only the values set
 * in this class.
 */
package com.dravera.ie.mpnoz.gui.pvis.descriptors;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class descriptor for com.dravera.ie.mpnoz.gui.pvis.PVISLanguage.
 */
public class PVISLanguageDescriptor extends LanguageDetailsDescriptor {
	private String _xmlName;

	private boolean _elementDefinition;

	private String _nsPrefix;

	private String _nsURI;

	private XMLFieldDescriptor _identity;

	public AccessMode getAccessMode() {
		return null;
	}

	public FieldDescriptor getIdentity() {
		// Falls back to the parent's identity when none is set here; nothing in this class assigns
		// _identity, so the parent's value is returned.
		return _identity == null ? super.getIdentity() : _identity;
	}

	public Class getJavaClass() {
		return com.dravera.ie.mpnoz.gui.pvis.PVISLanguage.class;
	}

	public String getNameSpacePrefix() {
		return _nsPrefix;
	}

	public String getNameSpaceURI() {
		return _nsURI;
	}

	public TypeValidator getValidator() {
		return this;
	}

	public String getXMLName() {
		return _xmlName;
	}

	public boolean isElementDefinition() {
		return _elementDefinition;
	}

	public PVISLanguageDescriptor() {
		super();

		// Records a separate LanguageDetailsDescriptor as the extended type; the RefName and Text
		// fields themselves were already added by super().
		setExtendsWithoutFlatten(new LanguageDetailsDescriptor());
		_xmlName = "PVISLanguage";

		// True reports PVISLanguage as an element definition, unlike the parent's false.
		_elementDefinition = true;
	}
}
