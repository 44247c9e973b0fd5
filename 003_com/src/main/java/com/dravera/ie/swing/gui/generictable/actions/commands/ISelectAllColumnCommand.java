/*
 * Marker interface with no members, so select-whole-column commands can be told apart by type.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface ISelectAllColumnCommand extends IEditCommand {

}
