package com.dravera.ie.iec.gui.editor.codeblock;

/**
 * Puts the keyboard focus on the start of the power flow of a code block (CodeBlockFrame asks
 * its CodeBlockManager for it when the frame gets the focus).
 */
public interface IPowerFocusUtility
{
    void setFocus();
}
