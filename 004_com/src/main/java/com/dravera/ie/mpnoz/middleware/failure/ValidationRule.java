/*
 * Contract for a check on a program table and the provider of its failure text.
 */
package com.dravera.ie.mpnoz.middleware.failure;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public interface ValidationRule {

	boolean validate(ProgramTableManager programTable);

	FailureProvider getFailureProvider();

}
