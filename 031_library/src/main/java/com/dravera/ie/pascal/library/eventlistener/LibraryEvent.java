package com.dravera.ie.pascal.library.eventlistener;

/**
 * Event object about process status and library contents (used for both import and export) for communicate between ILibraryEventListener and library service
 * @see ILibraryEventListener
 * @see LibraryEventType
 */
public class LibraryEvent {

	/**
	 * Library content object (e.g. PAScalLibrary, VDMALibrary, SistemaLibrary, LanguageElement)
	 */
	private Object libraryObject;
	
	/**
	 * LibraryEventType object gives the information about process status (start of import, end of import, start of export, end of export)
	 * @see LibraryEventType
	 */
	private LibraryEventType type;
	
	/**
	 * Constructor
	 * @param libraryObject instance of Object type
	 * @param type instance of LibraryEventType type
	 */
    public LibraryEvent(Object libraryObject, LibraryEventType type) 
    {
          // The event keeps the given references as they are, so a listener sees later changes
          // made to the library object; neither argument is checked for null.
          this.libraryObject = libraryObject;
          this.type = type;
    }
    
    /**
     * Gets the library content object (e.g. PAScalLibrary, VDMALibrary, SistemaLibrary, LanguageElement)
     * @return instance of Object type
     */
    public Object getLibraryObject() 
    {
          return libraryObject;
    }
    
    /**
     * Gets the LibraryEventType object gives the information about process status (start of import, end of import, start of export, end of export)
     * @return instance of LibraryEventType type
     */
    public LibraryEventType getType() 
    {
          return type;
    }
}
