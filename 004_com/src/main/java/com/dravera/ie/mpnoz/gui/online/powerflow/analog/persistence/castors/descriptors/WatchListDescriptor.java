/*
 * Castor class descriptor that tells the XML marshaller and unmarshaller how a WatchList maps to a
 * WatchList element. The constructor registers four child elements in sequence order, each with a
 * field handler from this package and a field validator; the handlers do the actual reads and
 * writes on WatchList. The overridden getters report the Java class, element name and namespace,
 * and getValidator returns this descriptor, so validation uses the field validators set up here.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.descriptors;

import org.exolab.castor.xml.XMLFieldDescriptor;

@SuppressWarnings("serial")
public class WatchListDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	private boolean _elementDefinition;
	private String _nsPrefix;
	private String _nsURI;
	/**
	 * Element name used for a WatchList in XML.
	 */
	private String _xmlName = "WatchList";
	/**
	 * Never assigned here, so getIdentity returns null and WatchList has no identity field.
	 */
	private XMLFieldDescriptor _identity;

	public WatchListDescriptor() {
		this._elementDefinition = true;
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		// Sequence compositor: the children are expected in the order they are added below,
		// modulePosition, modulePositionCategory, checkSum, then any WatchListEntry elements.
		setCompositorAsSequence();
		// FIELD: modulePosition
		handler = new WatchListModulePositionHandler(this);
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Integer.TYPE, "modulePosition", "modulePosition",
				org.exolab.castor.xml.NodeType.Element);
		desc.setSchemaType("int");
		desc.setHandler(handler);
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		// The order of the addSequenceElement calls fixes the expected element order, so moving
		// one of these blocks changes that order.
		addSequenceElement(desc);

		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		{ // local scope
			// minOccurs 1 matches setRequired(true) above, so modulePosition must be present.
			fieldValidator.setMinOccurs(1);
			org.exolab.castor.xml.validators.IntValidator typeValidator;
			typeValidator = new org.exolab.castor.xml.validators.IntValidator();
			fieldValidator.setValidator(typeValidator);
			// The bounds span the full int range, so any int passes and only the type is checked.
			typeValidator.setMinInclusive(java.lang.Integer.MIN_VALUE);
			typeValidator.setMaxInclusive(java.lang.Integer.MAX_VALUE);
		}
		desc.setValidator(fieldValidator);
		// FIELD: modulePositionCategory
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "modulePositionCategory",
				"modulePositionCategory", org.exolab.castor.xml.NodeType.Element);
		// Marks the field as immutable, so a new String value is set through the handler rather
		// than the existing one being changed.
		desc.setImmutable(true);
		handler = new WatchListModulePositionCategoryHandler(this);
		desc.setSchemaType("string");
		desc.setHandler(handler);
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);

		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		{ // local scope
			fieldValidator.setMinOccurs(1);
			org.exolab.castor.xml.validators.StringValidator typeValidator;
			typeValidator = new org.exolab.castor.xml.validators.StringValidator();
			fieldValidator.setValidator(typeValidator);
			// preserve keeps whitespace inside the string as written instead of collapsing it.
			typeValidator.setWhiteSpace("preserve");
		}
		desc.setValidator(fieldValidator);
		// FIELD: checkSum
		handler = new WatchListCheckSumHandler(this);
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Integer.TYPE, "checkSum", "checkSum",
				org.exolab.castor.xml.NodeType.Element);
		desc.setSchemaType("int");
		desc.setHandler(handler);
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);

		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		{ // local scope
			fieldValidator.setMinOccurs(1);
			org.exolab.castor.xml.validators.IntValidator typeValidator;
			typeValidator = new org.exolab.castor.xml.validators.IntValidator();
			fieldValidator.setValidator(typeValidator);
			typeValidator.setMinInclusive(java.lang.Integer.MIN_VALUE);
			typeValidator.setMaxInclusive(java.lang.Integer.MAX_VALUE);
		}
		desc.setValidator(fieldValidator);
		// FIELD: watchListEntryList
		handler = new WatchListEntryHandler(this);
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchListEntry.class,
				"watchListEntryList", "WatchListEntry", org.exolab.castor.xml.NodeType.Element);
		desc.setSchemaType("list");
		desc.setComponentType(
				"com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchListEntry");
		desc.setHandler(handler);
		desc.setMultivalued(true);
		addFieldDescriptor(desc);
		addSequenceElement(desc);

		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		{ // local scope
			// minOccurs 0 lets a WatchList have no entries at all.
			fieldValidator.setMinOccurs(0);
		}
		desc.setValidator(fieldValidator);
	}

	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return _identity;
	}

	@Override
	public Class<?> getJavaClass() {
		return com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList.class;
	}

	@Override
	public String getNameSpacePrefix() {
		return _nsPrefix;
	}

	@Override
	public String getNameSpaceURI() {
		return _nsURI;
	}

	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor serves as its own type validator, checking each field with the validators
		// attached in the constructor.
		return this;
	}

	@Override
	public String getXMLName() {
		return _xmlName;
	}

	@Override
	public boolean isElementDefinition() {
		return _elementDefinition;
	}

}
