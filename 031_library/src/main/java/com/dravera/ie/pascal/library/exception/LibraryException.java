package com.dravera.ie.pascal.library.exception;

import java.util.List;

/**
 * LibraryException occurs if any library processing error occurs
 *
 */
public class LibraryException extends Exception{
	
	/**
	 * Fixed serial id; change it only if the serialized form should stop matching earlier
	 * instances.
	 */
	private static final long serialVersionUID = -791655114043698481L;

	/**
	 * Type of error
	 */
	private LibraryErrorType errorType;
	
	/**
	 * Error libraries names
	 */
	private List<String> errorLibraries;
	
	/**
	 * Error library name
	 */
	private String libraryName;
	
	/**
	 * Constructor
	 * @param msg User defined message
	 * @param pascalErrorType type of library error
	 */
	public LibraryException(String msg, LibraryErrorType pascalErrorType){
		super(msg);
		// Only this constructor and the two below set an error type; the message-only and cause
		// constructors leave it null.
		this.errorType = pascalErrorType;
	}
	
	/**
	 * Constructor
	 * @param msg User defined message
	 * @param pascalErrorType type of library error
	 * @param errorLibraries List of error library names
	 */
	public LibraryException(String msg, LibraryErrorType pascalErrorType, List<String> errorLibraries){
		super(msg);
		this.errorType = pascalErrorType;
		// The list is kept by reference, not copied, so later changes by the caller show through
		// getErrorLibraries.
		this.errorLibraries = errorLibraries;
	}
	
	/**
	 * Constructor
	 * @param msg User defined message
	 * @param pascalErrorType type of library error
	 * @param libraryName error library name
	 */
	public LibraryException(String msg, LibraryErrorType pascalErrorType, String libraryName){
		super(msg);
		this.errorType = pascalErrorType;
		// errorLibraries stays null here; callers must check which of the two name fields was
		// filled.
		this.libraryName = libraryName;
	}
	
	/**
	 * Constructor
	 * @param msg User defined message
	 */
	public LibraryException(String msg) {
		super(msg);
	}
	
	/**
	 * Constructor
	 * @param e Caused Exception
	 */
	public LibraryException(Throwable e) {
		// With only a cause, getErrorType, getErrorLibraries and getLibraryName all return null.
		super(e);
	}
	
	/**
	 * Constructor
	 * @param msg User defined message
	 * @param e Caused Exception
	 */
	public LibraryException(String msg, Throwable e) {
		super(msg,e);
	}

	/**
	 * @return the errorType
	 */
	public LibraryErrorType getErrorType() {
		return errorType;
	}

	/**
	 * @return the errorLibraries
	 */
	public List<String> getErrorLibraries() {
		return errorLibraries;
	}

	/**
	 * @return the libraryName
	 */
	public String getLibraryName() {
		return libraryName;
	}
}
