package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.common.tree.PilzNodeCommand;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * Class node to represent Bit Diagnostic Types in the tree.
 */
public class BitDiagnosticTypeNode extends SortableTreeNode { 
	private DiagnosticTreePopupMenuFactory _popupFactory;
    private final Logger logger = PilzLog4j.getLogger(BitDiagnosticTypeNode.class);
       
	 /**
	 * Constructor.
	 * @param name
	 * @param tooltip
	 * @param defaultIcon
	 * @param selectedIcon
	 * @param command
	 * @param nodeObject
	 * @param popupFactory
	 */
	public BitDiagnosticTypeNode(String name,
								 String tooltip, 
								 ImageIcon defaultIcon, 
								 ImageIcon selectedIcon, 
								 PilzNodeCommand command, 
								 Object nodeObject, 
								 DiagnosticTreePopupMenuFactory popupFactory ) {
		//call super		
		super("", name, tooltip, defaultIcon, selectedIcon, command);		
			
		//save off the popup factory ref
		_popupFactory = popupFactory;
	    
	    //set the comparable object 		
		setUserObject(nodeObject);
		// A popup factory is stored, but the popup returned by getPopupMenu depends entirely on
		// what the factory provides.
		logger.debug("NOTE: there are no popups currently associated with a BitDiagnosticTypeNode");
	}


	/**
	 * Returns the popup menu to use for this type.
	 */
	public JPopupMenu getPopupMenu() {
		logger.trace("Getting PopupMenu for BitDiagnosticTypeNode: " + _name);
		return _popupFactory.getBitDiagnosticTypePopup();
	}

	  /**
	 * toString method.
	 * @return String.
	 */
	 		
	  public String toString() {
		  String typeName = null;
		  Object obj = getUserObject();
  
		  // Any user object other than a PgUserDiag, including null, is shown as an empty string.
		  if (obj instanceof PgUserDiag) {
			  PgUserDiag diag = (PgUserDiag) obj;
			  typeName = ((PgUserDiag) obj).getDiagnosticName();
		  } else {
			  typeName = "";
		  }

		  return typeName;
	  }

}
