package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** Password field with a text limit and help functionality.
 */
public class Pilz_PasswordField extends JPasswordField
	implements KeyListener, IPilzHelpHandler
{
	/**
	 * Used only for the beep when validateText shortens the text.
	 */
	private Toolkit toolkit = Toolkit.getDefaultToolkit();
	private String helpTag		= "";
	private String helpLocation	= "";
	/**
	 * TextLimiter reads this value at every insertion, so a new limit affects only later input.
	 */
	private int textLimit;

	/** Pilz_PasswordField constructor. 
	 * @param helpTag	The help tag which identifies the help topic
	 * @param helpLocation	The name of the helpset file
	 */
	public Pilz_PasswordField(String helpTag, String helpLocation)
	{
		// 255 is both the character limit and the column count.
		this(255, helpTag, helpLocation);
	}

	/** Pilz_PasswordField constructor. 
	 * @param limit	The maximum number of characters
	 * @param helpTag	The help tag which identifies the help topic
	 * @param helpLocation	The name of the helpset file
	 */
	public Pilz_PasswordField(int limit, String helpTag, String helpLocation)
	{
		// super(limit) sets the visible column count. The character limit is the separate
		// textLimit field.
		super(limit);
		setHelpTag(helpTag);
		setHelpLocation(helpLocation);
		textLimit = limit;
		// Selecting everything on focus means typing replaces the whole old password.
		addFocusListener(new FocusHandler());
		// Replaces the default document so every insertion, including setText, goes through
		// TextLimiter.
		setDocument(new TextLimiter());
	}

	public void setTextLimit(int limit)
	{
		// Text already longer than the new limit stays until validateText trims it.
		textLimit = limit;
	}

	public int getTextLimit()
	{
		return textLimit;
	}

	/**
		*	This method will convert a Array of char to a String
		*	@param array that will be converted
		*	@return converted string
		*/
	public String convert(char array[])
	{
		// An empty array gives an empty string.
		String temp = "";
		for (int i = 0; i < array.length; i++)
		{
			temp += array[i];
		}
		return temp;
	}

	/**
		*	This method will return the text of the passwords field.
		*	@return This methode return the text of the password field.
		*/
	public String getPasswordText()
	{
		// getPassword returns a new char array on every call.
		return convert(getPassword());

	}

	public void keyTyped(KeyEvent e)
	{
		validateText();
	}
	public void keyPressed(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
		validateText();
	}
	
	/**
	 * Cuts the text to textLimit and beeps. For example, limit 8 and 10 characters keep the first
	 * 8. setText passes the limiter because the shortened text fits exactly.
	 */
	public void validateText()
	{
		if (getPasswordText().length() > textLimit)
		{
			String intermediateText = getPasswordText();
			intermediateText = intermediateText.substring(0, textLimit);
			setText(intermediateText);
			toolkit.beep();
		}
	}
	
	/** Builds descriptions of the key event; the results are not used. */
	protected void displayInfo(KeyEvent e, String keyStatus)
	{
		char c = e.getKeyChar();
		int keyCode = e.getKeyCode();
		int modifiers = e.getModifiers();
		String charString;
		if (Character.isISOControl(c))
		{
			charString = "key character = (an unprintable control character)";
		}
		else
		{
			charString = "key character = '" + c + "'";
		}
		String keyCodeString = "key code = " + keyCode + " (" + KeyEvent.getKeyText(keyCode) + ")";

		String modString = "modifiers = " + modifiers;
		String tmpString = KeyEvent.getKeyModifiersText(modifiers);
		if (tmpString.length() > 0)
		{
			modString += " (" + tmpString + ")";
		}
		else
		{
			modString += " (no modifiers)";
		}
	}

	/**
		* Returns the fully qualified help tag (identifies the specific help topic within
		* the help set.
		*
		* @return  the <code>String</code> containing the help tag.
		* @see #setHelpTag
		*/
	public String getHelpTag()
	{
		return helpTag;
	}
	/**
		* Sets the help tag.
		* @param tag the help tag
		* @see #getHelpTag
		*/
	public void setHelpTag(String tag)
	{
		helpTag = tag;
	}

	/**
		* Returns the location of the help set file.
		*
		*
		* @return   String specifying the location
		* @see #setHelpLocation
		*/
	public String getHelpLocation()
	{
		return helpLocation;
	}

	/**
		* Sets the location of the help set file.
		*
		* @param location  String specifying  the location of the help set file
		* @see #getHelpLocation
		*/
	public void setHelpLocation(String location)
	{
		helpLocation = location;
	}

	/** Launches the help viewer. */
	public void launchHelp()
	{
		// The ancestor is used when either value is empty and the top-level ancestor handles help.
		// Otherwise help is opened with these values, even if empty.
		if ((getHelpTag().equals("") || getHelpLocation().equals(""))
			&& (getTopLevelAncestor() instanceof IPilzHelpHandler))
		{
			// Inherit it from parent if possible
			IPilzHelpHandler parent = (IPilzHelpHandler) getTopLevelAncestor();
			parent.launchHelp();
		}
		else
		{
			PilzHelp help = new PilzHelp(getHelpLocation());
			help.showHelpTopic(getHelpTag());
		}
	}

	/** Shows the pulldown menu.
		* This menu gets activated if the user right-clicks the icon.
		*/
	private void showPopupMenu(MouseEvent e)
	{
		Component component = e.getComponent();
		PilzPopupHelpMenu popupMenu = new PilzPopupHelpMenu(this);
		add(popupMenu);
		popupMenu.show(component, e.getX(), e.getY());
	}

	/** Manages mouse press events.
		*/
	class MouseHandler extends MouseAdapter
	{
		/** Handles mouse button releases.
			*/
		public void mouseReleased(MouseEvent e)
		{
			// Check for popup trigger
			if (e.isPopupTrigger())
			{
				showPopupMenu(e);
			}
		}
	}

	/** Manages focus events.
		* Whenever the focus gets to the component, the complete new text
		* gets selected to simplify the adaption process.
		*/
	class FocusHandler extends FocusAdapter
	{
		/**
		 * The handler runs on every focus gain, including keyboard traversal.
		 */
		public void focusGained(FocusEvent e)
		{
			// Select the complete content
			selectAll();
		}
	}


	/** Text limiter. 
	 * This is a model class that specifies the contents of a PlainDocument.
	 * In case the user enters more than a valid number of characters only those characters get accepted which do not
	 * go beyond the limit.
	 */
	class TextLimiter extends PlainDocument
	{
		/** Checks the length of the text and inserts only what fits into the limit.
		 *  @param offs Offset
		 *  @param str  String the new string that has to be validated and inserted
		 *  @param a Attributes
		 */
		public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException
		{

			// A null insertion is ignored without error.
			if (str == null)
			{
				return;
			}
			else if (getLength() >= textLimit)
			{
				// When the document is full, the whole insertion is dropped silently. Unlike
				// validateText, there is no beep here.
				return;
			}
			else if ((getLength() + str.length()) >= textLimit)
			{
				// Keeps only the leading characters that fit, inserted at offs and not at the end.
				// For example, limit 5, length 3 and inserting "abcd" inserts "ab". If the text
				// fits exactly, the substring is the whole string.
				String newStrings = str.substring(0, textLimit - getLength());
				super.insertString(offs, newStrings, a);
				return;
			}
			else
			{
				super.insertString(offs, str, a);
				return;
			}
		}
	}
}
