package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzNodeCommand;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItem;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

public class BitRootNode extends SortableTreeNode {
	private JPopupMenu _popupMenu = null;
	private ActionListener _actionListener;
	private final Logger logger = PilzLog4j.getLogger(BitRootNode.class);

	/**
	 * @param name
	 * @param tooltip
	 * @param defaultIcon
	 * @param selectedIcon
	 * @param command
	 * @param userObject
	 * @param actionListener
	 */
	public BitRootNode(String name, 
					   String tooltip, 
					   ImageIcon defaultIcon, 
					   ImageIcon selectedIcon, 
					   PilzNodeCommand command, 
					   Object userObject,
					   ActionListener actionListener) {
		// call super
		super("", name, tooltip, defaultIcon, selectedIcon, command);
		_actionListener = actionListener;
		
		// set the user object
		super.setUserObject(userObject);
		// The menu is built once, at construction. The listener must already be assigned at this
		// point, because it is captured when the item is created.
		initPopupMenu();
	}
	
	private void initPopupMenu() {
		_popupMenu = new JPopupMenu();
		String itemText = ResUtils.getResString("CREATE_NEW_BIT_DIAGNOSTIC");
		Pilz_JMenuItem menuItem = new Pilz_JMenuItem(itemText,"","");
		menuItem.addActionListener(_actionListener);	
		_popupMenu.add(menuItem);
		logger.debug(menuItem.getText() + " added to BitRootNode PopupMenu");
	}	

	/**
	 * This method returns the popup menu for
	 * the root node.
	 * @return JPopupMenu
	 */
	public JPopupMenu getPopupMenu() {
		return _popupMenu;
	}

	/**
	 * toString method.
	 */	
	public String toString() {
		// A null user object makes this throw a NullPointerException.
		return getUserObject().toString();
	}

}
