package com.dravera.ie.pascal.library.common.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.GenericXMLResourceFactoryImpl;

/**
 * This class provides methods to create resource implementation
 */
public class ResourceFactoryImpl extends GenericXMLResourceFactoryImpl {

	// Create resource implementation
	public Resource createResource(URI uri) {

		return new ResourceImpl(uri);
	}

}
