/*
 * Turns an exchange language file into the form the language library model loads: getFormattedFile
 * strips the schema reference from the root, sets the language package namespace and writes the
 * document through updatedFile. The output goes to a temporary folder made on first use, under the
 * input file's name, and disposeFormatter deletes that folder together with the parsed document.
 * Call disposeFormatter only after the formatted file has been read.
 */
package com.dravera.ie.pascal.library.imports.util;

import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;

import java.io.File;

import org.w3c.dom.Element;

/**
 * Rewrites an imported VDMA language file (root VDMA66413_Language) into the form the language
 * library model loads, in a temporary folder that {@link #disposeFormatter()} deletes.
 */
public class PAScalLanguageFileFormatter extends LibraryFileFormatter {

	/**
	 * Null until getDestinationDirectory first runs; disposeFormatter uses null to tell that
	 * nothing was written.
	 */
	private File destinationDirectory;

	public PAScalLanguageFileFormatter(File file, boolean isZipFile) throws Exception {
		super(file);
	}

	@Override
	public File getFormattedFile() {
		// The DOM was parsed in the superclass constructor, so this works on the file as read;
		// calling this twice writes the already changed root again.
		Element root = _libraryFileDocument.getDocumentElement();
		root.removeAttribute(XMLNS_XSI);
		root.removeAttribute(XSI_NO_NAMESPACE_SCHEMA_LOCATION);
		// Without this namespace on the root, the model has no package to load the root element
		// with.
		root.setAttribute(XMLNS, LanguagePackage.eNS_URI);
		return updatedFile();
	}

	@Override
	protected File getDestinationDirectory() {
		// Made lazily so a formatter that never writes creates no folder, and made once so every
		// write in one formatter goes to the same place.
		if (destinationDirectory == null) {
			destinationDirectory = ImportExportFileUtil.createTempDir();
		}
		return destinationDirectory;
	}

	@Override
	protected File getFileToWrite() {
		return new File(getDestinationDirectory(), _libraryFile.getName());
	}

	@Override
	public FileExtension getDBFileExtension() {
		return FileExtension.XML;
	}

	@Override
	public String getSchemaFileName() {
		return ImportExportFileUtil.getVDMALanguageSchemaFileName();
	}

	@Override
	public void disposeFormatter() {
		super.disposeFormatter();
		// A formatter that never wrote has no folder to delete.
		if (destinationDirectory != null) {
			FileUtils.deleteDirectory(destinationDirectory);
		}
	}
}
