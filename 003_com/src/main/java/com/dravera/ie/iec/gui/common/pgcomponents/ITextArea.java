/*
 * Declares the operations a text area offers its callers: clearing, setting and querying a
 * selection, replacing the selected text or a given range, moving focus to the area, reading its
 * text, adding and removing focus-change listeners, removing the underlying real component, and
 * scaling it by a factor.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

/**
 * Minimal interface for a text area.
 */
public interface ITextArea {
    
    public void clearSelection();
    
    public void selectText(int start, int end, boolean toBottom);
    
    public void selectText(int start, int end);
    
    public String getSelectedText();
    
    public int getSelectionStart();
    
    public int getSelectionEnd();
    
    public boolean hasSelection();
    
    public void ReplaceSelectedText(String replacement);
    
    public void replaceText(final String replacement, int start, int end);
    
    public void requestFocusOnTextArea();
    
    public String getText();
    
    public void addFocusChangeListener(FocusChangeListener lst);
    
    public void removeFocusChangeListener(FocusChangeListener lst);
    
    public void removeRealComponent();
    
    public void scaleComponent(double scaleFactor);

}
