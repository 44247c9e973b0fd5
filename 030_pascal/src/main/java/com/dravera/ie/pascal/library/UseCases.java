package com.dravera.ie.pascal.library;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Use Cases</b></em>'.
 *
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.dravera.ie.pascal.library.UseCases#getUseCase <em>Use Case</em>}</li>
 * </ul>
 * </p>
 */
public interface UseCases extends EObject {
	/**
	 * Returns the value of the '<em><b>Use Case</b></em>' reference list. The
	 * list contents are of type {@link com.dravera.ie.pascal.library.UseCase}.
	 * @return the value of the '<em>Use Case</em>' reference list.
	 */
	EList<UseCase> getUseCase();

} // UseCases
