package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.resources.CommonMessages;

/**
 * This class provides all the information of the Components within the PAScaL
 * Tool used for instance in Diagnostic Coverage Level, Safety Integrity Level For Diagnostic Coverage Level we
 * provide 5 different levels for the Input Output Level we provide 3 levels
 */
public class ComponentProvider {

  private static final String BLANK = "";//$NON-NLS-1$
  private static final String[] DC = { CommonMessages.GenericComponentDialog_None, CommonMessages.GenericComponentDialog_Plausability, CommonMessages.GenericComponentDialog_Feed_Back_Loop, CommonMessages.GenericComponentDialog_Monitoring, CommonMessages.DiagnosticCoverageLevel_manual };
  private static final String[] IO = { CommonMessages.GenericComponentDialog_Required, CommonMessages.GenericComponentDialog_Not_Required, CommonMessages.GenericComponentDialog_Optional };
  /**
   * Index 0 means no SIL, and indexes 1 to 3 map to the level numbers themselves.
   */
  private static final String[] SIL = { CommonMessages.ParameterPage_No_Correspondence, "1", "2", "3" };//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  private static final String[] IN_ARC = { CommonMessages.UpdateDialog_Single_and_Double_Channel, CommonMessages.UpdateDialog_Single_Channel, CommonMessages.UpdateDialog_Double_Channel };

  /**
   * provides the Text value from the IN_ARC array depending on the parameter
   * 
   * @param enumIndex
   * @return InArc Limit text
   */

  public static String getInArcLimitText(int enumIndex) {

    if ((enumIndex >= 0) && (enumIndex < IN_ARC.length)) {
      return IN_ARC[enumIndex];
    } else {
      return BLANK;
    }
  }

  /**
   * Get Performance Level text from String
   *
   * @param text
   *            value
   * @return formatted text (string)
   */
  public static String getPLText( final String text)
  {
    // Null, empty and "No Correspondence" in any case all give the localized No Correspondence
    // text. Any other text is returned unchanged.
    return ( text != null &&
             !text.equals( BLANK ) &&
             !text.equalsIgnoreCase( "No Correspondence" ))? text
                                                           : CommonMessages.ParameterPage_No_Correspondence;

  }

  /**
   * Get the Safety Integrity Level text from String
   *
   * @param aSilAsString
   *            value
   * @return formatted text (string)
   */
  public static String getSILText(final String aSilAsString) {

    if (aSilAsString == null) {
      return BLANK;
    } else {
      try {
        // A numeric string is treated as an index, so "2" gives "2" but "7" gives an empty string.
        // A non-numeric string is returned as it is.
        return getSILText(Integer.parseInt(aSilAsString));
      } catch (NumberFormatException e) {
        return aSilAsString;
      }
    }
  }

  /**
   * provides the SIL text depending on the Index Parameter
   *
   * @param silIndex 
   * @return SIL as String
   */
  public static String getSILText(final int silIndex) {

    if ((silIndex >= 0) && (silIndex < SIL.length)) {
      return SIL[silIndex];
    } else {
      return BLANK;
    }
  }

  /**
   * provides the Text value from the IO array depending on the parameter
   *
   * @param enumIndex
   * @return IO text
   */

  public static String getIOText(final String enumIndex) {
    if (enumIndex == null) {
      return BLANK;
    } else {
      try {
        // Only a numeric string is mapped. "1" gives the Not Required text, and any other text
        // comes back unchanged.
        return getIOText(Integer.parseInt(enumIndex));
      } catch (NumberFormatException e) {
        return enumIndex;
      }
    }

  }

  /**
   * provides the Text value from the IO array depending on the parameter
   *
   * @param enumIndex
   * @return IO text
   */

  public static String getIOText(final int enumIndex) {
    // Any index outside 0 to 2, including a negative one, gives an empty string rather than an
    // exception.
    if ((enumIndex >= 0) && (enumIndex < IO.length)) {
      return IO[enumIndex];
    } else {
      return BLANK;
    }

  }

  /**
   * provides the DC Level text depending on the parameter
   *
   * @param enumIndex
   * @return DC text
   */
  public static String getDCText(final String enumIndex) {
    if (enumIndex == null) {
      return BLANK;
    } else {
      try {
        // A string such as "3" gives the Monitoring text, while a string that is not a number is
        // returned unchanged.
        return getDCText(Integer.parseInt(enumIndex));
      } catch (NumberFormatException e) {
        return enumIndex;
      }
    }
  }

  /**
   * provides the DC Level Text depending on the parameter
   */
  public static String getDCText(final int enumIndex) {
    // Valid indexes are 0 to 4. Index 4 is the manual level.
    if ((enumIndex >= 0) && (enumIndex < DC.length)) {
      return DC[enumIndex];
    } else {
      return BLANK;
    }
  }

}
