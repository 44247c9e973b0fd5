package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Class used to listen the keys that are being pressed in the SWT Text boxes.
 * It allows only numeric values and a decimal point.
 * 
 */
public class NumberRangeListener extends KeyAdapter
{
		/**
		 * One logger for all instances; it only records clipboard read failures during a paste.
		 */
		private final static Logger logger = LoggerFactory.getLogger(NumberRangeListener.class);  
		
		/** This allows to enter negative values into the text box. */
		private boolean _allowNegative;
	
		/** This allows to enter decimal values into the text box. */
		private boolean _allowDecimal;	
		
		/** The decimal format of the text instance into which text have to be entered. */
		private DecimalFormat _decimalFormat;	
		
		/**
		 * Constructor for NumberRangeListener. This listens the keys that are pressed in the text areas.
		 * 
		 * @param decimalPlaces - number of decimal places allowed in the text area.
		 */
		public NumberRangeListener(int decimalPlaces)
		{
			// _decimalFormat stays null here, so keyPressed keeps the default-locale number
			// format.
			_allowNegative = false; // by default only positive values are allowed to enter
			// A count of zero allows Int values only; any other count allows decimals.
			_allowDecimal = decimalPlaces != 0;
			if(decimalPlaces == 0)
			{
				_allowDecimal = false; // user enters Int values
			}			
		}
	
		/**
		 * Constructor for NumberRangeListener. This listens the keys that are pressed in the text areas.
		 * 
		 * @param allowNegative - If true user can enter negative values to the text box.
		 * @param allowDecimal - If true user can enter decimal values to the text box.
		 */
		public NumberRangeListener(boolean allowNegative, boolean allowDecimal)
		{
			_allowNegative = allowNegative; // User can enter positive or negative values
			_allowDecimal = allowDecimal; // User enters Int or Real value
		}
		
		/**
		 * Constructor for NumberRangeListener. This listens the keys that are pressed in the text areas.
		 * 
		 * @param allowNegative - If true user can enter negative values to the text box.
		 * @param allowDecimal - If true user can enter decimal values to the text box.
		 * @param decimalFormat - the decimal format of the text
		 */
		public NumberRangeListener(boolean allowNegative, boolean allowDecimal, DecimalFormat decimalFormat)
		{
			_allowNegative = allowNegative;
			_allowDecimal = allowDecimal;
			_decimalFormat = decimalFormat;
		}
		
		
		/**
		 * Runs the digit-limit check, then the paste check or the character check. The last
		 * assignment to doit is the one SWT uses. checkCharacter reads event.character after
		 * checkDecimalDigitLimit may have replaced it with '\b'. A key cleared there therefore
		 * stays rejected, unless it is Backspace, Delete, an arrow key or a CTRL combination.
		 */
		@Override
		@SuppressWarnings("unused")
		public void keyPressed(KeyEvent event)
		{
			DecimalFormat numberFormat = (DecimalFormat)NumberFormat.getNumberInstance();
	
			// Get the text box to check with
			Text text = (Text)event.widget;
		
			// Get the text in the text box previously
			String txt = text.getText();
			// The separator comes from the default-locale instance, read before any custom format
			// is swapped in below.
			DecimalFormatSymbols dfs = numberFormat.getDecimalFormatSymbols();
			// Get the decimal point format
			char decPoint = dfs.getDecimalSeparator();
	
			// If the current locale is changed back to English from another one...
			// ...the locale-specific strings have not been cleared up; so the _decimalFormat is set to null.
			if ( txt.length() > 1 )
				if ( txt.indexOf(decPoint) == -1 )
					_decimalFormat = null;
			
			if (_decimalFormat != null)
				numberFormat = _decimalFormat;

			// If a decimal point is found in the text box...
			if (txt.indexOf(decPoint) != -1)
				// Then check the digits around the decimal point and set doit
				event.doit = checkDecimalDigitLimit(txt, decPoint, event, text);

			// Check whether CTRL + V is clicked..
			// CTRL + V handling
			if((event.stateMask == SWT.CTRL) && (event.keyCode == 'v' || event.keyCode == 'V'))
			{
				// Replaces the doit set by the digit-limit check above; a paste is judged only on
				// the clipboard contents.
				event.doit = checkPastedData(decPoint, event);
			}
			else // The following stmt. is excuted for key presses other than CTRL + V
			{
				// Check if input symbol is valid and doit
				event.doit = checkCharacter(event.character, event, decPoint, txt, false);
			}
				
		} 
	
		/**
		 * Checks whether the character is valid. Returns true for a valid character, else clears it and returns false.
		 * 
		 * @param ch - the character pressed in the text box
		 * @param event - the SWT KeyEvent event for pressing the key
		 * @param decPoint - decimal point mark character
		 * @param txt - the value of the text box
		 * @param isControlDown - whether the character comes from a CTRL + V paste
		 */
		private boolean checkCharacter(char ch, KeyEvent event, char decPoint, String txt, boolean isControlDown)
		{
			/* Check if decimal point is allowed in the value entered */
			if (!_allowDecimal)
				// 'set the decimal point to invalid value
				decPoint = '\b';
			else if (ch == decPoint)	
				if (txt.length() > 1) // when allow real values
					return event.doit = validDecimalPositionEntry(event, txt, decPoint, isControlDown);						
	
			/* Check the charcater keys that can be entered */
			if // If backspace or delete keys ...
			((event.keyCode == SWT.BS) || (event.keyCode == SWT.DEL) 
					|| (event.keyCode == SWT.ARROW_LEFT) || (event.keyCode == SWT.ARROW_RIGHT) // arrow keys			
					// CTRL key combinations typed in the text box need no check (not for pasted characters)
					|| (event.stateMask == SWT.CTRL && !isControlDown)
			)
			// Accept the control keys
			return true;
			else // ... Else the event is for digits of decimal point
				if (!(Character.isDigit(ch)) && !(event.stateMask == SWT.CTRL && !isControlDown) && !(_allowNegative && ch == '-'))
					// Clear all characters the above conditions are NOT met
					if (ch != decPoint)
					{
						// With decimals off, decPoint is '\b' here, so a typed separator is also
						// rejected in this branch. A false return makes checkPastedData abort the
						// whole paste.
						event.character = '\b';
						return false;
					}
				else if ((ch == decPoint) && (txt.indexOf(decPoint) != -1) 
						&& !isControlDown) // allow only in the first decimal point place on repeated action, not for CTRL+V action
				{
					// This else belongs to the inner ch != decPoint test, so it runs only for the
					// separator itself. A second typed separator is refused. Pasted separators are
					// counted in checkPastedData instead.
					event.character = '\b';
					return false;
				}
	
			// Digits, and a first separator when decimals are allowed, end up here.
			return true;
		}
	
		/**
		 * Checks the text around the decimal point when a key is pressed. Clears the character and sets doit=false for
		 * invalid inputs, sets doit=true for valid inputs.
		 * 
		 * @param txt - The value in the text box.
		 * @param decPoint - Decimal point mark character
		 * @param event - the SWT KeyEvent event for pressing the key
		 * @param text - the SWT text box
		 */
		public boolean checkDecimalDigitLimit(String txt, char decPoint, KeyEvent event, Text text)
		{
			// Get the location of the decmal point
			int dotPosn = txt.indexOf(decPoint);
	
			// String in front of the decimal point (splitted by '.')
			String strFrontOfDot = null;
	
			// String behind the decimal point(splitted by '.')
			String strBehindDot = null;
	
			// keyPressed calls this only when txt contains decPoint, so dotPosn is 0 or more.
			if (dotPosn != 0)
			{
				// String in front of the decimal point (splitted by '.')
				strFrontOfDot = txt.substring(0, dotPosn);
	
				// Validate the string behind the decimal point
				if (dotPosn != txt.length())
				{
					// Get the string behind the decimal point (splitted by '.')
					strBehindDot = txt.substring(dotPosn + 1);

					// Digits on both sides of the decimal point: allow only when a selection is replaced
					if (strFrontOfDot.length() >= 1 && strBehindDot.length() >= 1)
					{
						// Example: for "12.5" with nothing selected, the key is cleared and
						// refused.
						event.doit = true;
						if (text.getSelectionText() != "")
							return (event.doit = true);

						event.character = '\b';
						return (event.doit = false);
					}
				}
				else if (strFrontOfDot.length() >= 1)
				{
					event.character = '\b';
					return (event.doit = false);
				}
			}
			// Validate the string behind the decimal point but disregard cursor positioning..
			else if (dotPosn == 0)
			{
				// Allow only when cursor is infront of the text (0-position)
				if (text.getCaretPosition() == 0)
					return (event.doit = true);

				if (dotPosn != txt.length())
				{
					// Get the string behind the decimal point (splitted by '.')
					strBehindDot = txt.substring(dotPosn + 1);
		
					// When the decimal point is at the beginning of the text and followed by characters...
					// ...Then do not allow the key.
					if (strBehindDot.length() >= 1)
					{
						// Example: for ".5" with the caret anywhere but in front, the key is
						// cleared.
						event.character = '\b';
						return (event.doit = false);
					}
				}
			}
	
			// Text with no digits on one side of the separator passes, e.g. "12." or ".".
			return event.doit = true;
		}
	
		/**
		 * Checks for valid string in the clipboard for pasting into text box.
		 * 
		 * @param decPoint - decimal point 
		 * @param event - the SWT event (here the key is clicked)
		 */
		public boolean checkPastedData(char decPoint, KeyEvent event)
		{
			// Get the clipboard contents
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			// Get the contents from clipboard clipboard 
			Transferable contents = clipboard.getContents(clipboard);

			// Check the contents (String) in the clipboard
			if (contents != null)
				if (contents.isDataFlavorSupported(DataFlavor.stringFlavor))
					try
					{
						// Holds the string data from the clipboard
						String clipBoardText = (String)contents.getTransferData(DataFlavor.stringFlavor);
	
						// Surrounding whitespace would otherwise fail the digit check and block
						// the paste.
						clipBoardText = clipBoardText.trim(); // For trimming the text from spaces
						// Read each character in the text received from the clipboard
						char[] charArray = clipBoardText.toCharArray();
						
						// Keep track of number of decimal points
						int numOfDecPoint = 0;
						
						// Traverse through every character in the character array from the clipboard
						for (char ch : charArray)
						{
							// Update the number of decimal points encountered
							if(ch == decPoint)
								++numOfDecPoint;
							
							// Validate whether the data is valid
							if (!checkCharacter(ch, event, decPoint, clipBoardText, true) || numOfDecPoint > 1) 
								// If any condition violated, do not allow the paste action
							{
								// The first bad character or a second separator refuses the whole
								// paste. Example: "1.2.3" fails at its second separator.
								event.character = '\b';
								return false;
							}
						}
					}
					catch (UnsupportedFlavorException e)
					{
						// When the clipboard cannot be read, the failure is logged and the method
						// falls through to accept the paste.
						logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e); 
					}
					catch (IOException e)
					{
						logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e); 
					}
				else
					return true;
			else
				return true;
			// If real or int, accept the pasted character sequence
			return true;	
		} // End of method checkPastedData
		
		/**
		 * Called for a typed or pasted separator when the text has more than one character. The
		 * caret position splits the text into the parts before and after the new separator.
		 */
		public boolean validDecimalPositionEntry(KeyEvent event, String txt, char decPoint, boolean isControlDown)
		{
			// Get the current cursor position within the text box
			int pos = Math.min(((Text)event.widget).getCaretPosition(), txt.length());
			
			if(pos != 0)
			{
				// Split the text at the cursor position
				String firstPart = txt.substring(0,pos);
				String secondPart = txt.substring(pos);
				if (secondPart.length() >= 1 && firstPart.length() >= 1)
				{
					// Example: "1|2" accepts the separator, while "12|3" or "1|23" refuse it.
					if(firstPart.length() == 1 && secondPart.length() == 1) 
					{
						return event.doit = true; // Allow the decimal point between two single characters
					}
					else
					{
						event.character = '\b';
						return (event.doit = false);
					}
				}
	
				// Caret at the end, e.g. "12|", also refuses the separator.
				if(firstPart.length() >= 1)
				{
					event.character = '\b';
					return (event.doit = false);
				}
				
			}
			// When cursor is at 0 position and repeatedly pressing decimal point
			else if(pos == 0)
			{
				// If decimal point is pressed repeatedly and not for Control + V operation.
				if(!isControlDown)
				{
					// With the caret at 0, the rest is the whole text, so a separator typed in
					// front of existing text is refused.
					String strafterDot = txt.substring(pos);
	
					if (strafterDot.length() >= 1)
					{
						// clear the character
						event.character = '\b';
						return (event.doit = false);						
					}											
				}
			}
			// Reached only for a paste with the caret at position 0.
			return true;
		}
	

}
