package com.dravera.ie.pascal.library.common.validators;

import java.io.File;
import java.io.InputStream;

/**
 * Contract shared by the library file validators; getErrorMessage and getErrorType describe the
 * outcome of the most recent validate call on the same instance.
 */
public interface ILibraryValidator {
	
	/**
	 * validates the library file with file path.
	 * @param filePath
	 * @return <code>true</code> if file is valid.
	 * @throws Exception if @param filePath is null or filePath is not valid.
	 */
	boolean validate(String filePath) throws Exception;
		
	/**
	 * validates the library file
	 * @param inputStream
	 * @return <code>true</code> if input stream is valid.
	 * @throws Exception if @param inputStream is null or inputStream is not valid.
	 */
	boolean validate(InputStream inputStream) throws Exception;

	/**
	 * validates the library file
	 * @param file
	 * @return <code>true</code> if file is valid.
	 * @throws Exception if @param file is null or file is not valid.
	 */
	boolean validate(File file) throws Exception;

	/**
	 * gets the error message
	 * @return error message
	 */
	String getErrorMessage();

	/**
	 * gets the error type
	 * @return the error type
	 */
	ValidationErrorType getErrorType();
}
