package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

/** Customized JToggleButton for the GUI Framework 
 * (.i.e. has online help functionality etc).
 */
public class Pilz_JToggleButton extends JToggleButton implements IPilzHelpHandler
{
	protected String	_helpTag;
	protected String	_helpLocation;

	/** Default constructor. */
	public Pilz_JToggleButton() 
	{ 
		// Empty strings rather than null keep launchHelp from throwing, because it calls equals on
		// both values. With both empty, help comes from the top-level ancestor if that ancestor
		// handles help.
		this("", "", "");  
	}

	/** Constructs a new <i>Pilz_JToggleButton</i> using the
	 * specified <code>text</code>.
	 * @param text the text associated with the button
	 * @param helpTag	The help tag which identifies the help topic
	 * @param helpLocation	The name of the helpset file
	 */
	public Pilz_JToggleButton(String text, String helpTag, String helpLocation)
	{
		super(text);
		setHelpTag(helpTag);
		setHelpLocation(helpLocation);
		// Plain Enter (no modifiers) is bound while the button has focus, so Enter toggles it like
		// a click.
		getInputMap().put(
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
		getActionMap().put("enter", new EnterActionHandler());
	}	

	/** Constructs a new <i>Pilz_JToggleButton</i> using the specified action.
	 * @param a the <code>Action</code> used to specify the new button
	 * @param helpTag	The help tag which identifies the help topic
	 * @param helpLocation	The name of the helpset file
	 */
	public Pilz_JToggleButton(Action a, String helpTag, String helpLocation)
	{
		super(a);
		setHelpTag(helpTag);
		setHelpLocation(helpLocation);
		getInputMap().put(
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
		getInputMap().put(
			KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help");
		getActionMap().put("enter", new EnterActionHandler());
		getActionMap().put("help", new AbstractAction() {
			public void actionPerformed(ActionEvent e) { launchHelp(); }
		});
	}

	/**
	 * Returns the fully qualified help tag (identifies the specific help topic within
	 * the help set.
	 * @return  the <code>String</code> containing the help tag.
	 * @see #setHelpTag 
	 */
	public String getHelpTag() 
	{ 
		return _helpTag; 
	}

	/** Sets the help tag.
	 * @param tag the help tag 
	 * @see #getHelpTag 
	 */
	public void setHelpTag(String tag)
	{
		_helpTag = tag;
	}

	/** Returns the location of the help set file.
	 * @return   String specifying the location 
	 * @see #setHelpLocation
	 */
	public String getHelpLocation()
	{
		return _helpLocation;
	}

	/** Sets the location of the help set file.
	 * @param location  String specifying  the location of the help set file
	 * @see #getHelpLocation
	 */
	public void setHelpLocation(String location)
	{
		_helpLocation = location;
	}

	/** Launches the help viewer. */
	public void launchHelp()
	{
		// Check if help tag an help location have been set
		if ((getHelpTag().equals("") || getHelpLocation().equals("")) &&
			 (getTopLevelAncestor() instanceof IPilzHelpHandler)) 
		{
			// Inherit it from parent if possible
			IPilzHelpHandler parent = (IPilzHelpHandler) getTopLevelAncestor();
			// The ancestor is used when either the tag or the location is empty. It shows its own
			// help, not this button's tag. Without such an ancestor, the else branch runs even
			// with empty values.
			parent.launchHelp();
		} 
		else
		{
			// Prepare help
			PilzHelp help = new PilzHelp(getHelpLocation());
			// View help
			help.showHelpTopic(getHelpTag());
		}
	}

	/** Manages either a click or an enter keystroke. 
	 * A click triggers an action which is targeted to the button itself.
	 */
	class EnterActionHandler extends AbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			// doClick flips the selection and notifies action listeners, just as a mouse click
			// would.
			doClick();
		}
	}

	/** Manages mouse clicks.
	*/
	class MouseHandler extends MouseAdapter 
	{
		/** Handles mouse button releases.
		 * If a popup trigger has occured, a pulldown menu gets displayed.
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

	/** Shows the pulldown menu.
	 * This menu gets activated if the user right-clicks the button.
	 */
	protected void showPopupMenu(MouseEvent e)
	{
		Component component = e.getComponent();
		PilzPopupHelpMenu popupMenu = new PilzPopupHelpMenu(this);
		add(popupMenu);
		// The coordinates are relative to the component that received the mouse event.
		popupMenu.show(component, e.getX(), e.getY());
	}
}
