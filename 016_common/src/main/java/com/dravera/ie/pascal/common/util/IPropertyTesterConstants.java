package com.dravera.ie.pascal.common.util;

/**
 * Interface for the constants used for property testing in PAscal GUI.
 * 
 * 
 */
public interface IPropertyTesterConstants {

    /**
     * This constant is used for activating or deactivating the REDO button.
     */
    public static final String IS_REDO_ENABLED        = "isRedoEnabled";

    /**
     * This constant is used for activating or deactivating the UNDO button.
     */
    public static final String IS_UNDO_ENABLED        = "isUndoEnabled";

    /**
     * This constant is used for activating or deactivating the DELETE button.
     */
    public static final String IS_DELETE_ENABLED      = "isDeleteEnabled";

    /**
     * This constant is used for activating or deactivating the COPY button.
     */
    public static final String IS_COPY_ENABLED        = "isCopyEnabled";

    /**
     * This constant is used for activating or deactivating the CUT button.
     */
    public static final String IS_CUT_ENABLED         = "isCutEnabled";

    /**
     * This constant is used for activating or deactivating the PASTE button.
     */
    public static final String IS_PASTE_ENABLED       = "isPasteEnabled";

    /**
     * This constant is used for activating or deactivating the EXPAND button.
     */
    public static final String IS_EXPAND_ENABLED      = "isExpandEnabled";

    /**
     * This constant is used for activating or deactivating the COLLAPSE button.
     */
    public static final String IS_COLLAPSE_ENABLED    = "isCollapseEnabled";

    /**
     * This constant is used for showing or hiding the DELETE button.
     */
    public static final String IS_DELETE_VISIBLE      = "isDeleteVisible";

    /**
     * This constant is used for showing or hiding the CUT button.
     */
    public static final String IS_CUT_VISIBLE         = "isCutVisible";

    /**
     * This constant is used for showing or hiding the COPY button.
     */
    public static final String IS_COPY_VISIBLE        = "isCopyVisible";

    /**
     * This constant is used for showing or hiding the PASTE button.
     */
    public static final String IS_PASTE_VISIBLE       = "isPasteVisible";

    /**
     * This constant is used for showing or hiding the PROPERTIES
     * button.
     */
    public static final String IS_PROPERTIES_VISIBLE  = "isPropertiesVisible";

}
