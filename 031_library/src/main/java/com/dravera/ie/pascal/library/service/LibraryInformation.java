/*
 * Mutable holder for a library's manufacturer, name and version strings, which sorts by
 * manufacturer name alone.
 */
package com.dravera.ie.pascal.library.service;

public class LibraryInformation implements Comparable{
	
	private String manufacturerName;
	private String libraryName;
	private String libraryVersion;
	

	public LibraryInformation(String manufacturerName, String libraryName,
			String libraryVersion) {
		super();
		this.manufacturerName = manufacturerName;
		this.libraryName = libraryName;
		this.libraryVersion = libraryVersion;
	}

	public String getManufacturerName() {
		return manufacturerName;
	}

	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}

	public String getLibraryName() {
		return libraryName;
	}

	public void setLibraryName(String libraryName) {
		this.libraryName = libraryName;
	}

	public String getLibraryVersion() {
		return libraryVersion;
	}

	public void setLibraryVersion(String libraryVersion) {
		this.libraryVersion = libraryVersion;
	}

	/**
	 * Only manufacturer names are compared, so "Acme" against "Beta" gives a negative result, and
	 * two entries differing only in library name or version compare equal at 0; a null
	 * manufacturer name throws NullPointerException.
	 */
	public int compareTo(LibraryInformation o) {
		return (this.getManufacturerName().compareTo(o.getManufacturerName()));		
	}

	/**
	 * The raw Comparable entry point delegates to the typed overload; a non-LibraryInformation
	 * argument throws ClassCastException at the cast.
	 */
	public int compareTo(Object arg0) {
		 
		return compareTo((LibraryInformation)arg0);
	}
	
}
