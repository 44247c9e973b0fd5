package com.dravera.ie.swt.printing;

/**
 * Implemented by print adapters that fill the print book with pages and supply the header texts.
 */
public interface IPrintAdapter {
	/**
	 * Builds the pages and adds them to the PrintBook.
	 */
	public void buildPages();
	
	/**
	 * Returns the header name of the project.
	 */
	public String getProjectName();
	
	/**
	 * Returns the header PSSu version.
	 */
	public String getPSSuVersion();
	
	/**
	 * Returns the header comment of the project.
	 */
	public String getProjectComment();
}
