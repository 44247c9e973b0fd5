package com.dravera.ie.common.util;

/**
 * Class which holds static constants for WinPro, for example section names and encodings
 */
public class WinProConstants
{

    public static final String FS_SECTION = "FS";
    public static final String ST_SECTION = "ST";

    public static final String BACKUP_DIRECTORY = "BackupDirectory";

    public static final String WESTERN_EUROPEAN_ENCODING = "ISO-8859-1";

    public static final int TABLE_ROW_HEIGHT = 23;
    
    public static final String UTF_ENCODING = "UTF-8";
}
