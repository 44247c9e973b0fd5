/*
 * Converts 16-bit data word values between their short form and the strings shown in the data
 * block editor, for five content types picked by a byte code. getValueForContent turns a short
 * into display text through TypeConverter and then pads or groups it with the ForDisplay helpers.
 * getContentForValue goes the other way: it first cleans user text with the ForModel helpers and
 * then hands it to TypeConverter. All methods are static and share no state beyond the character
 * constants.
 */
package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockTypes;

import java.util.StringTokenizer;

import javax.swing.text.MaskFormatter;

public class DataWordDisplayer implements IDataBlockTypes, IDataContentTypeSize, IDataBlockResources
{
	/**
	 * The String forms are used as StringTokenizer delimiters and for indexOf, while the char
	 * forms are used for insert and charAt.
	 */
	protected static final String UNDERSCORE_STR = "_";
	protected static final String MINUS_STR = "-";
	protected static final String COMMA_STR = ",";
	
	protected static final char COMMA = ',';
	protected static final char UNDERSCORE = '_';
	protected static final char ZERO = '0';
	protected static final char MINUS = '-';

	// inserts the comma after the first three digits
	public static String format2ByteConstantForDisplay(String str) 
	{
		// Precondition: the string has at least three characters, or StringBuffer.insert throws
		// StringIndexOutOfBoundsException; for example, "111111" becomes "111,111".
		StringBuffer strBuffer = new StringBuffer(str);
		strBuffer.insert(3,COMMA);
		return strBuffer.toString();	
	}

	/**
	 * Binary Fields always displayed with underscores
	 * @param str
	 * @return the binary string split into groups of four digits
	 */
	public static String formatBinaryNumberForDisplay(String str) 
	{
		StringBuffer strBuffer = new StringBuffer(str);
		// Inserting from the highest index down keeps the lower positions valid, so
		// "0101010101010101" becomes "0101_0101_0101_0101"; the input needs at least 12
		// characters.
		strBuffer.insert(12,UNDERSCORE);
		strBuffer.insert(8,UNDERSCORE);
		strBuffer.insert(4,UNDERSCORE);
		return strBuffer.toString();	
	}
	
	/**
	 * Format the string for the model, removing any embedded spaces.
	 * For displaying the string, the two-byte constant display mask will
	 * be used.
	 * @param str - string to convert to model format
	 * @return the two parts around the comma, each zero-filled to three digits
	 * @throws TypeConversionException 
	 */
	public static String[] format2ByteConstantForModel(String str) 
			throws TypeConversionException
	{
		// More than one comma is rejected before any splitting, so at most two tokens reach
		// formattedValue.
		if(Utility.countCharacters(str, COMMA)>1)
			throw new InvalidCommaCountException(ResUtils.getResString("PG_DB_DW_INVALID_COMMA_COUNT"));

		int nCommaLocation = str.indexOf(COMMA_STR);
		if (nCommaLocation == -1)
			throw new TwoByteConstException(ResUtils.getResString("PG_DB_DW_TWO_BYTE_NO_COMMA"));

		String[] formattedValue = new String[2];
		
		// StringTokenizer drops empty tokens, so a comma at index 0 or 6 gets a space on its open
		// side; ",12" becomes " ,12", which gives the tokens " " and "12", and the first part is
		// empty before filling.
		if(nCommaLocation == 0)
			str = " " + str;
		if(nCommaLocation == 6)
			str = str + " ";
		
		StringTokenizer st = new StringTokenizer(str, COMMA_STR);
		int nPosition = 0;

		while(st.hasMoreElements())
		{
			String nextToken = st.nextToken();
			nextToken = Utility.removeSpaces(nextToken);
			// Each part has its spaces removed and is passed to Utility.fillString with ZERO and
			// length 3; for example, "12,5" gives the parts "12" and "5".
			formattedValue[nPosition++] = Utility.fillString(nextToken, ZERO, 0, 3);
		}
		
		return formattedValue;
	}
	
	/**
	 * Takes the value entered by the user and formats it for the
	 * model using the fixed point number format.
	 * @param str - the string to format
	 * @return the zero-filled fixed point number
	 */
	public static String formatFixedPointForModel(String str) 
			throws TypeConversionException	
	{
		int nMinusCharCount = 0;
		boolean bMinusCountWrong = false;
		
		int nLength = str.length();
		
		// Every minus is counted, and once the count passes one the flag stays set.
		for(int i=0; i<nLength; i++)
		{
			if(str.charAt(i) == MINUS)
				++nMinusCharCount;
			if(nMinusCharCount > 1)
				bMinusCountWrong = true;	
		}
		
		if(bMinusCountWrong)
			throw new FixedPointNumberException(ResUtils.getResString("PG_DB_DW_FIXED_PNT_NUM_INVALID_MINUS"));
		
		boolean bGotMinusSign = false;
		StringBuffer formattedStr = new StringBuffer();
		StringTokenizer st = new StringTokenizer(str, MINUS_STR);
		
		int minusLoc = str.indexOf(MINUS);
		
		// A single minus is allowed only as the first character, so "12-3" throws, while "-12"
		// sets bGotMinusSign.
		if( minusLoc != -1)
		{
			if(minusLoc > 0)
				throw new FixedPointNumberException(ResUtils.getResString("PG_DB_DW_FIXED_PNT_NUM_INVALID_MINUS"));
			else
				bGotMinusSign = true;
		}
				
		// Joining the tokens drops the minus, so it can be put back in front of the space-free
		// digits.
		while(st.hasMoreTokens())
			formattedStr.append(st.nextToken());
		
		if(bGotMinusSign)
		{
			StringBuffer buf = new StringBuffer();
			buf.append(MINUS).append(Utility.removeSpaces(
					formattedStr.toString()));

			// The offset 1 matches the one getValueForContent uses for negative values and keeps
			// the sign first; for example, "-12" is passed as "-12" with length 6.
			return Utility.fillString(buf.toString(), ZERO, 1, 6);
		}
		else
		{
			// Without a sign, the whole input with its spaces removed is filled to length 6 from
			// offset 0.
			return Utility.fillString(Utility.removeSpaces(str), ZERO, 0, 6);
		}
	}

	public static String formatHexForModel(String str)
	{
		// Spaces are removed before filling to four characters, the width of HEX_MASK.
		return Utility.fillString(
				Utility.removeSpaces(str), ZERO, 0, 4);
	}
	
	public static String formatBinaryNumberForModel(String str)
	{
		StringBuffer formattedStr = new StringBuffer();
		// Underscore separators and spaces are both stripped, so "0101_0101" reaches fillString as
		// "01010101" with length 19.
		StringTokenizer st = new StringTokenizer(str, UNDERSCORE_STR);
		
		while(st.hasMoreElements())
			formattedStr.append(Utility.removeSpaces(st.nextToken()));

		return Utility.fillString(formattedStr.toString(), ZERO, 0, 19);
	}
	
	public static String getValueForContent(short contTypeVal, byte nContentType) throws TypeConversionException 
	{
		// Dispatches on the content type code, and any code not listed here returns null.
		switch (nContentType) 
		{
		case -80: // IBM characters
			return TypeConverter.shortToChars(contTypeVal);
		case -64: // hex
			// Hex text is padded to four characters and upper-cased.
			return Utility.fillString(TypeConverter.shortToHex(contTypeVal), ZERO, 0,
					4).toUpperCase();
		case -32: // fixed point number
			int firstChar = 0;
			String retStr = TypeConverter.shortToFixedPointNumber(contTypeVal);
			// A leading minus moves the fill offset to 1, so padding goes after the sign.
			if(retStr.charAt(firstChar) == MINUS)
			{
				firstChar = 1;
				
			}
			return Utility.fillString(retStr, ZERO, firstChar, 6);
		case -96: // two-byte constant
			return DataWordDisplayer.format2ByteConstantForDisplay(
					TypeConverter.shortToTwoByteConstantStr(contTypeVal));
		case -48: // binary
			// Padding to 16 digits before grouping gives formatBinaryNumberForDisplay room for its
			// insert at index 12.
			return DataWordDisplayer.formatBinaryNumberForDisplay(Utility.fillString(
					TypeConverter.shortToBinary(contTypeVal), ZERO, 0, 
					16));
		default:
			return null;	
		}

	}

	public static short getContentForValue(Object objValue, byte nContentType) throws TypeConversionException 
	{
		// Stays 0 for a content type code that none of the cases handle.
		short contentVal = 0;

		switch (nContentType) 
		{
			// objValue must be non-null for every handled case, because toString is called on it.
			case -96: // two-byte constant
				
				contentVal = TypeConverter.twoByteConstantStrToShort(
						DataWordDisplayer.format2ByteConstantForModel(objValue.toString()));

				break;
			case -80: // IBM characters
				contentVal = TypeConverter.charsToShort(objValue.toString());
				break;

			case -64: // hex
				contentVal = TypeConverter.hexToShort(formatHexForModel(objValue.toString()));
				break;
				
			case -48: // binary
				contentVal = TypeConverter.binaryToShort(formatBinaryNumberForModel(objValue.toString()));
				break;
			case -32: // fixed point number
				contentVal = TypeConverter.fixedPointNumberToShort(
						formatFixedPointForModel(objValue.toString()));
				break;
		}
		return contentVal;
	}
	
	/**
	 * Prints how MaskFormatter renders sample values with the two-byte, hex and binary masks; the
	 * results of the first two calls are discarded.
	 */
	public static void main( String[] args )
	{
		try
		{

			DataWordDisplayer.format2ByteConstantForDisplay("111111");
			DataWordDisplayer.formatBinaryNumberForDisplay("0101010101010101");
			
			MaskFormatter mf = new MaskFormatter(DataWordRepresentations.TWO_BYTE_CONST_MASK);
			mf.setPlaceholder(DataWordRepresentations.TWO_BYTE_CONST_PLACEHOLDER);
			
			String value = mf.valueToString("000,3");
			System.out.println(value);
			
			mf = new MaskFormatter(DataWordRepresentations.HEX_MASK);
			mf.setPlaceholder(DataWordRepresentations.HEX_PLACEHOLDER);
			
			value = mf.valueToString("f3");
			System.out.println(value);
			
			mf = new MaskFormatter(DataWordRepresentations.BINARY_MASK);
			mf.setPlaceholder(DataWordRepresentations.BINARY_PLACEHOLDER);
			// Limits the binary sample to underscore, space, 0 and 1; MaskFormatter.valueToString
			// throws ParseException for other characters, which the catch below prints.
			mf.setValidCharacters(DataWordRepresentations.BINARY_VALID_CHARS);
			
			value = mf.valueToString("10");
			System.out.println(value);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
