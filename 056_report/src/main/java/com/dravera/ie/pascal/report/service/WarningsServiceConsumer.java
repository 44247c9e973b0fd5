package com.dravera.ie.pascal.report.service;

import com.dravera.ie.pascal.warnings.service.IWarningsService;

/**
 * Consumes a {@link IWarningsService} implementation. It can then be reused by all the classes that want access to the Warnings Service. 
 */
public class WarningsServiceConsumer {
	
	/**
	 * Static so every instance and static callers share the one bound service.
	 */
	private static volatile IWarningsService warningsService;
	
	/**
	 * Bind the service.
	 * @param service a reference to the service. 
	 */
	public synchronized void bindWarningsService(IWarningsService service) {
		warningsService = service;		
	}

	/**
	 * Unbind the service.
	 * @param service a reference to the service. 
	 */
	public synchronized void unbindWarningsService(IWarningsService service) {
		warningsService = null;		
	}
	
	/**
	 * Accessor to obtain a reference of the service at runtime.
	 *  
	 * @return the bound {@link IWarningsService} service, or null if none is bound.
	 */
	public static synchronized IWarningsService getWarningsService() {
		return warningsService;
	}

}
