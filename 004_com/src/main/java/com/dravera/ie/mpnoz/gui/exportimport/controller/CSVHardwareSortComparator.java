package com.dravera.ie.mpnoz.gui.exportimport.controller;

import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.gui.exportimport.validator.ExportImportUtils;

import java.util.Comparator;

import org.slf4j.MarkerFactory;

/**
 * A comparator to sort the modules into the correct order.
 *
 * The code is used to read the position attribute and to return correct number needed for the comparison.
 */
class CSVHardwareSortComparator implements Comparator<HardwareModule>
{
   /** Minimum number of characters of a position string that holds a side letter or an LHS index. */
   private static final int NUM_CHARS_FOR_MODULE_POSITION_STRINGS = 2;

   /** Index of the side letter ('L' for the LHS) in a position string. */
   private static final int INDEX_OF_LEFT_RIGHT_LETTER_MARKER = 0;

   /** Reference to the project generator that uses this comparator. */
   final ProjectGenerator projectGenerator;

   /**
    * Constructor to set up a reference to the {@code ProjectGenerator} that this Comparator will belong to.
    *
    * @param pGenerator
    *           The {@code ProjectGenerator} instance that this Comparator will belong to.
    */
   CSVHardwareSortComparator(final ProjectGenerator pGenerator)
   {
      projectGenerator = pGenerator;
   }

   @Override
   public int compare(final HardwareModule pFirstModule, final HardwareModule pSecondModule)
   {
      final String firstPosition = pFirstModule.getPosition();
      final String secondPosition = pSecondModule.getPosition();
      final int firstIntPosition = determineIntPositionForModule(firstPosition);
      final int secondIntPosition = determineIntPositionForModule(secondPosition);
      // Ascending by position number, so LHS modules (negative values) come before position 0 and
      // the RHS.
      return firstIntPosition - secondIntPosition;
   }

   /**
    * Takes in a String position (LHS position or RHS position) and determines the associated number for that position. For example, if the position is R10, the value of 10 will be return.
    *
    * @param pModulePosition
    *           The position that needs to be determined.
    * @return An integer representing that position described by pModulePosition.
    */
   private int determineIntPositionForModule(final String pModulePosition)
   {
      // Null, empty and unparsable positions all yield 0.
      int intPosition = 0;
      final String VIO_FLAG = ExportImportUtils.VIO_POSITION_FLAG;
      final String DEFAULT_VALUE = String.valueOf(0);
      int leftOrRightSign = INDEX_OF_LEFT_RIGHT_LETTER_MARKER;

      if (pModulePosition != null)
      {
         // Two or more characters mean either an all-digit LHS index or a side letter followed by
         // a number: "R10" gives 10 and "L3" gives -3.
         if (pModulePosition.length() >= NUM_CHARS_FOR_MODULE_POSITION_STRINGS)
         {
            if (Character.isDigit(pModulePosition.charAt(0)))
            {
               // parseByte throws NumberFormatException for a non-digit string or a value above
               // 127, such as "1A" or "200". It is not caught here, so it leaves compare and the
               // sort.
               final byte position = Byte.parseByte(pModulePosition);
               // Convert the value to a proper LHS index value
               intPosition = projectGenerator._hardwareInterface.convertLHSIndex(position);
            }
            else
            {
               // An 'L' denotes that position is on the LHS
               if (pModulePosition.charAt(INDEX_OF_LEFT_RIGHT_LETTER_MARKER) == 'L')
               {
                  // Module is on the LHS
                  leftOrRightSign = 1;
               }
               else
               {
                  leftOrRightSign = 0;
               }
               final String position = pModulePosition.substring(1, pModulePosition.length());
               // With no digits after the letter, as in "RX", the value stays 0 and the sign flip
               // has no effect.
               if (position.matches(ProjectGenerator.DIGIT_PATTERN.pattern()))
               {
                  try
                  {
                     // Digit strings past the int range, such as "R99999999999", fail here and
                     // leave 0.
                     intPosition = Integer.parseInt(position);
                  }
                  catch (final NumberFormatException ex)
                  {
                     ProjectGenerator.logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
                  }
               }
               if (leftOrRightSign != 0)
               {
                  intPosition = intPosition * -1;
               }
            }
         }
         else if (pModulePosition.equals(VIO_FLAG) || pModulePosition.equals(DEFAULT_VALUE))
         {
            intPosition = 0;
         }
         else if (pModulePosition.matches(ProjectGenerator.DIGIT_PATTERN.pattern()))
         {
            try
            {
               intPosition = Integer.parseInt(pModulePosition);
            }
            catch (final NumberFormatException ex)
            {
               ProjectGenerator.logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            }
         }
      }
      return intPosition;
   }
}
