package com.dravera.ie.iec.gui.editor.codeblock;

/**
 * A component that holds an editor component.
 */
public interface ICompositeHolder
{
    IEditorComponent getEditorComponent();
}
