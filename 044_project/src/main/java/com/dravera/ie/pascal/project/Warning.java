/*
 * A warning id with its string parameters; SRFType keeps a list of these.
 */
package com.dravera.ie.pascal.project;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Warning extends EObject {
	int getWarningId();

	void setWarningId(int newWarningId);

	EList<String> getParameter();
}
