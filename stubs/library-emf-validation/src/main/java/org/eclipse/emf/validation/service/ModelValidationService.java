/*
 * Stand-in for EMF Validation (org.eclipse.emf.validation), whose served build
 * needs bundles that no registry serves here. EMF Transaction validates each
 * read-write transaction through it before the commit and rolls back on an
 * error. Its constraints are the validators that the model packages register
 * in EMF's EValidator registry: a changed object whose package registers none
 * passes.
 */
package org.eclipse.emf.validation.service;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.validation.model.EvaluationMode;

public class ModelValidationService {

	private static final String PLUGIN_ID = "org.eclipse.emf.validation"; //$NON-NLS-1$

	private static final ModelValidationService INSTANCE = new ModelValidationService();

	public static ModelValidationService getInstance() {
		return INSTANCE;
	}

	public IValidator newValidator(final EvaluationMode mode) {
		return new IValidator() {
			@Override
			public IStatus validate(Collection<?> objects) {
				Set<EObject> targets = new LinkedHashSet<EObject>();
				for (Object object : objects) {
					if (object instanceof Notification && ((Notification) object).getNotifier() instanceof EObject) {
						targets.add((EObject) ((Notification) object).getNotifier());
					} else if (object instanceof EObject) {
						targets.add((EObject) object);
					}
				}
				MultiStatus result = new MultiStatus(PLUGIN_ID, 0, mode + " validation", null); //$NON-NLS-1$
				for (EObject target : targets) {
					EValidator validator = EValidator.Registry.INSTANCE.getEValidator(target.eClass().getEPackage());
					if (validator == null) {
						continue;
					}
					BasicDiagnostic diagnostic = new BasicDiagnostic();
					validator.validate(target, diagnostic, null);
					if (diagnostic.getSeverity() != Diagnostic.OK) {
						result.add(BasicDiagnostic.toIStatus(diagnostic));
					}
				}
				return result.isOK() ? Status.OK_STATUS : result;
			}
		};
	}
}
