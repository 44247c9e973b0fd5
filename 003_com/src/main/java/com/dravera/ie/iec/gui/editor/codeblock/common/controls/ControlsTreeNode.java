package com.dravera.ie.iec.gui.editor.codeblock.common.controls;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.IProgramElementsActions;
import com.dravera.ie.iec.gui.pg2002guiapp.menus.PGPopupMenu;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Tree node for a program element.
 */
class ControlsTreeNode extends PilzTreeNode {

    private String _actionKey;
    private String _helpTag;
    private short _actionType;
    private boolean isEnabled;
    private PGPopupMenu _blockPopup;
    private short _language;
    private boolean isStandAlone;

    public ControlsTreeNode() {
    }


    /**
     * Creates an instance of the <CODE>ControlsTreeNode</CODE> instance.
     *
     * @param name respresenting the string object to be displayed in the tree
     */
    public ControlsTreeNode(String name, String actionKey, short actionType, short language, boolean standalone) {
        // The name is used for all three label arguments of the parent node.
        super(name, name, name);
        _actionKey = actionKey;
        _actionType = actionType;
        isEnabled = true;
        _language = language;
        isStandAlone = standalone;
        setTooltip(PilzResourceManager.instance().getResourceString("CMD_ACTION_PROGRAM_ELEMENTS_" + actionKey));
    }

    /**
     * Creates an instance of the <CODE>ControlsTreeNode</CODE> instance.
     *
     * @param name      respresenting the string object to be displayed in the tree
     * @param icon      <CODE>ImageIcon</CODE> object that represents the icon to be
     *                  shown for the tree node.
     * @param actionKey <CODE>String</CODE> object containing the key information.
     */
    public ControlsTreeNode(String name, String actionKey, ImageIcon icon) {
        super(name, name, name, icon);
        _actionKey = actionKey;
        // -1 marks a node with no insert action type, such as a category node built with an icon.
        _actionType = -1;
        isEnabled = true;

        setTooltip(PilzResourceManager.instance().getResourceString("CMD_ACTION_PROGRAM_ELEMENTS_" + actionKey));
    }

    /**
     * Returns the insert action type
     *
     * @return <CODE>short</CODE> value representing the action type
     */
    public short getActionType() {
        return _actionType;
    }

    /**
     * Returns the action key
     *
     * @return <CODE>String</CODE> value representing the action key
     */
    public String getActionKey() {
        return _actionKey;
    }

    public void setEnabled(boolean enable) {
        isEnabled = enable;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * This methos returns the popup menu associated with this node. This
     * overrides the <CODE>getPopupMenu</CODE> from the super class.
     *
     * @return <CODE>PopupMenu</CODE> object associated with this node.
     */
    public JPopupMenu getPopupMenu() {
        return _blockPopup;
    }

    /**
     * This sets the popup menu associated with the node.
     *
     * @param popupMenu <CODE>PopupMenu</CODE> object corresponding to the node.
     */
    protected void setPopupMenu(PGPopupMenu popupMenu) {
        _blockPopup = popupMenu;
    }


    /**
     * This method shows the popup menu on the right mouse click.
     *
     * @param mEvent <CODE>MouseEvent</CODE> object fired as a
     *               result of the mouse trigger.
     */
    public void showPopupMenu(MouseEvent mEvent) {
        // The node is reported as focused before the click location is checked, even when no popup
        // is shown.
        IProgramElementsActions.singleton.getInstance().treeNodeFocused(_language, getActionKey());
        JTree tree = (JTree) mEvent.getSource();

        int row = tree.getRowForLocation(mEvent.getX(), mEvent.getY());
        TreePath path = tree.getPathForLocation(mEvent.getX(), mEvent.getY());
        // path is null when the click is not on a row, so this line throws before the row check
        // below.
        ControlsTreeNode node = (ControlsTreeNode) path.getLastPathComponent();

        if (row != -1 && _blockPopup != null) {
            tree.setSelectionRow(row);

            int yPos = getPopupYPos(_blockPopup, mEvent);

            getPopupMenu().show((java.awt.Component) mEvent.getSource(), mEvent.getX(), yPos);
        }
    }

    public String getHelpTag() {
        return _helpTag;
    }

    /**
     * This method sets the help tag associated with the tree node.
     *
     * @param helpTag <CODE>String</CODE> object containing the help teag for context sensitive help
     *                for this node.
     */
    public void setHelpTag(String helpTag) {
        _helpTag = helpTag;
    }
}
