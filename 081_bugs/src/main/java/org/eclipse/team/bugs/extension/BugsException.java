/*
 * A CoreException holding an IStatus, plus a factory that wraps any exception.
 */
package org.eclipse.team.bugs.extension;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class BugsException extends CoreException {
	private static final long serialVersionUID= 7004378164846193732L;
	
	public static final int GENERAL_ERROR= 0;

	public BugsException(IStatus status) {
		super(status);
	}

	/**
	 * Builds an error status with code GENERAL_ERROR that keeps e as the cause; a null
	 * e.getMessage() is appended as the text "null".
	 */
	public static BugsException asBugsException(Exception e) {
		IStatus status= new Status(IStatus.ERROR, "org.eclipse.team.bugs", GENERAL_ERROR, new StringBuffer("An error occured: ").append(e.getMessage()).toString(), e); //$NON-NLS-1$
		return new BugsException(status);
	}
}
