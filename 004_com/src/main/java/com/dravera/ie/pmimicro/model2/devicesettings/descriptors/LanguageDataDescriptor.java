/*
 * Describes to Castor how a LanguageData object maps to and from a LanguageData XML element. The
 * element has a string "type" attribute, then zero or more Language elements, then one required
 * SelectedLanguageReference element, in that order. Each field pairs a descriptor with a handler
 * and a validator. The handler reads or writes the LanguageData object, and the validator checks
 * occurrence counts and keeps whitespace as read.
 */
package com.dravera.ie.pmimicro.model2.devicesettings.descriptors;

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

// Descripteur pour l'objet LanguageData
public class LanguageDataDescriptor extends XMLClassDescriptorImpl {

	/**
	 * Element name returned by getXMLName; it is set once in the constructor.
	 */
	private String _xmlName;

	/**
	 * This field and _nsURI are never assigned, so both namespace getters return null and the
	 * element has no namespace.
	 */
	private String _nsPrefix;

	private String _nsURI;

	private boolean _elementDefinition;

	/**
	 * Never assigned, so getIdentity returns null and LanguageData has no identity field.
	 */
	private XMLFieldDescriptor _identity;

	public LanguageDataDescriptor() {
		super();
		_xmlName = "LanguageData";
		_elementDefinition = true;
		// Child elements must appear in the order they are passed to addSequenceElement below.
		setCompositorAsSequence();
		XMLFieldDescriptorImpl desc = null;
		XMLFieldHandler handler = null;
		FieldValidator fieldValidator = null;

		// Descripteur pour l'attribut type
		desc = new XMLFieldDescriptorImpl(java.lang.String.class, "type", "type", NodeType.Attribute);
		desc.setImmutable(true);
		handler = new LanguageDataTypeHandler(this);
		desc.setSchemaType("string");
		desc.setHandler(handler);
		desc.setMultivalued(false);
		// The attribute is registered as a field but not as a sequence element, because attributes
		// play no part in element order.
		addFieldDescriptor(desc);
		fieldValidator = new FieldValidator();
		StringValidator stringValidator = new StringValidator();
		fieldValidator.setValidator(stringValidator);
		// "preserve" keeps the attribute value's whitespace exactly as it was read.
		stringValidator.setWhiteSpace("preserve");
		desc.setValidator(fieldValidator);

		// Descripteur pour la liste d'elements Language
		desc = new XMLFieldDescriptorImpl(com.dravera.ie.pmimicro.model2.devicesettings.Language.class, "languageList",
				"Language", NodeType.Element);
		handler = new LanguageDataLanguageListHandler(this);
		desc.setSchemaType("list");
		desc.setComponentType("com.dravera.ie.pmimicro.model2.devicesettings.Language");

		desc.setHandler(handler);
		// Multivalued with minOccurs 0, so each Language element read calls the handler's setValue
		// once, and an empty list passes validation.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);
		// Added before SelectedLanguageReference, so every Language element must come before that
		// element.
		addSequenceElement(desc);
		fieldValidator = new FieldValidator();
		fieldValidator.setMinOccurs(0);

		desc.setValidator(fieldValidator);

		// Descripteur pour l'element SelectedLanguageReference
		desc = new XMLFieldDescriptorImpl(java.lang.String.class, "selectedLanguageReference", "SelectedLanguageReference",
				NodeType.Element);
		desc.setImmutable(true);
		handler = new LanguageDataSelectedReferenceHandler(this);
		desc.setSchemaType("string");
		desc.setHandler(handler);
		// setRequired together with minOccurs 1 makes validation fail when
		// SelectedLanguageReference is absent.
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);
		fieldValidator = new FieldValidator();
		fieldValidator.setMinOccurs(1);
		stringValidator = new StringValidator();
		fieldValidator.setValidator(stringValidator);
		stringValidator.setWhiteSpace("preserve");
		desc.setValidator(fieldValidator);

	}

	public AccessMode getAccessMode() {
		return null;
	}

	public FieldDescriptor getIdentity() {
		return _identity;
	}

	public Class getJavaClass() {
		return com.dravera.ie.pmimicro.model2.devicesettings.LanguageData.class;
	}

	public String getNameSpacePrefix() {
		return _nsPrefix;
	}

	public String getNameSpaceURI() {
		return _nsURI;
	}

	/**
	 * Returns the descriptor itself, so it acts as its own type validator.
	 */
	public TypeValidator getValidator() {
		return this;
	}

	public String getXMLName() {
		return _xmlName;
	}

	public boolean isElementDefinition() {
		return _elementDefinition;
	}
}
