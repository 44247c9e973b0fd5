/*
 * Marker interface with no members, so Shift+Ctrl+End commands can be told apart by type.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface IShiftCtrlEndCommand extends IEditCommand {

}
