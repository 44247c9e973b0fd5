/*
 * Marker interface with no members, so select-whole-row commands can be told apart by type.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface ISelectAllRowCommand extends IEditCommand {
}
