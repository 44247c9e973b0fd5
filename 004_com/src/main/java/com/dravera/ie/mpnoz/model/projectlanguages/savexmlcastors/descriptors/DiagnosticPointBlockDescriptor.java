package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

/**
 * Class DiagnosticPointBlockDescriptor.
 */
@SuppressWarnings("rawtypes")
public class DiagnosticPointBlockDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _elementDefinition.
	 */
	private boolean _elementDefinition;

	/**
	 * Field _nsPrefix.
	 */
	private java.lang.String _nsPrefix;

	/**
	 * Field _nsURI.
	 */
	private java.lang.String _nsURI;

	/**
	 * Field _xmlName.
	 */
	private java.lang.String _xmlName;

	/**
	 * Field _identity.
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor _identity;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public DiagnosticPointBlockDescriptor() {
		super();
		// Castor matches this name exactly against the XML element tag when reading and writing.
		_xmlName = "DiagnosticPointBlock";
		_elementDefinition = true;

		@SuppressWarnings({ "rawtypes", "unused" })
		org.exolab.castor.mapping.FieldHandler handler = null;
		@SuppressWarnings({ "rawtypes", "unused" })
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		// -- initialize attribute descriptors

		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.xml.XMLFieldHandler handler2 = null;
		org.exolab.castor.xml.FieldValidator fieldValidator2 = null;
		// -- operandId
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "operandId", "OperandId",
				org.exolab.castor.xml.NodeType.Attribute);
		// OperandId is an XML attribute backed by a primitive int. The handler boxes and unboxes
		// it and tracks whether it is set.
		com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.OperandIdHandler handler3 = new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.OperandIdHandler(
				this);
		desc.setSchemaType("int");
		desc.setHandler(handler3);
		desc.setMultivalued(false);
		// Attributes are only added as field descriptors and never as sequence elements. Attribute
		// order is not validated, and this class sets no compositor.
		addFieldDescriptor(desc);

		fieldValidator2 = new org.exolab.castor.xml.FieldValidator();
		{ // -- local scope
			org.exolab.castor.xml.validators.IntValidator typeValidator = new org.exolab.castor.xml.validators.IntValidator();
			fieldValidator2.setValidator(typeValidator);
			// These bounds equal Integer.MIN_VALUE and Integer.MAX_VALUE, so every value a Java
			// int can hold passes range validation.
			typeValidator.setMinInclusive(-2147483648);
			typeValidator.setMaxInclusive(2147483647);
		}
		desc.setValidator(fieldValidator2);
		// -- deviceNameKey
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "deviceNameKey", "DeviceNameKey",
				org.exolab.castor.xml.NodeType.Attribute);
		// Strings cannot be filled in place, so the handler's newInstance returns null and
		// setValue receives the finished string built from the attribute text.
		desc.setImmutable(true);
		com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DeviceNameKeyHandler handler4 = new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DeviceNameKeyHandler(
				this);
		desc.setSchemaType("string");
		desc.setHandler(handler4);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		fieldValidator2 = new org.exolab.castor.xml.FieldValidator();
		{ // -- local scope
			org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
			fieldValidator2.setValidator(typeValidator);
			// "preserve" keeps the attribute text exactly as read. Leading, trailing and repeated
			// spaces are neither trimmed nor collapsed, so keys must match character for
			// character.
			typeValidator.setWhiteSpace("preserve");
		}
		desc.setValidator(fieldValidator2);
		// -- locationDescKey
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "locationDescKey", "LocationDescKey",
				org.exolab.castor.xml.NodeType.Attribute);
		// Same immutable string setup as DeviceNameKey; only the attribute name and handler
		// differ.
		desc.setImmutable(true);
		com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.LocationDescKeyHandler handler5 = new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.LocationDescKeyHandler(
				this);
		desc.setSchemaType("string");
		desc.setHandler(handler5);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		fieldValidator2 = new org.exolab.castor.xml.FieldValidator();
		{ // -- local scope
			org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
			fieldValidator2.setValidator(typeValidator);
			typeValidator.setWhiteSpace("preserve");
		}
		desc.setValidator(fieldValidator2);
		// -- equipmentIdKey
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "equipmentIdKey", "EquipmentIdKey",
				org.exolab.castor.xml.NodeType.Attribute);
		// Same immutable string setup as DeviceNameKey; only the attribute name and handler
		// differ.
		desc.setImmutable(true);
		com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.EquipmentIdKeyHandler handler6 = new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.EquipmentIdKeyHandler(
				this);
		desc.setSchemaType("string");
		desc.setHandler(handler6);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		fieldValidator2 = new org.exolab.castor.xml.FieldValidator();
		{ // -- local scope
			org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
			fieldValidator2.setValidator(typeValidator);
			typeValidator.setWhiteSpace("preserve");
		}
		desc.setValidator(fieldValidator2);
	}// -- com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DiagnosticPointBlockDescriptor()

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		// No access mode is given, so Castor uses its default for this class.
		return null;
	}// -- org.exolab.castor.mapping.AccessMode getAccessMode()

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no
	 *         identity.
	 */
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// _identity is never assigned in this class, so this always returns null.
		return _identity;
	}// -- org.exolab.castor.mapping.FieldDescriptor getIdentity()

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	public java.lang.Class getJavaClass() {
		return com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock.class;
	}// -- java.lang.Class getJavaClass()

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	public java.lang.String getNameSpacePrefix() {
		// Never assigned here, so this is always null and no prefix is written.
		return _nsPrefix;
	}// -- java.lang.String getNameSpacePrefix()

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and
	 *         unmarshaling as XML.
	 */
	public java.lang.String getNameSpaceURI() {
		// Never assigned here, so this is always null and DiagnosticPointBlock uses no namespace.
		return _nsURI;
	}// -- java.lang.String getNameSpaceURI()

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 *         ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor is its own TypeValidator, so the int range and whitespace validators set
		// above are what apply.
		return this;
	}// -- org.exolab.castor.xml.TypeValidator getValidator()

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	public java.lang.String getXMLName() {
		return _xmlName;
	}// -- java.lang.String getXMLName()

	/**
	 * Method isElementDefinition.
	 * 
	 * @return true if XML schema definition of this Class is that
	 *         of a global
	 * element or element with anonymous type definition.
	 */
	public boolean isElementDefinition() {
		return _elementDefinition;
	}// -- boolean isElementDefinition()

}
