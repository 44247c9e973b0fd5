package com.dravera.ie.swing.help;

import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.framework.standard.PilzHelp;
import com.dravera.ie.swing.gui.framework.standard.PilzPopupHelpMenu;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * PilzHelpManager.java 
 * 
 * Subclasses should implement a constructor which includes their component's
 * "is"-a instance in the super() call.
 * This should be the only "per component" code required to give the component
 * a help popup menu.
 *  
 */

public class PilzHelpManager {

	protected JComponent _pilzComponent;
	protected String _helpTag = "";
	protected String _helpLocation = "";

	/**
	 * The only constructor for PilzHelpManager.  Subclasses SHOULD call
	 * this in their constructor if they want help to be available from
	 * a right-click popup menu
	 *
	 * @param pilzComponent The underlying component for this class
	 * @param helpTag The specific keyword representing this component's
	 * 					help topic
	 * @param helpLocation optional: same as helpTag - absolute path to the 
	 * 					helpset
	 */

	public PilzHelpManager(JComponent pilzComponent, String helpTag, String helpLocation) {
		_pilzComponent = pilzComponent;
		_helpTag = helpTag;
		_helpLocation = helpLocation;

		// Binds Enter with no modifiers to the action key "enter" in the component's focused input
		// map.
		_pilzComponent.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
		_pilzComponent.addMouseListener(new MouseHandler());
	}

	/**
	 * Inner class used for right-click checking.
	 */

	class MouseHandler extends MouseAdapter {
		public void mouseReleased(MouseEvent e) {
			// The popup trigger is checked on release and on press, where some platforms signal it.
			if (e.isPopupTrigger())
				showPopupMenu(e);
		}

		public void mousePressed(MouseEvent e) {
			if (e.isPopupTrigger())
				showPopupMenu(e);
		}
	}

	/**
	 * This instantiates and displays the standard right-click popup menu
	 */

	private void showPopupMenu(MouseEvent e) {
		PilzPopupHelpMenu popupMenu = new PilzPopupHelpMenu(this);
		// A new menu is created and added to the component on every trigger.
		_pilzComponent.add(popupMenu);
		popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	/**
	 * Calls PilzHelp.showHelpTopic when both _helpTag and _helpLocation are set
	 * or when the current TopLevel Parent (likely JFrame subclass) does not
	 * implement IPilzHelpHandler.  Otherwise, calls the launchHelp implementation
	 * of the TopLevel Parent.
	 */

	public void launchHelp() {

			// && binds tighter than ||, so direct help is used when both tag and location are
			// non-empty, or when the top-level ancestor is not an IPilzHelpHandler (including when
			// there is none).
			if (!getHelpTag().equals("") && !getHelpLocation().equals("") || !(_pilzComponent.getTopLevelAncestor() instanceof IPilzHelpHandler)) {
			PilzHelp help = new PilzHelp(getHelpLocation());			
			help.showHelpTopic(getHelpTag());
		}
		else
		{
			// Only reached when the ancestor implements IPilzHelpHandler, so this cast cannot
			// fail.
			IPilzHelpHandler handler = (IPilzHelpHandler)_pilzComponent.getTopLevelAncestor();
			handler.launchHelp();
		}
	}

	/**
	 * Returns the helpLocation attribute.  This should correspond to the location
	 * of a helpset's *.hs archive
	 */

	public String getHelpLocation() {
		return _helpLocation;
	}

	/**
	 * Returns the helpTag attribute.  This should correspond to a specific
	 * keyword representing a help topic with a helpset.
	 */

	public String getHelpTag() {
		return _helpTag;
	}

	/**
	 * Standard "get" accessor to its component.
	 */

	public JComponent getPilzComponent() {
		return _pilzComponent;
	}

	/**
	 * @param String
	 * Sets the helpLocation attribute, which should correspond to a
	 * *.hs helpset archive
	 */

	public void setHelpLocation(String helpLocation) {
		_helpLocation = helpLocation;
	}

	/**
	 * @param String
	 * Sets the helpTag attribute, which should correspond to a helpset's
	 * keyword topic
	 */

	public void setHelpTag(String helpTag) {
		_helpTag = helpTag;
	}

	/**
	 * Sets the underlying JComponent for this PilzHelpManager
	 */

	public void setPilzComponent(JComponent pilzComponent) {
		_pilzComponent = pilzComponent;
	}

}
