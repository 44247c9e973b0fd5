package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class DiagnosticFileInfoDescriptor.
 */
@SuppressWarnings("all")
public class DiagnosticFileInfoDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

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


	//----------------/
	//- Constructors -/
	//----------------/

	public DiagnosticFileInfoDescriptor() {
		// Builds the field table for the DiagnosticFileInfo element: two string attributes,
		// product and version, and a repeatable FileVersionInfo child element.
		super();
		this._xmlName = "DiagnosticFileInfo";
		this._elementDefinition = true;

		//-- set grouping compositor
		setCompositorAsSequence();
		// These three locals are reused for every field, so each validator block attaches to
		// whichever descriptor desc holds at that moment.
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
		org.exolab.castor.xml.XMLFieldHandler             handler        = null;
		org.exolab.castor.xml.FieldValidator              fieldValidator = null;
		//-- initialize attribute descriptors

		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "product", "product", org.exolab.castor.xml.NodeType.Attribute);
		// A String cannot be changed in place, so each parsed product value reaches the handler's
		// setValue as a new object.
		desc.setImmutable(true);
		handler = (new DiagnosticFileInfoProductHandler(this));
		desc.setSchemaType("string");
		desc.setHandler(handler);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		//-- validation code for: product (string)
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
		fieldValidator.setValidator(typeValidator);
		// With preserve, the attribute text is kept exactly as read, with no trimming or
		// collapsing of spaces.
		typeValidator.setWhiteSpace("preserve");
		desc.setValidator(fieldValidator);

		// From here on desc refers to version, so the validator set below applies to version and
		// not to product.
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "version", "version", org.exolab.castor.xml.NodeType.Attribute);
		desc.setImmutable(true);
		handler = (new DiagnosticFileInfoVersionHandler(this));
		desc.setSchemaType("string");
		desc.setHandler(handler);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		//-- validation code for: version (string)
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		org.exolab.castor.xml.validators.StringValidator typeValidator2 = new org.exolab.castor.xml.validators.StringValidator();
		fieldValidator.setValidator(typeValidator2);
		typeValidator2.setWhiteSpace("preserve");
		desc.setValidator(fieldValidator);

		//-- initialize element descriptors

		//-- fileVersionInfoList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.FileVersionInfo.class, "fileVersionInfoList", "FileVersionInfo", org.exolab.castor.xml.NodeType.Element);
		handler = (new DiagnosticFileInfoFileVersionInfoHandler(this));
		desc.setSchemaType("list");
		desc.setComponentType("com.dravera.ie.mpnoz.middleware.pvis.FileVersionInfo");
		desc.setHandler(handler);
		// Multivalued: each FileVersionInfo element is passed to the handler's setValue on its own
		// and appended, not stored as one value.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);
		// Because the compositor is a sequence, child elements are ordered as they are added here,
		// and FileVersionInfo is the only one.
		addSequenceElement(desc);

		//-- validation code for: fileVersionInfoList (FileVersionInfo)
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// Zero FileVersionInfo elements is valid, so a DiagnosticFileInfo with only its attributes
		// passes validation.
		fieldValidator.setMinOccurs(0);
		desc.setValidator(fieldValidator);
	} //-- com.dravera.ie.mpnoz.middleware.pvis.descriptors.DiagnosticFileInfoDescriptor()


	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode(
			) {
		// Returns null, so no access mode is declared for this class.
		return null;
	} //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no
	 * identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity(
			) {
		// _identity is never assigned in this class, so this always returns null and
		// DiagnosticFileInfo has no identity field.
		return _identity;
	} //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override
	public java.lang.Class getJavaClass(
			) {
		return com.dravera.ie.mpnoz.middleware.pvis.DiagnosticFileInfo.class;
	} //-- java.lang.Class getJavaClass() 

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpacePrefix(
			) {
		// _nsPrefix is never assigned, so this is always null.
		return _nsPrefix;
	} //-- java.lang.String getNameSpacePrefix() 

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and
	 * unmarshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpaceURI(
			) {
		// _nsURI is never assigned, so the element is read and written without a namespace.
		return _nsURI;
	} //-- java.lang.String getNameSpaceURI() 

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 * ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator(
			) {
		// The descriptor validates instances itself, checking each registered field against its
		// FieldValidator.
		return this;
	} //-- org.exolab.castor.xml.TypeValidator getValidator() 

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public java.lang.String getXMLName(
			) {
		return _xmlName;
	} //-- java.lang.String getXMLName() 

	/**
	 * Method isElementDefinition.
	 * 
	 * @return true if XML schema definition of this Class is that
	 * of a global
	 * element or element with anonymous type definition.
	 */
	@Override
	public boolean isElementDefinition(
			) {
		return _elementDefinition;
	} //-- boolean isElementDefinition() 

}
