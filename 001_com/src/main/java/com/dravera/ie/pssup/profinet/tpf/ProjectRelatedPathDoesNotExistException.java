/*
 * Signals that the project related path does not exist, passing the path as the only resource
 * parameter.
 */
package com.dravera.ie.pssup.profinet.tpf;

@SuppressWarnings("serial")
public class ProjectRelatedPathDoesNotExistException extends InvalidProjectRelatedPathException{

	public ProjectRelatedPathDoesNotExistException(String message, String path){
		super(message, new ExceptionResourceInfo("PROFINET_TPF_PROJECT_RELATED_PATH_DOES_NOT_EXIST",  new Object[]{path}));
	}
}
