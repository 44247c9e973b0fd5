/*
 * Checks a project related path string against the file system and throws a separate exception for
 * each failure: an empty or null value, a path that does not exist, or a path that exists but is
 * not a directory.
 */
package com.dravera.ie.pssup.profinet.tcilogic;

import com.dravera.ie.pssup.profinet.tpf.EmptyRequiredAttributeException;
import com.dravera.ie.pssup.profinet.tpf.ProjectRelatedPathDoesNotExistException;
import com.dravera.ie.pssup.profinet.tpf.ProjectRelatedPathNotDirectoryException;

import java.io.File;

public class ProjectPathValidator{

	public void validate(String projectRelatedPath) throws EmptyRequiredAttributeException, ProjectRelatedPathNotDirectoryException, ProjectRelatedPathDoesNotExistException
	{
		
		if (projectRelatedPath == null || projectRelatedPath.isEmpty())
			throw new EmptyRequiredAttributeException("Project related path is empty!!!", "General", "ProjectRelatedPath");

		File projectRelatedPathFolder = new File(projectRelatedPath);
		
		// Existence is tested before the directory test because File.isDirectory also returns
		// false for a missing path, so this order makes a missing path report does-not-exist
		// rather than not-a-directory.
		if (!projectRelatedPathFolder.exists()) throw new ProjectRelatedPathDoesNotExistException("Project related path does not exist", projectRelatedPath);
		if (!projectRelatedPathFolder.isDirectory()) throw new ProjectRelatedPathNotDirectoryException("Project related path is not a directory", projectRelatedPath);
	}


}
