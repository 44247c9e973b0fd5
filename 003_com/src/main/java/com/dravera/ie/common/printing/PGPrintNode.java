package com.dravera.ie.common.printing;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Implementation of the tree node used in the print dialog
 * 
 * 
 */
public class PGPrintNode extends DefaultMutableTreeNode {

    protected String _name;
    protected PGPrintNodeCommand _command;
    private boolean _bChecked;
    private boolean _bEnabled = true;
    
    /**
     * Block identifier; stays 0 when the two-argument constructor is used.
     */
    private short _id;
    /**
     * Defaults to true, so a node counts as expandable until setHasChildren(false) is called.
     */
    private boolean _hasChildren =  true;
    
    /**
     * Constructor
     * 
     * @param name    The name or title that appears on the node
     * @param command The command object that sits in the node
     */
    public PGPrintNode( String name, PGPrintNodeCommand command ) {
        super();
        _name = name;
        _command = command;
        setTitle( _name );
    }
    
    public PGPrintNode( String name, short id, PGPrintNodeCommand command ) {
        super();
        _name = name;
        _command = command;
        _id = id;
        setTitle( _name );
    }
    
    /**
     * Returns the node name
     * 
     * @return The name
     */
    public String getName() {
        return _name;
    }
    

    /**
     * Executes the command in this node
     * 
     * @return Vector The print details.
     */
    protected Vector execute() {
        // Assumes a command was given at construction; it is not checked for null.
        return _command.executePrint();
    }
    
    /**
     * Set the title of the node
     * 
     * @param strTitle (String) The title
     */
    public void setTitle(String strTitle)
    {
        // Name and user object are kept in step, so the tree shows the same text as getName
        // returns.
        _name = strTitle;
        super.setUserObject(strTitle);
    }

    /**
     * Set the checked state of the node
     * 
     * @param bCheck (boolean) Is the node checked?
     */
    public void setChecked(boolean bCheck)
    {
        _bChecked = bCheck;
    }

    /**
     * Get the checked state of the node
     * 
     * @return boolean Is the node checked?
     */
    public boolean getChecked()
    {
        return _bChecked;
    }
    
    public void setEnabled(boolean bEnabled)
    {
        _bEnabled = bEnabled;
    }
    
    public boolean isEnabled()
    {
        return _bEnabled;
    }
    
    public void setBlkId( short id )
    {
    	_id = id;
    }
    
    public short getBlockId()
    {
    	return _id;
    }
    
public void setHasChildren( boolean hasChildren)
{
	_hasChildren = hasChildren;
}

/**
 * This will be used for getting fun, fb, structured text.
 * These node must have expand sign.
 * 
 * @return Whether the node has children
 */
public boolean hasChildren()
{
	return _hasChildren;
}
    
}
