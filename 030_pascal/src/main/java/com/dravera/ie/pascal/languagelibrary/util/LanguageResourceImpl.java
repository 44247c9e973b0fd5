package com.dravera.ie.pascal.languagelibrary.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Resource</b> associated with the package.
 * <!-- end-user-doc -->
 * @see com.dravera.ie.pascal.languagelibrary.util.LanguageResourceFactoryImpl
 * @generated
 */
public class LanguageResourceImpl extends XMLResourceImpl {
	/**
	 * Creates an instance of the resource.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param uri the URI of the new resource.
	 * @generated
	 */
	public LanguageResourceImpl(URI uri) {
		super(uri);
	}

} //LanguageResourceImpl
