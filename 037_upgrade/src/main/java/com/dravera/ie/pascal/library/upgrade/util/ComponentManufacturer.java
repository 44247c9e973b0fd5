/*
 * Carries the identifiers and names of a component's library and manufacturer, which
 * UpgradeUtil.getComponentLibraryType reads to pick a DeviceLibrary. Accessor names differ from
 * the field names: setLibId fills libraryId, setManufacturer fills manufacturerId, and
 * setOldCompId fills id.
 */
package com.dravera.ie.pascal.library.upgrade.util;

public class ComponentManufacturer {
	
	private String manufacturerId;
	private String libraryId;
	/**
	 * Starts as an empty string, so getOldCompId returns "" rather than null before setOldCompId
	 * is called; the other fields start as null.
	 */
	private String id = "";
	private String groupId;
	private String manufacturerName;
	private String libraryName;
	
	public void setLibId(String libId) {
		this.libraryId = libId;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturerId = manufacturer;
	}

	public void setOldCompId(String oldCompId) {
		this.id = oldCompId;
	}

	public String getLibId() {
		return libraryId;
	}

	public String getManufacturer() {
		return manufacturerId;
	}

	public String getOldCompId() {
		return id;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setLibraryName(String libraryName) {
		this.libraryName = libraryName;
	}

	public String getLibraryName() {
		return libraryName;
	}

	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}

	public String getManufacturerName() {
		return manufacturerName;
	}
}
