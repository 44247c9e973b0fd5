/*
 * Signals that the project related path exists but is not a directory, passing the path as the
 * only resource parameter.
 */
package com.dravera.ie.pssup.profinet.tpf;

@SuppressWarnings("serial")
public class ProjectRelatedPathNotDirectoryException extends InvalidProjectRelatedPathException{

	public ProjectRelatedPathNotDirectoryException(String message, String path){
		super(message, new ExceptionResourceInfo("PROFINET_TPF_PROJECT_RELATED_PATH_NOT_DIRECTORY", new Object[]{path}));
	}
}
