package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

/**
 * Marker interface for commands that act on a table; it adds no methods.
 */
public interface ITableCommand extends ICommand
{

}
