/*
 * Holds one shared library service and passes it to RequestProcessFactory, which builds the
 * request object for a given request type. A caller gets the single instance, injects the service,
 * then asks for either a plain request or a progress-monitored one.
 */
package com.dravera.ie.pascal.library.service.factories;

import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.impl.IRequest;
import com.dravera.ie.pascal.library.service.impl.LibraryService;
import com.dravera.ie.pascal.library.service.impl.RequestType;

public class LibraryServiceFactory {
	
	private LibraryService libService;
	private static LibraryServiceFactory serviceFactory = null;

	private LibraryServiceFactory() {

	}

	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static LibraryServiceFactory getInstance() {
		if (serviceFactory == null) {
			serviceFactory = new LibraryServiceFactory();
		}

		return serviceFactory;
	}

	public void injectService(LibraryService libService) {
		this.libService = libService;
	}
	
	/**
	 * injectService must run first; otherwise a null service reaches the request constructors, and
	 * CreateRequest, for one, fails on it at once.
	 */
	public IRequest getProcessFactory(RequestType requestType) throws LibraryException {
		return RequestProcessFactory.getFactory(libService, requestType);
	}
	
	public IRequestProgressMonitor getProcessFactoryWithProgressMonitor(RequestType requestType) throws LibraryException {
		return RequestProcessFactory.getProgressMonitor(libService, requestType);
	}

}
