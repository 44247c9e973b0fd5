/*
 * Adds no members to ITableCommand and groups the editing-key command interfaces.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface IEditCommand extends ITableCommand {

}
