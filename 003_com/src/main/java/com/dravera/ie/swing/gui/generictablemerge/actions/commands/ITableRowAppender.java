package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

/**
 * Marker type for the row-append command; it declares nothing beyond ITableCommand.
 */
public interface ITableRowAppender extends ITableCommand
{

}
