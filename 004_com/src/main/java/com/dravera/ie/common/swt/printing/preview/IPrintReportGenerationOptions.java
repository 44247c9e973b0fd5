package com.dravera.ie.common.swt.printing.preview;

/**
 * 
 * Interface providing access to the returned save location of a document allowing the user to save
 *
 */
public interface IPrintReportGenerationOptions {

	/**
	 * Method used to update the underlying file path for the user option
	 * @param savePath the path to set as the saved PDF location
	 */
	public void updateDocumentPath(final String savePath);
}
