package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

/**
 * Class DeviceTextsDescriptor.
 */
@SuppressWarnings("rawtypes")
public class DeviceTextsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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

	public DeviceTextsDescriptor() {
		super();
		// Castor matches this name exactly against the XML element tag, both when reading and when
		// writing, so it must stay in step with the schema.
		_xmlName = "DeviceTexts";
		_elementDefinition = true;

		// -- set grouping compositor
		setCompositorAsSequence();
		@SuppressWarnings({ "rawtypes", "unused" })
		org.exolab.castor.mapping.FieldHandler handler = null;
		@SuppressWarnings({ "rawtypes", "unused" })
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		// One descriptor variable is reused, but each field gets a new XMLFieldDescriptorImpl
		// before it is registered, so the settings of one field never carry over to the next.
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.xml.XMLFieldHandler handler2 = null;
		org.exolab.castor.xml.FieldValidator fieldValidator2 = null;
		// -- pages
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Pages.class,
				"pages", "Pages", org.exolab.castor.xml.NodeType.Element);
		// The handler reads and writes the Pages child on DeviceTexts instances; the descriptor
		// passes itself in as owner.
		com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.PagesHandler handler3 = new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.PagesHandler(
				this);
		desc.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Pages");
		desc.setHandler(handler3);
		// Single-valued, so the handler's setValue assigns the Pages object rather than adding to
		// a collection.
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		// Sequence order follows the order of these calls: Pages is expected before DeviceComment.
		// Swapping the two blocks changes the required element order.
		addSequenceElement(desc);
		fieldValidator2 = new org.exolab.castor.xml.FieldValidator();
		desc.setValidator(fieldValidator2);

		// -- deviceComment
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceComment.class,
				"deviceComment", "DeviceComment", org.exolab.castor.xml.NodeType.Element);
		com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DeviceCommentHandler handler4 = new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DeviceCommentHandler(
				this);
		desc.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceComment");
		desc.setHandler(handler4);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		// Registered second in the sequence, so DeviceComment must follow Pages.
		addSequenceElement(desc);
		fieldValidator2 = new org.exolab.castor.xml.FieldValidator();
		desc.setValidator(fieldValidator2);

	}// -- com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors.DeviceTextsDescriptor()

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
		// _identity is never assigned in this class, so this always returns null: DeviceTexts has
		// no identity field.
		return _identity;
	}// -- org.exolab.castor.mapping.FieldDescriptor getIdentity()

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	public java.lang.Class getJavaClass() {
		return com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceTexts.class;
	}// -- java.lang.Class getJavaClass()

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	public java.lang.String getNameSpacePrefix() {
		// _nsPrefix is never assigned here, so elements are written without a prefix.
		return _nsPrefix;
	}// -- java.lang.String getNameSpacePrefix()

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and
	 *         unmarshaling as XML.
	 */
	public java.lang.String getNameSpaceURI() {
		// _nsURI is never assigned here, so DeviceTexts is read and written outside any namespace.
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
		// The descriptor is its own TypeValidator, so validation runs through the field validators
		// registered in the constructor.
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
