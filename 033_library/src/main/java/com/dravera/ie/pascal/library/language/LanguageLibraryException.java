package com.dravera.ie.pascal.library.language;

import java.util.List;

/**
 * This class is used for throwing language library UI exceptions.
 *
 */
public class LanguageLibraryException extends Exception {
    
	/**
	 * Serial version id
	 */
	private static final long serialVersionUID = -791655114043698481L;
	/**
	 * List of names of libraries that contain critical errors
	 */
	private List<String> errorLibraries;
	
	/**
	 * Name of the library the exception refers to.
	 */
	private String libraryName;

    /**
     * Constructor that takes a specific exception message for details<br>
     * Additionally, it takes a list of names of libraries that contain
     * critical errors.
     * 
     * @param message
     *            A specific message as why the exception was thrown.
     * @param errLibraries
     *            List of names of libraries that contain critical errors.
     */
    public LanguageLibraryException(String message, List<String> errLibraries) {
        super(message);
        // The list is stored as given, not copied, so later changes by the caller show through
        // getErrorLibraries.
        this.errorLibraries = errLibraries;
    }
    
    
    /**
     * Constructor that takes a specific exception message for details
     * @param message
     *            A specific message as why the exception was thrown.
     * @param libName
     *            name of the library 
     */
    public LanguageLibraryException(String message, String libName) {
    	super(message);
		// Only the library name is set here; getErrorLibraries stays null for exceptions built
		// this way.
		this.libraryName = libName;
    }
    
    /**
     * Constructor that takes a specific exception message for details
     * 
     * @param message
     *            A specific message as why the exception was thrown.
     */
    public LanguageLibraryException(String message) {
        // Both getErrorLibraries and getLibraryName return null for exceptions built with this
        // constructor.
        super(message);
    }

    /**
     * Constructor that takes a cause exception
     * 
     * @param cause
     *            the underlying cause
     */
    public LanguageLibraryException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructor that takes a specific exception message for details and a
     * cause throwable
     * 
     * @param message
     *            A specific message as why the exception was thrown.
     * @param cause
     *            the underlying cause
     */
    public LanguageLibraryException(String message, Throwable cause) {
        super(message, cause);
    }
    
    /**
     * Returns list of names of libraries that contain critical errors.
     * @return List of names of libraries that contain critical errors.
     */
    public List<String> getErrorLibraries() {
		// May be null unless the list constructor was used; callers must check before iterating.
		return errorLibraries;
	}
    
    /**
     * Returns name of the library the exception refers to.
	 * @return the libraryName
	 */
	public String getLibraryName() {
		// Null unless the constructor taking a library name was used.
		return libraryName;
	}

}
