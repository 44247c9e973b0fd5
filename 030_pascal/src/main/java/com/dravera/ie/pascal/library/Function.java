/*
 * Describes a library function by three independent input, logic and output flags; the interface
 * does not make them exclusive.
 */
package com.dravera.ie.pascal.library;

import org.eclipse.emf.ecore.EObject;

/**
 * The library model object Function.
 */
public interface Function extends EObject {
	boolean isInputFunction();

	void setInputFunction(boolean value);

	boolean isLogicFunction();

	void setLogicFunction(boolean value);

	boolean isOutputFunction();

	void setOutputFunction(boolean value);

}
