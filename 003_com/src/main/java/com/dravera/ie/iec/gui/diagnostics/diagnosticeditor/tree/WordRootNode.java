package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzNodeCommand;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItem;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * Class:  WordRootNode
 *
 * This TreeNode will represent a WordRootNode as a node in a JTree.
 *
 */
public class WordRootNode extends SortableTreeNode  {

    private JPopupMenu _popupMenu = null;

    private ActionListener _actionListener;

    private final Logger logger = PilzLog4j.getLogger(WordRootNode.class);

    public WordRootNode(String toolTip, String longDesc, ImageIcon closedIcon,ImageIcon openIcon, PilzNodeCommand command,Object userObject,ActionListener actionListener){

        // Call our base class constructor
        //     they want a string for the Node name.
        super ("",toolTip, longDesc, closedIcon,openIcon, command);

        _actionListener = actionListener;

        // Set the actual userobject to the one they gave us
        setUserObject(userObject);

        // Must run after _actionListener is assigned, since the menu item captures the listener
        // when it is built.
        initPopupMenu();

    }

    private void initPopupMenu() {

        _popupMenu      = new JPopupMenu();
        Pilz_JMenuItem item;

        item = new Pilz_JMenuItem(ResUtils.getResString("CREATE_NEW_WORD_DIAGNOSTIC"),"","");
        item.addActionListener(_actionListener);
        _popupMenu.add(item);

        logger.debug(item.getText()+ " added to WordRootNode PopupMenu");


    }


    /**
     * Returns the popup menu of this node.
     */

    public JPopupMenu getPopupMenu() {
        return _popupMenu;


    }

    /**
	 * The toString() method will return what should be
	 * DISPLAYED in the JTree
	 */
	 public String toString(){

	     // Throws if the user object is null; the root's label and its sorted position both come
	     // from this string.
	     return getUserObject().toString();

	 }

}
