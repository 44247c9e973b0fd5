package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzNodeCommand;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItem;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

/**
 * MBSRootNode class used as root node for the MBS diagnostic tree.
 * 
 */
public class MBSRootNode extends PilzTreeNode 
{
    /** popup menu to be created associated to this node */
    private JPopupMenu _popupMenu = null;
    
	/** Listener for mbs diagnostic menu commands. */
    private ActionListener _actionListener;
	
	/**
	 * This and the other constructors that take no listener pass null to addActionListener, so the
	 * menu item gets no listener of its own.
	 */
	public MBSRootNode(Object userObject)
	{
		super(userObject);
		initPopupMenu();
	}

	/**
	 * Constructor.
	 * 
	 * @param text the String displayed as tab label
	 * @param tooltip the tool tip text for the item
	 * @param inactive image used when the tab is not selected
	 * @param userObject an opaque type representing the node's resource
	 */
	public MBSRootNode(String text, String tooltip, ImageIcon inactive, Object userObject)
	{
		super("", text, tooltip, inactive);
		super.setUserObject(userObject);
		initPopupMenu();
	}

	/**
	 * Constructor.
	 * 
	 * @param text the String displayed as tab label
	 * @param tooltip the tool tip text for the item
	 * @param userObject an opaque type representing the node's resource
	 */
	public MBSRootNode(String text, String tooltip, Object userObject)
	{
		super("", text, tooltip);
		super.setUserObject(userObject);
		initPopupMenu();
	}

	/**
	 * Constructor.
	 * 
	 * @param text the String displayed as tab label
	 * @param tooltip the tool tip text for the item.
	 * @param inactive image used when the tab is not selected
	 * @param command a command run when double clicked
	 * @param userObject an opaque type representing the node's resource
	 */
	public MBSRootNode(String text, String tooltip, ImageIcon inactive, PilzNodeCommand command, Object userObject)
	{
		super("", text, tooltip, inactive, inactive, command);
		super.setUserObject(userObject);
		initPopupMenu();
	}

	/**
	 * Constructor.
	 * 
	 * @param text the String displayed as tab label.
	 * @param tooltip the tool tip text for the item.
	 * @param inactive image used when the tab is not selected
	 * @param selected image used when the tab is selected
	 * @param command a command run when double clicked
	 * @param userObject an opaque type representing the node's resource
	 * @param pActionListener listener for the popup menu commands
	 */
	public MBSRootNode(String text, String tooltip, ImageIcon inactive, ImageIcon selected, PilzNodeCommand command, Object userObject,ActionListener pActionListener)
	{
		super("", text, tooltip, inactive, selected, command);
		super.setUserObject(userObject);
		this._actionListener = pActionListener;
		initPopupMenu();
	}

	public MBSRootNode(String text, String tooltip, PilzNodeCommand command, Object userObject)
	{
		super("", text, tooltip, command);
		super.setUserObject(userObject);
		initPopupMenu();
	}
	
    /**
     * Initialize popup menu for this MBS root node.
     */
    private void initPopupMenu() 
    {
        // The menu is built once per node and getPopupMenu returns the same instance every time.
        _popupMenu = new JPopupMenu();
        Pilz_JMenuItem menuItem_CreateNewDiagnostic = new Pilz_JMenuItem(ResUtils.getResString("CREATE_NEW_MBS_DIAGNOSTIC"), "", "");
        menuItem_CreateNewDiagnostic.addActionListener(_actionListener);
        _popupMenu.add(menuItem_CreateNewDiagnostic);
    } 

    /**
     * @see com.dravera.ie.iec.gui.common.tree.PilzTreeNode#getPopupMenu()
     */
    @Override
    public JPopupMenu getPopupMenu() 
    {
        return _popupMenu;
    }
	
    /**
     * @see java.lang.Object#toString()
     * 
     * Transforms the user object into a String.
     */
    @Override
    public String toString()
    {
    	return super.getUserObject().toString();
    }
}
