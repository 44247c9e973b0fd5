package com.dravera.ie.pascal.srf.editor.handler;

/**
 * Interface to implement when writing a new layout handler
 * 
 */
public interface ILayoutHandler
{
    /**
     * Layout the Control content
     */
    public void doLayout();
}
