package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.common.tree.PilzNodeCommand;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.iec.gui.diagnostics.facade.IDiagnosticType;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * Node associated to a Diagnostic Type
 *
 */
public class DiagnosticTypeTreeNode extends PilzTreeNode
{
	/**
	 * Holds the same object as the user object; the popup is computed from this field.
	 */
	private IDiagnosticType _diagType;
	
	private DiagnosticTreePopupMenuFactory _popupFactory;
	/** Log4j instance */
	private final Logger logger = PilzLog4j.getLogger(DiagnosticTypeTreeNode.class);
	
	/**
	 * Constructor.
	 * 
	 * @param text
	 * @param tooltip
	 * @param inactive
	 * @param selected
	 * @param command
	 * @param type 
	 * @param pPopupFactory 
	 */
	public DiagnosticTypeTreeNode(String text, String tooltip, ImageIcon inactive, ImageIcon selected, PilzNodeCommand command, IDiagnosticType type, DiagnosticTreePopupMenuFactory pPopupFactory)
	{		
		super("", text, tooltip, inactive, selected, command);
		this._popupFactory = pPopupFactory;
		this._diagType = type;
		setUserObject(type);
		logger.trace("new DiagnosticTypeTreeNode created.");
	}

	/**
	 * @see com.dravera.ie.iec.gui.common.tree.PilzTreeNode#getPopupMenu()
	 */
	@Override
	public JPopupMenu getPopupMenu()
	{
		// The shared popup is re-initialised for this node's type on each request.
		return _popupFactory.getMbsDiagnosticTypePopup(_diagType);
	}
	/**
	 * @see java.lang.Object#toString()
	 * 
	 * Transforms the IDiagnosticType instance name into a String.
	 * 
	 */
	@Override
	public String toString()
	{
		// Throws if the user object has been set to null since construction.
		return getUserObject().toString();
	}
}
