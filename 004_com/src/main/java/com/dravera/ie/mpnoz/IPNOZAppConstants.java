/*
 * Holds compile-time limits on text and name lengths, an action count, two byte flags and a string
 * key. Interface fields are implicitly public static final and get inlined into the classes that
 * use them, so a changed value needs those classes recompiled.
 */
package com.dravera.ie.mpnoz;

/**
 * Constants used for lengths of text fields, dlg look, etc.
 */
public interface IPNOZAppConstants  
{
    int MAX_LONG_USER_TEXT_LENGTH = 256;
    int MAX_REMEDY_TEXT_LENGTH = 256;

    int MAX_ACTION_TEXT_LENGTH = 256;
    
    int MAX_PAGE_COMMENT_LENGTH_256 = 256;
    
    int MAX_PAGE_COMMENT_LENGTH_512 = 512;

    int MAX_FILE_LENGTH = 259;
    /**
     * This evaluates to 20.
     */
    int MAX_BLOCK_NAME_LENGTH   = 33 - 13;
    int MAX_NAME_TEXT_LENGTH = 32;
    int MAX_LOCATION_DESC_TEXT_LENGTH = 32;
    int MAX_PALETTE_NAME_LENGTH = 32;
    int MAX_ANALOG_COMMENT_TEXT_LENGTH = 32;
    int MAX_PROJECT_COMMENT_LENGTH = 83;
    int MAX_PROPERTIES_NAME_LENGTH = 30;
    int MAX_DISPLAY_PAGE_NAME_LENGTH = 20;
    int MAX_DIAG_TYPE_NAME_LENGTH = 54;
    
    int MAX_ACTIONS = 8;
    
    byte   REPLACE_DEFAULT_LOCATION_ON  = 1;
    byte   REPLACE_DEFAULT_LOCATION_OFF = 0;
    
    String BUTTON_ID = "buttonID";
}
