package com.dravera.ie.pascal.library.service.impl;

import com.dravera.ie.pascal.library.exception.LibraryException;

/**
 * Interface for all requests.
 */
public interface IRequest {

	/**
	 * Processes requests
	 * 
	 * @param requestObject
	 *            the request object
	 * @return true if processing succeeds; otherwise fails
	 * @throws LibraryException
	 *             LibraryException
	 */
	public boolean process(Object requestObject) throws LibraryException;
	
	/**
	 * Processes a request and returns its result
	 * 
	 * @param requestObject
	 *            the request object
	 * @return the result of the request
	 * @throws LibraryException
	 *             LibraryException
	 */
	public Object processRequest(Object requestObject) throws LibraryException;

	/**
	 * To cancel request
	 * 
	 * @return true if canceled; otherwise false 
	 */
	public boolean cancel();

}
