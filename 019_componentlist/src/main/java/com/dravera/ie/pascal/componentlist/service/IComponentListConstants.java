/*
 * Shared version strings, a folder depth limit and int status codes for delete, edit, export and
 * import. Each group of codes is read only against its own operation.
 */
package com.dravera.ie.pascal.componentlist.service;

/**
 * Contains constants used by component list
 */
public interface IComponentListConstants
{
    public static final String DEFAULT_VERSION                    = "1.0.0";
	public final static int  MAX_FOLDERS_DEPTH = 2;
    /**
     * Three names share the value 0, so a returned 0 means success or absence depending on which
     * call produced it.
     */
    public final static int DELETE_SUCCESSFUL = 0;
    public final static int EDIT_SUCCESSFUL = 0;
    public final static int ITEM_NOT_PRESENT = 0;
    public final static int FOLDER_NOT_EMPTY = 2;
    
    /**
     * Export success is 1 while import success is 2, so codes from the two groups cannot be
     * compared directly.
     */
    public final static int EXPORT_SUCCEEDED = 1;
    public final static int EXPORT_FAILED_LOCATION_NONEXISTENT = 2;
    public final static int EXPORT_FAILED_FILENAME_INVALID_RESERVED = 3;
    public final static int EXPORT_FAILED_FILENAME_INVALID_ILLEGAL_CHAR = 4;
    public final static int EXPORT_FAILED_ERROR = 5;
    
    public static final int IMPORT_FAILED_INVALID_FILE = 1;
    public static final int IMPORT_SUCCEEDED = 2;
    public static final int IMPORT_FAILED_FILE_NOT_PRESENT = 3;
    public static final int IMPORT_FAILED_ERROR = 4;
    public static final int IMPORT_FAILED_FUTURE_VERSION = 5;

	public static final String CURRENT_VERSION = "1.6.0";


}
