package com.dravera.ie.common.printing;

import java.util.Vector;

/**
 * This class implements a command that lives in a tree node
 * item for the tree appearing in the print dialog.
 * 
 * 
 */
public abstract class PGPrintNodeCommand {
    /**
     * Command string understood by the engine; it is kept apart from the display name in
     * _nodeName.
     */
    private String _nodeString;
    private String _nodeName;

    /**
     * Set the node command string.  This is the command string recognized
     * by the engine.
     * 
     * @param commandString  The command string associated with this node
     */
    public void setCommandString( String commandString ) {
        _nodeString = commandString;
    }
    
    /**
     * Get the node command string.  This is the command string recognized
     * by the engine.
     * 
     * @return The command string associated with this node
     */
    public String getCommandString() {
        return _nodeString;
    }
    
    /**
     * Set the node name.  This is the name to identify the node.
     * 
     * @param nodeName  The name to associate with this node
     */
    public void setNodeName( String nodeName ) {
        _nodeName = nodeName;
    }

    /**
     * Returns the node name
     * 
     * @return The name
     */
    public String getNodeName() {
        return _nodeName;
    }
    
    /**
     * Execute the command in the node to get print details
     * 
     * @return The print details
     */
    public abstract Vector executePrint();

}
