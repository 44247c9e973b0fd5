/*
 * Label-based renderer that inherits all of its behaviour unchanged from the generic cell
 * renderer.
 */
package com.dravera.ie.swing.gui.generictablemerge.renderers;

public class PilzCheckBoxCellRender extends PilzGenericTableCellRenderer
{
}
