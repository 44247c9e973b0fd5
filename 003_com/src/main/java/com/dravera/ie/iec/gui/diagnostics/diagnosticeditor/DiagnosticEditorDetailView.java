package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor;

import com.dravera.ie.iec.gui.diagnostics.facade.AbstractPvisObject;

/**
 * A detail pane of the diagnostic editor. It shows one selected object and writes the user's edits
 * back only when save() is called.
 */
public interface DiagnosticEditorDetailView
{

    /**
     * @param object - new content of the view.
     */
    public void populate(Object object);
    
    /**
     * @param sampleProgram - an implementing object will attempt to populate
     * itself with appropriate data from the sample program
     */
    public void refresh(int refreshType, Object sampleProgram);
    
    /** @return true if the view is read-only.
     */
    public boolean isReadOnly();
    
    
    /**
     * sets the title of the window.  most Views will simply place this string
     * in the titled border that they are using on their panel.  if the view
     * has no border that can have its title changed, then this method does
     * nothing.
     */
    public void setTitle(String sTitle);

    /**
     * switches the content of the view to read-only and performs any
     * other reasonable read-only transitions (turning off borders, etc)
     * if the true is passed.  otherwise, switched to read-write mode
     * and enables actions (such as add, remove, etc) if any.
     */
    public void setReadOnly(boolean b);   
    
    /** The <CODE>DiagnosticEditorDetailView</CODE> is responsible to 
     *  persist any changes a user did. This method does so,
     *  when the user commits to save the Diagnostic.
     */
    public void save();
    
    /** Some DetailViews can operate on object that depend on a parent. 
     *  Return the ID of the parent Diagnostic here. If the Diagnostic
     *  does not have a parent return -1
     */
    public int getParentDiagnosticType();
    
    /** Some DetailViews can operate on object that depend on a parent. 
     *  Return the Name of the parent Diagnostic here. If the Diagnostic
     *  does not have a parent return ""
     */
    public String getParentDiagnosticName();
    
    /**
     * Returns the object shown in the view; an implementation may return null when it does not use
     * one.
     */
    public AbstractPvisObject getPvisObject();
    
    /**
     * PRIORITY, RANGE and RESPONSIBILITY are distinct codes from 0 to 2; they are presumably
     * passed as refreshType to refresh(), so new codes should not reuse these values.
     */
    public static final int PRIORITY = 0;
    
    public static final int RANGE = 1;
    
    public static final int RESPONSIBILITY = 2;
    
}
