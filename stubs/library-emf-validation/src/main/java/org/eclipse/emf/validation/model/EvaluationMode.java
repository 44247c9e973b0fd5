/*
 * Stand-in for EMF Validation (org.eclipse.emf.validation), whose served build
 * needs bundles that no registry serves here. EMF Transaction asks it for a
 * live validator when a read-write transaction commits.
 */
package org.eclipse.emf.validation.model;

/**
 * When constraints are evaluated: LIVE on each committed change, BATCH on
 * request.
 */
public final class EvaluationMode {

	public static final EvaluationMode LIVE = new EvaluationMode("Live"); //$NON-NLS-1$

	public static final EvaluationMode BATCH = new EvaluationMode("Batch"); //$NON-NLS-1$

	private final String name;

	private EvaluationMode(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
