/*
 * Defines the key names and string defaults of per-project settings and builds the default map
 * from them. The settings cover page margins and size, editor scale, checksum values, display
 * language, allocation table sort state, the startup dialog and version strings. The base
 * preferences class is built with the project name, and getPreferenceValue reads straight from its
 * parsed XML document, using each key as an element tag name. reset hands off to the base class's
 * resetToDefaults, and deletePropertiesFile removes the backing file. A static helper fetches the
 * language set of the project chosen for import.
 */
package com.dravera.ie.iec.gui.common.projectproperties;

import com.dravera.ie.common.util.PilzPreferences;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.imports.facade.ImportProject;

import java.util.HashMap;
import java.util.Locale;

import org.w3c.dom.Node;

public class ProjectProperties extends  PilzPreferences {
	public static final String WINPRO_PAGEFORMAT_MARGIN_BOTTOM = "winpro.pageformat.margin.bottom";
	public static final String WINPRO_PAGEFORMAT_MARGIN_TOP = "winpro.pageformat.margin.top";
	public static final String WINPRO_PAGEFORMAT_MARGIN_RIGHT = "winpro.pageformat.margin.right";
	public static final String WINPRO_PAGEFORMAT_MARGIN_LEFT = "winpro.pageformat.margin.left";
	public static final String WINPRO_EDITOR_SCALE = "winpro.editor.scale";
	public static final String WINPRO_PAGEFORMAT_SIZE_WIDTH = "winpro.pageformat.size.width";
	public static final String WINPRO_PAGEFORMAT_SIZE_HEIGHT = "winpro.pageformat.size.height";
	public static final String WINPRO_PAGEFORMAT_ORIENTATION = "winpro.pageformat.orientation";
	public static final String WINPRO_PROJECT_PROPERTIES_CRC_CHECKSUM_ST = "winpro.project.properties.crc.checksum.st";
	public static final String WINPRO_PROJECT_PROPERTIES_CRC_DATE_TIME_ST = "winpro.project.properties.crc.datetime.st";
    public static final String WINPRO_PROJECT_PROPERTIES_CRC_CHECKSUM_FS = "winpro.project.properties.crc.checksum.fs";
    public static final String WINPRO_PROJECT_PROPERTIES_CRC_DATE_TIME_FS = "winpro.project.properties.crc.datetime.fs";
    public static final String WINPRO_PROJECT_PROPERTIES_PRIMARY_DISPLAY_LANGUAGE = "winpro.project.properties.displaylang.primary";
    public static final String WINPRO_PROJECT_PROPERTIES_PROJECT_VERSION = "winpro.project.properties.version";
    public static final String WINPRO_PROJECT_PROPERTIES_PROJECT_LAST_OPENED_IN = "winpro.project.properties.lastopenedin";
    public static final String WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_FS_SORT_COLUMN = "winpro.project.properties.alloctable_fs.sort.column";
    public static final String WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_FS_SORT_ASCENDING = "winpro.project.properties.alloctable_fs.sort.asc";
    public static final String WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_ST_SORT_COLUMN = "winpro.project.properties.alloctable_st.sort.column";
    public static final String WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_ST_SORT_ASCENDING = "winpro.project.properties.alloctable_st.sort.asc";
    public static final String WINPRO_PROJECT_PROPERTIES_ETH_FILE								 = "winpro.project.properties.eth_file";
    public static final String WINPRO_OPEN_DIALOG_ON_STARTUP = "winpro.project.properties.dialog.startup";
    public static final String WINPRO_USE_ONE_ALLOCATION_TABLE = "winpro.project.properties.dialog.singleAT";
    
    // default values
    public static final String WINPRO_PAGEFORMAT_MARGIN_BOTTOM_DEFAULT = "0.5";
	public static final String WINPRO_PAGEFORMAT_MARGIN_TOP_DEFAULT = "0.5";
	public static final String WINPRO_PAGEFORMAT_MARGIN_RIGHT_DEFAULT = "0.5";
	public static final String WINPRO_PAGEFORMAT_MARGIN_LEFT_DEFAULT = "2.0";
	public static final String WINPRO_EDITOR_SCALE_DEFAULT = "1.0";
	public static final String WINPRO_PAGEFORMAT_SIZE_WIDTH_DEFAULT = "";
	public static final String WINPRO_PAGEFORMAT_SIZE_HEIGHT_DEFAULT = "";
	public static final String WINPRO_PAGEFORMAT_ORIENTATION_DEFAULT = "";
	public static final String WINPRO_PROJECT_PROPERTIES_CRC_CHECKSUM_DEFAULT_ST = "0000";
	public static final String WINPRO_PROJECT_PROPERTIES_CRC_DATE_TIME_DEFAULT_ST = "";
    public static final String WINPRO_PROJECT_PROPERTIES_CRC_CHECKSUM_DEFAULT_FS = "0000";
    public static final String WINPRO_PROJECT_PROPERTIES_CRC_DATE_TIME_DEFAULT_FS = "";
    /**
     * This is worked out once when the class loads, so it keeps the application locale's language
     * from that moment; later locale changes do not alter it.
     */
    public static final String WINPRO_PROJECT_PROPERTIES_PRIMARY_DISPLAY_LANGUAGE_DEFAULT = Application.instance().getApplicationLocale().getLanguage();
    public static final String WINPRO_PROJECT_PROPERTIES_PROJECT_VERSION_DEFAULT = "";
    public static final String WINPRO_PROJECT_PROPERTIES_PROJECT_LAST_OPENED_IN_DEFAULT = "";
    public static final String WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_FS_SORT_COLUMN_DEFAULT = "";
    public static final String WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_FS_SORT_ASCENDING_DEFAULT = "";
    public static final String WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_ST_SORT_COLUMN_DEFAULT = "";
    public static final String WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_ST_SORT_ASCENDING_DEFAULT = "";
    public static final String WINPRO_PROJECT_PROPERTIES_ETH_FILE_DEFAULT						 = "";     
    
    public static final String WINPRO_OPEN_DIALOG_ON_STARTUP_DEFAULT = "true";
    /**
     * getElementMap uses the FALSE value as the default for the single allocation table key, while
     * the startup dialog key defaults to "true".
     */
    public static final String WINPRO_USE_ONE_ALLOCATION_TABLE_TRUE = "true";
    public static final String WINPRO_USE_ONE_ALLOCATION_TABLE_FALSE = "false";

	/** 
	 * @param sProjectName  Name of project whose properties is to be handled
	 * */
	public ProjectProperties(String sProjectName) {
		super(false,sProjectName, "project","properties");
	}

	/**
	 * Builds a new map on each call from key constants to default values. Every value is a string,
	 * numbers such as "2.0" for the left margin included.
	 */
	public HashMap getElementMap() {
		HashMap hm = new HashMap();
		hm.put(WINPRO_PAGEFORMAT_MARGIN_LEFT, WINPRO_PAGEFORMAT_MARGIN_LEFT_DEFAULT);
		hm.put(WINPRO_PAGEFORMAT_MARGIN_RIGHT, WINPRO_PAGEFORMAT_MARGIN_RIGHT_DEFAULT);
		hm.put(WINPRO_PAGEFORMAT_MARGIN_TOP, WINPRO_PAGEFORMAT_MARGIN_TOP_DEFAULT);
		hm.put(WINPRO_PAGEFORMAT_MARGIN_BOTTOM, WINPRO_PAGEFORMAT_MARGIN_BOTTOM_DEFAULT);
		hm.put(WINPRO_EDITOR_SCALE, WINPRO_EDITOR_SCALE_DEFAULT);
		hm.put(WINPRO_PAGEFORMAT_SIZE_WIDTH, WINPRO_PAGEFORMAT_SIZE_WIDTH_DEFAULT);
		hm.put(WINPRO_PAGEFORMAT_SIZE_HEIGHT, WINPRO_PAGEFORMAT_SIZE_HEIGHT_DEFAULT);
		hm.put(WINPRO_PAGEFORMAT_ORIENTATION, WINPRO_PAGEFORMAT_ORIENTATION_DEFAULT);
		hm.put(WINPRO_PROJECT_PROPERTIES_CRC_CHECKSUM_ST, WINPRO_PROJECT_PROPERTIES_CRC_CHECKSUM_DEFAULT_ST);
		hm.put(WINPRO_PROJECT_PROPERTIES_CRC_DATE_TIME_ST, WINPRO_PROJECT_PROPERTIES_CRC_DATE_TIME_DEFAULT_ST);
		hm.put(WINPRO_PROJECT_PROPERTIES_CRC_CHECKSUM_FS, WINPRO_PROJECT_PROPERTIES_CRC_CHECKSUM_DEFAULT_FS);
        hm.put(WINPRO_PROJECT_PROPERTIES_CRC_DATE_TIME_FS, WINPRO_PROJECT_PROPERTIES_CRC_DATE_TIME_DEFAULT_FS);
        // The check compares references, so it matches only the Locale.JAPANESE instance itself.
        // In that case the default primary display language is "en"; otherwise it is the language
        // code held in the static default.
        if (Application.instance().getApplicationLocale() == Locale.JAPANESE) {
			hm.put(WINPRO_PROJECT_PROPERTIES_PRIMARY_DISPLAY_LANGUAGE, "en");
		} else {
			hm.put(WINPRO_PROJECT_PROPERTIES_PRIMARY_DISPLAY_LANGUAGE, WINPRO_PROJECT_PROPERTIES_PRIMARY_DISPLAY_LANGUAGE_DEFAULT);
		}
        hm.put(WINPRO_PROJECT_PROPERTIES_PROJECT_VERSION, WINPRO_PROJECT_PROPERTIES_PROJECT_VERSION_DEFAULT);
        hm.put(WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_FS_SORT_COLUMN, WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_FS_SORT_COLUMN_DEFAULT);
        // Each sort column key and sort order key gets its own default.
        hm.put(WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_FS_SORT_ASCENDING, WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_FS_SORT_ASCENDING_DEFAULT);
        hm.put(WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_ST_SORT_COLUMN, WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_ST_SORT_COLUMN_DEFAULT);
        hm.put(WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_ST_SORT_ASCENDING, WINPRO_PROJECT_PROPERTIES_ALLOCATION_TABLE_ST_SORT_ASCENDING_DEFAULT);
        hm.put(WINPRO_OPEN_DIALOG_ON_STARTUP, WINPRO_OPEN_DIALOG_ON_STARTUP_DEFAULT);
        hm.put(WINPRO_USE_ONE_ALLOCATION_TABLE, WINPRO_USE_ONE_ALLOCATION_TABLE_FALSE);
        // The default is the trimmed ABOUT_APPLICATION_VERSION resource text up to its first
        // space, so "3.4.1 (Build 7)" gives "3.4.1". If the trimmed text has no space, indexOf
        // gives -1 and substring throws StringIndexOutOfBoundsException.
        hm.put(WINPRO_PROJECT_PROPERTIES_PROJECT_LAST_OPENED_IN, ResUtils.getResString("ABOUT_APPLICATION_VERSION").trim().substring(0,ResUtils.getResString("ABOUT_APPLICATION_VERSION").trim().indexOf(" ")));
        return hm;
	}
	
	public void reset() {
		super.resetToDefaults();
	}
	
	/**
	 * Returns the text of the first element named sKey anywhere below the root of the base class's
	 * loaded document. getElementsByTagName searches all descendants, not just direct children.
	 * The result is an empty string when no such element exists or it has no child.
	 */
	public String getPreferenceValue(String sKey) {
		String sValue = "";
	
		Node node = _prefDoc.getDocumentElement().getElementsByTagName(sKey).item(0);
		
		if( node != null) {
			Node firstChild = node.getFirstChild();
	
			if ( firstChild != null ) {
				// The first child is normally the element's text node; if it is another kind of
				// node, getNodeValue gives null and that null is returned.
				sValue = firstChild.getNodeValue();
			}
		}

		return sValue;
	}

	/**
	 * Deletes the properties file, if there is one.
	 */
	public void deletePropertiesFile (){
		// The boolean result of delete is not checked, and _prefFile still points at the same path
		// afterwards.
		if ( _prefFile!= null ){
			_prefFile.delete();	
			return;
		}
	}

	/**
	 * Retrieves the language set of the foreign project.
	 * @return Array of strings of language strings.
	 */
	public static String[] getForeignProjectLanguageSet() {
		// Takes the folder holding the project file chosen in the import facade as the project
		// location. Each call in the chain is dereferenced directly, so a chosen file must exist.
		String projectLocation = ImportProject.getInstance().getChosenProjectFile().getParentFile().getPath();
		String[] projectLanguageSet = Application.instance().getProject().GetLanguageSet(projectLocation);
		// A null result becomes an empty array, so callers can loop over it without checking for
		// null.
		if (projectLanguageSet == null ){
			projectLanguageSet = new String[0];
		}
		return projectLanguageSet;
	}
}
