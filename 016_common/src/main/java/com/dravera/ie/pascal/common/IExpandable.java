package com.dravera.ie.pascal.common;

/**
 * Interface to control the expansion on item of library tree viewer.
 * 
 * 
 */
public interface IExpandable
{
    /**
     * Method to control the expand of an item in the Library tree viewer.
     * 
     * @param expand
     *            true if the node is to be expanded.
     */
    public void setExpanded(boolean expand);
    
    /**
     * Method to get the flag which indicates the impact of an expand command on element.
     * 
     * @return true if the state of an node is currently expanded.
     */
    public boolean isExpanded();
}
