/*
 * Describes to Castor XML how a HardwareModule maps to a "hardwareModule" element. The constructor
 * registers eleven child elements in a fixed sequence, each with a handler from this package and a
 * FieldValidator. Each handler's getValue and setValue cast the target to HardwareModule and call
 * its getter or setter, and setValue wraps any failure in an IllegalStateException. Castor then
 * reads the remaining getters for the class, its name, its namespace, its identity and its
 * validator.
 */
package com.dravera.ie.mpnoz.gui.exportimport.project.descriptors;

import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;
import org.exolab.castor.xml.validators.StringValidator;

/**
 * Class HardwareModuleDescriptor.
 * 
 */
public class HardwareModuleDescriptor extends XMLClassDescriptorImpl {

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private java.lang.String _nsPrefix;
	/**
	 * Private and not assigned anywhere in this class, so this field and _nsPrefix stay null, and
	 * both namespace getters return null.
	 */
	private java.lang.String _nsURI;
	private java.lang.String _xmlName;
	/**
	 * Set to true in the constructor, so isElementDefinition always reports true.
	 */
	private boolean _elementDefinition;
	/**
	 * Never assigned, so getIdentity returns null, which its contract reads as "no identity
	 * field".
	 */
	private XMLFieldDescriptor _identity;

	//----------------/
	//- Constructors -/
	//----------------/

	public HardwareModuleDescriptor() {
		super();
		_xmlName = "hardwareModule";
		_elementDefinition = true;
		// These three locals are reused for every field below. Each block must reassign all of
		// them before registering the field, or it would carry the previous field's handler or
		// validator.
		XMLFieldDescriptorImpl  desc          = null;
		XMLFieldHandler         handler       = null;
		FieldValidator          fieldValidator= null;
		//-- set grouping compositor
		setCompositorAsSequence();
		//-- initialize element descriptors
		
		//-- _productCode
		desc = new XMLFieldDescriptorImpl( java.lang.String.class, "productCode", "productCode", NodeType.Element);
		// Only the string fields are marked immutable; languageEntries and iosList are not.
		desc.setImmutable(true);
		// ProductCodeHandler.newInstance returns null, as all the string handlers do, so Castor
		// gets no prebuilt object for this field.
		handler = (new ProductCodeHandler(this));
		desc.setSchemaType("string");
		desc.setHandler(handler);
		// setRequired together with setMinOccurs(1) makes productCode mandatory, appearing exactly
		// once since it is not multivalued.
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		// The order of addSequenceElement calls fixes the expected element order under the
		// sequence compositor: productCode, equipId, position, locationDescription, version,
		// parentId, moduleSetting, ipAddress, port, languageEntries, ios. Reordering these blocks
		// changes which documents validate.
		addSequenceElement(desc);
		fieldValidator = new FieldValidator();
		fieldValidator.setMinOccurs(1);
		{ //-- local scope
			StringValidator typeValidator = new StringValidator();
			fieldValidator.setValidator(typeValidator);
			// With "collapse", leading and trailing whitespace is dropped and inner runs become
			// single spaces before the string is checked.
			typeValidator.setWhiteSpace("collapse");
		}
		desc.setValidator(fieldValidator);
		//-- _equipId
		desc = new XMLFieldDescriptorImpl( java.lang.String.class, "equipId", "equipId", NodeType.Element);
		desc.setImmutable(true);
		handler = (new EquipIdHandler(this));
		desc.setSchemaType("string");
		desc.setHandler(handler);
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);
		fieldValidator = new FieldValidator();
		fieldValidator.setMinOccurs(1);
		{ //-- local scope
			StringValidator typeValidator = new StringValidator();
			fieldValidator.setValidator(typeValidator);
			typeValidator.setWhiteSpace("collapse");
			// Only equipId adds a minimum length of 1. An empty equipId fails validation, while an
			// empty productCode, position or version passes.
			typeValidator.setMinLength(1);
		}
		desc.setValidator(fieldValidator);
		//-- _position
		desc = new XMLFieldDescriptorImpl( java.lang.String.class, "position", "position", NodeType.Element);
		desc.setImmutable(true);
		handler = (new PositionHandler(this));
		desc.setSchemaType("string");
		desc.setHandler(handler);
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);
		fieldValidator = new FieldValidator();
		fieldValidator.setMinOccurs(1);
		{ //-- local scope
			StringValidator typeValidator = new StringValidator();
			fieldValidator.setValidator(typeValidator);
			typeValidator.setWhiteSpace("collapse");
		}
		desc.setValidator(fieldValidator);
		//-- _locationDescription
		desc = new XMLFieldDescriptorImpl( java.lang.String.class, "locationDescription", "locationDescription", NodeType.Element);
		// locationDescription has no setRequired and no minOccurs, so it is optional. parentId,
		// moduleSetting, ipAddress and port follow the same pattern.
		desc.setImmutable(true);
		handler = (new LocationDescriptionHandler(this));
		desc.setSchemaType("string");
		desc.setHandler(handler);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);
		fieldValidator = new FieldValidator();
		{ //-- local scope
			StringValidator typeValidator = new StringValidator();
			fieldValidator.setValidator(typeValidator);
			typeValidator.setWhiteSpace("collapse");
		}
		desc.setValidator(fieldValidator);
		//-- _version
		desc = new XMLFieldDescriptorImpl( java.lang.String.class, "version", "version", NodeType.Element);
		desc.setImmutable(true);
		handler = (new VersionHandler(this));
		desc.setSchemaType("string");
		desc.setHandler(handler);
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);
		fieldValidator = new FieldValidator();
		fieldValidator.setMinOccurs(1);
		{ //-- local scope
			StringValidator typeValidator = new StringValidator();
			fieldValidator.setValidator(typeValidator);
			typeValidator.setWhiteSpace("collapse");
		}
		desc.setValidator(fieldValidator);
		//-- _parentId
		desc = new XMLFieldDescriptorImpl( java.lang.String.class, "parentId", "parentId", NodeType.Element);
		desc.setImmutable(true);
		handler = (new ParentIdHandler(this));
		desc.setSchemaType("string");
		desc.setHandler(handler);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);
		fieldValidator = new FieldValidator();
		{ //-- local scope
			StringValidator typeValidator = new StringValidator();
			fieldValidator.setValidator(typeValidator);
			typeValidator.setWhiteSpace("collapse");
		}
		desc.setValidator(fieldValidator);
		//-- _moduleSetting
		desc = new XMLFieldDescriptorImpl( java.lang.String.class, "moduleSetting", "moduleSetting", NodeType.Element);
		desc.setImmutable(true);
		handler = (new ModuleSettingHandler(this));
		desc.setSchemaType("string");
		desc.setHandler(handler);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);
		fieldValidator = new FieldValidator();
		{ //-- local scope
			StringValidator typeValidator = new StringValidator();
			fieldValidator.setValidator(typeValidator);
			typeValidator.setWhiteSpace("collapse");
		}
		desc.setValidator(fieldValidator);
		//-- _ipAddress
		desc = new XMLFieldDescriptorImpl( java.lang.String.class, "ipAddress", "ipAddress", NodeType.Element);
		desc.setImmutable(true);
		handler = (new IpAddressHandler(this));
		desc.setSchemaType("string");
		desc.setHandler(handler);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);
		fieldValidator = new FieldValidator();
		{ //-- local scope
			StringValidator typeValidator = new StringValidator();
			fieldValidator.setValidator(typeValidator);
			typeValidator.setWhiteSpace("collapse");
		}
		desc.setValidator(fieldValidator);
		//-- _port
		desc = new XMLFieldDescriptorImpl( java.lang.String.class, "port", "port", NodeType.Element);
		desc.setImmutable(true);
		handler = (new PortHandler(this));
		desc.setSchemaType("string");
		desc.setHandler(handler);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);
		fieldValidator = new FieldValidator();
		{ //-- local scope
			StringValidator typeValidator = new StringValidator();
			fieldValidator.setValidator(typeValidator);
			typeValidator.setWhiteSpace("collapse");
		}
		desc.setValidator(fieldValidator);
		//-- _languageEntries
		desc = new XMLFieldDescriptorImpl( com.dravera.ie.mpnoz.gui.exportimport.project.LanguageEntries.class, "languageEntries", "languageEntries", NodeType.Element);
		// LanguageEntriesHandler.newInstance returns a fresh LanguageEntries object, which Castor
		// fills from the nested element before setValue stores it on the module.
		handler = (new LanguageEntriesHandler(this));
		// For this object-valued field, the schema type is the fully qualified class name rather
		// than an XML Schema type.
		desc.setSchemaType("com.dravera.ie.mpnoz.gui.exportimport.project.LanguageEntries");
		desc.setHandler(handler);
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		addSequenceElement(desc);
		fieldValidator = new FieldValidator();
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);
		//-- _iosList
		desc = new XMLFieldDescriptorImpl( com.dravera.ie.mpnoz.gui.exportimport.project.Ios.class, "iosList", "ios", NodeType.Element);
		handler = (new IosHandler(this));
		// "list" together with the component type tells Castor that the collection holds Ios
		// items.
		desc.setSchemaType("list");
		desc.setComponentType("com.dravera.ie.mpnoz.gui.exportimport.project.Ios");
		desc.setHandler(handler);
		desc.setRequired(true);
		// Multivalued with minOccurs 1 means at least one ios element is required.
		// IosHandler.resetValue clears the list through removeAllIos.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);
		addSequenceElement(desc);
		fieldValidator = new FieldValidator();
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);
	} //-- com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.HardwareModuleDescriptor()


	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	public org.exolab.castor.mapping.AccessMode getAccessMode(
	) {
		// Returns null, so this descriptor specifies no access mode.
		return null;
	} //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no
	 * identity.
	 */
	public org.exolab.castor.mapping.FieldDescriptor getIdentity(
	) {
		return _identity;
	} //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	public java.lang.Class getJavaClass(
	) {
		// Ties this descriptor to HardwareModule, the type that every handler above casts its
		// target to.
		return com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule.class;
	} //-- java.lang.Class getJavaClass() 

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	public java.lang.String getNameSpacePrefix(
	) {
		return _nsPrefix;
	} //-- java.lang.String getNameSpacePrefix() 

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and
	 * unmarshaling as XML.
	 */
	public java.lang.String getNameSpaceURI(
	) {
		return _nsURI;
	} //-- java.lang.String getNameSpaceURI() 

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 * ClassDescriptor.
	 */
	public org.exolab.castor.xml.TypeValidator getValidator(
	) {
		// The descriptor acts as its own TypeValidator, so class-level validation goes through the
		// XMLClassDescriptorImpl logic, driven by the field validators registered in the
		// constructor.
		return this;
	} //-- org.exolab.castor.xml.TypeValidator getValidator() 

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	public java.lang.String getXMLName(
	) {
		// Returns "hardwareModule", the element name set in the constructor.
		return _xmlName;
	} //-- java.lang.String getXMLName() 

	/**
	 * Method isElementDefinition.
	 * 
	 * @return true if XML schema definition of this Class is that
	 * of a global
	 * element or element with anonymous type definition.
	 */
	public boolean isElementDefinition(
	) {
		return _elementDefinition;
	} //-- boolean isElementDefinition() 

}
