package com.dravera.ie.pascal.library.validation;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.DataValidator.Result;

/**
 * class to validate the length of text values
 */
public class TextValidator
{
	/**
	 * checks the text length
	 * 
	 * @param configurationMessage
	 * @param txt
	 * @param maxLength
	 * @return result
	 */
	public static Result validateTextLength (String configurationMessage, String txt, int maxLength)
	{
		// A null text counts as valid; only text longer than maxLength fails, so exactly maxLength
		// characters pass.
		if (txt != null && txt.length () > maxLength)
		{
			// The field label is joined directly in front of the shared message text, with no
			// separator added.
			return new Result (false, configurationMessage + CommonMessages.PilzCustomDialog_must_not_be_greater_than);
		}

		return new Result (true, ""); //$NON-NLS-1$
	}

}
