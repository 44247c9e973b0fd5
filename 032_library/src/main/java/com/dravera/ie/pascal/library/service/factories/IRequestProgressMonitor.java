/*
 * Contract for a library request that runs its work against an Eclipse progress monitor and can be
 * asked to cancel.
 */
package com.dravera.ie.pascal.library.service.factories;

import com.dravera.ie.pascal.library.exception.LibraryException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IRequestProgressMonitor {
	
	public boolean cancel();
	
	public Object process(IProgressMonitor progressMonitor,Object request) throws LibraryException;
	

}
