package com.dravera.ie.mpnoz.middleware.pvis.types.descriptors;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

/**
 * Class FileTypesDescriptor.
 */
public class FileTypesDescriptor extends XMLClassDescriptorImpl 
{
	
	/** Field _elementDefinition. */
	private boolean _elementDefinition;

	/** Field _nsPrefix. */
	private String _nsPrefix;

	/** Field _nsURI. */
	private String _nsURI;

	/** Field _xmlName. */
	private String _xmlName;

	/** Field _identity. */
	private XMLFieldDescriptor _identity;


	/**
	 * Constructor FileTypesDescriptor.
	 * 
	 */
	public FileTypesDescriptor() 
	{
		super();
		// "FileTypes" is the element name used when marshaling and unmarshaling; the namespace
		// prefix and URI are never set here, so both stay null.
		_xmlName = "FileTypes";
		// False marks FileTypes as neither a global element nor an element with an anonymous type
		// in the schema.
		_elementDefinition = false;

	} //-- FileTypesDescriptor()

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	@Override
	public AccessMode getAccessMode() 
	{
		// Null means no access mode is specified for this class.
		return null;

	} //-- AccessMode getAccessMode() 

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no
	 * identity.
	 */
	@Override
	public FieldDescriptor getIdentity() 
	{
		// _identity is never assigned in this class, so this returns null: FileTypes has no
		// identity field.
		return _identity;

	} //-- FieldDescriptor getIdentity() 

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override
	public Class getJavaClass() 
	{
		return com.dravera.ie.mpnoz.middleware.pvis.types.FileTypes.class;

	} //-- Class getJavaClass() 

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public String getNameSpacePrefix() 
	{
		return _nsPrefix;

	} //-- String getNameSpacePrefix() 

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and
	 * unmarshaling as XML.
	 */
	@Override
	public String getNameSpaceURI() 
	{
		return _nsURI;

	} //-- String getNameSpaceURI() 

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 * ClassDescriptor.
	 */
	@Override
	public TypeValidator getValidator() 
	{
		// The descriptor acts as its own validator, so validation follows the rules inherited from
		// XMLClassDescriptorImpl.
		return this;

	} //-- TypeValidator getValidator() 

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public String getXMLName() 
	{
		return _xmlName;

	} //-- String getXMLName() 

	/**
	 * Method isElementDefinition.
	 * 
	 * @return true if XML schema definition of this Class is that
	 * of a global
	 * element or element with anonymous type definition.
	 */
	@Override
	public boolean isElementDefinition() 
	{
		return _elementDefinition;

	} //-- boolean isElementDefinition() 

}
