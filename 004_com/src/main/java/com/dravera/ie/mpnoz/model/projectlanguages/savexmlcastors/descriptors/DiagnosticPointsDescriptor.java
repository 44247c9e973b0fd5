package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

/**
 * Class DiagnosticPointsDescriptor.
 */
@SuppressWarnings("rawtypes")
public class DiagnosticPointsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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

	public DiagnosticPointsDescriptor() {
		super();
		// Castor matches this name exactly against the XML element tag when reading and writing.
		_xmlName = "DiagnosticPoints";
		_elementDefinition = true;

		// -- set grouping compositor
		setCompositorAsSequence();
		@SuppressWarnings({ "rawtypes", "unused" })
		org.exolab.castor.mapping.FieldHandler handler = null;
		@SuppressWarnings({ "rawtypes", "unused" })
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.xml.XMLFieldHandler handler2 = null;
		org.exolab.castor.xml.FieldValidator fieldValidator2 = null;
		// -- diagnosticPointBlockList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock.class,
				"diagnosticPointBlockList", "DiagnosticPointBlock", org.exolab.castor.xml.NodeType.Element);
		// Each repeated DiagnosticPointBlock child element goes through this one handler.
		com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DiagnosticPointBlockHandler handler3 = new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DiagnosticPointBlockHandler(
				this);
		// "list" with a component type means every DiagnosticPointBlock element becomes one entry
		// of that type in the collection.
		desc.setSchemaType("list");
		desc.setComponentType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock");
		desc.setHandler(handler3);
		// Multivalued, so Castor calls setValue once per element, and the handler adds to the
		// collection instead of replacing it.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);
		// This is the only element in the sequence; DiagnosticPoints has no other children.
		addSequenceElement(desc);

		fieldValidator2 = new org.exolab.castor.xml.FieldValidator();
		{ // -- local scope
			// minOccurs 0 makes a DiagnosticPoints element with no blocks valid. No upper bound is
			// set here.
			fieldValidator2.setMinOccurs(0);
		}
		desc.setValidator(fieldValidator2);
	}// -- com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DiagnosticPointsDescriptor()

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
		return com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPoints.class;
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
		// Never assigned here, so this is always null and no namespace is used.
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
		// The descriptor is its own TypeValidator, so the minOccurs rule set above is what
		// applies.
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
