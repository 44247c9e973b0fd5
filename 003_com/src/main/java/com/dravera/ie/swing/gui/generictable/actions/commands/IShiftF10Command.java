/*
 * Marker interface with no members, so Shift+F10 commands can be told apart by type.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface IShiftF10Command extends IEditCommand {
}
