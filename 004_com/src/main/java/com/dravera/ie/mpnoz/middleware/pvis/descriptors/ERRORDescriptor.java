package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class ERRORDescriptor.
 */
@SuppressWarnings("all")
public class ERRORDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

	public ERRORDescriptor() {
		// Builds the field table for ERROR: a required id attribute and six child elements, of
		// which only ERR_TEXT is required.
		super();
		this._xmlName = "ERROR";
		this._elementDefinition = true;

		// These locals are reused per field, so every validator block applies to the descriptor
		// most recently assigned to desc.
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
		org.exolab.castor.xml.XMLFieldHandler             handler        = null;
		org.exolab.castor.xml.FieldValidator              fieldValidator = null;
		//-- initialize element and attribute descriptors

		//-- id
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "id", "id", org.exolab.castor.xml.NodeType.Attribute);
		// The id descriptor doubles as the identity field, so getIdentity returns it for every
		// ERROR.
		this._identity = desc;
		handler = (new ERRORIdHandler(this));
		// With the ID schema type, the attribute value must follow the rules for XML IDs, not just
		// any string.
		desc.setSchemaType("ID");
		desc.setHandler(handler);
		// An ERROR without an id attribute fails validation.
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		//-- validation code for: id (ID)
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// A minimum of one matches setRequired above, so the attribute cannot be left out.
		fieldValidator.setMinOccurs(1);
		{ //-- local scope
			// IdValidator checks the value against the ID type rules; the block keeps the
			// typeValidator name local.
			org.exolab.castor.xml.validators.IdValidator typeValidator = new org.exolab.castor.xml.validators.IdValidator();
			fieldValidator.setValidator(typeValidator);
		}
		desc.setValidator(fieldValidator);

		//-- ERR_TEXT
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.ERR_TEXT.class, "ERR_TEXT", "ERR_TEXT", org.exolab.castor.xml.NodeType.Element);
		handler = (new ERRORErrTextHandler(this));
		desc.setSchemaType("com.dravera.ie.mpnoz.middleware.pvis.ERR_TEXT");
		desc.setHandler(handler);
		// Required and single-valued, so each ERROR must carry exactly one ERR_TEXT.
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		// Sequence elements are recorded in the order they are added: ERR_TEXT, PRIO, SCOPE,
		// LOCATION, SYS_JUDGEMENT, APK. Moving a block changes that order.
		addSequenceElement(desc);

		//-- validation code for: ERR_TEXT (ERR_TEXT)
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);

		//-- PRIO
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.PRIO.class, "PRIO", "PRIO", org.exolab.castor.xml.NodeType.Element);
		handler = (new ERRORPrioHandler(this));
		desc.setSchemaType("com.dravera.ie.mpnoz.middleware.pvis.PRIO");
		desc.setHandler(handler);
		// PRIO is neither required nor given a minimum, so it may be absent; the same holds for
		// SCOPE, LOCATION, SYS_JUDGEMENT and APK.
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);

		//-- validation code for: PRIO (PRIO)
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		desc.setValidator(fieldValidator);

		//-- SCOPE
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.SCOPE.class, "SCOPE", "SCOPE", org.exolab.castor.xml.NodeType.Element);
		handler = (new ERRORScopeHandler(this));
		desc.setSchemaType("com.dravera.ie.mpnoz.middleware.pvis.SCOPE");
		desc.setHandler(handler);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);

		//-- validation code for: SCOPE (SCOPE)
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		desc.setValidator(fieldValidator);

		//-- LOCATION
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.LOCATION.class, "LOCATION", "LOCATION", org.exolab.castor.xml.NodeType.Element);
		handler = (new ERRORLocationHandler(this));
		desc.setSchemaType("com.dravera.ie.mpnoz.middleware.pvis.LOCATION");
		desc.setHandler(handler);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);

		//-- validation code for: LOCATION (LOCATION)
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		desc.setValidator(fieldValidator);

		//-- SYS_JUDGEMENT
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.SYS_JUDGEMENT.class, "SYS_JUDGEMENT", "SYS_JUDGEMENT", org.exolab.castor.xml.NodeType.Element);
		handler = (new ERRORSysJudgementHandler(this));
		desc.setSchemaType("com.dravera.ie.mpnoz.middleware.pvis.SYS_JUDGEMENT");
		desc.setHandler(handler);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);

		//-- validation code for: SYS_JUDGEMENT (SYS_JUDGEMENT)
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		desc.setValidator(fieldValidator);

		//-- APK
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.APK.class, "APK", "APK", org.exolab.castor.xml.NodeType.Element);
		handler = (new ERRORApkHandler(this));
		desc.setSchemaType("com.dravera.ie.mpnoz.middleware.pvis.APK");
		desc.setHandler(handler);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);

		//-- validation code for: APK (APK)
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		desc.setValidator(fieldValidator);
	} //-- com.dravera.ie.mpnoz.middleware.pvis.descriptors.ERRORDescriptor()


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
		// Returns null, so no access mode is declared for ERROR.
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
		// Holds the id descriptor set in the constructor, so this is never null once the
		// descriptor is built.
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
		return com.dravera.ie.mpnoz.middleware.pvis.ERROR.class;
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
		// _nsURI is never assigned, so ERROR carries no namespace when read or written.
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
		// The descriptor validates ERROR instances itself, checking each field against its own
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
