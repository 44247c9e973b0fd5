/*
 * Reset behaviour held as an EMF object: a reset-set flag paired with a ResetType value.
 */
package com.dravera.ie.mpnoz.model2;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ResetType;

import org.eclipse.emf.ecore.EObject;

public interface ResetBehaviour extends EObject {
	boolean isResetSet();

	void setResetSet(boolean value);

	ResetType getResetType();

	void setResetType(ResetType value);
}
