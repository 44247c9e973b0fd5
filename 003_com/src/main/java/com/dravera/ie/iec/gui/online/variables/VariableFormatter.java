package com.dravera.ie.iec.gui.online.variables;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.datablock.TypeConversionException;
import com.dravera.ie.iec.gui.editor.datablock.TypeConverter;
import com.dravera.ie.iec.gui.online.common.OnlineNumberFormatter;

/**
 * <p>
 * Title: VariableFormater
 * </p>
 * <p>
 * Description: This class is responsible with the conversions and formating of a given variable
 * object.
 * </p>
 */

public class VariableFormatter
{
    String _oldFormat;

    String _newFormat;

    /**
     * Set by getFormattedActualValue and getFormattedSetValue. The character conversions read
     * stored hex values from this row, so it must be set before them.
     */
    VariableRow _row;

    /**
     * Format names are the localised resource strings. Every format argument must be one of these
     * resolved strings, not the raw VTConsts keys.
     */
    String decimal = ResUtils.getResString("VT_FORMAT_DEC"); //$NON-NLS-1$

    String hexadecimal = ResUtils.getResString("VT_FORMAT_HEX"); //$NON-NLS-1$

    String binary = ResUtils.getResString("VT_FORMAT_BINARY"); //$NON-NLS-1$

    String character = ResUtils.getResString("VT_FORMAT_CHAR"); //$NON-NLS-1$

    /**
     * Formats and returns the <code>actualValue</code> of the given variable object.
     * 
     * @param oldFormat
     *            The format the actual value is currently in.
     * @param var
     *            The variable whose actual value will be formated.
     * @return Value representing the fomated actual value of the given variable.
     */
    public String getFormattedActualValue(String oldFormat, VariableRow var)
    {

        // The row is stored before formatting because the character conversions consult it.
        _row = var;
        return getFormattedValue(oldFormat, var.getFormat(), var.getActualValue(), false, var.getAddress());
    }

    /**
     * Converts the given value from the given format into a long.
     * 
     * @param value
     *            The variables current value
     * @param oldformat
     *            The format the value is currently in
     * @return the value as a long
     */
    public long getLongValue(String value, String oldformat)
    {
        String decimalValue = null;

        if (oldformat == hexadecimal)
            decimalValue = convertHexToDec(value);
        else if (oldformat == binary)
            decimalValue = convertBinToDec(value);
        else if (oldformat == character)
        {
            decimalValue = convertCharToDec(value, true);
        }
        else
            decimalValue = value;
        // Throws NumberFormatException when the converted text is not a decimal number.
        return Long.valueOf(decimalValue).longValue();
    }

    /**
     * Formats a value read from the PSS into the given format.
     * 
     * @param val
     *            value to be formatted
     * @param oldformat
     *            The format to convert into
     * @param address
     *            The address of the variable
     * @return formatted value
     */
    public String getFormattedValueofPSS(long val, String oldformat, String address)
    {
        // Carry along the address value to determine if it was a Word or bit
        String value = null;

        Long longVal = new Long(val);
        // intValue keeps the low 32 bits of the long.
        int intVal = new Integer(longVal.intValue()).intValue();

        if (intVal > Short.MAX_VALUE) // remove the sign bit conversion problem in the assembler unit
        { // original (pre-assembler) was 16 bit integer
            // Maps 16-bit values to signed form. For example, 65535 becomes -1 and 40000 becomes
            // -25536.
            intVal = intVal - 65536;
        }

        value = String.valueOf(intVal);

        String convertedVal = null;

        if (oldformat.equals(hexadecimal))
            convertedVal = convertDecToHex(value, address);

        else if (oldformat.equals(binary))
            convertedVal = convertDecToBin(value, address);

        else if (oldformat.equals(character))
        {
            convertedVal = convertDecToChar(value);
        }
        else
            convertedVal = value;

        return convertedVal;
    }

    /**
     * Formats and returns the <code>setValue</code> of the given variable object.
     * 
     * @param oldFormat
     *            The format the set value is currently in
     * @param var
     *            The variable whose set value will be formated
     * @return formatted value
     */
    public String getFormattedSetValue(String oldFormat, VariableRow var)
    {

        _row = var;
        return getFormattedValue(oldFormat, var.getFormat(), var.getSetVal(), true, var.getAddress());
    }

    /**
     * Converts the given value from the old format into the new format.
     * 
     * @param oldFormat
     *            The format the value is currently in
     * @param newFormat
     *            The format to convert into
     * @param value
     *            to be formatted
     * @param set
     *            true for a set value, false for an actual value
     * @param address
     *            The address of the variable
     * @return formatted value, or the unchanged value if it can't be converted
     */
    public String getFormattedValue(String oldFormat, String newFormat, String value, boolean set, String address)
    {

        // Any pair not listed, including identical formats, returns the value unchanged.
        String convertedVal = null;

        try
        {

            if (oldFormat.equals(hexadecimal) && newFormat.equals(decimal))
                convertedVal = convertHexToDec(value);

            else if (oldFormat.equals(hexadecimal) && newFormat.equals(binary))
                convertedVal = convertHexToBin(value);

            else if (oldFormat.equals(hexadecimal) && newFormat.equals(character))
                convertedVal = convertHexToChar(value);

            else if (oldFormat.equals(decimal) && newFormat.equals(hexadecimal))
                convertedVal = convertDecToHex(value, address);

            else if (oldFormat.equals(decimal) && newFormat.equals(binary))
                convertedVal = convertDecToBin(value, address);

            else if (oldFormat.equals(decimal) && newFormat.equals(character))
            {
                convertedVal = convertDecToChar(value);
            }
            else if (oldFormat.equals(binary) && newFormat.equals(decimal))
                convertedVal = convertBinToDec(value);

            else if (oldFormat.equals(binary) && newFormat.equals(hexadecimal))
                convertedVal = convertBinToHex(value);

            else if (oldFormat.equals(binary) && newFormat.equals(character))
            {

                convertedVal = convertBinToChar(value);
            }
            else if (oldFormat.equals(decimal) && newFormat.equals(binary))
            {
                convertedVal = convertDecToBin(value, address);
            }
            else if (oldFormat.equals(character) && newFormat.equals(binary))
                convertedVal = convertCharToBin(value, set);

            else if (oldFormat.equals(character) && newFormat.equals(decimal))
                convertedVal = convertCharToDec(value, set);

            else if (oldFormat.equals(character) && newFormat.equals(hexadecimal))
                convertedVal = convertCharToHex(value, set);

            else
                convertedVal = value;

        }
        catch (NumberFormatException e)
        { // return old value
            // Parse errors thrown by the conversions leave the displayed value as it was.
            convertedVal = value;
        }

        return convertedVal;
    }

    public String convertHexToDec(String hexVal)
    {

        String decVal = null;

        // Throws NumberFormatException on invalid hex, which getFormattedValue catches.
        int val = Integer.parseInt(hexVal, 16);

        if (val > Short.MAX_VALUE) // remove the sign bit conversion problem in the assembler unit
        { // original (pre-assembler) was 16 bit integer
            // "FFFF" gives 65535 and then -1. "7FFF" stays 32767.
            val = val - 65536;
        }

        decVal = "" + val; //$NON-NLS-1$

        return decVal;

    }
    
    public String convertHexToBin(String hexVal)
    {

        int iVal = 0;

        try
        {
            iVal = Integer.parseInt(hexVal, 16);
        }
        catch (NumberFormatException e)
        {
            // Invalid hex shows the not-available text instead of throwing.
            return ResUtils.getResString("PG_VW_NA");
        }
        int _i = iVal;
        if (_i > Short.MAX_VALUE) // remove the sign bit conversion problem in the assembler unit
        { // original (pre-assembler) was 16 bit integer
            _i = _i - 65536;
        }
        return Integer.toBinaryString(iVal);

    }

    public String convertHexToChar(String hexVal)
    {

        String charVal = ""; //$NON-NLS-1$

        try
        {
            short shortVal = TypeConverter.hexToShort(hexVal);
            // Codes 0 to 0x1F are shown as not available. Negative shorts pass this check.
            if (shortVal >= 0 && shortVal < 0x20)    // control characters can't be displayed
            {
                return ResUtils.getResString("PG_VW_NA");
            }
            charVal = TypeConverter.shortToChars(shortVal);
        }
        catch (TypeConversionException e)
        {
            e.printStackTrace();
            return ResUtils.getResString("PG_VW_NA");
        }

        return formatChars(charVal);

    }
    
    public String convertDecToHex(String decVal, String address)
    {
        if (decVal == null)
        {
            // A null value formats as an empty string.
            return ""; //$NON-NLS-1$
        }
        int iVal = 0;
        try
        {
            iVal = Integer.parseInt(decVal);
        }
        catch (NumberFormatException e)
        {
            return ResUtils.getResString("PG_VW_NA");
        }

        if (iVal < 0) // deal with negative Hex numbers
            iVal += 65536;

        // The output width depends on the address, which carries whether the variable is a word or
        // a bit.
        return OnlineNumberFormatter.GetHexString(iVal, address);
    }
    
    public String convertDecToBin(String decVal, String address)
    {
        if (decVal == null)
        {
            return ""; //$NON-NLS-1$
        }
        int iVal = 0;

        try
        {
            iVal = Integer.parseInt(decVal);
        }
        catch (NumberFormatException e)
        {
            return ResUtils.getResString("PG_VW_NA");
        }

        if (iVal < 0) // deal with negative Binary numbers
            iVal = iVal + 65536;

        return OnlineNumberFormatter.GetBinaryString(iVal, address);

    }
    
    public String convertDecToChar(String decVal)
    {

        String charVal = ""; //$NON-NLS-1$

        try
        {
            // The cast keeps only the low 16 bits, so 65601 becomes 65. Non-numeric text throws
            // NumberFormatException to the caller.
            short shortVal = (short) Integer.valueOf(decVal).intValue();

            if (shortVal >= 0 && shortVal < 0x20)
            {
                return ResUtils.getResString("PG_VW_NA");
            }

            charVal = TypeConverter.shortToChars(shortVal);

        }
        catch (TypeConversionException e)
        {
            e.printStackTrace();
        }

        return formatChars(charVal);
    }
    
    public String convertBinToDec(String binVal)
    {
        if (binVal == null)
        {
            return ""; //$NON-NLS-1$
        }
        int iVal = 0;

        try
        {
            iVal = Integer.parseInt(binVal, 2);
        }
        catch (NumberFormatException e)
        {
            return ResUtils.getResString("PG_VW_NA");
        }
        // "1111111111111111" parses to 65535, which is returned as "-1".
        int _i = iVal;
        if (_i > Short.MAX_VALUE) // remove the sign bit conversion problem in the assembler unit
        { // original (pre-assembler) was 16 bit integer
            _i = _i - 65536;
        }
        return "" + _i; //$NON-NLS-1$

    }

    public String convertBinToHex(String binVal)
    {
        if (binVal == null)
        {
            return ""; //$NON-NLS-1$
        }
        int iVal = 0;

        try
        {
            iVal = Integer.parseInt(binVal, 2);
        }
        catch (NumberFormatException e)
        {
            return ResUtils.getResString("PG_VW_NA");
        }
        int _i = iVal;

        if (_i > Short.MAX_VALUE) // remove the sign bit conversion problem in the assembler unit,
            // original (pre-assembler) was 16 bit integer
            _i = _i - 65536;

        String hexVal = Integer.toHexString(iVal);

        return hexVal.toUpperCase();
    }

    public String convertBinToChar(String binVal)
    {

        String charVal = ""; //$NON-NLS-1$

        try
        {
            short shortVal = TypeConverter.binaryToShort(binVal);

            if (shortVal >= 0 && shortVal < 0x20)
            {
                return ResUtils.getResString("PG_VW_NA");
            }
            charVal = TypeConverter.shortToChars(shortVal);
        }
        catch (TypeConversionException e)
        {
            e.printStackTrace();
        }

        return formatChars(charVal);
    }

    /** check string for invalid (unprintable) characters, insert space characters if needed */
    private String formatChars(String sourceString)
    {
        // Always true here, so each control character is replaced by a space.
        boolean useASpaceCharacter = true;

        StringBuffer buffer = new StringBuffer();

        char token;

        int invalidCharcaterCount = 0;

        for (int i = 0; i < sourceString.length(); i++)
        {
            token = sourceString.charAt(i);
            if (Character.isISOControl(token))
            {

                invalidCharcaterCount++;

                if (useASpaceCharacter)
                    buffer.append(" "); //$NON-NLS-1$
            }
            else
            {
                buffer.append(token);
            }
        }

        // maximum of one invalid char.
        if (invalidCharcaterCount > 1)
        {
            return ResUtils.getResString("PG_VW_NA");
        }
        else
        {
            return buffer.toString();
        }
    }

    public String convertCharToBin(String charVal, boolean set)
    {
        // When the row has a stored hex value, or the text is the not-available marker, the stored
        // hex is converted instead of the characters.
        if (!canConvertChar(charVal, set))
        {
            return convertHexToBin(getValueWithStoredHex(charVal, set));
        }
        String binVal = ""; //$NON-NLS-1$

        try
        {
            binVal = TypeConverter.shortToBinary(TypeConverter.charsToShort(charVal));
        }
        catch (TypeConversionException e)
        {
            e.printStackTrace();
            return ResUtils.getResString("PG_VW_NA");
        }

        return binVal;

    }

    public String getValueWithStoredHex(String hexValue, boolean set)
    {
        hexValue = "0"; //$NON-NLS-1$
        // Requires _row to be set. Returns the stored set or actual hex of that row.
        if (set)
            hexValue = _row.getSetHexVal();
        else
            hexValue = _row.getActualHexVal();

        return hexValue;
    }

    public String convertCharToDec(String charVal, boolean set)
    {

        String decVal = ""; //$NON-NLS-1$

        if (!canConvertChar(charVal, set))
        {
            return convertHexToDec(getValueWithStoredHex(charVal, set));
        }

        try
        {

            decVal = Integer.toString(TypeConverter.charsToShort(charVal));

        }
        catch (TypeConversionException e)
        {
            e.printStackTrace();
            return ResUtils.getResString("PG_VW_NA");
        }

        return decVal;
    }

    public String convertCharToHex(String charVal, boolean set)
    {

        String hexVal = ""; //$NON-NLS-1$

        if (!canConvertChar(charVal, set))
        {
            // The stored hex is returned upper-cased without further conversion.
            hexVal = getValueWithStoredHex(charVal, set);
            return hexVal == null ? ResUtils.getResString("PG_VW_NA") : hexVal.toUpperCase();
        }

        try
        {
            hexVal = TypeConverter.shortToHex(TypeConverter.charsToShort(charVal));

        }
        catch (TypeConversionException e)
        {
            e.printStackTrace();
            return ResUtils.getResString("PG_VW_NA");
        }

        return hexVal.toUpperCase();
    }

    public boolean canDisplayCharacter(String character)
    {

        // An empty string counts as displayable.
        for (int i = 0; i < character.length(); i++)
        {

            if (Character.isISOControl(character.charAt(i)))
                return false;
        }

        return true;
    }

    public boolean canConvertChar(String charVal, boolean set)
    {
        // The not-available marker cannot be turned back into a number.
        if (charVal.equals(ResUtils.getResString("PG_VW_NA")))
            return false;
        // a stored hex value is used instead of converting the characters
        if (set && _row.getSetHexVal() != null && _row.getSetHexVal().length() > 0)
            return false;
        if (!set && _row.getActualHexVal() != null && _row.getActualHexVal().length() > 0)
            return false;

        return true;

    }

    /**
     * Checks that the given <code>String</code> representes a proper valid value under the given
     * format.
     * 
     * @param value
     *            the number whose format validation is to be done.
     * @param format
     *            the format: one of BIN_VAL, HEX_VAL, DEC_VAL or CHAR_VAL
     * @return true if all transition checks are valid, false otherwise
     */
    protected boolean validNumber(String value, int format)

    {

        try
        {
            // Empty input and a lone minus sign count as valid.
            if (value.length() < 1)
            {

                return true;
            }
            if (value.equals("-")) //$NON-NLS-1$
            {

                return true;
            }

            // Sixteen characters cover a full 16-bit value in binary. Longer input is rejected
            // before parsing.
            if (value.length() > 16)
            {

                return false;
            }

            int n = 0;
            final int overflow = -1;

            switch (format)
            {
                case VTConsts.DEC_VAL:
                    n = Integer.parseInt(value, 10);
                    break;
                case VTConsts.CHAR_VAL:
                    // validateChar returns 0 or -1, so the range check below accepts or rejects
                    // the characters.
                    n = validateChar(value);
                    break;
                case VTConsts.BIN_VAL:
                    n = Integer.parseInt(value, 2);
                    break;
                case VTConsts.HEX_VAL:
                    n = Integer.parseInt(value, 16);
                    break;
                default:
                    // An unknown format yields -1, which the range check rejects.
                    n = -1;
                    break;
            }
            if (format == VTConsts.DEC_VAL)
            {

                // Decimal input must lie in -32766 to 32767, so -32767 and -32768 are rejected.
                if (n > Short.MAX_VALUE || n < -32766) // remove the sign bit
                // conversion problem in the assembler unit
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else
            {
                // Other formats must lie in 0 to 65535. "FFFF" passes, while "10000" and "-1" in
                // hex fail.
                if (n > 65535 || n < 0)
                {
                    return false;
                }
                else
                {
                    return true;
                }

            }
        }

        catch (NumberFormatException pe)
        {

            // This also catches values too large for an int, for example 16 hex digits.
            return false;
        } // catch

    }

    /**
     * Checks that the given <code>String</code> representes a proper, valid character string value.
     * Up to two printable characters are accepted.
     * 
     * @param charVal
     *            the characters to check
     * @return 0 if valid, -1 otherwise
     */
    private int validateChar(String charVal)
    {

        // Up to two characters are accepted.
        if (charVal.length() > 2)
            return -1;

        // allow only printable characters
        for (char c : charVal.toCharArray())
        {
            if (Character.isISOControl(c))
                return -1;
        }

        return 0;
    }

}
