/*
 * Describes to Castor how a Language object maps to a Language XML element made of two required
 * child elements, RefName and then Text. Each element is a String field. Its handler calls the
 * matching Language getter or setter, and its validator demands at least one occurrence and keeps
 * whitespace as read.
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

// Descripteur pour l'objet Language
public class LanguageDescriptor extends XMLClassDescriptorImpl {

	private String _xmlName;

	/**
	 * This field and _nsPrefix are never assigned, so both namespace getters return null and the
	 * element has no namespace.
	 */
	private String _nsPrefix;

	private String _nsURI;

	private boolean _elementDefinition;

	/**
	 * Never assigned, so getIdentity returns null.
	 */
	private XMLFieldDescriptor _identity;

	public LanguageDescriptor() {
		super();
		_xmlName = "Language";
		_elementDefinition = true;
		// Sequence compositor: RefName must come before Text, following the order of the
		// addSequenceElement calls.
		setCompositorAsSequence();
		XMLFieldDescriptorImpl desc = null;
		XMLFieldHandler handler = null;
		FieldValidator fieldValidator = null;

		// Descripteur pour l'element RefName
		desc = new XMLFieldDescriptorImpl(java.lang.String.class, "refName", "RefName", NodeType.Element);
		// Immutable because the String value is set whole through the handler rather than built
		// first and then filled.
		desc.setImmutable(true);
		handler = new LanguageRefNameHandler(this);
		desc.setSchemaType("string");
		desc.setHandler(handler);
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);
		fieldValidator = new FieldValidator();
		// Together with setRequired above, this makes a Language without RefName fail validation.
		fieldValidator.setMinOccurs(1);
		StringValidator stringValidator = new StringValidator();
		fieldValidator.setValidator(stringValidator);
		// Whitespace in the value is kept as read, not collapsed or trimmed.
		stringValidator.setWhiteSpace("preserve");
		desc.setValidator(fieldValidator);

		// Descripteur pour l'element Text
		desc = new XMLFieldDescriptorImpl(java.lang.String.class, "text", "Text", NodeType.Element);
		desc.setImmutable(true);
		handler = new LanguageTextHandler(this);
		desc.setSchemaType("string");
		desc.setHandler(handler);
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
		return com.dravera.ie.pmimicro.model2.devicesettings.Language.class;
	}

	public String getNameSpacePrefix() {
		return _nsPrefix;
	}

	public String getNameSpaceURI() {
		return _nsURI;
	}

	/**
	 * Returns the descriptor itself, so type-level validation is done by this descriptor.
	 */
	public TypeValidator getValidator() {
		return this;
	}

	public String getXMLName() {
		return _xmlName;
	}

	/**
	 * Indique si ce descripteur decrit une definition d'element
	 *
	 * @return true si ce descripteur decrit une definition d'element
	 */
	public boolean isElementDefinition() {
		return _elementDefinition;
	}
}
