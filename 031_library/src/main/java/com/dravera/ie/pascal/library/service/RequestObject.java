package com.dravera.ie.pascal.library.service;

/**
 * RequestObject is used to define the requested field like manufacture name, library name and version, element type and elementName. 
 *
 */
public class RequestObject {
	
	/**
	 * Manufacture name of requested object
	 */
	private String manufactureName;
	
	/**
	 * Library name of requested object
	 */
	private String libraryName;
	
	/**
	 * Version of library of requested object
	 */
	private String version;
	
	/**
	 * Type (PAScalLibrary, VDMALibrary, SistemaLibrary, LanguageElement) of library element of requested object
	 */
	private ElementType elementType;
	
	/**
	 * Name of element of requested object
	 */
	private String elementName;
	
	/**
	 * Updated library element
	 */
	private Object updateElement ;
	
	/**
	 * Constructor
	 * @param manufactureName manufacture name for identification 
	 * @param libraryName library name for identification 
	 * @param version version of library for identification
	 * @param elementType type of library for identification (PAScalLibrary, VDMALibrary, SistemaLibrary, LanguageElement)
	 * @param elementName name of library element for identification
	 */
	public RequestObject(String manufactureName, String libraryName, String version, ElementType elementType, String elementName) 
	{
		this.manufactureName = manufactureName;
		this.libraryName = libraryName;
		this.version = version;
		this.elementType = elementType;
		// This constructor is for naming an element, e.g. for deletion or lookup; updateElement
		// stays null.
		this.elementName = elementName;
	}
	
	/**
	 * Constructor
	 * @param manufactureName manufacture name for identification 
	 * @param libraryName library name for identification 
	 * @param version version of library for identification
	 * @param elementType type of library for identification (PAScalLibrary, VDMALibrary, SistemaLibrary, LanguageElement)
	 * @param updateElement updated library element
	 */
	public RequestObject(String manufactureName, String libraryName, String version, ElementType elementType, Object updateElement) 
	{
		this.manufactureName = manufactureName;
		this.libraryName = libraryName;
		this.version = version;
		this.elementType = elementType;
		// This constructor carries an element to update instead of a name, so elementName stays
		// null and lookups by name will not match.
		this.updateElement = updateElement;
	}


	/**
	 * Gets the manufactureName name
	 */
	public String getManufactureName() 
	{
		return manufactureName;
	}

	/**
	 * Gets the library name
	 * @return library name
	 */
	public String getLibraryName() 
	{
		return libraryName;
	}

	/**
	 * Gets the version of library
	 * @return version of library
	 */
	public String getVersion() 
	{
		return version;
	}

	/**
	 *Gets the type (PAScalLibrary, VDMALibrary, SistemaLibrary, LanguageElement) of library element
	 */
	public ElementType getElementType() 
	{
		return elementType;
	}

	/**
	 * Gets the element name of library element
	 * @return element name of library element
	 */
	public String getElementName() 
	{
		return elementName;
	}

	/**
	 * Gets the updated library element
	 * @return updated library element
	 */
	public Object getUpdateElement() 
	{
		return updateElement;
	}
}
