package com.dravera.ie.iec.gui.common.tree;

import com.dravera.ie.iec.gui.pg2002guiapp.menus.PGPopupMenu;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/** 
 *      Purpose: Base class to be extended to add functionality to TreeNode items
 */
public class PilzTreeNode extends DefaultMutableTreeNode
{
    /**
     * _name is kept alongside the user object; setTitle changes only _name, so toString and the
     * user object can diverge after a rename.
     */
    protected String _name;
    protected String _tooltip;
    protected String _longDesc;
    protected ImageIcon _closedIcon;
    protected ImageIcon _openIcon;
    protected PilzNodeCommand _nodeCommand;

    /**
     * Leaves every field null, so toString returns null until setTitle is called.
     */
    public PilzTreeNode()
    {
    }

    /**
     * @param arg0 : the user object
     */
    public PilzTreeNode(Object arg0)
    {
        super(arg0);
    }

    /**
     * Constructor which sets the open icon to the one given
     * 
     * @param name
     *            : the node name
     * @param shortDesc
     *            : the tooltip
     * @param longDesc
     *            : the long description
     * @param openIcon
     *            : the open icon
     */
    public PilzTreeNode(String name, String shortDesc, String longDesc,
            ImageIcon openIcon)
    {
        // The closed icon is left null here; only the open icon is set.
        this(name, shortDesc, longDesc);
        _openIcon = openIcon;
    }
    
    
    /**
     * Constructor which sets name and descriptions only
     * @param name : the node name
     * @param shortDesc : the tooltip
     * @param longDesc : the long description
     */
    public PilzTreeNode(final String name,
            final String shortDesc,
            final String longDesc)
    {
        // The name doubles as the DefaultMutableTreeNode user object.
        super(name);
        this._name = name;
        this._tooltip = shortDesc;
        this._longDesc = longDesc;
    }

    /**
     * Constructor which sets open and closed icons to the one given
     * 
     * @param name
     *            : the node name
     * @param shortDesc
     *            : the tooltip
     * @param longDesc
     *            : the long description
     * @param icon
     *            : the open and closed icon
     * @param nodeCommand
     *            : the node command
     */
    public PilzTreeNode(String name, String shortDesc, String longDesc,
            ImageIcon icon, PilzNodeCommand nodeCommand)
    {
        // Passing the same icon twice makes getIcon and getOpenIcon return the same instance.
        this(name, shortDesc, longDesc, icon, icon, nodeCommand);
    }

    /**
     * @param name
     *            : the node name
     * @param shortDesc
     *            : the tooltip
     * @param longDesc
     *            : the long description
     * @param closedIcon
     *            : the closed icon
     * @param openIcon
     *            : the open icon
     * @param nodeCommand
     *            : the node command
     */
    public PilzTreeNode(String name, String shortDesc, String longDesc,
            ImageIcon closedIcon, ImageIcon openIcon, PilzNodeCommand nodeCommand)
    {
        super(name);
        this._name = name;
        this._tooltip = shortDesc;
        this._longDesc = longDesc;
        this._closedIcon = closedIcon;
        this._openIcon = openIcon;
        this._nodeCommand = nodeCommand;
    }

    /**
     * @param name
     *            : the node name
     * @param shortDesc
     *            : the tooltip
     * @param longDesc
     *            : the long description
     * @param nodeCommand
     *            : the node command
     */
    public PilzTreeNode(String name, String shortDesc, String longDesc,
            PilzNodeCommand nodeCommand)
    {
        // Icons stay null with this constructor.
        super(name);
        this._name = name;
        this._tooltip = shortDesc;
        this._longDesc = longDesc;
        this._nodeCommand = nodeCommand;
    }

    /**
     * @return : the closed icon
     */
    public ImageIcon getIcon()
    {
        return this._closedIcon;
    }

    /**
     * @param icon
     *            : the closed icon
     */
    public void setIcon(ImageIcon icon)
    {
        this._closedIcon = icon;
    }

    /**
     * @return : the open icon
     */
    public ImageIcon getOpenIcon()
    {
        return this._openIcon;
    }

    public String getName()
    {
        return this._name;
    }

    public String getTooltip()
    {
        return this._tooltip;
    }

    public String getLongDesc()
    {
        return this._longDesc;
    }

    /**
     * Empty hooks; subclasses override execute, delete and showPopupMenu to give the node
     * behaviour.
     */
    protected void execute()
    {
    }

    protected void delete()
    {
    }

    protected void showPopupMenu(MouseEvent e)
    {
    }

    public void setTooltip(String tooltip)
    {
        this._tooltip = tooltip;
    }

    public void setLongDesc(String longDesc)
    {
        this._longDesc = longDesc;
    }

    public void setTitle(String title)
    {
        this._name = title;
    }

    /**
     * Returns a y coordinate relative to the tree, not the screen. The source of the event must be
     * a PilzTree or the cast throws ClassCastException.
     */
    public int getPopupYPos(JPopupMenu popup,MouseEvent e)
    {
        PilzTree tree = (PilzTree) e.getSource();
        Dimension scrsize = Toolkit.getDefaultToolkit().getScreenSize();

        Point point = e.getPoint();
        // convertPointToScreen changes point in place, so point is in screen coordinates and
        // e.getY() stays tree-relative.
        SwingUtilities.convertPointToScreen(point, tree);

        int height = (int) popup.getPreferredSize().getHeight();
        int ypos = e.getY();

        // show the popup above the cursor if it would run off the screen
        if (point.getY() + height > (scrsize.getHeight() + -25))
        {
            ypos = ypos - height;
        }

        return ypos;
    }

    public JPopupMenu getPopupMenu()
    {
        // A new empty menu is built on every call; subclasses override to supply items.
        return new PGPopupMenu("", "");
    }

    public String toString()
    {
        // Shown as the tree label by the default renderer; returns null when no name was set.
        return getName();
    }

}
