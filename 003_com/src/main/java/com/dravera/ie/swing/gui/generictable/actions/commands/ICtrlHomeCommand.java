/*
 * Marker interface with no members, so Ctrl+Home commands can be told apart by type.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface ICtrlHomeCommand extends IEditCommand {
}
