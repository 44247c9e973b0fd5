package com.dravera.ie.common.logger;

import java.util.logging.Level;

/**
 * <P>
 * This class is used to define the levels for a Logger Object.
 */
public class PilzLoggingLevel extends Level
{

   /**
    * Keep this constant unchanged so level objects serialized earlier still deserialize.
    */
   private static final long serialVersionUID = -7926727457385825654L;

   // values
   /**
    * Underlying value for the debug level.
    */
   public static final PilzLoggingLevel DEBUG = new PilzLoggingLevel("DEBUG", 1);

   /**
    * Underlying value for the info level.
    */
   public static final PilzLoggingLevel INFO = new PilzLoggingLevel("INFO", 2);

   /**
    * Underlying value for the warning level.
    */
   public static final PilzLoggingLevel WARNING = new PilzLoggingLevel("WARNING", 3);

   /**
    * Underlying value for the error level.
    */
   public static final PilzLoggingLevel ERROR = new PilzLoggingLevel("ERROR", 4);

   /**
    * Underlying value for the fatal level.
    */
   public static final PilzLoggingLevel FATAL = new PilzLoggingLevel("FATAL", 5);

   /**
    * Constructor
    * 
    * @param _sName
    *           Is the name of this level.
    * @param _nValue
    *           Is the value for this level.
    */
   public PilzLoggingLevel(String _sName, int _nValue)
   {
      // Values 1 to 5 sit far below the standard levels (FINEST is 300), so a logger or handler
      // set to any standard level, even FINEST, drops all of these.
      super(_sName, _nValue);
   }

}
