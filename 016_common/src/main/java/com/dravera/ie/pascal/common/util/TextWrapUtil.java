package com.dravera.ie.pascal.common.util;

/**
 * Lazily created singleton; getInstance is not synchronized, so concurrent first calls may build
 * two instances, which is harmless as it holds no state.
 */
public class TextWrapUtil {
	
	private final int WRAP_LENGTH = 45;
	private final String STRING_CNTD = "..."; //$NON-NLS-1$
	
	private static TextWrapUtil wrapUtil = null;
	
	private TextWrapUtil(){
	}
	
	public static TextWrapUtil getInstance(){
		if (wrapUtil == null) {
			wrapUtil = new TextWrapUtil();
		}
		return wrapUtil;
	}
	
	/**
	 * True only for text longer than WRAP_LENGTH (45).
	 */
	public boolean isWrapRequired(String text){
		if(text != null && !text.isEmpty() && text.length() > WRAP_LENGTH){
			return true;
		}
		return false;
	}
	
	/**
	 * Long text becomes its first 45 characters plus "...", 48 in all.
	 */
	public String getTruncatedText(String text){
		return isWrapRequired(text) ? text.substring(0, WRAP_LENGTH) + STRING_CNTD : text;
	}
	
	/**
	 * Each existing line is wrapped separately at 45 characters with long words split; null stays
	 * null (no tooltip), as for wrapText.
	 */
	public String getWrappedText(String text){
		if (text == null) {
			return null;
		}
		StringBuilder strBuilder = new StringBuilder();
		String delimiter = "";
		for (String textLine: text.trim().split("\n")) {
			strBuilder.append(delimiter);
			delimiter = "\n";
			strBuilder.append(wrapText(textLine, 45, "\n", true));
		}
		return strBuilder.toString();
	}
	
	/**
	 * Breaks (wraps) a long text (string) into lines so that each line is no longer than the parameter wrapLength characters long; lines are terminated by the specified delimiter.
	 * Lines are broken at the last blank within wrapLength characters; blanks at the start of a line are skipped.
	 *  	breakLongWords == true => a word with no blank within wrapLength characters is broken at wrapLength characters;<br>
	 * 		breakLongWords == false => such a word is not broken, the line ends at the next blank or at the end of the text;<br> 
	 * 												e.g. wrapText("azbycxdwevfugthsirjqkplomnopqrstuvwxyz", 8, "OO", false) returns "azbycxdwevfugthsirjqkplomnopqrstuvwxyz".
	 * @param text : The text to be wrapped
	 * @param wrapLength : The length of the line (row) where word is broken before approaching the delimiter
	 * @param delimiter : Line terminator
	 * @param breakLongWords : true or false (see above)
	 * @return The wrapped String<br>
	 *         null is the text string is null
	 */
	public String wrapText(final String text, int wrapLength, String delimiter, boolean breakLongWords){

		if (text == null)
		{
			return null;
		}
		if (delimiter == null)
		{
			delimiter = System.getProperty("line.separator");
		}
		if (wrapLength < 1)
		{
			wrapLength = 1;
		}

		int inputLineLength = text.length();
		int offset = 0;
		StringBuffer wrappedLine = new StringBuffer(inputLineLength + 32);

		int toPickIndex = 0;
		// Loops only while the rest is longer than wrapLength, so a short tail is appended once
		// after the loop.
		while ((inputLineLength - offset) > wrapLength)
		{
			/*
			 * Ignore leading blanks. In essence, this removes blank characters when calculating the "number" of wrapLength characters in a wrapped line.
			 */
			if (text.charAt(offset) == ' ')
			{
				offset++;
				continue;
			}

			// Searches back from offset+wrapLength, so a blank at exactly that index still fits
			// the line, which excludes it.
			toPickIndex = text.lastIndexOf(' ', wrapLength + offset);

			/*
			 * Put to wrappedLine a subtring of length, starting at offset, defined by ((offset < toPickIndex <= (offset + wrapLength)), terminated by the delimiter
			 */
			if (toPickIndex >= offset)
			{
				wrappedLine.append(text.substring(offset, toPickIndex));
				wrappedLine.append(delimiter);
				offset = toPickIndex + 1;
			} else
			{
				/*
				 * There is no blank character within the wrapLength substring
				 */
				if (breakLongWords)
				{
					wrappedLine.append(text.substring(offset, (offset + wrapLength)));
					wrappedLine.append(delimiter);
					offset += wrapLength;
				} else
				{
					/*
					 * Keep the word that "spans" the end of the wrapLength substring whole and break at the next blank character
					 */
					toPickIndex = text.indexOf(' ', wrapLength + offset);
					if (toPickIndex >= 0)
					{
						wrappedLine.append(text.substring(offset, toPickIndex));
						wrappedLine.append(delimiter);
						offset = toPickIndex + 1;
					} else
					{
						/*
						 * No further blank character, the rest of the text goes on the last line
						 */
						wrappedLine.append(text.substring(offset));
						// Setting offset to the end ends the loop and makes the final append add
						// nothing.
						offset = inputLineLength;
					}
				}
			}
		}

		/*
		 * Attempt to put to wrappedLine the remaining characters on the input text
		 */
		wrappedLine.append(text.substring(offset));

		return wrappedLine.toString();
	}
	


}
