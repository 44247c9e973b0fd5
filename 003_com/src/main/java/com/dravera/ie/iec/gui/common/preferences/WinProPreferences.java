/*
 * Application-wide preferences built on PilzPreferences. Each constant is a key that
 * getPreferenceValue looks up as an element tag in the superclass's preference document.
 * getElementMap pairs every key constant with a starting string, such as "COM1" for the connection
 * name. getInstance hands out one shared instance created with the flag set to true, while the
 * public constructor still allows separate instances.
 */
package com.dravera.ie.iec.gui.common.preferences;

import com.dravera.ie.common.util.PilzPreferences;

import java.util.HashMap;

import org.w3c.dom.Node;

public class WinProPreferences extends PilzPreferences {

	public static final String DEFAULT_CONNECTION_NAME			="DEFAULT_CONNECTION_NAME";
	public static final String PRINT_BY_DIAGRAM_ORDER			="PRINT_BY_DIAGRAM_ORDER";
	public static final String DEFAULT_BLOCK_SCALE				="DEFAULT_BLOCK_SCALE";
	/**
	 * The constant name and the key string differ here; lookups go by the string CAN_PRINT_GUTTER,
	 * not by the constant name.
	 */
	public static final String PRINT_GRID_REFS					="CAN_PRINT_GUTTER";
	public static final String PRINT_OVERVIEW					="CAN_PRINT_OVERVIEW";
	public static final String PRINT_SYM_TABLE					="CAN_PRINT_SYMTABLE";
	public static final String APP_SIZE_MAXIMISED				="APP_SIZE_MAXIMISED";
	public static final String OPEN_PROJECT_DIR				    ="OPEN_PROJECT_DIR";
	public static final String IMPORT_PROJECT_DIR				="IMPORT_PROJECT_DIR";
	public static final String IMPORT_ST_FS_BLOCKS			    ="IMPORT_ST_FS_BLOCKS";
	public static final String DOWNLOAD_LINKED_FILE_DIR		    ="DOWNLOAD_LINKED_FILE_DIR";
    public static final String UPLOAD_TO_DIRECTORY_DIR         = "UPLOAD_TO_DIRECTORY_DIR";
    public static final String SAVE_VARIABLE_WATCH_LIST_DIR    = "SAVE_VARIABLE_WATCH_LIST_DIR";
    public static final String OPEN_VARIABLE_WATCH_LIST_DIR    = "OPEN_VARIABLE_WATCH_LIST_DIR";
    public static final String SAVE_FORCE_LIST_VIEW_DIR        = "SAVE_FORCE_LIST_VIEW_DIR";
    public static final String OPEN_FORCE_LIST_VIEW_DIR        = "OPEN_FORCE_LIST_VIEW_DIR";
    public static final String IMPORT_ALLOCATION_TABLE_FROM_PROJECT_DIR = "IMPORT_ALLOCATION_TABLE_FROM_PROJECT_DIR";
    /**
     * The key string has no _DIR suffix, unlike the constant name; stored values are found under
     * the string.
     */
    public static final String IMPORT_ALLOCATION_TABLE_FROM_CSV_DIR     = "IMPORT_ALLOCATION_TABLE_FROM_CSV";
    public static final String EXPORT_ALLOCATION_TABLE_FROM_CSV_DIR     = "EXPORT_ALLOCATION_TABLE_FROM_CSV_DIR";
    public static final String INSTANCE_MODE                            = "INSTANCE_MODE";
	
	public static final String MAX_NUM_CHARS_PER_ROW_FB		    ="MAX_NUM_CHARS_PER_ROW_FB";
	public static final String MAX_NUM_CHARS_PER_ROW_BLOCK_CALLS="MAX_NUM_CHARS_PER_ROW_BLOCK_CALLS";

	public static final String DISPLAY_PAGE_BORDERS = "DISPLAY_PAGE_BORDERS";
	public static final String DISPLAY_PAGE_NUMBERS = "DISPLAY_PAGE_NUMBERS";
	public static final String DISPLAY_GRID_REFS = "DISPLAY_GRID_REFS";

	public static final String AVOID_SWITCHING_PAGES_WITH_NETWORKS		 = "AVOID_SWITCHING_PAGES_WITH_NETWORKS";
	public static final String PRINT_BY_SEQUENCE			 = "PRINT_BY_SEQUENCE";
	
	public static final String OPEN_DIALOG_ON_STARTUP		 = "OPEN_DIALOG_ON_STARTUP";
	public static final String USE_ONE_ALLOCATION_TABLE		 = "USE_ONE_ALLOCATION_TABLE";
	public static final String USE_ONE_ALLOCATION_TABLE_LEGACY = "USE_ONE_ALLOCATION_TABLE_LEGACY";
	/**
	 * The key string is spelled differently from the constant name, so code that reads this
	 * preference must use the constant rather than retyping the name.
	 */
	public static final String DIAGNOSTIC_SUPPRESS_DEFAULT_ACTION_FOR_NEW_EVENT = "DIAGNOSTIC_SUPRESS_DEFAULT_ACTION_FOR_NEW_EVENT";
	/**
	 * Created lazily by getInstance and then reused; the public constructor means other instances
	 * can exist alongside it.
	 */
	private static WinProPreferences _soleInstance = null;
	
	public WinProPreferences(boolean bUserPrefs) {
		super(bUserPrefs);
	}
	
	/**
	 * A user preference so flag is 'true'.
	 */
	public static WinProPreferences getInstance() {
		// Only the first call creates the object; every later call returns that same instance.
		if (_soleInstance == null) {
			_soleInstance = new WinProPreferences(true);
		}
		return _soleInstance;
	}

	/**
	 * Builds a new map on each call, so changing the result does not affect later calls. All
	 * values are strings, even numbers and flags: "1.0" for the block scale, "9" for both row
	 * limits and "true" or "false" from Boolean.toString.
	 */
	public HashMap getElementMap() {
		HashMap hm = new HashMap();
				
		hm.put(DEFAULT_BLOCK_SCALE,				 "1.0");
		hm.put(DEFAULT_CONNECTION_NAME,			 "COM1");
		hm.put(PRINT_GRID_REFS,				     "canPrintGutter");
		hm.put(PRINT_OVERVIEW,				     "hasOverviewPage");
		hm.put(PRINT_SYM_TABLE,				     "noSymbolTable");
		hm.put(APP_SIZE_MAXIMISED,				 "Maximised");
		// Every directory key starts as the empty string.
		hm.put(OPEN_PROJECT_DIR,				 "");
		hm.put(IMPORT_PROJECT_DIR,				 "");
		hm.put(IMPORT_ST_FS_BLOCKS,			     "");
		hm.put(DOWNLOAD_LINKED_FILE_DIR,         "");
        hm.put(UPLOAD_TO_DIRECTORY_DIR,          "");
        hm.put(SAVE_VARIABLE_WATCH_LIST_DIR,     "");
        hm.put(OPEN_VARIABLE_WATCH_LIST_DIR,     "");
        hm.put(SAVE_FORCE_LIST_VIEW_DIR,         "");
        hm.put(OPEN_FORCE_LIST_VIEW_DIR,         "");
        hm.put(IMPORT_ALLOCATION_TABLE_FROM_PROJECT_DIR, "");
        hm.put(IMPORT_ALLOCATION_TABLE_FROM_CSV_DIR, "");
        hm.put(EXPORT_ALLOCATION_TABLE_FROM_CSV_DIR, "");
        hm.put(INSTANCE_MODE, Boolean.toString(false));
		hm.put(MAX_NUM_CHARS_PER_ROW_FB,		 "9"); 		
		hm.put(MAX_NUM_CHARS_PER_ROW_BLOCK_CALLS,"9");
		hm.put(DISPLAY_PAGE_BORDERS, Boolean.toString(true));
		hm.put(DISPLAY_PAGE_NUMBERS, Boolean.toString(true));
		hm.put(DISPLAY_GRID_REFS, Boolean.toString(true));
		hm.put(AVOID_SWITCHING_PAGES_WITH_NETWORKS,Boolean.toString(true));
		hm.put(PRINT_BY_SEQUENCE, "true");
		hm.put(PRINT_BY_DIAGRAM_ORDER, "false");
		hm.put(OPEN_DIALOG_ON_STARTUP, "true");
		hm.put(USE_ONE_ALLOCATION_TABLE, "false");
		hm.put(USE_ONE_ALLOCATION_TABLE_LEGACY, "false");
		hm.put(DIAGNOSTIC_SUPPRESS_DEFAULT_ACTION_FOR_NEW_EVENT, Boolean.toString(false));
				
		return hm;
	}
	
	public void reset() {
		// Delegates entirely to resetToDefaults in PilzPreferences.
		super.resetToDefaults();
	}
	
	/**
	 * Searches the whole preference document for the first element whose tag equals sKey and
	 * returns the value of its first child. For example, an element DEFAULT_CONNECTION_NAME
	 * containing COM1 gives "COM1"; a missing element or one with no children gives "".
	 */
	public String getPreferenceValue(String sKey) {
		String sValue = "";
	
		// item(0) is null when no element matches, which the check below handles; _prefDoc must
		// already be loaded before this call.
		Node node = _prefDoc.getDocumentElement().getElementsByTagName(sKey).item(0);
		
		if( node != null) {
			Node firstChild = node.getFirstChild();
	
			if ( firstChild != null ) {
				// For a text child this is its text; the DOM returns null when the first child is
				// an element, so the result can then be null.
				sValue = firstChild.getNodeValue();
			}
		}

		return sValue;
	}
	
}
