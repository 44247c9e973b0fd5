package com.dravera.ie.iec.gui.editor.codeblock;

import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
 * The container that lays out the editor components of a code block.
 */
public interface IParentContainer
{
    int getContainerWidth();

    Dimension getPageDimensions();

    JScrollPane getScrollPane();

    CompositeSelectionBar getSelectionBar();
}
