package com.dravera.ie.pascal.library.common.imports;

import java.io.File;

/**
 * XML Parser to parse a PCLX Library file and fill it into the data model
 */
public class ImportPclxFileContentProvider extends ImportVdmaFileContentProvider {

	public ImportPclxFileContentProvider(File fileToBeRead) {
		super(fileToBeRead);
	}

	@Override
	public String getRootElementName() {
		return "PAScalLibrary"; //$NON-NLS-1$
	}

	@Override
	public boolean canReadEditableField() {
		return true;
	}

	@Override
	public boolean canReadVDMAVersionField() {
		return false;
	}

}
