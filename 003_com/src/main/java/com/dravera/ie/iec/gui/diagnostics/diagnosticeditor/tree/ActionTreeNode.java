package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzNodeCommand;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagAction;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

public class ActionTreeNode extends SortableTreeNode {
	private DiagnosticTreePopupMenuFactory _popupFactory;
	private PgDiagAction _action;
	private static final Logger logger = PilzLog4j.getLogger(ActionTreeNode.class);

	  /**
	 * ActionTreeNode constructor.
	 * 
	 * @param actionTreeName
	 * @param tooltip
	 * @param iconName
	 * @param defaultIcon
	 * @param selectedIcon
	 * @param command
	 * @param action
	 * @param popupFactory
	 */
	public ActionTreeNode(String actionTreeName,
						  String tooltip, 
						  String iconName, 
						  ImageIcon defaultIcon, 
						  ImageIcon selectedIcon, 
						  PilzNodeCommand command, 
						  PgDiagAction action, 
						  DiagnosticTreePopupMenuFactory popupFactory ) {

	    //call super
		super( actionTreeName, tooltip, iconName, defaultIcon, selectedIcon, command);
		
		//give the node the object; inherited access method
		super.setUserObject(action);

		_action = action;
		_popupFactory = popupFactory;
		// The tooltip passed to the constructor is overridden by the action's text. A null action
		// fails here with a NullPointerException.
		setTooltip(action.getActionText());
 		logger.trace( "new ActionTreeNode created");  
	}

	/**
	 * Gets the popup menu for this node.
	 */
	public JPopupMenu getPopupMenu() {
		JPopupMenu resultMenu = _popupFactory.getActionPopup(_action);
		// When this node has no siblings (the count of 1 includes the node itself), there is
		// nothing to swap with, so the move items are disabled. The cast assumes the factory
		// returns an ActionPopup.
		if (getSiblingCount() == 1) {
			// disable the move up/down menu items
			 ((DiagnosticTreePopupMenuFactory.ActionPopup)resultMenu).getMoveDownMenuItem().setEnabled(false);
				((DiagnosticTreePopupMenuFactory.ActionPopup)resultMenu).getMoveUpMenuItem().setEnabled(false);
		}
		return resultMenu;
	}

	 /**
	 * toString method.
	 * @return String.
	 */
	public String toString() {
		// The label is the same fixed resource text for every action, and it is blank when the
		// user object is not a PgDiagAction.
		String actionName = "";
		Object obj = getUserObject();
		if (obj instanceof PgDiagAction) {
			PgDiagAction action = (PgDiagAction) obj;
			// The cast result is not used; only the type check matters for the label.
			actionName = ResUtils.getResString("DIAGNOSTIC_ACTION_TREE_NODE_LABEL");
		}

		return actionName;
	}
 }
