package com.dravera.ie.pascal.library.imports.util;

import com.dravera.ie.pascal.library.LibraryType;
import com.dravera.ie.pascal.library.ValidationType;

import java.io.File;

import org.w3c.dom.Element;

/**
 * Rewrites an imported VDMA 66413 file into the form the library model loads: the library is of
 * VDMA type and a manufacturer without a validation type is validated as VDMA.
 */
public class ImportVdmaFileFormatter extends ImportLibraryFileFormatter {

	public ImportVdmaFileFormatter(File file, boolean isZipFile) throws Exception {
		super(file, isZipFile);
	}

	public ImportVdmaFileFormatter(File file, String newManufacturerName, boolean isManufacturerChange, boolean isZipFile)
			throws Exception {
		super(file, newManufacturerName, isManufacturerChange, isZipFile);
	}

	@Override
	protected LibraryType getLibraryType() {
		return LibraryType.VDMA;
	}

	@Override
	protected void modifyElementsForImportOperation(Element root) {
		for (Element manufacturer : getChildElements(root, MANUFACTURER)) {
			if (!manufacturer.hasAttribute(VALIDATION_TYPE)) {
				manufacturer.setAttribute(VALIDATION_TYPE, ValidationType.VDMA.getLiteral());
			}
		}
	}
}
