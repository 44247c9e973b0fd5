/*
 * Validates the three level passwords and their confirmations, and keeps accepted passwords as
 * StringBuilder objects that can be zero-filled later. validate normalises every buffer to Unicode
 * NFC and runs four checks in a fixed order: blanks, length, confirmation match and distinctness.
 * It returns the first error found, or null when all checks pass. setPasswords stores normalised
 * copies, and clearPasswords zero-fills them and starts a new list.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Controller class containing the logic to validate Passwords
 * 
 */
public class PasswordDialogController
{
	/**
	 * maxLengthsExceeded counts this limit in Unicode code points after NFC normalisation, and the
	 * dialogs also use it as the Text widget limit.
	 */
	public static final int MAX_PASSWORD_LENGTH = 5;
	private IPilzResourceManager _resMgr;
	private List<StringBuilder> _passwords = new ArrayList<>();
	
	PasswordDialogController()
	{
		_resMgr = MPNOZResourceManager.instance();		
	}
	
	void setPasswords(StringBuilder[] inputPasswordBuf)
	{
		// new StringBuilder(...) copies the content, so the caller may wipe its buffers
		// afterwards. Entries are appended, so earlier ones stay unless clearPasswords ran first.
		_passwords.add(normalise(new StringBuilder(inputPasswordBuf[0])));
		_passwords.add(normalise(new StringBuilder(inputPasswordBuf[1])));
		_passwords.add(normalise(new StringBuilder(inputPasswordBuf[2])));	
	}
	
	void clearPasswords()
	{
		if (null != _passwords)
		{
			_passwords.stream().forEach(s -> overwriteAndClear(s));
		}
		_passwords = new ArrayList<>();
	}
	
	List<StringBuilder> getPasswords()
	{
		return _passwords;
	}
	
	
	/**
	 * Null entries are dropped, but the checks assume three of each; passwordsDifferent reads
	 * indexes 0 to 2 and fails with fewer. A null array throws NullPointerException with the given
	 * message.
	 */
	PasswordValidationError validate(StringBuilder[] passwordBuffers, StringBuilder[] confirmBuffers)
	{
		Objects.requireNonNull(passwordBuffers, "passwordBuffers cannot be null");
		Objects.requireNonNull(confirmBuffers, "confirmBuffers cannot be null");
		
		List<StringBuilder> passwords = 
				Arrays.stream(passwordBuffers).filter(Objects::nonNull).map(this::normalise).collect(Collectors.toList());
 		
		List<StringBuilder> confirmations =
				Arrays.stream(confirmBuffers).filter(Objects::nonNull).map(this::normalise).collect(Collectors.toList());		
		
		PasswordValidationError error = null;
		
		// The order decides which message the user sees: a blank level is reported before any
		// length, mismatch or duplicate problem. Each later check runs only if the earlier ones
		// passed.
		error = checkBlanks(passwords);
		
		if (null == error)
		{
			error = maxLengthsExceeded(passwords);
			
			if (null != error)
			{
				return error;
			}
		}
		if (null == error)
		{
			error = passwordConfirmationMatch(passwords, confirmations);
			
			if (null != error)
			{
				return error;
			}
		}
		
		if (null == error)
		{
			error = passwordsDifferent(passwords);
			
			if (null != error)
			{
				return error;
			}						
		}
		return error;
	}
	
	/**
	 * Returns the argument itself when it is already NFC, else a new builder. For example, "e"
	 * followed by a combining acute accent (2 chars) becomes the single char "é".
	 */
	private StringBuilder normalise(StringBuilder pwd)
	{
		if (Normalizer.isNormalized(pwd, Normalizer.Form.NFC))
		{
			return pwd; 
		}
		return new StringBuilder(0).append(Normalizer.normalize(pwd, Normalizer.Form.NFC)) ;		
	}
	
	PasswordValidationError checkBlanks(List<StringBuilder> passwords)
	{
		PasswordValidationError error = null;
		//check all blank passwords (zero length)	
		for (int i=0; i < passwords.size(); i++)
		{
			int passwordLevel = i+1;
			// Only length zero counts as blank. The loop breaks at the first hit, so the lowest
			// blank level is reported.
			if (passwords.get(i).length() == 0)
			{
				MessageFormat mf = new MessageFormat(_resMgr.getResourceString("A_valid_password_must_be_provided_for_Level"));
				error =  new PasswordValidationError(mf.format(new Integer[]{passwordLevel})
						,passwordLevel);
				break;
			}
			
		}
		return error;
	}
	
	PasswordValidationError maxLengthsExceeded(List<StringBuilder> passwords)
	{
		PasswordValidationError error = null;
		String errString = "";
		//check all valid passwords are all no more than 5 characters long	
		
		for (int i = 0; i < passwords.size(); i++)
		{
			StringBuilder s = passwords.get(i);
			// Counts code points, not chars. A character outside the Basic Multilingual Plane is
			// two chars but counts once, so "abcd" plus one such character has length 6 and still
			// passes.
			int n = s.codePointCount(0, s.length());	
			// There is no break here, so with several over-long passwords the highest level is
			// reported.
			if (n > MAX_PASSWORD_LENGTH)
			{
				errString = _resMgr.getResourceString("Passwords_cannot_exceed_5_characters");
								
				error = new PasswordValidationError(errString, i + 1);
			}
		}
		return error;
	}
	
	PasswordValidationError passwordConfirmationMatch(List<StringBuilder> passwords, List<StringBuilder> confirmations)
	{
		PasswordValidationError error = null;
		//check passwords and confirmations match
		for (int i = 0; i < passwords.size(); i++)
		{
			// Here too the last mismatching level is reported. confirmations must have at least as
			// many entries as passwords.
			if (!contentEquals(passwords.get(i), confirmations.get(i)))
			{
				int level = i + 1;
				MessageFormat mf = new MessageFormat(_resMgr.getResourceString("Level_Password_was_not_confirmed_correctly"));
				error = new PasswordValidationError(mf.format(new Integer[]{level}), level);
			}
		}
		return error;
	}
	
	PasswordValidationError passwordsDifferent(List<StringBuilder> passwords)
	{
		PasswordValidationError error = null;
		
		String[] levels = new String[2];
		int level = 0;
		boolean valid = false;
		// Pairs are tested 1-2, then 1-3, then 2-3, and only the first equal pair is reported. Its
		// level value is the pair's position (1, 2 or 3), and levels holds the two level names for
		// the message.
		if (contentEquals(passwords.get(0), passwords.get(1)))
		{
			levels[0] = _resMgr.getResourceString("Level_1");
			levels[1] = _resMgr.getResourceString("Level_2");
			valid = true;
			level = 1;
		}
		
		if (!valid && contentEquals(passwords.get(0), passwords.get(2)))
		{
			levels[0] = _resMgr.getResourceString("Level_1");
			levels[1] = _resMgr.getResourceString("Level_3");
			valid = true;
			level = 2;
			
		}
		
		if (!valid && contentEquals(passwords.get(1), passwords.get(2)))
		{
			levels[0] = _resMgr.getResourceString("Level_2");
			levels[1] = _resMgr.getResourceString("Level_3");
			valid = true;
			level = 3;	
		}
		
		if (valid)
		{
			MessageFormat mf = new MessageFormat(_resMgr.getResourceString("Level_1_and_Level_2_Passwords_cannot_be_the_same"));
			error = new PasswordValidationError(mf.format(levels), level);
		}
		
		return error;
	}
	
	private static boolean contentEquals(StringBuilder l, StringBuilder r)
	{
		// Two null references count as equal and one null does not. Otherwise the builders are
		// compared char by char, so their lengths must match exactly.
		if(l == r) return true;
		
		if(l != null && r != null)
		{
			/*
			 * Both are the same length and all
			 * corresponding characters are equal
			 */
			if(l.length() == r.length())
			{
				for(int i = 0; i < l.length(); ++i)
				{
					char c1 = l.charAt(i);
					char c2 = r.charAt(i);
					if(c1 != c2)
					{
						return false;
					}
				}
				return true;
			}
		}
		
		return false;
	}

	private void overwriteAndClear(StringBuilder str)
	{
		for (int i=0; i<str.length(); i++)
		{
			str.setCharAt(i, (char)0);
		}

		str.delete(0, str.length());
		str.trimToSize();
	}
	


}
