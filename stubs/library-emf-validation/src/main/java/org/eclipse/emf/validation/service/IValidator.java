/*
 * Stand-in for EMF Validation (org.eclipse.emf.validation), whose served build
 * needs bundles that no registry serves here.
 */
package org.eclipse.emf.validation.service;

import java.util.Collection;

import org.eclipse.core.runtime.IStatus;

/**
 * Validates model objects, or in LIVE mode the notifications of their changes.
 */
public interface IValidator {

	IStatus validate(Collection<?> objects);
}
