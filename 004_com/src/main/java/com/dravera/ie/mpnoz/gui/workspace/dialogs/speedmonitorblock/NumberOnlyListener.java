package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * <code>NumberOnlyListener</code> provides a numeric-only listener for text
 * fields. Only digits, the decimal separator (if allowed) and a leading minus
 * sign (if allowed) are accepted. Pasting with ctrl+v is detected and the
 * clipboard contents are checked with the checkPastedData() method.
 */
public class NumberOnlyListener extends KeyAdapter { 
	
	/** The logger. */
	private static final Logger logger = LoggerFactory.getLogger(NumberOnlyListener.class);

	/** The _allow negative. */
	private boolean _allowNegative;
	 
	/** The _allow decimal. */
	private boolean _allowDecimal; 
	 
	/** The _decimal format. */
	private DecimalFormat _decimalFormat;
	 
	/** The _max whole nos. */
	private int _maxWholeNos;
	 
	/** The _check for max digits. */
	private boolean _checkForMaxDigits;
	
	/** The _one decimal found. */
	private boolean _oneDecimalFound = false;
	
	/**
	 * Default constructor of the <code>NumberOnlyListener</code> class. This
	 * constructor does not allow negative numbers but allows decimals.
	 */
	public NumberOnlyListener() {
		_allowNegative = false;
		_allowDecimal = true;
	}
	
	/**
	 * Constructor of the <code>NumberOnlyListener</code> class. This constructor
	 * is used when data has to be sanitized for positive integers.
	 * 
	 * @param nonInteger
	 *            Unused apart from the check for 0; neither negative values
	 *            nor the decimal separator are allowed.
	 * 
	 */
	public NumberOnlyListener(int nonInteger) {
		// _allowDecimal defaults to false, so decimals stay disallowed for any argument value, not
		// just 0.
		_allowNegative = false; // Negative values are not allowed.		
		
		// only digits are allowed, not the decimal separator
		if (nonInteger == 0) {
		  _allowDecimal = false;
		}

		
	}

	/**
	 * Constructor of the <code>NumberOnlyListener</code> class.
	 * 
	 * @param negValue
	 *            The flag which will decide whther the negative values are
	 *            allowed or not.
	 */
	public NumberOnlyListener(boolean negValue) {
		_allowNegative = negValue;
		_allowDecimal = true;
	}

	/**
	 * Constructor of the <code>NumberOnlyListener</code> class.
	 * 
	 * @param negValue
	 *            The flag which will decide whther the negative values are
	 *            allowed or not.
	 * @param allowDecimal
	 *            Allow the number to create a decimal fragment though the
	 *            decimal separator.
	 */
	public NumberOnlyListener(boolean negValue, boolean allowDecimal) {
		_allowNegative = negValue;
		_allowDecimal = allowDecimal;
	}

	/**
	 * Constructor of the <code>NumberOnlyListener</code> class.
	 * 
	 * @param negValue
	 *            The flag which will decide whther the negative values are
	 *            allowed or not.
	 * @param allowDecimal
	 *            Allow the number to create a decimal fragment though the
	 *            decimal separator.
	 * @param decFormat
	 *            The decimal format to use.
	 */
	public NumberOnlyListener(boolean negValue, boolean allowDecimal, DecimalFormat decFormat) {
		_allowNegative = negValue;
		_allowDecimal = allowDecimal;
		_decimalFormat = decFormat;
	}

	/**
	 * Constructor of the <code>NumberOnlyListener</code> class.
	 * 
	 * @param negValue
	 *            The flag which will decide whther the negative values are
	 *            allowed or not.
	 * @param allowDecimal
	 *            Allow the number to create a decimal fragment though the
	 *            decimal separator.
	 * @param decFormat
	 *            The decimal format to use.
	 * @param maxWholeNos
	 *            Total number of digits before the decimal separator that a
	 *            field can allow, -1 for no limit.
	 * @param checkForMaxDigits
	 *            Whether the number of digits is to be checked.
	 */
	public NumberOnlyListener(boolean negValue, boolean allowDecimal, DecimalFormat decFormat, int maxWholeNos, boolean checkForMaxDigits) {
		_allowNegative = negValue;
		_allowDecimal = allowDecimal;
		_decimalFormat = decFormat;
		_maxWholeNos = maxWholeNos;
		_checkForMaxDigits = checkForMaxDigits;
	}

	/**
	 * Detects every key pressed and sets whether the key is allowed.
	 * 
	 * @param keyStr
	 *            the KeyEvent.
	 */
	public void keyPressed(KeyEvent keyStr) {
		char decSep;
		String text;
		DecimalFormat formatter;

		// The default-locale separator is used only when no DecimalFormat was supplied.
		formatter = (DecimalFormat) NumberFormat.getNumberInstance();
		
		// Get the locale decimal separator.
		if (_decimalFormat != null)
		  decSep = _decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
		else
		  decSep = formatter.getDecimalFormatSymbols().getDecimalSeparator();

		Text comp = (Text) keyStr.widget;

		text = comp.getText();
		
		// Seeds the one-separator rule from the current field text. checkCharacter clears the flag
		// again when the text has no separator.
		if (text.contains("" + decSep))
			_oneDecimalFound = true;
		
		if (_checkForMaxDigits) {
			if (text.indexOf(decSep) != -1 ) {
				// With a selection, the key replaces selected text, so the digit limits are not
				// checked.
				if(comp.getSelectionText().equals("")) {
				  // continue edit of existing decimal
				  keyStr.doit = checkDecimalDigitLimit(text, decSep, keyStr, comp);
				}
			} else if (text.indexOf(decSep) == -1) {
				// ensure maxlength exceeded
				if (comp.getSelectionText().equals("")) {
					// The check runs before the key is applied, so the limit is passed as max - 1.
					// With max 3, "12" (2 digits) still accepts a third digit; "123" (3 > 2) does
					// not.
					keyStr.doit = checkDigitCount(text, decSep, keyStr, _maxWholeNos - 1);
				}
			}
		}

		

		// Only a plain Ctrl+V counts as a paste; with extra modifiers such as Shift the key goes
		// through checkCharacter instead.
		if ((keyStr.stateMask == SWT.CTRL) && (keyStr.keyCode == 'v' || keyStr.keyCode == 'V')) {
			checkPastedData(decSep, keyStr);
		} else {
			keyStr.doit = checkCharacter(keyStr.character, keyStr, decSep, text, false);
		}
	}

	/**
	 * Checks that the number of digits in the text does not exceed the given
	 * maximum. If it does, the typed character is replaced by a backspace
	 * unless it is the decimal separator.
	 * 
	 * @param text
	 *            the string to check
	 * @param decSep
	 *            the decimal separator to check for
	 * @param keyStr
	 *            the keyEvent to check
	 * @param maxLength
	 *            the max number of digits to allow; ignored if the maximum
	 *            number of whole digits is -1
	 * @return <code>true</code> if the number of digits are with the defined
	 *         length. <code>false</code> if the number of digits exceed the
	 *         defined length.
	 */
	public boolean checkDigitCount(String text, char decSep, KeyEvent keyStr, int maxLength) {

		// Is the Maximum length defined.
		if (_maxWholeNos != -1) {

			int digitCount = 0;

			for (int i = 0; i < text.length(); i++) {
				if (Character.isDigit(text.charAt(i))) {
					digitCount++;
				}
			}

			if (digitCount > maxLength) {
				if (keyStr.character != decSep) {
					// Code 8 is the backspace character. While decimals are allowed it is neither
					// a digit nor the separator, so the later checkCharacter call in keyPressed
					// rejects the key as well.
					keyStr.character = (char) (8);
					keyStr.doit = false;
					return false;
				}
			}
		}

		keyStr.doit = true;
		return true;

	}

	/**
	 * Checks if the character passed is vald or not.
	 * @param character
	 *            the character.
	 * @param keyStr
	 *            the event.
	 * @param decSep
	 *            the decimal separator.
	 * @param text
	 *            the text.
	 * @param allowAllChars
	 *            the allow all chars.
	 * @return <code>true</code> if the character is appropriate <code>false</code>
	 *         if the character is not appropriate.
	 */
	private boolean checkCharacter(char character, KeyEvent keyStr, char decSep, String text, boolean allowAllChars) {


		if (!_allowDecimal) {
			// Code 8 is never a typed character, so without decimals the real separator is
			// rejected like any other non-digit.
			decSep = (char) 8;
		}

		if (!text.contains("" + decSep)) {
			_oneDecimalFound = false;
		}

		// Allows only digits
		boolean nVal = Character.isDigit(character);


		boolean backspace = (keyStr.keyCode == 8 || keyStr.keyCode ==SWT.DEL);

		boolean keepCaretRight = (keyStr.keyCode == SWT.ARROW_LEFT || keyStr.keyCode == SWT.ARROW_RIGHT);

		boolean decimal = _allowDecimal && character == decSep;

		// Any key held with Ctrl passes during typing; while checking pasted data, allowAllChars
		// turns this off.
		boolean paste = ((keyStr.stateMask == SWT.CTRL) && (!allowAllChars));

		if ((!nVal) && (!backspace) && (!keepCaretRight) && (!decimal) && (!paste)) {
			
			// allow negative to occur at index 0 of field blindly...
			// could be improved to allow only one but let's leave as is for now.
			if (_allowNegative) {
				Text t = (Text) keyStr.widget;

				// A minus is accepted only with the caret at 0. A minus already in the field is
				// not checked, so a second one can be typed there.
				boolean negative = keyStr.keyCode == SWT.KEYPAD_SUBTRACT || keyStr.keyCode == '-';

				if (negative && t.getCaretPosition() == 0) {
					return true;
				}
			}
			return false;
		}
		// A second separator is rejected, whether the first is already in the field or earlier in
		// the pasted text.
		if (decimal && _oneDecimalFound)
			return false;

		if (decimal) {
			_oneDecimalFound = true;
		}
		return true;
	}

	/**
	 * checks the incoming paste data.
	 * @param decSep
	 *            the decimal separator.
	 * @param keyStr
	 *            the KeyEvent.
	 */
	public void checkPastedData(char decSep, KeyEvent keyStr) {

		// The AWT system clipboard is read here, not the SWT one.
		Clipboard toolkit = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable trans = toolkit.getContents(toolkit);

		if (trans == null) {
			return;
		}
		// Granted, in this case only we KNOW we only want TEXT, but for the
		// sake of completeness
		// We should check that the data IS a string.
		if (trans != null && trans.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String tempString = (String) trans.getTransferData(DataFlavor.stringFlavor);
				char[] tempChars = tempString.toCharArray();

				for (char tempChar : tempChars) {

					// Each character is checked against the pasted string, and one invalid
					// character cancels the whole paste. A pasted minus is always rejected because
					// the event's key code is 'v', not '-'.
					if (!checkCharacter(tempChar, keyStr, decSep, tempString, true)) {
						keyStr.doit = false;
					}
				}

				// The whole digits of the text after the paste must stay within the limit.
				if (_checkForMaxDigits && _maxWholeNos != -1) {
					Text comp = (Text) keyStr.widget;
					String current = comp.getText();
					String result = current.substring(0, comp.getSelection().x) + tempString
							+ current.substring(comp.getSelection().y);
					int sepIndex = result.indexOf(decSep);
					String whole = (sepIndex == -1) ? result : result.substring(0, sepIndex);
					int digitCount = 0;
					for (int i = 0; i < whole.length(); i++) {
						if (Character.isDigit(whole.charAt(i))) {
							digitCount++;
						}
					}
					if (digitCount > _maxWholeNos) {
						keyStr.doit = false;
					}
				}

				// Resets the flag so the next keystroke starts again from the field text.
				_oneDecimalFound = false;

			} catch (UnsupportedFlavorException e) {
				// A clipboard read failure is only logged, and doit is left as it was.
				logger.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
			} catch (IOException e2) {
				logger.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e2.getMessage(),e2);
			}
		}

	}

	/**
	 * This function compares the number of digits before the decimal point
	 * with the allowed number of whole digits if the caret is not after the
	 * decimal point.<br>
	 * If the caret is after the decimal point, the input is allowed.
	 * 
	 * @param inputString
	 *            The string present in the text box.
	 * @param sDecimal
	 *            The decimal symbol.
	 * @param e
	 *            The key event.
	 * @param comp
	 *            The component (text box).
	 * 
	 * @return always <code>true</code>.
	 */
	public boolean checkDecimalDigitLimit(String inputString, char sDecimal, KeyEvent e, Text comp) {
		int decimalLocation = inputString.indexOf(sDecimal);

		// If the decimal symbol is at the start there are no whole digits to check.
		if (decimalLocation == 0) {
			e.doit = true;
		} else {
			// Whole part only: "12.5" gives "12", so digits after the separator never count
			// towards the limit.
			String decevimalStringTempBuffer = inputString.substring(0, decimalLocation);

			// If the cursor is after decimal point then allow it to enter the value
			if (comp.getCaretPosition() > decimalLocation) {
				e.doit = true;
				return true;
			}

			// Otherwise check for the decimal limit as usual.
			if (comp.getCaretPosition() <= decimalLocation) {
				checkDigitCount(decevimalStringTempBuffer, sDecimal, e, _maxWholeNos - 1);
			}
			e.doit = true;
		}

		return true;
	}
}
