/*
 * Marker interface with no members, so Shift+Ctrl+Home commands can be told apart by type.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface IShiftCtrlHomeCommand extends IEditCommand {

}
