/*
 * Nine attribute kinds, spelled exactly as name() returns them, including ManufactureName.
 */
package com.dravera.ie.pascal.library.service;

public enum AttributeType {
	
	DeviceName,Icon,ArchiveStatus, Description, PartNumber, Revision, LibraryVersion, ManufactureName, LibraryName

}
