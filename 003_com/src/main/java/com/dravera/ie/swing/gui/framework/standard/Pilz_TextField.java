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

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/** Trivial sub-class of JTextField which implements the IPilzHelpHandler interface
 * to access the general help functionality. 
 */
public class Pilz_TextField extends JTextField implements KeyListener,IPilzHelpHandler
{
	/**
	 * Package visible. TextLimiter reads it at each insertion, not when the limiter is created.
	 */
	int textLimit;
	private Toolkit toolkit = Toolkit.getDefaultToolkit();
	private String helpLocation	= "";
	private String helpTag		= "";
	
	/** Creates a new <b>Pilz_TextField</b> with the ability to hold a default maximum of 255
	 * characters and without help tag and help location.
	 */
	public Pilz_TextField() 
	{
		// 255 serves as both the character limit and the column count. There is no help tag or
		// location.
		this(255, "", "");
		setHorizontalAlignment(JTextField.LEFT);
	}


		
	
	/** Conctructs a Pilz_TextField with the capability to take not more than <code>limit</code>
	 * characters.
	 * @param limit The maximum number of characters this text field can hold.
	 * @param helpTag	The help tag which identifies the help topic
	 * @param helpLocation	The name of the helpset file
	 */			
	public Pilz_TextField(int limit, String helpTag, String helpLocation)
	{
		// super(limit) makes the column count equal to the character limit.
		super(limit);
		textLimit = limit;
		setHelpTag(helpTag);
		setHelpLocation(helpLocation);
		addFocusListener(new FocusHandler());
		// Replaces the model built during the superclass constructor, so all later input goes
		// through this limiter.
		setDocument(new TextLimiter());
		setHorizontalAlignment(JTextField.LEFT);
	}
	
	/**
	 * fieldWidth sets only the columns, and limit is independent of it. No FocusHandler is added
	 * here, so focus does not select the text.
	 */
	public Pilz_TextField(int fieldWidth, int limit, String helpTag, String helpLocation)
	{
			super(fieldWidth);
			textLimit = limit;
			setHelpTag(helpTag);
			setHelpLocation(helpLocation);
			setDocument(new TextLimiter());
			setHorizontalAlignment(JTextField.LEFT);
	}

	public void setTextLimit(int limit)
	{
		// This affects only later insertions. Longer existing text is trimmed on the next getText
		// or validateText call.
		textLimit = limit;
	}

	public int getTextLimit()
	{
		return textLimit;
	}

	public void validateText()
	{
		// super.getText is required here. Calling getText would re-enter validateText, since
		// getText calls validateText first.
		if (super.getText().length() > textLimit)
		{
			String intermediateText = super.getText();
			intermediateText = intermediateText.substring(0, textLimit);
			// setText replaces the content through TextLimiter. The shortened text fits exactly,
			// so all of it is kept.
			setText(intermediateText);
			toolkit.beep();
		}
	}


	/**
		*	This method will return the text of the field. If there have been
		* more characters entered than allowed, these characters get eliminated.
		* @return	text This method return the text of the text_field
		*/
	public String getText(){
			// Reading has a side effect: text over the limit is cut and a beep sounds. For
			// example, limit 3 with "abcd" returns "abc".
			validateText();
			return super.getText();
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
	
	/** Builds descriptions of the current key event; the results are not used.
	 * 	@param e
	 * 	@param keyStatus
	 */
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

    
	/** Main method to test the class. 
	 * The test program creates a Pilz_TextField.
	 */
    public static void main(String[] args)
    {
		// Only builds the field. Nothing is shown.
		Pilz_TextField textField = new Pilz_TextField();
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

	/** 
	 * Launches the help viewer.
	 * First, it checks whether help tag and location 
	 * have been set.
	 * If one of them is empty then the help is inherited from the parent
	 * (component) if possible.
	 */
	public void launchHelp()
	{
		// The ancestor is used when either value is empty and the top-level ancestor handles help.
		// Otherwise help is opened with these values, even if empty.
		if ((getHelpTag().equals("") 
                || getHelpLocation().equals(""))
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
		* Whenever the focus gets to this component the complete new text
		* gets selected to simplify the adaption process.
		*/
	class FocusHandler extends FocusAdapter
	{
		public void focusGained(FocusEvent e)
		{
			// Select the complete content
			selectAll();
		}
	}


	/** Creates a model that limits the text length that could be entered in the Pilz_TextField.
	 */
	protected Document createDefaultModel()
	{
		// The JTextField constructor calls this before textLimit is assigned. This still works
		// because the limiter reads textLimit at each insertion.
		return new TextLimiter();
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
				// When the document is full, the whole insertion is dropped silently with no beep.
				return;
			}
			else if ((getLength() + str.length()) >= textLimit)
			{
				// cut the excessive string
				String newStrings = str.substring(0, textLimit - getLength());				
				// Inserts at offs, not at the end. For example, limit 5, length 3 and "abcd"
				// inserts "ab".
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
