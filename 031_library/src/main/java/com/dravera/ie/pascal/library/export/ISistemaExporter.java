/*
 * Contract for writing a library out to a file path with progress on an Eclipse IProgressMonitor,
 * and for composing file names.
 */
package com.dravera.ie.pascal.library.export;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ISistemaExporter {
	

	/**
	 * lbtExport is typed Object, so implementations must cast it themselves.
	 */
	public IResponse exportLibrary(IProgressMonitor pm, Object lbtExport, String filePath, String libraryPath, String languageCode, boolean isFork);
	
	public String generateFilename(String valueFilename, String versionString, String extension, String locale);

}
