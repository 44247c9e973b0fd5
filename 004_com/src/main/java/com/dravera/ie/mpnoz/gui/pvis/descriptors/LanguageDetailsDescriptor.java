/*
 * Describes to the Castor XML framework how a LanguageDetails object maps to XML. It has two
 * required string child elements, RefName and then Text, and each is read and written through its
 * own field handler and checked by its own string validator. The constructor builds every field
 * descriptor once, and the getters only report the values fixed in the fields below.
 * PVISLanguageDescriptor extends this class and gets the same two fields through its super() call.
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
 * Class descriptor for com.dravera.ie.mpnoz.gui.pvis.LanguageDetails.
 */
public class LanguageDetailsDescriptor extends XMLClassDescriptorImpl {
	private String _xmlName = "LanguageDetails";

	/**
	 * False means LanguageDetails is not reported as an element definition of its own; the
	 * subclass keeps a separate flag and sets it to true.
	 */
	private boolean _elementDefinition = false;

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
		return com.dravera.ie.mpnoz.gui.pvis.LanguageDetails.class;
	}

	public String getNameSpacePrefix() {
		return _nsPrefix;
	}

	public String getNameSpaceURI() {
		return _nsURI;
	}

	public TypeValidator getValidator() {
		// Returns the descriptor itself, so validating a LanguageDetails uses the validation
		// inherited from XMLClassDescriptorImpl together with the field validators set in the
		// constructor.
		return this;
	}

	public String getXMLName() {
		return _xmlName;
	}

	public boolean isElementDefinition() {
		return _elementDefinition;
	}

	public LanguageDetailsDescriptor() {
		super();

		// Sequence compositor: children are expected in the order they are passed to
		// addSequenceElement, so RefName comes before Text.
		setCompositorAsSequence();
		String nsPrefix = null;
		String nsURI = null;
		String xmlName = null;
		XMLFieldDescriptorImpl desc = null;
		XMLFieldHandler handler = null;
		FieldValidator fieldValidator = null;

		// -- initialize element descriptors

		// -- _refName
		desc = new XMLFieldDescriptorImpl(java.lang.String.class, "refName",
				"RefName", NodeType.Element);
		desc.setImmutable(true);
		handler = (new RefNameFieldHandler(this));
		desc.setSchemaType("string");
		desc.setHandler(handler);
		// Required, together with setMinOccurs(1) below, makes a document without RefName fail
		// validation.
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);

		// -- validation code for: _refName
		fieldValidator = new FieldValidator();
		fieldValidator.setMinOccurs(1);
		{ // -- local scope
			StringValidator typeValidator = new StringValidator();
			fieldValidator.setValidator(typeValidator);
			// The pattern accepts exactly two lowercase letters: "en" passes, while "EN", "e" and
			// "eng" fail.
			typeValidator.addPattern("[a-z]{2}");
			// Preserve keeps whitespace as written, so " en" is three characters long and fails
			// the two-letter pattern.
			typeValidator.setWhiteSpace("preserve");
		}
		desc.setValidator(fieldValidator);
		// -- _text
		desc = new XMLFieldDescriptorImpl(java.lang.String.class, "text",
				"Text", NodeType.Element);
		desc.setImmutable(true);
		handler = (new TextFieldHandler(this));
		desc.setSchemaType("string");
		desc.setHandler(handler);
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);

		// -- validation code for: _text
		fieldValidator = new FieldValidator();
		fieldValidator.setMinOccurs(1);
		{ // -- local scope
			StringValidator typeValidator = new StringValidator();
			fieldValidator.setValidator(typeValidator);
			typeValidator.setWhiteSpace("preserve");
			// Text must be 1 to 60 characters long. An empty Text element fails the minimum and a
			// 61-character one fails the maximum, and because whitespace is preserved, leading and
			// trailing spaces count toward the length.
			typeValidator.setMaxLength(60);
			typeValidator.setMinLength(1);
		}
		desc.setValidator(fieldValidator);
	}
}
