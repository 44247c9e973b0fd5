/*
 * Adds no members to ICommand, and TableCommand implements it as the base for the table-bound
 * commands.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface ITableCommand extends ICommand {
}
