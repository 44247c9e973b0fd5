package com.dravera.ie.pascal.emf.shared.provider;

import org.eclipse.emf.common.EMFPlugin;

/**
 * The actual implementation of the Eclipse <b>Plugin</b>.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
public class SharedEditPlugin$Implementation extends EMFPlugin.EclipsePlugin {
		/**
		 * Creates an instance.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		public SharedEditPlugin$Implementation() {
			super();

			// Remember the static instance.
			//
			SharedEditPlugin.plugin = this;
		}
	}
