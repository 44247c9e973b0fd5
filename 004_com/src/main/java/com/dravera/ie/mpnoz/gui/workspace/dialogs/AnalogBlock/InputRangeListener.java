package com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Key listener for an SWT Text that vetoes keystrokes by setting e.doit to false. A rejected key
 * also gets e.character rewritten to '\b' so that later checks in the same event see a non-digit.
 */
public class InputRangeListener extends KeyAdapter {
	private final static Logger logger = LoggerFactory.getLogger(InputRangeListener.class);
	
	private final boolean _allowNegative;
	private final int _numberOfDecimals;
	private final double _min;
	private final double _max;
	private DecimalFormat _decimalFormat;

	/**
	 * 
	 * @param allowNegative
	 *            {@code true} if negative numbers are allowed
	 * @param numberOfDecimals
	 *            The maximum number of decimals
	 * @param min
	 *            The minimum allowed value
	 * @param max
	 *            The maximum allowed value
	 */
	public InputRangeListener(boolean allowNegative, int numberOfDecimals, double min, double max) {
		_allowNegative = allowNegative;
		_numberOfDecimals = numberOfDecimals;
		_min = min;
		_max = max;
	}

	/**
	 * The key press is performed
	 */
	public void keyPressed(KeyEvent e) {
		performKeyCheck(e);
	}

	/**
	 * The text read here is the content before the key takes effect. checkRange therefore rebuilds
	 * the would-be text by inserting the character at the caret.
	 */
	public void performKeyCheck(KeyEvent e) {
		
		// 1. Get the current text from the input
		final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance();
		final Text input = (Text) e.widget;
		final String inputText = input.getText();
		// The separator comes from the default locale. checkRange parses with
		// NumberFormat.getInstance(), so both use the same locale.
		final char decimalSeparator = decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();

		if (_decimalFormat != null) {
			_decimalFormat = _decimalFormat;
		}

		// 2. If the input contains a decimal separator
		if (inputText.indexOf(decimalSeparator) != -1) {
			// e.doit is always reassigned below, but a '\b' written here into e.character still
			// makes checkCharacter reject an ordinary key. Backspace, Delete and the arrow keys
			// still pass because checkCharacter tests keyCode, not the rewritten character.
			e.doit = checkDecimalDigitLimit(inputText, decimalSeparator, e, input);
		}

		boolean status;

		// With Ctrl alone held, these key codes are handled as a paste: the clipboard text is
		// checked instead of the typed character.
		if ((e.stateMask == SWT.CTRL) && ((e.keyCode == 118) || (e.keyCode == 86))) {
			status = checkPastedData(decimalSeparator, e);
		} else {
			status = checkCharacter(e.character, e, decimalSeparator, inputText, false);
		}

		// The range is only checked once the character itself is accepted.
		if (status) {
			e.doit = checkRange(inputText, decimalSeparator, e, e.character, input);
		} else {
			e.doit = false;
		}
	}

	/**
	 * Checks a given character from the input field
	 * 
	 * @param character
	 *            A given character from the input field
	 * @param e
	 *            An {@link KeyEvent}
	 * @param decimalSeparator
	 *            The decimal separator
	 * @param inputText
	 *            The full text of the input field
	 * @param isPasted
	 *            {@code true} if a pasted character is being checked
	 * @return {@code true} if the evaluation is ok, {@code false} if evaluation
	 *         fails. The result of the evaluation changes the value of
	 *         {@link KeyEvent} to allow or not the input of the character in
	 *         the input field.
	 */
	private boolean checkCharacter(char character, KeyEvent e, char decimalSeparator, String inputText,
			boolean isPasted) {

		if ((character == decimalSeparator) && (inputText.length() > _numberOfDecimals)) {
			return e.doit = validDecimalPositionEntry(e, inputText, decimalSeparator, isPasted);
		}

		// Editing and navigation keys always pass. Ctrl chords also pass, but only when this is
		// not a paste, so each pasted character is checked individually.
		if ((e.keyCode == SWT.BS) || (e.keyCode == SWT.DEL) || (e.keyCode == SWT.ARROW_RIGHT)
				|| (e.keyCode == SWT.ARROW_LEFT) || ((e.stateMask == SWT.CTRL) && (!isPasted))) {
			return true;
		}

		if (_allowNegative) {
			final Text input = (Text) e.widget;

			// A minus is only accepted at caret position 0, and not in front of an existing minus.
			if (((e.keyCode == SWT.KEYPAD_SUBTRACT) || (e.keyCode == '-')) && (0 == input.getCaretPosition())) {
				return (input.getSelectionCount() > 0) || !input.getText().startsWith("-");
			}
		}

		if (!(Character.isDigit(character)) && !((e.stateMask == SWT.CTRL) && (!isPasted))
				&& (character != decimalSeparator)) {

			final Text inputWithFocus = (Text) e.widget;

			if (_allowNegative && ((e.keyCode == SWT.KEYPAD_SUBTRACT) || (e.keyCode == '-'))
					&& (0 == inputWithFocus.getCaretPosition())) {
				return true;
			} else if (_allowNegative && isPasted && (character == '-') && (inputText.lastIndexOf('-') == 0)
					&& (0 == inputWithFocus.getSelection().x)
					&& ((inputWithFocus.getSelectionCount() > 0) || !inputWithFocus.getText().startsWith("-"))) {
				return true;
			} else if (!_allowNegative && ((e.keyCode == SWT.KEYPAD_SUBTRACT) || (e.keyCode == '-'))
					&& (0 == inputWithFocus.getCaretPosition())) {

				return false;
			}

			e.character = '\b';
			return false;

		} else if ((character == decimalSeparator) && (inputText.indexOf(decimalSeparator) != -1) && !isPasted) {
			e.character = '\b';
			return false;
		}

		return true;
	}

	/**
	 * Check the range of the content of the text field
	 * 
	 * @param inputText
	 *            The input
	 * @param decimalSeparator
	 *            The decimal separator
	 * @param e
	 *            An {@link KeyEvent}
	 * @param character
	 *            A given character from the input field
	 * @param input
	 *            The text field to check
	 * @return {@code true} if the content of the text field is correct,
	 *         otherwise {@code false}
	 */
	public boolean checkRange(String inputText, char decimalSeparator, KeyEvent e, char character, Text input) {
		final double lowerLimit = _min;
		final double upperLimit = _max;
		Integer caretPosition = 0;
		String textToCheck = "";

		caretPosition = input.getCaretPosition();
		// With a selection, the key replaces the selected text, so inserting at the caret would
		// not describe the result. The range check is skipped.
		if (!input.getSelectionText().equals("")) {
			return true;
		}

		try {
			// Only digits and the separator are range-checked. A minus or a control key returns
			// true here.
			if (Character.isDigit(character) || String.valueOf(character).equals(String.valueOf(decimalSeparator))) {

				// Example: text "45", caret 1, typing '7' gives "475". Every intermediate text is
				// compared, so with min 10 the first digit of "15" is compared as 1.
				if (caretPosition == 0) {
					textToCheck = character + inputText;
				} else if (caretPosition > inputText.length() - 1) {
					textToCheck = inputText + character;
				} else {
					final StringBuilder firstPart = new StringBuilder(inputText.substring(0, caretPosition));
					final StringBuilder secondPart = new StringBuilder(inputText.substring(caretPosition));

					textToCheck = firstPart.toString() + character + secondPart.toString();
				}

				Number number = null;
				NumberFormat format = NumberFormat.getInstance();
				// parse reads the leading number and ignores anything after it. A text with no
				// leading number, such as a lone separator, throws and is accepted below.
				number = format.parse(String.valueOf(textToCheck));

				if (number == null) {
					return true;
				} else {
					final double valueToCompare = number.doubleValue();

					if (isOutOfRange(valueToCompare, lowerLimit, upperLimit)) {
						return false;
					}
				}
			}
		} catch (ParseException e1) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e1.getMessage(),e1);
			return true;
		}
		return true;
	}

	/**
	 * Check the conditions for the decimal digit. The number of decimal digit
	 * must not exeed the maximum number of digits
	 * 
	 * @param inputText
	 *            The text from the input field
	 * @param decimalSeparator
	 *            The decimal separator
	 * @param e
	 *            An {@link KeyEvent}
	 * @param input
	 *            The text field to check
	 * @return {@code true} if the condition is filled, {@code false} if the
	 *         condition fails
	 */
	public boolean checkDecimalDigitLimit(String inputText, char decimalSeparator, KeyEvent e, Text input) {

		// _numberOfDecimals limits both the digits before and the digits after the separator.
		// Example with 2: "12.34" with no selection rejects further keys other than editing keys.
		int separatorPosition;
		separatorPosition = inputText.indexOf(decimalSeparator);

		if (separatorPosition != 0) {
			String wholeNumberPosition = inputText.substring(0, separatorPosition);

			if (separatorPosition == inputText.length()) {
				if (wholeNumberPosition.length() >= _numberOfDecimals) {
					e.character = '\b';
					return e.doit = false;
				}
			} else {
				final String decimalPlacesPosition = inputText.substring(separatorPosition + 1);

				// Ignore a leading sign
				if (!isFirstCharDigit(wholeNumberPosition)) {
					wholeNumberPosition = wholeNumberPosition.substring(1, wholeNumberPosition.length());
				}

				if (wholeNumberPosition.length() >= _numberOfDecimals
						&& decimalPlacesPosition.length() >= _numberOfDecimals) {

					e.doit = true;

					if (input.getSelectionText().equals("")) {
						e.character = '\b';
						return e.doit = false;
					}
					return e.doit = true;
				}
			}
		} else if (separatorPosition == 0) {
			// The text starts with the separator. Typing at caret 0 adds integer digits and is
			// allowed; past it, the fraction length is limited.
			if (input.getCaretPosition() != 0) {
				final String decimalPlacesPosition = inputText.substring(separatorPosition + 1);

				if ((separatorPosition != inputText.length())
						&& (decimalPlacesPosition.length() >= _numberOfDecimals)) {
					e.character = '\b';
					return e.doit = false;

				}
			} else {
				return e.doit = true;
			}
		}
		return e.doit = true;
	}

	/**
	 * Check the pasted data
	 * 
	 * @param decimalSeparator
	 *            The decimal separator
	 * @param e
	 *            An {@link KeyEvent}
	 * @return {@code true} if the data is correct, {@code false} if the
	 *         condition fails
	 */
	public boolean checkPastedData(char decimalSeparator, KeyEvent e) {
		// The AWT system clipboard is read, not an SWT one. Non-string content or a read failure
		// lets the paste through.
		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		final Clipboard cb = toolkit.getSystemClipboard();
		final Transferable content = cb.getContents(cb);

		if (content != null) {
			if (content.isDataFlavorSupported(DataFlavor.stringFlavor)) {

				String pasteData = "";
				int decimalDigitCountOnPaste = 0;

				try {
					pasteData = (String) content.getTransferData(DataFlavor.stringFlavor);
					pasteData = pasteData.trim();

					final char[] pasteDataChars = pasteData.toCharArray();

					for (final char pasteChar : pasteDataChars) {
						if (pasteChar == decimalSeparator) {
							decimalDigitCountOnPaste++;
						}

						// Each pasted character is checked against the pasted text itself, not the
						// field content. More than one separator rejects the whole paste.
						if (checkCharacter(pasteChar, e, decimalSeparator, pasteData, true)) {
							if (decimalDigitCountOnPaste > 1) {
								e.character = '\b';
								return false;
							}
						} else {
							e.character = '\b';
							return false;
						}
					}

					// The text after the paste must also respect the decimal count and the range.
					final Text input = (Text) e.widget;
					final String currentText = input.getText();
					final String pastedText = currentText.substring(0, input.getSelection().x) + pasteData
							+ currentText.substring(input.getSelection().y);
					final int separatorIndex = pastedText.indexOf(decimalSeparator);
					if ((separatorIndex != -1) && (pastedText.length() - separatorIndex - 1 > _numberOfDecimals)) {
						e.character = '\b';
						return false;
					}
					final Number number = NumberFormat.getInstance().parse(pastedText, new ParsePosition(0));
					if ((number != null) && isOutOfRange(number.doubleValue(), _min, _max)) {
						e.character = '\b';
						return false;
					}

				} catch (UnsupportedFlavorException e1) {
					logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e1.getMessage(),e1);
					return true;
				} catch (IOException e1) {
					logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e1.getMessage(),e1);
					return true;
				}
			}
		}
		return true;
	}

	/**
	 * Validates the position of the decimals of a given number
	 * @param e An {@link KeyEvent}
	 * @param inputText The given number
	 * @param decimalSeparator The decimal separator
	 * @param isPasted {@code true} if a pasted character is being checked
	 * @return {@code true}
	 *  if the evaluation is ok
	 */
	public boolean validDecimalPositionEntry(KeyEvent e, String inputText, char decimalSeparator, boolean isPasted) {

		// The separator may only be inserted where the part left of the caret (sign stripped) and
		// the part right of it each stay within _numberOfDecimals. Example with 2: "1234" with
		// caret at 2 is allowed; with caret at 1 it is rejected.
		final Text input = (Text) e.widget;
		final int currentCaretPosistion = Math.min(input.getCaretPosition(), inputText.length());
		String beginCurrentValue;
		String endCurrentValue;

		if (currentCaretPosistion != 0) {
			beginCurrentValue = inputText.substring(0, currentCaretPosistion);
			if (!isFirstCharDigit(beginCurrentValue)) {
				beginCurrentValue = beginCurrentValue.substring(1, beginCurrentValue.length());
			}

			if (currentCaretPosistion != inputText.length()) {
				endCurrentValue = inputText.substring(currentCaretPosistion);

				if ((beginCurrentValue.length() > _numberOfDecimals)
						|| (endCurrentValue.length() > _numberOfDecimals)) {
					if ((beginCurrentValue.length() >= _numberOfDecimals)
							|| (endCurrentValue.length() >= _numberOfDecimals)) {
						e.character = '\b';
						e.doit = false;
						return false;
					}
				} else {
					e.doit = true;
					return true;
				}
			} else {
				if (beginCurrentValue.length() > _numberOfDecimals) {
					e.character = '\b';
					e.doit = false;
					return false;
				}
			}
		} else if ((currentCaretPosistion == 0) && (!isPasted)) {
			if (currentCaretPosistion != inputText.length()) {
				endCurrentValue = inputText.substring(currentCaretPosistion);

				if ((endCurrentValue.length() >= _numberOfDecimals)) {
					e.character = '\b';
					e.doit = false;
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * @param str
	 *            The input to check
	 * @return {@code true} if {@code str} is empty or its first character is a
	 *         digit, otherwise {@code false}
	 */
	public static boolean isFirstCharDigit(String str) {
		// An empty string counts as digit-first, so callers strip nothing from it.
		return (str.equals("") || Character.isDigit(str.charAt(0)));
	}

	/**
	 * A value below a positive minimum, or above a negative maximum, can still grow into the
	 * range as digits are typed, so it does not count as out of range.
	 */
	private static boolean isOutOfRange(double value, double lowerLimit, double upperLimit) {
		return ((value < lowerLimit) && (lowerLimit <= 0)) || ((value > upperLimit) && (upperLimit >= 0));
	}

}
