package com.dravera.ie.iec.gui.editor.codeblock;

/**
 * The type of the classes that process the composite selections of a code block
 * (CodeBlockCompositeSelector and its subclasses).
 */
public interface ICodeBlockCompositeSelector
{
}
