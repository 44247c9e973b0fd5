/*
 * Accepts a RequestObject and branches on its element type, but no branch does any work, so
 * process returns false whenever it returns; cancel and processRequest return fixed values.
 */
package com.dravera.ie.pascal.library.service.impl;

import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.RequestObject;

public class AddRequest implements IRequest {

	private final LibraryService libraryService;

	public AddRequest(LibraryService libraryService) {
		this.libraryService = libraryService;
	}

	public boolean process(Object o) throws LibraryException {
		boolean processResult = false;
		// A null argument or anything that is not a RequestObject skips the switch and yields
		// false without an error.
		if (o != null && o instanceof RequestObject) {
			RequestObject request = (RequestObject) o;
			ElementType elementType = request.getElementType();
			// A null element type would fail here with a NullPointerException.
			switch (elementType) {

			case LIBRARY:

				break;
			case MANUFACTURER:

				break;
			case PART_NUMBER:

				break;
			case DEVICE:

				break;
			case DEVICESET:

				break;
			case GROUP:

				break;
			default:
				// Reached only for element types outside the six listed above, and raises a
				// LibraryException that names the type.
				throw new LibraryException(elementType.toString() + " ---  Illegal Library element to proceess the request");

			}
		}
		return processResult;
	}

	public boolean cancel() {
		return false;
	}

	public Object processRequest(Object paser) throws LibraryException {
		return null;
	}

}
