/*
 * Turns the rows of a CSV table into a map from each row's id (its first cell) to a map of column
 * header to cell text. getTextMap finds the header row, whose first cell is "id", in row 0 or row
 * 1, and copies its names into the shared static headers array. It then cuts every data cell to
 * length limits chosen by the id's first letter before storing it. getCSVVersion reads a number
 * from the first cell of row 0, and isParsableToInt checks a string without throwing.
 */
package com.dravera.ie.mpnoz.model.language2;

import com.dravera.ie.mpnoz.exceptions.ErrorDialogException;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class CsvTextParser
{

  private final static Logger logger = LoggerFactory.getLogger(CsvTextParser.class);
  /**
   * Header names after the id column. getTextMap replaces them whenever it finds a header row or
   * the list holds a single row; being static, the array is shared and overwritten by every parser
   * instance.
   */
  public  static String[] headers    = null ;

  /**
   * Creates a parser for the rows of a CSV file.
   *
   * @param data  a Array containing data from a CSV file
   */
  public CsvTextParser(List<String[]> data)
  {
    _data = data;
  }

  /**
   * Returns null when neither row 0 nor row 1 starts with "id". Rows with an empty or missing id
   * are dropped, and a later row with the same id replaces an earlier one. With
   * valKeysExistingEnum set, only ids that LanguageDataManager accepts as translation keys are
   * kept.
   */
  public Map<String, Map<String, String>> getTextMap(boolean valKeysExistingEnum) throws ErrorDialogException
  {
    Map<String, Map<String, String>> retMap = new HashMap<>();
    Map<String, String> headerMap = new HashMap<>();
    // A one-row list is taken as the header row even if its first cell is not "id"; the startRow
    // check below still returns null in that case.
    if (_data.size() == 1)
    {
        headers = new String[ _data.get(0).length - 1];

        for (int i = 1;i < _data.get(0).length;i++)
        {
            headerMap.put(_data.get(0)[i], _data.get(0)[i]);
            headers  [i-1] = _data.get(0)[i];
        }
    }
    else if (_data.size() == 2 && _data.get(1)[0].equals("id"))
    {
        headers = new String[_data.get(1).length - 1];

        for (int i = 1;i < _data.get(1).length;i++)
        {
            headerMap.put(_data.get(1)[i], _data.get(1)[i]);
            headers  [i-1] = _data.get(1)[i];
        }
    }
    else if (_data.get(0)[0].equals("id"))
    {
        headers = new String[_data.get(0).length - 1];

        for (int i = 1;i < _data.get(0).length;i++)
        {
            headers  [i-1] = _data.get(0)[i];
        }
    }
    else if (_data.get(1)[0].equals("id"))
    {
        headers = new String[_data.get(1).length - 1];

        for (int i = 1;i < _data.get(1).length;i++)
        {
            headers  [i-1] = _data.get(1)[i];
        }
    }

    int maxRowSize = _data.size();
      int startRow = -1;

      // Row 0 takes precedence over row 1 when both start with "id"; data rows begin at startRow +
      // 1.
      if (_data.get(0)[0].equals("id"))
      {
        startRow = 0;
    }
    else if (maxRowSize > 1 && (_data.get(1)[0].equals("id")))
      {
        startRow = 1;
    }
    else
    {
          /* no "id" header row found */
        return null;
    }

    String  key          = null;

    // Every value is cut to this length first, then to the shorter per-prefix limits below, so the
    // tighter limit decides.
    int pageTextPrefixSize = PNOZGUIUtil.getMaxPageCommentSize();

    // maximum text lengths for keys starting with "E", "F" and "G"
    final int  configSize  = 32;
    final int  fbSize      = 54;
    final int  ioSize      = 30;

    for (int rowIndex = startRow + 1; rowIndex < maxRowSize; rowIndex++)
    {
        Map<String, String> textMap = new HashMap<>();
        // An empty row gets a null key and is skipped after the column loop.
        key = _data.get(rowIndex).length > 0 ? _data.get(rowIndex)[0] : null; // save 'current' id (key)

        for (int columnIndex = 1;columnIndex < _data.get(rowIndex).length;columnIndex++)
        {
            // Cells beyond the header row's length have no column name and are dropped; cells
            // missing from a short row are left out of its text map, not stored as empty.
            if (columnIndex < _data.get(startRow).length)
            {
                String value = _data.get(rowIndex)[columnIndex];
                key          = _data.get(rowIndex)[0]; // save 'current' id (key)
                if(value.length() > pageTextPrefixSize )
                {
                  value = value.substring(0, pageTextPrefixSize).trim();
                }
                if(key.startsWith("E") && value.length() > configSize)
                {
                  value = value.substring(0, configSize ).trim();
                }
                // Example: id "F7" with a 60-character text and a page limit of at least 60 keeps
                // the first 54 characters, minus any spaces at either end removed by trim.
                if(key.startsWith("F") && value.length() > fbSize    )
                {
                  value = value.substring(0, fbSize ).trim();
                }
                if(key.startsWith("G"))
                {
                  if(value.length() > ioSize)
                  {
                    value = value.substring(0, ioSize).trim();
                  }
                  // G texts with any non-ASCII character are stored as an empty string rather than
                  // cut.
                  if (AutoText.containsNonAsciiCharacter(value))
                  {
                    /* do not write if text contains characters not in ascii table */
                    value = "";
                  }
                }
                if (columnIndex < _data.get(rowIndex).length && value != null)
                {
                    // Control characters are removed after truncation, so the stored text can end
                    // up shorter than the limits.
                    value = ByteStreamUtils.stripControlChars(value);  // strip control chars
                    textMap.put(_data.get(startRow)[columnIndex], value);
                }
                else
                {
                     textMap.put(_data.get(startRow)[columnIndex], "");
                }
            }
        }

        if (key != null && !key.equals(""))
        {
            if (valKeysExistingEnum)
            {
                if(LanguageDataManager.getInstance().isTranslationKeyValid(key))
                {
                    retMap.put(key, textMap);
                }
            }
            else
            {
                retMap.put(key, textMap);
            }
        }
    }

    return retMap;
  }

    /**
     * checks if the string is the integer
     *
     * @param numberAsString  the number as string
     * @return  true, if the string is an integer
     */
    public boolean isParsableToInt(final String numberAsString)
    {
        // Stays false when Integer.parseInt throws, so a null or non-numeric string yields false;
        // the failure is only logged as a warning.
        boolean parsable = false;

        try
        {
            Integer.parseInt(numberAsString);
            parsable = true;
        }
        catch (NumberFormatException numberformatexception)
        {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), numberformatexception.getMessage(),
                    numberformatexception);
        }
        return parsable;
    }

    /**
     * @return  the CSV Version. If the version cannot be determined, the version variable returned is -1.0.
     */
    public double getCSVVersion()
    {
        double version = -1.0;
        try
        {
            // Drops the first character of row 0, column 0 and parses the rest as a double, with a
            // comma decimal separator turned into a point; for example "x3,1" gives 3.1.
            version = Double.parseDouble(_data.get(0)[0].substring(1).replaceAll(",", "."));
        }
        catch (NumberFormatException numberformatexception)
        {
            // A parse failure leaves -1.0; a header row starting with "id" is one such case, since
            // "d" is not a number.
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), numberformatexception.getMessage(),
                    numberformatexception);
        }
        return version;

    }

    /*
     * ################################### NON-STATIC PRIVATE VARIABLES
     */
    /** The data Array containing data from a CSV file for each cell in the CSV file.*/
    private final List<String[]> _data;

}
