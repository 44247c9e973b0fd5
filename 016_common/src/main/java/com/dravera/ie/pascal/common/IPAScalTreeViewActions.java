package com.dravera.ie.pascal.common;

/**
 * Interface that provides expand and collapse for the {@code TreeViewer}.
 * 
 *
 */
public interface IPAScalTreeViewActions
{
    /**
     * Method to expand all.
     */
    void expandAll();

    
    /**
     * Method to collapse all.
     */
    void collapseAll();

    
    /**
     * Method to expand.
     */
    void expand();
    
    /**
     * Method to expand n levels (n = Integer value of expandLevel). 
     * 
     * @param expandLevel Value of the level to be expanded up to. 
     */
    void expand(int expandLevel);
    
    /**
     * Method to collapse.
     */
    void collapse();
    
    /**
     * Method to collapse n levels (n = Integer value of collapseLevel).
     * 
     * @param collapseLevel Value of the level to be collapsed up to.
     */
    void collapse(int collapseLevel);
    
    /**
     * Method to refresh the the {@code TreeViewer}.
     */
    void refresh();
    
}
