/*
 * Maps PVISLanguageInfo to XML as one or more PVISLanguage elements followed by a required
 * SelectedLanguageReference string. The language list is multivalued, so
 * PVISLanguageListFieldHandler receives the parsed PVISLanguage objects one at a time and appends
 * each one. The reference string is read and written through SelectedLanguageReferenceFieldHandler
 * and checked against the same two-letter pattern used for RefName.
 */
package com.dravera.ie.mpnoz.gui.pvis.descriptors;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;
import org.exolab.castor.xml.validators.StringValidator;

/**
 * Class descriptor for com.dravera.ie.mpnoz.gui.pvis.PVISLanguageInfo.
 */
public class PVISLanguageInfoDescriptor extends XMLClassDescriptorImpl {
	private String _xmlName = "PVISLanguageInfo";

	private boolean _elementDefinition = true;

	private String _nsPrefix;

	private String _nsURI;

	private XMLFieldDescriptor _identity;

	public AccessMode getAccessMode() {
		return null;
	}

	public FieldDescriptor getIdentity() {
		return _identity;
	}

	public Class getJavaClass() {
		return com.dravera.ie.mpnoz.gui.pvis.PVISLanguageInfo.class;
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

	public PVISLanguageInfoDescriptor() {
		super();

		// Sequence order: all PVISLanguage elements must come before SelectedLanguageReference.
		setCompositorAsSequence();
		String nsPrefix = null;
		String nsURI = null;
		String xmlName = null;
		XMLFieldDescriptorImpl desc = null;
		XMLFieldHandler handler = null;
		FieldValidator fieldValidator = null;

		// -- initialize element descriptors

		// -- _PVISLanguageList
		desc = new XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.gui.pvis.PVISLanguage.class,
				"PVISLanguageList", "PVISLanguage", NodeType.Element);
		// The Java field name "PVISLanguageList" differs from the XML name "PVISLanguage", because
		// each repeated PVISLanguage element becomes one entry of that list.
		handler = (new PVISLanguageListFieldHandler(this));
		desc.setSchemaType("list");
		desc.setComponentType("com.dravera.ie.mpnoz.gui.pvis.PVISLanguage");
		desc.setHandler(handler);
		desc.setRequired(true);
		// Multivalued means each element is passed to the handler separately, and the handler adds
		// it to the list instead of replacing the list.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);
		addSequenceElement(desc);

		// -- validation code for: _PVISLanguageList
		fieldValidator = new FieldValidator();
		// At least one PVISLanguage is required, and no upper limit is set here, so one or ten
		// elements both pass.
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);
		// -- _selectedLanguageReference
		desc = new XMLFieldDescriptorImpl(java.lang.String.class,
				"selectedLanguageReference", "SelectedLanguageReference",
				NodeType.Element);
		desc.setImmutable(true);
		handler = (new SelectedLanguageReferenceFieldHandler(this));
		desc.setSchemaType("string");
		desc.setHandler(handler);
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);

		// -- validation code for: _selectedLanguageReference
		fieldValidator = new FieldValidator();
		fieldValidator.setMinOccurs(1);
		{ // -- local scope
			StringValidator typeValidator = new StringValidator();
			fieldValidator.setValidator(typeValidator);
			// The pattern is the same two-lowercase-letter rule used for RefName, so "fr" is
			// accepted; nothing here checks that the reference matches the RefName of a language
			// in the list.
			typeValidator.addPattern("[a-z]{2}");
			typeValidator.setWhiteSpace("preserve");
		}
		desc.setValidator(fieldValidator);
	}
}
