package com.dravera.ie.iec.gui.online.accessrights;

/**
 * <P>
 * Class Description:
 * <BR>This class describes all relevant constants for the
 * <BR>Set Access Rights' functionality.
 * <BR>
 * </P>
 */
public class AccessRightsConstants
{
      /**
       * The number of tasks which have configurable user permissions.
       */
      public static final int NUMBER_OF_TASKS=8;
      /**
       * Index into array denoting the View SPS' permission.
       */
      public static final int VIEW_PSS_TASK=0;

      /**
       * Index into array denoting download/delete permission.
       */
      public static final int DOWNLOAD_DELETE_TASK=1;

      /**
       * Index into array denoting watch variable permission.
       */
      public static final int VAR_WATCH_TASK=2;

      /**
       * Index into array denoting set time permission.
       */
      public static final int SET_TIME_TASK=3;

      /**
       * Index into array denoting recovery group start/stop permission.
       */
      public static final int GROUP_START_STOP=4;

      /**
       * Index into array denoting NVRAM reset permission.
       */
      public static final int NVRAM_RESET_TASK=5;

      /**
       * Index into array denoting ST force mode setting permission.
       */
      public static final int ST_FORCE_TASK=6;

      /**
       * Index into array denoting SPS start/stop mode setting permission.
       */
      public static final int PSS_START_STOP_TASK=7;

      public static final int SET_PSS_ACCESS_RIGHTS_TASK = 17;
    
      /**
           * Denotes a line marking the backup file entry with the
           * rights on the last line.
           */
          public static final String
                BACKUP_FILE_ACCESS_RIGHT_MARKER = "FF0000FF ";
          /**
           * Denotes a line terminating the backup file entry with the
           * rights on the last line.
           */
      public static final String BACKUP_FILE_ACCESS_RIGHT_TERMINATOR = "FFAAAAFF ";
    

}
