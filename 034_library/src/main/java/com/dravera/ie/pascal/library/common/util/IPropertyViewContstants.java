/*
 * Collects the labels shown in device property views. Every entry except EMPTY_LINE comes from
 * LibraryMessages, so the text follows the message bundle. Its value is copied once, when this
 * interface is first initialized.
 */
package com.dravera.ie.pascal.library.common.util;

import com.dravera.ie.pascal.library.common.resources.LibraryMessages;

/**
 * This interface contains all the Property View Constants
 */
public interface IPropertyViewContstants {

	/**
	 * Labels for the general device section: function, use case(s), category, device type, part
	 * number, revision, group, icon, URL and archived status.
	 */
	public final static String FUNCTION = LibraryMessages.Device_PropertySection_Function;
	public final static String USECASE = LibraryMessages.Device_PropertySection_Usecase;
	public final static String USECASES = LibraryMessages.Device_PropertySection_Usecases;
	public final static String CATEGORY = LibraryMessages.Device_PropertySection_Category;
	public final static String DEVICETYPE = LibraryMessages.Device_PropertySection_DeviceType;
	public final static String PARTNUMBER = LibraryMessages.Device_PropertySection_PartNumber;
	public final static String REVISION = LibraryMessages.Device_PropertySection_Revision;
	public final static String GROUP = LibraryMessages.Device_PropertySection_Group;
	public final static String ICON = LibraryMessages.Device_PropertySection_Icon;
	public final static String URL = LibraryMessages.Device_PropertySection_URL;
	public final static String ARCHIVED_STATUS = LibraryMessages.Device_PropertySection_ArchiveStatus;

	/**
	 * Labels for the device-type section, including the reliability values. The constant names
	 * follow the LibraryMessages keys, and their mixed case (Type, LamdaD, MissionTime) is kept as
	 * it stands.
	 */
	public final static String Type = LibraryMessages.PropertySection_type;
	public final static String PL = LibraryMessages.DeviceType_PropertySection_PL;
	public final static String SILCL = LibraryMessages.DeviceType_PropertySection_SILCL;
	public final static String PFHD = LibraryMessages.DeviceType_PropertySection_PFHD;
	public final static String MTTFD = LibraryMessages.DeviceType_PropertySection_MTTFD;
	public final static String MTTF = LibraryMessages.DeviceType_PropertySection_MTTF;
	public final static String LamdaD = LibraryMessages.DeviceType_PropertySection_LamdaD;
	public final static String MTBF = LibraryMessages.DeviceType_PropertySection_MTBF;
	public final static String RDF = LibraryMessages.DeviceType_PropertySection_RDF;
	public final static String B10D = LibraryMessages.DeviceType_PropertySection_B10D;
	public final static String B10 = LibraryMessages.DeviceType_PropertySection_B10;
	public final static String MissionTime = LibraryMessages.DeviceType_PropertySection_MissionTime;
	public final static String IDENTIFIER = LibraryMessages.DeviceType_PropertySection_DeviceIdentifier;

	/**
	 * Labels for the shared name, manufacturer, library, version, description and library-version
	 * fields.
	 */
	public final static String NAME = LibraryMessages.PropertySection_Name;
	public final static String MANUFACTURER = LibraryMessages.PropertySection_ManufacturerName;
	public final static String LIBRARY = LibraryMessages.PropertySection_LibraryName;
	public final static String VERSION = LibraryMessages.PropertySection_Version;
	public final static String DESCRIPTION = LibraryMessages.PropertySection_Description;
	public final static String LIBRARY_VERSION = LibraryMessages.PropertySection_Library_Version;

	/**
	 * A literal dash rather than a bundle message, so an empty row looks the same in every
	 * language.
	 */
	public final static String EMPTY_LINE = "-";

	/**
	 * Boolean values are shown through these translated texts rather than the Java literals true
	 * and false.
	 */
	public final static String TRUE = LibraryMessages.DeviceType_PropertySection_True;
	public final static String FALSE = LibraryMessages.DeviceType_PropertySection_False;
}
