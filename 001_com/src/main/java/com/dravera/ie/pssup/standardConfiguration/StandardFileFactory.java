/*
 * Returns a shared generator for a file type: 0 gives EDS and 1 gives GSD; any other value throws
 * IllegalArgumentException carrying the number.
 */
package com.dravera.ie.pssup.standardConfiguration;

public abstract class StandardFileFactory {

	/**
	 * Static singletons, so callers reuse the same instance and its fields.
	 */
	private static final GSDFileGenerator _GSDFileGenerator = new GSDFileGenerator();	
	private static final EDSFileGenerator _EDSFileGenerator = new EDSFileGenerator();
	
	final static StandardFileGenerator getFactory(int fileType) {
		System.out.println("fileType: " + fileType);
		switch (fileType) {
			case 0:
				return _EDSFileGenerator;
			case 1:
				return _GSDFileGenerator;
			default:
				String errMsg = Integer.toString(fileType);
				throw new IllegalArgumentException(errMsg);
		}
	}
}
