/*
 * Declares a boolean check for a whole CCF type, plus one each for items, score, comments and
 * attachments.
 */
package com.dravera.ie.pascal.project.validation;

import org.eclipse.emf.common.util.EList;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.CCFType}.
 */
public interface CCFTypeValidator {
	boolean validate();

	boolean validateItem(EList value);
	boolean validateCFFScore(double value);
	boolean validateComments(String value);
	boolean validateAttachments(EList value);
}
