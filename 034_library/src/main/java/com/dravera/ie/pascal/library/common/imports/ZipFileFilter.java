/*
 * Accepts a directory entry only when the file it names matches the single FileExtension chosen at
 * construction, checked through the FileUtils test for that type. Only XML, PCL, PCLX and SLB are
 * handled; any other extension value rejects every name.
 */
package com.dravera.ie.pascal.library.common.imports;

import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter is implemented to fetch XML/PCL/PCLX/SLB files only in ZIP folder.
 */
public class ZipFileFilter implements FilenameFilter {

	private FileExtension fileExtension;

	public ZipFileFilter(FileExtension fileExtension) {
		this.fileExtension = fileExtension;
	}

	@Override
	public boolean accept(File dir, String name) {
		File file = getFile(dir, name);
		return validateAndAcceptFile(file);
	}

	private File getFile(File dir, String name) {
		// Builds the child path by joining the directory and the name with the platform separator.
		return new File(dir + File.separator + name);
	}

	private boolean validateAndAcceptFile(File file) {
		boolean canBeAccepted = false;
		// Each case accepts the file only if its FileUtils check passes; the default case leaves
		// canBeAccepted false.
		switch (fileExtension) {
		case XML:
			if (FileUtils.isXMLFile(file)) {
				canBeAccepted = true;
			}
			break;
		case PCL:
			if (FileUtils.isPCLFile(file)) {
				canBeAccepted = true;
			}
			break;
		case PCLX:
			if (FileUtils.isPCLXFile(file)) {
				canBeAccepted = true;
			}
			break;
		case SLB:
			if (FileUtils.isSistemaFile(file)) {
				canBeAccepted = true;
			}
			break;
		default:
			break;
		}
		return canBeAccepted;

	}

}
