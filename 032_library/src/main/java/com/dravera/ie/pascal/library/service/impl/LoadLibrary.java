package com.dravera.ie.pascal.library.service.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.common.util.ILibraryConstants;
import com.dravera.ie.pascal.library.eventlistener.LibraryEvent;
import com.dravera.ie.pascal.library.eventlistener.LibraryEventType;
import com.dravera.ie.pascal.library.exception.LibraryErrorType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.util.PAScalLibraryUtil;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * 
 * Class LoadLibrary is used for loading the libraries. This class is used in
 * the {@link LibraryService} class.
 * 
 */
public class LoadLibrary implements IRequest, ILibraryConstants {

	private final LibraryService libraryService;
	private final ResourceSet resourceSet;
	private final PAScalLibraryUtil libraryUtil;

	public LoadLibrary(LibraryService libraryService) {
		this.libraryService = libraryService;
		resourceSet = this.libraryService.getResourceSet();
		this.libraryUtil = PAScalLibraryUtil.getInstance();

	}

	@Override
	public boolean process(Object request) throws LibraryException {
		boolean isLibraryLoaded = false;
		String libPath = (String) request;
		isLibraryLoaded = loadLibraries(libPath);
		sendEventToSubscribers(isLibraryLoaded, LibraryEventType.LIBRARY_LOADED);
		return isLibraryLoaded;
	}

	/**
	 * This method loads the libraries from the library path and also sends the
	 * errors related to library loading.
	 * 
	 * @param path
	 *            library path
	 * @return boolean library status returns true if library loaded
	 *         successfully, otherwise false.
	 * @throws LibraryException
	 *             Library specific exception will be thrown in case of any
	 *             errors related to library.
	 */
	public boolean loadLibraries(String path) throws LibraryException {

		boolean isLibrariesLoaded = false;

		List<LibraryException> failedLibs = new ArrayList<LibraryException>();

		File dir = new File(path);

		// loading libraries is not possible when library path is not a directory,
		// that's why exception with proper error message will be thrown.
		if (!dir.isDirectory()) {

			String message =
					MessageFormat.format(
							CommonMessages.PAScalLibraryManager_Invalid_library, path);

			throw new LibraryException(message,
					LibraryErrorType.InvalidLibraries, path);
		}

		// Retrieving the library files from library path.
		Set<String> set = libraryUtil.getPAScalLibraryFiles(path);
		int allLibs = set.size();

		// this method throws an exception in case there are no libraries available
		// in library folder and no library upgrade is required.
		checkForNoLibraries(allLibs);

		// This will load all the libraries fetched from library path.
		Iterator<String> itr = set.iterator();
		while (itr.hasNext()) {
			String name = itr.next();

			try {

				File file = new File(name);
				if (!file.exists()) {
					continue;
				}

				if (loadLibrary(file)) {
					isLibrariesLoaded = true;
				}
				else {
					throw new IOException(name);
				}

			}
			catch (Exception e) {

				String message =
						MessageFormat.format(
								CommonMessages.PAScalLibraryManager_Invalid_library, name);

				failedLibs.add(new LibraryException(message,
						LibraryErrorType.LibraryVersionNotSupported, name));
			}
		}

		sendErrorsIfAny(failedLibs, allLibs);
		return isLibrariesLoaded;
	}

	/**
	 * Checking for no libraries available in the library folder. This method
	 * also throws appropriate exception
	 * 
	 * @param allLibs
	 *            number of libraries to be loaded
	 * @throws LibraryException
	 */
	private void checkForNoLibraries(int allLibs) throws LibraryException {
		if (allLibs == 0 && !libraryService.isUpgradeOfLibrariesRequired()) {
			sendEventToSubscribers(null, LibraryEventType.NO_LIBRARIES_LOADED);
			throw new LibraryException("Empty Libraries", //$NON-NLS-1$
					LibraryErrorType.NoLibraries);
		}
	}

	/**
	 * @param failedLibs
	 *            failed libraries in list
	 * @param allLibsSize
	 *            all library size
	 * @throws LibraryException
	 */
	private void sendErrorsIfAny(List<LibraryException> failedLibs,
			int allLibsSize) throws LibraryException {

		if (!failedLibs.isEmpty()) {

			if (allLibsSize != failedLibs.size() && failedLibs.size() > 0) {
				String message = getFailedLibraryNames(failedLibs);
				throw new LibraryException(
						message,
						LibraryErrorType.PartialLoad);
			}
		}

		if (!failedLibs.isEmpty() && failedLibs.size() == 1) {
			throw failedLibs.get(0);
		}

		if (!failedLibs.isEmpty()) {
			throw new LibraryException(
					getFailedLibraryNames(failedLibs),
					LibraryErrorType.InvalidLibraries);
		}

	}

	@Override
	public boolean cancel() {

		return false;
	}

	/**
	 * @param file
	 *            file to be loaded
	 * @return boolean true if library loaded successfully, otherwise false
	 */
	public boolean loadLibrary(File file) {

		boolean isLoaded = false;
		URI uri = URI.createFileURI(file.getAbsolutePath());
		Resource resource = resourceSet.createResource(uri);
		if (resource == null) {
			return false;
		}
		try {
			resource.load(null);
		}
		catch (IOException e) {
			isLoaded = false;
			e.printStackTrace();
			return isLoaded;
		}
		// A resource without contents is not treated as a loaded library
		if (resource.getContents().size() != 0) {
			libraryService.addLibraries(resource);
			isLoaded = true;
		}
		return isLoaded;
	}

	private String getFailedLibraryNames(List<LibraryException> failedLibs) {

		String name = ""; //$NON-NLS-1$

		if (failedLibs == null || failedLibs.isEmpty()) {
			return name;
		}
		else {

			for (LibraryException ex : failedLibs) {
				// The names are joined with no separator between them.
				name += ex.getLibraryName();
			}

			return name;
		}

	}

	@Override
	public Object processRequest(Object request) throws LibraryException {
		return null;
	}

	private void sendEventToSubscribers(Object library,
			LibraryEventType libraryEventType) {
		LibraryEvent libEvent = new LibraryEvent(library, libraryEventType);
		libraryService.notifyListeners(libEvent);
	}

}
