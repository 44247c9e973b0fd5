package com.dravera.ie.s30.server.common.validation;

import com.dravera.ie.s30.server.common.exception.S30SafetyLoopException;
import com.dravera.ie.s30.server.common.project.model.S30Project;

import java.util.Set;

/**
 * Contract for project validators. Each implementation reports a set of integer error codes, so a
 * code found twice is reported once and the order of the codes carries no meaning.
 */
public interface IS30ProjectValidator {
	
	/**
	 * Validates the given project.
	 * 
	 * @param project
	 *            the S30Project to validate
	 * 
	 * @return the error codes found
	 * @throws S30SafetyLoopException
	 *             if the validation detects a safety loop problem
	 */
	public Set<Integer> validateS30Project(S30Project project)
			throws S30SafetyLoopException;
	
	/**
	 * Returns the hardware version, as a string, that this validator is used for.
	 */
	public String getHwVersionUsedFor();
		
}
