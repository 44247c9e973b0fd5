package com.dravera.ie.mpnoz.gui.controllers;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.HashMap;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Checks Create Macro input. Each check returns null when the input passes, or a
 * StatusMessageUpdate built with 3 when it fails.
 */
public class CreateMacroValidator
{
	
	private static final Logger logger = LoggerFactory
			.getLogger(CreateMacroValidator.class);
	
	private final IPilzResourceManager _resMgr = MPNOZResourceManager
			.instance();
	
	private static final char DOT = '.';
	
	/**
	 * Method for validating a String to contain only letters and numbers
	 * 
	 * @param pValue
	 *            String to validate
	 * 
	 * @param pFieldPrefix
	 *            field prefix
	 * @param pDotIsValid
	 *            flag to specify whether including a dot in the input is valid
	 *            or not
	 * @return an error message if the String is not valid, or null if the
	 *         String is valid
	 */
	public StatusMessageUpdate isValidStringNoSpecialChars(final String pValue,
	        final String pFieldPrefix, boolean pDotIsValid)
	{
		
		String returnString = null;
		
		StatusMessageUpdate errorMessage = null;
		
		// Check null value
		if (pValue == null || pValue.trim().length() == 0)
		{
			// A null, empty or whitespace-only value gets the same alphanumeric message as a value
			// with a bad character.
			returnString = pFieldPrefix
					.concat(" ")
					.concat(_resMgr
							.getResourceString("CREATE_MACRO_MSG_ERR_APLHA_NUMERIC_ONLY"));
		}
		else
		{
			for (char c : pValue.toCharArray())
			{
				
				// A dot skips the check only when pDotIsValid is true. Otherwise it fails like any
				// other symbol. Spaces always pass, so "A 1" is accepted.
				if (!pDotIsValid || c != DOT)
				{
					
					if (!Character.isLetterOrDigit(c)
					        && !Character.isSpaceChar(c))
					{
						returnString = pFieldPrefix
								.concat(" ")
								.concat(_resMgr
										.getResourceString("CREATE_MACRO_MSG_ERR_APLHA_NUMERIC_ONLY"));
						// the first problematic character is enough; no need to
						// check the rest
						break;
					}
				}
			}
		}
		
		if (returnString != null)
		{
			errorMessage = new StatusMessageUpdate(returnString, StatusMessageUpdate.ERROR);
		}
		
		return errorMessage;
		
	}
	
	/**
	 * Method for validating a given string representing an integer
	 * 
	 * @param pInput
	 *            integer to validate
	 * 
	 * @param pMinValue
	 *            minimum value
	 * 
	 * @param pMaxValue
	 *            maximum value
	 * 
	 * @param pFieldPrefix
	 *            field prefix
	 * @return an error message if the String is not valid, or null if the
	 *         String is valid
	 */
	public StatusMessageUpdate isNumericRangeValid(final String pInput,
	        final int pMinValue, final int pMaxValue, final String pFieldPrefix)
	{
		
		int iInput = 0;
		
		try
		{
			// Input is trimmed, so " 42 " parses as 42. "4.5", or a number beyond int range,
			// throws and is reported below.
			iInput = Integer.parseInt(pInput.trim());
		}
		catch (NumberFormatException nfe)
		{
			
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
			        nfe.getMessage(), nfe);
			
			// The message text is only the field prefix, with no resource string added.
			return new StatusMessageUpdate(pFieldPrefix, StatusMessageUpdate.ERROR);
		}
		
		// Both bounds are inclusive. With min 1 and max 10, the values 1 and 10 pass and 11 fails.
		if (!(pMinValue <= iInput && iInput <= pMaxValue))
		{
			return new StatusMessageUpdate(pFieldPrefix, StatusMessageUpdate.ERROR);
		}
		
		return null;
		
	}
	
	/**
	 * Method for validating a macro description
	 * 
	 * @param pDescriptions
	 *            the hash map of description
	 * 
	 * @return an error message if no description is entered, or null
	 *         if at least one description is present
	 */
	public StatusMessageUpdate hasDescription(HashMap<Locale, String> pDescriptions)
	{
		
		StatusMessageUpdate errorMessage = null;
		boolean hasDescription = false;
		
		// An empty map, or one whose values are all null or blank, gives the error. One non-blank
		// entry in any locale is enough.
		for (String description : pDescriptions.values())
		{
			
			if (description != null && description.trim().length() > 0)
			{
				hasDescription = true;
				break;
			}
			
		}
		
		if (!hasDescription)
		{
			final String returnString = _resMgr
					.getResourceString("CREATE_MACRO_MSG_ERR_DESCRIPTION_MUST_BE_ENTERED");
			errorMessage = new StatusMessageUpdate(returnString, StatusMessageUpdate.ERROR);
		}
		
		return errorMessage;
	}

}
