/*
 * Maps a library file type to the provider that reads that format: getImportDetails builds the
 * matching provider around the given file and returns whatever the provider's getDetails yields.
 * Each call builds a new provider, so nothing is shared between calls.
 */
package com.dravera.ie.pascal.library.common.imports;

import com.dravera.ie.pascal.library.common.validators.LibraryFileType;

import java.io.File;

/**
 * Class responsible to return factroy instances for import library providers
 */
public class ImportContentProviderFactory {

	/**
	 * Method returns library details from the library file content
	 * @param libraryType LibraryFileType
	 * @param importFile File
	 * @return IImportDetails
	 */
	public static IImportDetails getImportDetails(LibraryFileType libraryType,
			File importFile) {
		// Stays null unless one of the cases below runs, so callers must handle a null result.
		IImportDetails libraryDetails = null;
		// Switching on a null enum throws NullPointerException, so libraryType must not be null.
		switch (libraryType) {
		case VdmaLibFile:
			ImportVdmaFileContentProvider importVdmaFileContent = new ImportVdmaFileContentProvider(
					importFile);
			libraryDetails = importVdmaFileContent.getDetails();
			break;

		case PAScalPCLFile:
			ImportPclFileContentProvider importPclFileContent = new ImportPclFileContentProvider(
					importFile);
			libraryDetails = importPclFileContent.getDetails();
			break;
		case PAScalPCLXFile:
			ImportPclxFileContentProvider importPclxFileContent = new ImportPclxFileContentProvider(
					importFile);
			libraryDetails = importPclxFileContent.getDetails();
			break;

		case PAScalPilzOnlineLibFile:
			ImportOnlinePilzLibFileContentProvider importPilzLibFileContent = new ImportOnlinePilzLibFileContentProvider(
					importFile);
			libraryDetails = importPilzLibFileContent.getDetails();
			break;

		case SistemaLibFile:
			ImportSistemaFileContentProvider importSistemaFileContent = new ImportSistemaFileContentProvider(
					importFile);
			libraryDetails = importSistemaFileContent.getDetails();
			break;

		case LanguageFile:
			ImportLanguageFileContentProvider languageFileContent = new ImportLanguageFileContentProvider(
					importFile);
			libraryDetails = languageFileContent.getDetails();
			break;

		// Any type not listed above falls through to here and leaves the result null.
		default:
			break;
		}

		return libraryDetails;

	}

}
