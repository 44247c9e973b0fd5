package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.common.tree.PilzNodeCommand;
import com.dravera.ie.iec.gui.diagnostics.facade.IUserDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * Class:  WordDiagnosticTypeNode
 *
 * This TreeNode will represent a WordDiagnostic as a node in a JTree.  The underlying user object is expected to be a PgUserDiag.
 *
 */
public class WordDiagnosticTypeNode extends SortableTreeNode  {

    private DiagnosticTreePopupMenuFactory _popupFactory;

    private final Logger logger = PilzLog4j.getLogger(WordDiagnosticTypeNode.class);

    /**
     * The empty name passed to the base constructor is not used for display; toString() reads the
     * user object instead, which is set afterwards.
     */
    public WordDiagnosticTypeNode(String toolTip, String longDesc, ImageIcon closedIcon,ImageIcon openIcon, PilzNodeCommand command,Object userObject,DiagnosticTreePopupMenuFactory popupFactory){

        // Call our base class constructor
        //     they want a string for the Node name.
        super ("",toolTip, longDesc, closedIcon,openIcon, command);

        //  Save a copy of the popup menu factory so we might use it
        _popupFactory = popupFactory;

        // Set the actual userobject to the one they gave us
        setUserObject(userObject);

        logger.debug("NOTE: there are no popups currently associated with a WordDiagnosticTypeNode");

    }

     public JPopupMenu getPopupMenu(){

        logger.trace("Getting PopupMenu for WordDiagnosticTypeNode: "+_name);

        // _popupFactory is not null-checked, so a node built without a factory throws here.
        return _popupFactory.getWordDiagnosticTypePopup();

     }

    /**
	 * The toString() method will return what should be
	 * DISPLAYED in the JTree
	 */
	 public String toString(){

		 Object userObject = null;

		 // The check is against IUserDiagnosticType but the cast is to PgUserDiag, so a user
		 // object that implements only the interface throws ClassCastException; anything else
		 // shows as an empty label.
		 if (this.getUserObject() instanceof IUserDiagnosticType){

			 userObject = (PgUserDiag) this.getUserObject();

			 return ((PgUserDiag) userObject).getDiagnosticName();

		 } else {

		     return "";
		 }

	 }

}
