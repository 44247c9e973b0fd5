/*
 * Marker interface with no members, so Ctrl+End commands can be told apart by type.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface ICtrlEndCommand extends IEditCommand {

}
