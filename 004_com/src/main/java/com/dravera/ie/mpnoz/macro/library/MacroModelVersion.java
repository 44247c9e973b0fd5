package com.dravera.ie.mpnoz.macro.library;

/**
 * Versions of the configuration model.
 *
 */
public enum MacroModelVersion
{
   /** Version one of the configuration model */
   MODEL_V1,
   /** Version two of the configuration model */
   MODEL_V2,
   /** Version three of the configuration model */
   MODEL_V3;
}
