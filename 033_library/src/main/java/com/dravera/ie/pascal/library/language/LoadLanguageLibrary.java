/*
 * Reads a language library model from an XML file through EMF. Each instance lazily builds its own
 * resource set, registering the project resource factory for the XML extension and the language
 * package under its namespace, then loads the file with a fixed option map and picks the language
 * library out of the loaded contents.
 */
package com.dravera.ie.pascal.library.language;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.languagelibrary.LanguageLibrary;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;
import com.dravera.ie.pascal.library.common.util.ILibraryConstants;
import com.dravera.ie.pascal.library.common.util.ResourceFactoryImpl;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLOptions;
import org.eclipse.emf.ecore.xmi.impl.XMLOptionsImpl;

public class LoadLanguageLibrary implements ILibraryConstants {

	private final ApplicationLogger logger = ApplicationLogger
			.getLogger(LoadLanguageLibrary.class);

	private ResourceSet languageResourceSet;

	public LoadLanguageLibrary() {
	}

	/**
	 * Returns null when no resource can be created, when the loaded file has no contents, when no
	 * root is a LanguageLibrary, or when loading throws an IOException, which is logged rather
	 * than passed on.
	 */
	public LanguageLibrary getLanguageLibrary(File file) {
		LanguageLibrary library = null;
		URI uri = URI.createFileURI(file.getAbsolutePath());
		Resource resource = getLanguageResourceSet().createResource(uri);
		if (resource == null) {
			return null;
		}
		try {
			resource.load(getImportOptions());
			EList<EObject> resourceContents = resource.getContents();
			if (resource == null || resourceContents.isEmpty()) {
				return library;
			}

			// Every root is checked and the last LanguageLibrary found wins; with roots A and B
			// both libraries, B is returned.
			for (Object resourceObject : resourceContents) {
				if (resourceObject instanceof LanguageLibrary) {
					library = (LanguageLibrary) resourceObject;
				}
			}
		} catch (IOException exception) {
			logger.logError(exception.getMessage(), exception);
		}
		return library;
	}

	/**
	 * Built once per instance and then reused for every file this loader reads.
	 */
	public ResourceSet getLanguageResourceSet() {
		if (languageResourceSet == null) {
			languageResourceSet = new ResourceSetImpl();
			languageResourceSet.getResourceFactoryRegistry()
					.getExtensionToFactoryMap()
					.put(FileExtension.XML.getExtension(),
							new ResourceFactoryImpl());
			languageResourceSet.getPackageRegistry().put(
					"http://www.dravera.com/languagelibrary.xsd",
					LanguagePackage.eINSTANCE);
		}
		return languageResourceSet;
	}

	/**
	 * The same options as the writer's map, plus a line width of 80.
	 */
	private HashMap getImportOptions() {
		HashMap options = new HashMap();
		options.put("ENCODING", "UTF-8"); //$NON-NLS-1$
		options.put("LAX_FEATURE_PROCESSING", Boolean.TRUE);
		options.put("SCHEMA_LOCATION", Boolean.TRUE);
		options.put("EXTENDED_META_DATA", Boolean.TRUE);
		options.put("USE_LEXICAL_HANDLER", Boolean.TRUE);
		options.put("LINE_WIDTH", 80);
		options.put("USE_ENCODED_ATTRIBUTE_STYLE",
				Boolean.TRUE);
		XMLOptions xmlOptions = new XMLOptionsImpl();
		
		xmlOptions.setProcessAnyXML(true);
		xmlOptions.setProcessSchemaLocations(true);
		options.put("XML_OPTIONS", xmlOptions);
		return options;
	}
}
