/*
 * Writes a language library model to an XML file in a folder tree built from its manufacturer's
 * details, and loads such a file back through LoadLanguageLibrary. One lazily created instance
 * holds a shared EMF resource set that maps the XML extension to ResourceFactoryImpl and the
 * language library namespace to LanguagePackage. Each save creates a resource in that set, adds
 * the library, saves it with the import options and then removes the resource again. The library
 * service is only stored and returned for callers.
 */
package com.dravera.ie.pascal.library.language;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.CharacterEncoding;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.languagelibrary.LanguageLibrary;
import com.dravera.ie.pascal.languagelibrary.LanguageManufacturer;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;
import com.dravera.ie.pascal.library.common.util.ILibraryConstants;
import com.dravera.ie.pascal.library.common.util.ResourceFactoryImpl;
import com.dravera.ie.pascal.library.service.ILibraryService;

import java.io.File;
import java.util.HashMap;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLOptions;
import org.eclipse.emf.ecore.xmi.impl.XMLOptionsImpl;

public class LanguageLibraryManager implements ILibraryConstants {

	private static LanguageLibraryManager languageLibManager;

	private final ApplicationLogger logger = ApplicationLogger
			.getLogger(LanguageLibraryManager.class);

	private ResourceSet languageResourceSet;

	private ILibraryService libraryService;

	private LanguageLibraryManager() {
	}

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static LanguageLibraryManager getInstance() {
		if (languageLibManager == null) {
			languageLibManager = new LanguageLibraryManager();
		}
		return languageLibManager;
	}

	public ILibraryService getLibraryService() {
		return libraryService;
	}

	public void setLibraryService(ILibraryService libraryService) {
		this.libraryService = libraryService;
	}

	/**
	 * Uses a new LoadLanguageLibrary for each call, so no loader state carries over between files.
	 */
	public LanguageLibrary getLanguageLibraryFromFile(File languageFile) throws LanguageLibraryException {
		return new LoadLanguageLibrary().getLanguageLibrary(languageFile);
	}

	/**
	 * For path "/libs", manufacturer name "Acme", db file name "lang" and version "2", the file is
	 * /libs/Acme/lang_2/lang plus the XML extension. The method throws only when the request is
	 * not a LanguageLibrary; any other failure is logged and returns false.
	 */
	public boolean createLanguageFile(Object request, String path) throws LanguageLibraryException {
		if (!(request instanceof LanguageLibrary)) {
			throw new LanguageLibraryException("Un supported library object received...");
		}
		LanguageLibrary deviceLibrary = (LanguageLibrary) request;
		LanguageManufacturer manu = deviceLibrary.getManufacturer();
		String folder_name = manu.getName();
		String dir = path + File.separator + folder_name;
		File file = new File(StringUtil.appendFileSeparator(dir));
		Resource resource = null;
		try {
			if (!file.exists()) {
				file.mkdir();
			}
			// The version folder is made with a single mkdir, so the manufacturer folder must
			// exist first, which the step above ensures.
			file = new File(file.getAbsolutePath() + File.separator + manu.getDbfilename() + "_" + manu.getVersion());
			file.mkdir();
			file = new File(file.getAbsolutePath() + File.separator + manu.getDbfilename() + FileExtension.XML.getFullExtension());
			file.createNewFile();
			URI uri = URI.createFileURI(file.getPath());
			resource = getLanguageResourceSet().createResource(uri);
			resource.getContents().add(deviceLibrary);
			HashMap options = new HashMap();
			options.put("ENCODING", CharacterEncoding.UTF8.getEncoding());
			resource.save(getImportOptions());
			return true;
		} catch (Exception e) {
			logger.logError(e.getMessage(), e);
			// Cleanup deletes the deepest file or folder reached, then tries its parent folder;
			// deleting a folder succeeds only when it is empty.
			if (file != null) {
				file.delete();
			}
			File f = new File(dir + File.separator + "lib.plk");
			if (f.exists()) {
				f.delete();
			}
			if (file != null && file.getParentFile() != null) {
				file.getParentFile().delete();
			}
			return false;
		} finally {
			// Removing the resource keeps the shared set from gathering one resource per saved
			// library.
			if (resource != null) {
				getLanguageResourceSet().getResources().remove(resource);
			}
		}
	}
	
	
	/**
	 * The namespace entry lets documents declaring that namespace resolve to LanguagePackage when
	 * read.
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
	 * Builds a fresh options map on each call; the XMLOptions entry turns on processing of any XML
	 * and of schema locations.
	 */
	private HashMap getImportOptions() {
		HashMap options = new HashMap();
		options.put("ENCODING", "UTF-8"); //$NON-NLS-1$
		options.put("LAX_FEATURE_PROCESSING", Boolean.TRUE);
		options.put("SCHEMA_LOCATION", Boolean.TRUE);
		options.put("EXTENDED_META_DATA", Boolean.TRUE);
		options.put("USE_LEXICAL_HANDLER", Boolean.TRUE);
		options.put("USE_ENCODED_ATTRIBUTE_STYLE", Boolean.TRUE);
		XMLOptions xmlOptions = new XMLOptionsImpl();
		xmlOptions.setProcessAnyXML(true);
		xmlOptions.setProcessSchemaLocations(true);
		options.put("XML_OPTIONS", xmlOptions);
		return options;
	}

}
